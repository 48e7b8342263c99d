/*
 * Lets an anchor set up a live room quickly: a camera preview runs behind a form where the user
 * picks a cover image, types a title, may pick a tag and must pick a store. The cover passes
 * through three screens in turn: the media picker (request 17), the crop screen (request 20), then
 * an upload through the presenter. Only the remote URL handed back in refreshPic is kept. Submit
 * checks the form and sends its fields through LiveBroadcastPresenterImp.roomFastStart. The
 * presenter answers with roomSaveSuccess or roomSaveFailed, both of which re-enable the button; on
 * success this screen closes and the camera screen opens with the new room number.
 */
package com.telrilor.live;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.common.CommonActivity2;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.bean.LiveLabelInfoBean;
import com.telrilor.live.callback.LiveTagCallback;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.dailog.LiveCameraMoreDialogFragment;
import com.telrilor.live.dailog.LiveCameraOptimisedDialogFragment;
import com.telrilor.live.dailog.LiveTagListDialogFragment;
import com.telrilor.live.presenter.LiveBroadcastPresenterImp;
import com.telrilor.live.presenter.view.ILiveBroadcastView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.widget.view.PusherLayoutView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveFastStartActivity extends CommonActivity2 implements ILiveBroadcastView {

    public static final int SELECT_AREA_CODE = 1002;
    public static final int SELECT_PRODUCT_CODE = 1003;

    private TextView tvSubmit;

    //直播间封面
    private ImageView ivCover;
    private EditText etTitle;
    private TextView tvAddress;
    private TextView tvTag;
    /**
     * Set only by refreshPic after an upload succeeds; submit will not send anything while it is
     * empty.
     */
    private String coverUrl;
    /**
     * -1 means no tag has been chosen, and submit then leaves labelId out of the request.
     */
    private int tagId = -1;
    /**
     * Store read from the global store manager after the store picker returns; submit requires it.
     */
    private CloudStoreItemBean shopBean;
    private PusherLayoutView pusherView;
    private LiveBroadcastPresenterImp presenterImp;
    /**
     * Picked media, kept between the picker result and the crop result; its cropPath names the
     * temp file that the crop screen writes and that is later uploaded.
     */
    private MediaInfo mediaInfo;

    //请求权限
    private String[] pusherPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    @Override
    public int bindLayout() {
        // Keeping the screen on stops the display from sleeping while the camera preview runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_live_create_2;
    }

    @Override
    public void initView(Activity activity) {
        // The presenter holds this activity as its view, so its callbacks (refreshPic,
        // roomSaveSuccess, roomSaveFailed) land here.
        presenterImp = new LiveBroadcastPresenterImp(this);
        pusherView = new PusherLayoutView(activity);
        pusherView.setRenderMode(0);

        // The pusher view is built in code and attached to this container, so the preview shows
        // inside the layout behind the form.
        pusherView.addParent((ViewGroup) this.findViewById(R.id.pusher_content_all));

        findViewById(R.id.close_live).setOnClickListener(v -> finish());


        findViewById(R.id.switch_camera_tv).setOnClickListener(v -> {
            if (pusherView != null) {
                pusherView.switchCamera();
            }
        });

        findViewById(R.id.filter_tv).setOnClickListener(v -> {
            LiveCameraOptimisedDialogFragment liveCameraOptimisedDialogFragment = new LiveCameraOptimisedDialogFragment();
            liveCameraOptimisedDialogFragment.show(getSupportFragmentManager(), "LiveCameraOptimisedDialogFragment");
            // The filter dialog gets the pusher's beauty manager, so its settings act on this
            // preview.
            liveCameraOptimisedDialogFragment.setBeautyManager(pusherView.getBeautyManager());
        });

        findViewById(R.id.more_tv).setOnClickListener(v -> {
            LiveCameraMoreDialogFragment liveCameraMoreDialogFragment = new LiveCameraMoreDialogFragment();
            liveCameraMoreDialogFragment.show(getSupportFragmentManager(), "LiveCameraOptimisedDialogFragment");
            liveCameraMoreDialogFragment.setLivePusher(pusherView.getLivePusher());
            liveCameraMoreDialogFragment.setRateCheckedChangeListener(new LiveCameraMoreDialogFragment.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged() {

                }
            });
        });


        // The preview starts only when all three permissions are granted; if any is denied a toast
        // is shown, the preview stays off and the form still works.
        requestRxPermissions(R.string.string_live_mutils_content, hasPermission -> {
            if (hasPermission) {
                pusherView.startCameraPreview();
            } else {
                ToastLibUtils.show("权限不够，无法开启直播");
            }
        }, pusherPermissions);


        ivCover = findViewById(R.id.iv_cover);
        ivCover.setOnClickListener(this);
        etTitle = findViewById(R.id.et_title);
        tvAddress = findViewById(R.id.tv_address);
        tvAddress.setOnClickListener(this);
        tvTag = findViewById(R.id.tvTag);
        findViewById(R.id.ll_tag).setOnClickListener(this);
        tvSubmit = findViewById(R.id.tv_btn_submit);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_address) {
            choiceShop();
        } else if (v.getId() == R.id.ll_tag) {
            LiveTagListDialogFragment tagListDialog = new LiveTagListDialogFragment();
            tagListDialog.setLiveTagCallback(new LiveTagCallback() {
                @Override
                public void back(int position, LiveLabelInfoBean liveLabelInfoBean) {
                    // Keeps the chosen label's id for submit and shows its text.
                    tagId = liveLabelInfoBean.id;
                    tvTag.setText(liveLabelInfoBean.label);
                }
            });
            tagListDialog.show(getSupportFragmentManager(), "LiveTagListDialogFragment");
        } else if (v.getId() == R.id.iv_cover) {

            Bundle bundle = new Bundle();
            // Asks the picker for a single item with the camera offered; the result comes back
            // under request code 17.
            bundle.putInt("max_select_count", 1);
            bundle.putBoolean("isSingleVideoMaxEnd", true);
            bundle.putBoolean("is_single", true);
            bundle.putBoolean("is_camera", true);
            bundle.putInt("ContainsVideo", 0);
            bundle.putParcelableArrayList("selected", null);

            JumpUtils.startActivityForResult(
                    this,
                    17,
                    "lyf://mediainfoselector",//相册选择
                    bundle);
        } else if (v.getId() == R.id.tv_btn_submit) {
            // The button is disabled first so a double tap cannot send twice. submit returns false
            // when a request went out, which keeps the button disabled until a presenter callback
            // re-enables it, and true when a check stopped it early.
            tvSubmit.setEnabled(false);
            tvSubmit.setEnabled(submit());
        }
    }

    private void choiceShop() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needActivityForResult", true);
        // Request 1000. The store picker answers with result code 1000 rather than RESULT_OK,
        // which is why onActivityResult tests for that value.
        JumpUtils.startActivityForResult(
                this,
                1000,
                "lyf://csselectstore",//选择门店
                bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The store picker's intent data is never read; the chosen store is taken from the global
        // manager's last store, so data only has to be non-null.
        if (requestCode == 1000) {
            try {
                if (resultCode != 1000 || data == null) {
                    return;
                }
                CloudStoreItemBean globalCloudStoreData = GlobalCloudStoreDataManager.getInstance().getLastCloudStoreBean();
                if (globalCloudStoreData != null) {
                    shopBean = globalCloudStoreData;
                    tvAddress.setText(globalCloudStoreData.shopName);
                    Map<String, String> params = new HashMap<>();
                    params.put("shopName", globalCloudStoreData.shopName);
                    params.put("storeCode", globalCloudStoreData.shopCode);
                    params.put("channelCode", globalCloudStoreData.shopCode + "_188");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Both the picker (17) and crop (20) results must be RESULT_OK; any other result,
                // such as a cancel, leaves the state unchanged.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (requestCode == 17) {//选择照片
                    List<MediaInfo> selectList = data.getParcelableArrayListExtra("select_result");
                    // Only the first item is used, matching max_select_count 1; an empty list
                    // throws and is caught below.
                    mediaInfo = selectList.get(0);
                    Bundle bundle = new Bundle();

                    Uri sourceUri = Uri.fromFile(new File(mediaInfo.getPath()));
                    // If no temp file can be made, the crop is skipped and the cover stays as it
                    // was.
                    File file = FileUtils.getTempFilePath();
                    if (file == null) {
                        return;
                    }
                    Uri destinationUri = Uri.fromFile(file);
                    mediaInfo.cropPath = file.getPath();

                    // A 375:438 ratio makes the crop slightly taller than it is wide.
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 375f);
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 438f);

                    bundle.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);

                    bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", false);

                    JumpUtils.startActivityForResult(
                            this,
                            20,
                            "lyf://imageedit",//裁剪
                            bundle);
                } else if (requestCode == 20) {//裁剪完成
                    // cropPath was set before the crop screen opened, so this uploads whatever was
                    // written to that temp file; uploadCover returns quietly if the file was never
                    // created.
                    uploadCover(mediaInfo.cropPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //提交数据
    private boolean submit() {
        // Checks run in the order cover, title, store; the first missing item shows a toast and
        // returns true so the button is re-enabled. For example, with a cover and a title but no
        // store, nothing is sent and true comes back.
        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(coverUrl)) {
            ToastLibUtils.show("请选择直播间封面");
            return true;
        }
        params.put("homeCover", coverUrl);

        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastLibUtils.show("请输入直播标题");
            return true;
        }
        params.put("title", title);

        // The tag is optional and is only sent once one has been picked.
        if (tagId != -1) {
            params.put("labelId", tagId);
        }

        if (shopBean == null) {
            ToastLibUtils.show("请选择直播门店");
            return true;
        }
        // Loading shows only after every check has passed; the presenter callbacks hide it.
        showLoading();
        params.put("storeName", shopBean.shopName);
        params.put("storeNumber", shopBean.shopCode);
        params.put("liveSite", shopBean.shopAddress);
        params.put("lat", shopBean.latitude);
        params.put("lng", shopBean.longitude);

        UserBean accountInfo = AccountLoginHelper.getAccountInfo();
        if (accountInfo == null) {
            hideLoading();
            return true;
        }
        params.put("uid", accountInfo.memberId);
        params.put("type", 3);
        // Returns false so the button stays disabled until the presenter reports back.
        presenterImp.roomFastStart(params);
        return false;
    }

    //权限检查
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission not granted; an empty array gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }


    public void uploadCover(String path) {
        // A missing file ends here quietly: no upload, no toast, and coverUrl is unchanged.
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // The presenter uploads the file and, on success, calls refreshPic with the remote URL.
        presenterImp.uploadSinglePicture(file);
    }

    @Override
    public void refreshPic(String url) {
        this.coverUrl = url;
        GlideUtil.load(this, coverUrl, ivCover);
    }

    @Override
    public void roomSaveSuccess(BaseResponse<LiveRoomBean> bean) {
        // Loading is hidden and the button re-enabled before the response is checked, so an error
        // reply leaves the form ready for another try.
        hideLoading();
        tvSubmit.setEnabled(true);
        if (bean == null) {
            return;
        }
        // Code "0" with data means the room was created; anything else shows the server's message.
        if (!"0".equals(bean.code) || bean.data == null) {
            ToastLibUtils.show(bean.getAllMessage());
            return;
        }
        ToastLibUtils.show("提交成功");
        // finish() is called before navigating, so this form is gone when the user backs out of
        // the camera screen; the new room's number goes under LIVE_NUM.
        finish();
        ARouter.getInstance().build("/live/LiveCameraActivity")
                .withString(LiveConstants.LIVE_NUM, bean.data.number)
                .navigation(LiveFastStartActivity.this);
    }

    @Override
    public void roomSaveFailed() {
        hideLoading();
        tvSubmit.setEnabled(true);
    }

    @Override
    public void publishVideo(String title, String desc) {

    }


}
