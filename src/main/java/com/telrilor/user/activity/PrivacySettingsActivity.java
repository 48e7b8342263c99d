/*
 * Shows the privacy settings screen: permission status rows that open the system app settings,
 * toggles for personalized recommendation and for browse/search data collection, a floating-window
 * switch and a delete-history action. The presenter loads the saved state in initData and reports
 * it back through queryRecommendation. Toggle clicks send the opposite of the cached flag to the
 * presenter, and the saveRecommendation and setBrowseAdnSearch callbacks then update the radio
 * buttons and flags. Logged-out users keep the recommendation choice only in local preferences.
 * onResume re-reads the permission and overlay state each time the screen returns.
 */
package com.telrilor.user.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autotrack.GrowingAutotracker;
import com.telrilor.library.commons.bean.recommend.PrivacyRecommendationBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.NavigatorNetIconService;
import com.telrilor.library.router.RouterUtil;
import com.telrilor.library.utils.AppUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.user.R;
import com.telrilor.user.presenter.PrivacySettingM;
import com.telrilor.user.presenter.PrivacySettingP;
import com.telrilor.user.presenter.inteface.PrivacySettingInterface;

import java.util.List;

/**
 * @Description: 隐私设置界面
 */
public class PrivacySettingsActivity extends CommonActivity<PrivacySettingM, PrivacySettingP> implements PrivacySettingInterface.PrivacySettingInterfaceV {
    /**
     * Cached state of the recommendation and browse/search toggles. Clicks send the opposite of
     * these values, so the presenter callbacks must keep them in step with the buttons.
     */
    private boolean isSetCheck = true;
    private boolean isSetBrowseAndSearchCheck = true;
    /**
     * Local recommendation choice for logged-out users, read from and written to the
     * user_recommendation_check preference.
     */
    private boolean isRecommendationCheck;

    private View viewLocationInformationSet;
    private View viewAccessCameraSet;
    private View viewAccessAddressBook;
    private View viewAccessToMicrophone;
    private View viewDeleteData;
    private TextView tvGoSettigLocation;
    private TextView tvhaveStarted;
    private TextView tvPhonehaveStarted;
    private TextView tvMicrophonehaveStarted;
    private TextView tvReadPermissionSetting;
    private RadioButton rbPersonalizedContentRecommendation;
    private RadioButton rbSearchingInformation;
    private RoundConstraintLayout roundConstraintLayout;
    private RadioButton rbLiveBroadcast;
    /**
     * Set by the two delete callbacks; the success toast waits until both are true.
     */
    private boolean isClearSearchHistory;
    private boolean isClearBrowseHistory;

    @Override
    public int bindLayout() {
        return R.layout.user_activity_privacy_settings;
    }

    @Override
    public void initView(Activity activity) {
        viewLocationInformationSet = findViewById(R.id.viewLocationInformationSet);
        viewAccessCameraSet = findViewById(R.id.viewAccessCameraSet);
        viewAccessAddressBook = findViewById(R.id.viewAccessAddressBook);
        viewAccessToMicrophone = findViewById(R.id.viewAccessToMicrophone);
        viewDeleteData = findViewById(R.id.viewDeleteData);
        tvGoSettigLocation = findViewById(R.id.tvGoSettigLocation);
        tvhaveStarted = findViewById(R.id.tvhaveStarted);
        tvPhonehaveStarted = findViewById(R.id.tvPhonehaveStarted);
        tvMicrophonehaveStarted = findViewById(R.id.tvMicrophonehaveStarted);
        tvReadPermissionSetting = findViewById(R.id.tvReadPermissionSetting);
        rbPersonalizedContentRecommendation = findViewById(R.id.rbPersonalizedContentRecommendation);
        rbSearchingInformation = findViewById(R.id.rbSearchingInformation);
        roundConstraintLayout = findViewById(R.id.roundConstraintLayout);
        rbLiveBroadcast = findViewById(R.id.rbLiveBroadcast);
        TextView mTvPrivacyTitle = findViewById(R.id.tvCommonPrivacy);
        TextView mPermissionRoundTitle = findViewById(R.id.mPermissionRoundTitle);
        RoundConstraintLayout mPermissionRoundConstraintLayout = findViewById(R.id.mPermissionRoundConstraintLayout);
        RoundConstraintLayout mRoundConstraintLayoutDataPrivacy = findViewById(R.id.mRoundConstraintLayoutDataPrivacy);
        // Below API 23 there is no overlay permission to manage, so the floating-window title and
        // section are hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TextView tvLiveBroadcastTitle = findViewById(R.id.tvLiveBroadcastTitle);
            RoundConstraintLayout tvLiveBroadcastLayout = findViewById(R.id.tvLiveBroadcastLayout);
            tvLiveBroadcastTitle.setVisibility(View.GONE);
            tvLiveBroadcastLayout.setVisibility(View.GONE);
        }
        // Logged-out users see only the recommendation toggle, backed by the local preference; the
        // account-bound sections are hidden.
        if (!GlobalUser.INSTANCE.isLogin()) {
            isRecommendationCheck = PreferencesUtils.getBoolean("user_recommendation_check");
            rbPersonalizedContentRecommendation.setChecked(isRecommendationCheck);
            roundConstraintLayout.setVisibility(View.GONE);
            mTvPrivacyTitle.setVisibility(View.GONE);
            mPermissionRoundTitle.setVisibility(View.GONE);
            mPermissionRoundConstraintLayout.setVisibility(View.GONE);
            mRoundConstraintLayoutDataPrivacy.setVisibility(View.GONE);
        } else {
            roundConstraintLayout.setVisibility(View.VISIBLE);
            mTvPrivacyTitle.setVisibility(View.VISIBLE);
            mPermissionRoundTitle.setVisibility(View.VISIBLE);
            mPermissionRoundConstraintLayout.setVisibility(View.VISIBLE);
            mRoundConstraintLayoutDataPrivacy.setVisibility(View.VISIBLE);
        }
        initTitle();
        setTitleText(getString(R.string.privacy_settings));
        initListener();
    }

    private void initListener() {
        try {
            //个性化内容推荐
            rbPersonalizedContentRecommendation.setOnClickListener(v -> {
                if (!GlobalUser.INSTANCE.isLogin()) {
                    // When logged out, the toggle flips locally and is persisted without any
                    // presenter call.
                    isRecommendationCheck = !isRecommendationCheck;
                    rbPersonalizedContentRecommendation.setChecked(isRecommendationCheck);
                    PreferencesUtils.putBoolean("user_recommendation_check", isRecommendationCheck);
                } else {
                    // Sends the opposite of the cached state: with isSetCheck true it sends 0, and
                    // with false it sends 1. The radio is then set from the result in
                    // saveRecommendation.
                    mPresenter.setSaveRecommendation(!isSetCheck ? 1 : 0);
                }

            });
            //信息搜索
            rbSearchingInformation.setOnClickListener(v -> {
                // Same opposite-of-cache rule as the recommendation toggle; setBrowseAdnSearch
                // applies the result.
                mPresenter.setSaveBrowseAdnSearch(!isSetBrowseAndSearchCheck ? 1 : 0);
            });

            // All four permission rows open the same app detail settings; their labels are
            // refreshed in onResume when the user comes back.
            viewLocationInformationSet.setOnClickListener(v -> {
                AppUtils.getAppDetailSettingIntent();
            });

            viewAccessCameraSet.setOnClickListener(v -> {
                AppUtils.getAppDetailSettingIntent();
            });

            viewAccessAddressBook.setOnClickListener(v -> {
                AppUtils.getAppDetailSettingIntent();
            });

            viewAccessToMicrophone.setOnClickListener(v -> {
                AppUtils.getAppDetailSettingIntent();
            });

            // Opens the permission explanation article in the in-app web view.
            tvReadPermissionSetting.setOnClickListener(v -> JumpUtils.toWebActivity(this, "https://m.shop.example/view/h5/article/1420347790532608.html?hideHeader=1"));

            viewDeleteData.setOnClickListener(v -> {
                try {
                    // Both deletions are requested together with the current time. Success is
                    // reported separately through setDeleteSearchHistory and
                    // setDeleteBrowseAndSearch.
                    isClearSearchHistory = false;
                    isClearBrowseHistory = false;
                    mPresenter.deleteNewSearchHistory();
                    mPresenter.deleteBrowseHistory(System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            roundConstraintLayout.setOnClickListener(v -> {
                // Opens the comment privacy screen by its router path.
                RouterUtil.navigation(this, "/community/CommentPrivateOrPublicActivity");
            });
            rbLiveBroadcast.setOnClickListener(v -> {
                // Without overlay permission, a dialog explains it first; with it, the overlay
                // settings page opens directly so the user can turn it off. In both cases onResume
                // later corrects the radio to match the real permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        showOverLaysDialog();
                    } else {
                        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before opening the overlay settings. Declining unchecks the radio that the click had
     * just checked, so the switch does not show a permission that was never granted.
     */
    private void showOverLaysDialog() {
        CommonDialog permissionDialog = new CommonDialog(this);
        permissionDialog.setTitle(getString(R.string.string_live_float_title));
        permissionDialog.setMessage(getString(R.string.string_live_float_content));
        permissionDialog.setNegtive("取消");
        permissionDialog.setPositive("立即开启");
        permissionDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                permissionDialog.dismiss();
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())));
            }

            @Override
            public void onNegativeClick() {
                if(permissionDialog.isShowing()){
                    permissionDialog.dismiss();
                }
                rbLiveBroadcast.setChecked(false);
            }
        }).show();
    }

    @Override
    public void initData(Context context) {
        //查询个性化推荐
        mPresenter.getQueryRecommendation();
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            //地理位置权限
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,// GPS定位权限
                    Manifest.permission.ACCESS_COARSE_LOCATION, //网络定位权限
                    Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO};
            // All labels are reset to the started text first, so a permission granted in system
            // settings since the last visit no longer shows the go-to-settings text.
            tvGoSettigLocation.setText(getString(R.string.have_started));
            tvhaveStarted.setText(getString(R.string.have_started));
            tvPhonehaveStarted.setText(getString(R.string.have_started));
            tvMicrophonehaveStarted.setText(getString(R.string.have_started));
            List<String> list = AppUtils.getNotPermissions(permissions);
            if (list.size() > 0) {
                for (String permission : list) {
                    // Location counts as missing if either fine or coarse location is listed. For
                    // example, with only coarse location listed, the location row still shows the
                    // settings text.
                    if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        tvGoSettigLocation.setText(getString(R.string.go_settings));
                    } else if (permission.equals(Manifest.permission.CAMERA)) {
                        tvhaveStarted.setText(getString(R.string.go_settings));
                    } else if (permission.equals(Manifest.permission.READ_CONTACTS)) {
                        tvPhonehaveStarted.setText(getString(R.string.go_settings));
                    } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                        tvMicrophonehaveStarted.setText(getString(R.string.go_settings));
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Re-syncs the switch with the actual overlay permission, which may have changed
                // in system settings or after the dialog.
                rbLiveBroadcast.setChecked(Settings.canDrawOverlays(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 查询个性化推荐
     *
     * @param recommendationBean
     */
    @Override
    public void queryRecommendation(PrivacyRecommendationBean recommendationBean) {
        try {
            // Only the string "1" means on; null, empty or any other value leaves the button
            // unchecked.
            rbPersonalizedContentRecommendation.setChecked(!TextUtils.isEmpty(recommendationBean.recommendation) ? "1".equals(recommendationBean.recommendation) : false);
            rbSearchingInformation.setChecked(!TextUtils.isEmpty(recommendationBean.browseAndSearch) ? "1".equals(recommendationBean.browseAndSearch) : false);
            // The cached flags are read back from the buttons so that later clicks send their
            // opposite.
            isSetCheck = rbPersonalizedContentRecommendation.isChecked();
            isSetBrowseAndSearchCheck = rbSearchingInformation.isChecked();
            // Browse/search consent also switches the GrowingIO autotracker's data collection and
            // is persisted under IS_COLLECTIONDATAENABLE.
            GrowingAutotracker.get().setDataCollectionEnabled(isSetBrowseAndSearchCheck);
            PreferencesUtils.putBoolean("IS_COLLECTIONDATAENABLE", isSetBrowseAndSearchCheck); // 关闭数据采集，启动关闭
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 保存个性化推荐
     *
     * @param recommendation
     */
    @Override
    public void saveRecommendation(Boolean recommendation) {
        try {
            rbPersonalizedContentRecommendation.setChecked(recommendation);
            isSetCheck = recommendation;
            // The navigator service is looked up by its router path and told the new
            // recommendation state. Any exception here, including one from the lookup, is caught
            // and printed.
            NavigatorNetIconService netIconService = (NavigatorNetIconService) ARouter.getInstance().build("/app/NavigatorNetIconServiceImpl").navigation();
            netIconService.switchRecommend(recommendation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置信息搜索和浏览
     *
     * @param recommendation
     */
    @Override
    public void setBrowseAdnSearch(Boolean recommendation) {
        try {
            rbSearchingInformation.setChecked(recommendation);
            isSetBrowseAndSearchCheck = recommendation;
            // Uses the same collection switch and preference key as queryRecommendation, so both
            // paths leave the same state.
            GrowingAutotracker.get().setDataCollectionEnabled(recommendation);  //关闭数据采集，启动关闭
            PreferencesUtils.putBoolean("IS_COLLECTIONDATAENABLE", recommendation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除搜索历史
     *
     * @param isClearSearchHistory 判断是否清除搜索历史成功
     */
    @Override
    public void setDeleteSearchHistory(Boolean isClearSearchHistory) {
        this.isClearSearchHistory = isClearSearchHistory;
        showToastResult();
    }

    /**
     * 判断浏览历史接口
     *
     * @param isClearBrowseHistory 判断是否清除浏览历史成功
     */
    @Override
    public void setDeleteBrowseAndSearch(Boolean isClearBrowseHistory) {
        this.isClearBrowseHistory = isClearBrowseHistory;
        showToastResult();
    }

    /**
     * 弹出Toast
     */
    private void showToastResult() {
        //当两个 接口都执行清除历史成功时提示
        if (isClearBrowseHistory && isClearSearchHistory) {
            // Runs only after both callbacks have reported success, in either order. The local
            // search history preferences are then emptied and the toast is shown.
            PreferencesUtils.putString("search_product_history", "");
            PreferencesUtils.putString("search_order_history", "");
            PreferencesUtils.putString("search_history", "");
            PreferencesUtils.putString("search_address_history", "");
            // This key is cleared in the separate preference file named input.
            PreferencesUtils.putString("input", "key_search_history_keyword", "");
            ToastLibUtils.show(getString(R.string.clear_data_succeed));
        }
    }
}
