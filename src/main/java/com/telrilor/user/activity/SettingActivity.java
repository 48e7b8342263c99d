/*
 * Builds the settings screen: it binds the layout, shows or hides each menu row by whether
 * GlobalUser reports a logged-in user, and routes every row click through one onClick that opens
 * routes, web pages, a dialog or a popup. On load it reads the cache size on an IO thread and
 * posts it to the main thread, then asks the presenter for device info with the app version name.
 * Presenter results come back through the SettingInterfaceV callbacks, and only the logout and
 * update-check callbacks change this screen. The cache-size label is shared by the load step and
 * the clear-cache dialog.
 */
package com.telrilor.user.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.MineUserInfoBean;
import com.telrilor.library.commons.bean.user.ThirdPartBindItem;
import com.telrilor.library.commons.bean.user.UploadImgBean;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.UserLoginService;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.net.rx.ComObserver;
import com.telrilor.library.router.RouterUtil;
import com.telrilor.library.utils.AppUtils;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.StatusBarUtil;
import com.telrilor.library.view.dialog.CustomDialog;
import com.telrilor.library.view.widget.KFPhonePopupWindow;
import com.telrilor.user.R;
import com.telrilor.user.bean.AppVersionInfo;
import com.telrilor.user.presenter.SettingM;
import com.telrilor.user.presenter.SettingP;
import com.telrilor.user.presenter.inteface.SettingInterface;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SettingActivity extends CommonActivity<SettingM, SettingP> implements SettingInterface.SettingInterfaceV {

    private LinearLayout llContent;
    private LinearLayout llPersonalData;
    private LinearLayout llAccountSecurity;
    private LinearLayout llAboutUs;
    private LinearLayout llCleanCashe;
    private LinearLayout llCustomerService;
    private LinearLayout llInfoSetting;
    private LinearLayout llDeviceManage;
    /**
     * Row with id ll_logout, which opens the LOGOUT_URL web page; it is a different row from
     * llLogOut, which asks the presenter to log out.
     */
    private LinearLayout ll_logout;
    /**
     * Customer-service popup, created once in initView and shown anchored to the tapped row.
     */
    private KFPhonePopupWindow simplePopupWindow;
    /**
     * Cache-size label, written by the IO-thread result in initData and set to 0MB after a cache
     * clear.
     */
    private TextView tvCacheSize;
    /**
     * Clear-cache dialog, created lazily on first use and reused on later taps so its callback is
     * registered only once.
     */
    private CustomDialog casheDialog;
    /**
     * Row with id ll_log_out; a tap calls the presenter's loginOut.
     */
    private LinearLayout llLogOut;
    private LinearLayout ll_Privacy_privileges;
    private LinearLayout ll_privacy_setting;
    private LinearLayout ll_privacy_setting_simple;
    private LinearLayout llPrivacyPersonalInfo;
    /**
     * 自动续费管理
     */
    private LinearLayout llAutomaticRenewalManagement;
    /**
     * 地址管理
     */
    private LinearLayout llAddressManager;
    /**
     * 隐私设置
     */
    private LinearLayout llPrivacySettings;
    /**
     * 字体大小设置
     */
    private LinearLayout llFontSizeSetting;
    /**
     * Marker for a newer app version, toggled only by showUpdateLayout.
     */
    private TextView tv_has_new_version;

    @Override
    public int bindLayout() {
        return R.layout.user_activity_setting;
    }

    @Override
    protected boolean setStatusBar() {
        // Colors the status bar with the same f5f5f5 resource the title bar gets in initView, and
        // light mode switches the status-bar icons to dark so they stay readable on the light
        // background.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.f5f5f5), 0);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return true;
    }

    @Override
    public void initView(Activity activity) {
        setTitleBarColor(getResources().getColor(R.color.f5f5f5));
        setTitleLineGone(View.GONE);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        ll_logout = findViewById(R.id.ll_logout);
        llPrivacySettings = findViewById(R.id.ll_privacy_settings);
        llPersonalData = (LinearLayout) findViewById(R.id.ll_personal_data);
        llAccountSecurity = (LinearLayout) findViewById(R.id.ll_account_security);
        llAboutUs = (LinearLayout) findViewById(R.id.ll_about_us);
        llCleanCashe = (LinearLayout) findViewById(R.id.ll_clean_cashe);
        llCustomerService = (LinearLayout) findViewById(R.id.ll_customer_service);
        llInfoSetting = (LinearLayout) findViewById(R.id.ll_info_setting);
        llDeviceManage = findViewById(R.id.ll_device_manage);
        llPrivacyPersonalInfo = findViewById(R.id.ll_privacy_personal_info);
        llLogOut = findViewById(R.id.ll_log_out);
        ll_Privacy_privileges = findViewById(R.id.ll_Privacy_privileges);
        ll_privacy_setting = findViewById(R.id.ll_privacy_setting);
        ll_privacy_setting_simple = findViewById(R.id.ll_privacy_setting_simple);
        tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        tv_has_new_version = (TextView) findViewById(R.id.tv_has_new_version);
        llAutomaticRenewalManagement = findViewById(R.id.ll_automatic_renewal_management);
        llAddressManager = findViewById(R.id.ll_address_manager);
        llFontSizeSetting = findViewById(R.id.ll_font_size_setting);

        // Row visibility is set only here in this class, from the login state at the time the view
        // is built. Logged-out users see only the about-us, cache, customer-service and
        // privacy-setting rows.
        if (GlobalUser.INSTANCE.isLogin()) {
            llPersonalData.setVisibility(View.VISIBLE);
            llAccountSecurity.setVisibility(View.VISIBLE);
            ll_logout.setVisibility(View.VISIBLE);
            llAboutUs.setVisibility(View.VISIBLE);
            llCleanCashe.setVisibility(View.VISIBLE);
            llCustomerService.setVisibility(View.VISIBLE);
            llInfoSetting.setVisibility(View.VISIBLE);
            // Device management, privacy-and-permission and automatic renewal rows are hidden in
            // both states, so users cannot reach their click branches unless their visibility
            // changes.
            llDeviceManage.setVisibility(View.GONE);
            llLogOut.setVisibility(View.VISIBLE);
            ll_Privacy_privileges.setVisibility(View.GONE);
            ll_privacy_setting.setVisibility(View.VISIBLE);
            llPrivacyPersonalInfo.setVisibility(View.VISIBLE);
            llAutomaticRenewalManagement.setVisibility(View.GONE);
            llAddressManager.setVisibility(View.VISIBLE);
        } else {
            llPersonalData.setVisibility(View.GONE);
            llAccountSecurity.setVisibility(View.GONE);
            ll_logout.setVisibility(View.GONE);
            llAboutUs.setVisibility(View.VISIBLE);
            llCleanCashe.setVisibility(View.VISIBLE);
            llCustomerService.setVisibility(View.VISIBLE);
            llInfoSetting.setVisibility(View.GONE);
            llDeviceManage.setVisibility(View.GONE);
            llLogOut.setVisibility(View.GONE);
            ll_Privacy_privileges.setVisibility(View.GONE);
            ll_privacy_setting.setVisibility(View.VISIBLE);
            llPrivacyPersonalInfo.setVisibility(View.GONE);
            llAutomaticRenewalManagement.setVisibility(View.GONE);
            llAddressManager.setVisibility(View.GONE);
        }

        // Every row, hidden ones included, uses this activity as its listener, so all clicks
        // arrive in onClick. llPrivacySettings and llFontSizeSetting get no visibility change here
        // and keep what the layout declares.
        llAutomaticRenewalManagement.setOnClickListener(this);
        llAddressManager.setOnClickListener(this);
        llFontSizeSetting.setOnClickListener(this);
        llPersonalData.setOnClickListener(this);
        llAccountSecurity.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llCleanCashe.setOnClickListener(this);
        llCustomerService.setOnClickListener(this);
        llInfoSetting.setOnClickListener(this);
        llDeviceManage.setOnClickListener(this);
        llLogOut.setOnClickListener(this);
        ll_Privacy_privileges.setOnClickListener(this);
        ll_privacy_setting.setOnClickListener(this);
        llPrivacySettings.setOnClickListener(this);
        ll_privacy_setting_simple.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
        llPrivacyPersonalInfo.setOnClickListener(this);

        setTitleText("设置");
        // The popup is prepared up front, so the customer-service click only has to show it.
        initPopWindow();
    }

    @Override
    public void initData(Context context) {
        try {
            // Reads the cache size on an IO thread and delivers it on the main thread, where the
            // TextView may be touched.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    try {
                        String sizeString = FileUtils.getTotalCacheSize();
                        // An empty cache reported as 0.0Byte is shown as 0MB, matching the label
                        // written after a clear. Any failure also emits 0MB, so the label always
                        // gets a value.
                        sizeString = "0.0Byte".equals(sizeString) ? "0MB" : sizeString;
                        emitter.onNext(sizeString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onNext("0MB");
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ComObserver<String>() {
                        @Override
                        public void onNext(String o) {
                            try {
                                tvCacheSize.setText(o);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs right after the subscription is set up, not after the size arrives, because the
        // cache read is asynchronous.
        mPresenter.getDevicesInfo(String.valueOf(AppUtils.getAppVersionName()));
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The row is then matched either by view id or by
        // field reference, and the two styles agree because each field holds the view found by
        // that id.
        super.onClick(v);
        // ll_log_out asks the presenter to log out; the separate ll_logout row further down only
        // opens a web page.
        if (v.getId() == R.id.ll_log_out) {
            mPresenter.loginOut();
        } else if (v.getId() == R.id.ll_personal_data) {//个人资料
            JumpUtils.toActivity("lyf://personal");
        } else if (v.getId() == R.id.ll_account_security) {//账号安全
            RouterUtil.navigation(this, "/user/activity/AccountSecurityActivity");
        } else if (v.getId() == R.id.ll_about_us) {//关于我们
            RouterUtil.navigation(this, "/user/activity/AboutAsActivity");
        } else if (v.getId() == R.id.ll_customer_service) {//客服电话弹窗
            // Shows the prebuilt customer-service popup anchored to the tapped row.
            simplePopupWindow.show(v);
        } else if (v.getId() == R.id.ll_clean_cashe) {//缓存
            showCasheDialog();
        } else if (v.getId() == R.id.ll_info_setting) {//消息设置
            RouterUtil.navigation(this, "/user/activity/MessageSettingActivity");
        } else if (v.getId() == R.id.ll_device_manage) {//设备管理
            RouterUtil.navigation(this, "/user/activity/DeviceManagerActivity");
        } else if (v == ll_Privacy_privileges) {//隐私与权限
            RouterUtil.navigation(this, "/community/CommentPrivateOrPublicActivity");
        } else if (v == ll_privacy_setting) {//隐私设置
            // The two privacy rows open fixed article pages in the in-app web view; only
            // ll_privacy_setting is made visible in initView.
            JumpUtils.toWebActivity(this, "https://m.shop.example/view/h5/article/1420347790532608.html?hideHeader=1");
        } else if (v == ll_privacy_setting_simple) {
            JumpUtils.toWebActivity(this, "https://m.shop.example/view/h5/article/1942533592532992.html?hideHeader=1");
        } else if (v == llPrivacySettings) {
            JumpUtils.toActivity("lyf://privacysettings");
        } else if (v == ll_logout) {
            // The web targets in these branches come from EvnConstants.CurrentEvn, so the pages
            // follow the active environment configuration.
            JumpUtils.toWebActivity(this, EvnConstants.CurrentEvn.LOGOUT_URL);
        } else if (v == llAutomaticRenewalManagement) {
            JumpUtils.toWebActivity(this, EvnConstants.CurrentEvn.BLACK_GOLDEN_URL);
        } else if (v == llPrivacyPersonalInfo) {
            JumpUtils.toWebActivity(this, EvnConstants.CurrentEvn.H5URL + "/activity/userDataCollection/index");
        } else if (v == llAddressManager) {//地址管理
            JumpUtils.toActivity("lyf://addressmanager");
        } else if (v == llFontSizeSetting) {//字体大小设置
            RouterUtil.navigation(this, "/user/activity/FontSizeSettingActivity");
        }
    }

    @Override
    public void setUserInfoView(boolean success, MineUserInfoBean data) {

    }

    /**
     * 实人认证信息
     *
     * @param verifiedInfo
     */
    @Override
    public void setVerfiedInfoView(VerifiedBean verifiedInfo) {

    }

    /**
     * 退出登录
     */
    @Override
    public void setloginOutView() {
        // Looks up the login service by ARouter path at call time, lets it clear the login, then
        // closes the screen. The cast expects the route to resolve to a UserLoginService.
        UserLoginService service = (UserLoginService) ARouter.getInstance().build("/app/UserLoginServiceImpl").navigation();
        service.loginOut();
        finish();
    }

    /**
     * 上传文件
     *
     * @param bean
     */
    @Override
    public void uploadImageSuccess(UploadImgBean bean) {

    }

    /**
     * 更新用户信息
     *
     * @param isSuccess
     * @param msg
     */
    @Override
    public void updateSuccess(boolean isSuccess, String msg) {

    }

    /**
     * 展示第三方绑定
     *
     * @param isSuccess
     * @param data
     * @param msg
     */
    @Override
    public void showThirdPartBind(boolean isSuccess, List<ThirdPartBindItem> data, String msg) {

    }

    /**
     * 展示第三方的绑定情况
     *
     * @param isSuccess
     * @param msg
     */
    @Override
    public void showThirdPartBindStatus(boolean isSuccess, String msg) {

    }

    @Override
    public void showUpdateLayout(boolean isSuccess, AppVersionInfo info) {
        // The new-version marker appears only for a successful check whose info is non-null with
        // getIsLatestVersion equal to 0. A failed check, null info or any other value, for example
        // 1, hides it.
        if (isSuccess) {
            if (info != null && info.getIsLatestVersion() == 0) {
                tv_has_new_version.setVisibility(View.VISIBLE);
            } else {
                tv_has_new_version.setVisibility(View.GONE);
            }
        } else {
            tv_has_new_version.setVisibility(View.GONE);
        }
    }

    private void showCasheDialog() {
        // A dialog shown on a finishing activity has no valid window to attach to, so the request
        // is dropped.
        if (isFinishing())
            return;
        // The dialog is built once and reused, so the callback below is attached only when it is
        // first created.
        if (casheDialog == null) {
            casheDialog = new CustomDialog(this, getResources().getString(R.string.user_clear_cashe),
                    "取消","确认");
            casheDialog.SetCustomDialogCallBack(new CustomDialog.CustomDialogCallBack() {
                @Override
                public void confirm(boolean b) {
                    // The cache is cleared only when the dialog reports false to confirm. The
                    // label is then set to 0MB without measuring the cache again.
                    if (!b) {
                        FileUtils.clearAllCache();
                        tvCacheSize.setText("0MB");
                    }
                }
            });
        }
        casheDialog.show();
    }

    private void initPopWindow() {
        // Builds the customer-service popup with a service-hours line and the hotline number. It
        // is only shown later, from onClick.
        simplePopupWindow = new KFPhonePopupWindow(this, "客服工作时间：每日00:00-24:00", "400-000-0000");
    }
}
