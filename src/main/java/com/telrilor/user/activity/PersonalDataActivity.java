/*
 * Shows and edits the signed-in user's profile, including avatar, card number, nickname, phone,
 * sex, birthday, email and real-name verification. initData and every onRestart call getNetData,
 * which asks the presenter for the profile and the verification state; the results come back in
 * setUserInfoView and setVerfiedInfoView. Sex, birthday, address and avatar edits are sent as a
 * key map to updateUserInfo, and a successful update reloads both queries. The avatar passes from
 * a popup to either the album selector (request 17) or the camera (CAMERA_REQUEST_CODE), then to
 * the crop screen (request 20), then to uploadImg and uploadImageSuccess. takeImageUri and
 * takeImageCropPath carry the files between those steps.
 */
package com.telrilor.user.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.TimePickerView;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.LoginUserInfoBean;
import com.telrilor.library.commons.bean.user.MineUserInfoBean;
import com.telrilor.library.commons.bean.user.ThirdPartBindItem;
import com.telrilor.library.commons.bean.user.UploadImgBean;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.helper.TimePickerHelper;
import com.telrilor.library.router.RouterUtil;
import com.telrilor.library.storage.AppStoragePaths;
import com.telrilor.library.utils.AppUtils;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.DateUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.popup.SelectPhotoPopWindow;
import com.telrilor.user.R;
import com.telrilor.user.bean.AppVersionInfo;
import com.telrilor.user.bean.CityBean;
import com.telrilor.user.presenter.SettingM;
import com.telrilor.user.presenter.SettingP;
import com.telrilor.user.presenter.inteface.SettingInterface;
import com.telrilor.user.views.SexPopupWindow;
import com.telrilor.user.views.address.SeclectAddressPopupWindow;
import com.telrilor.user.views.address.selectAddressListener;
import com.tbruyelle.rxpermissions2.Permission;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PersonalDataActivity extends CommonActivity<SettingM, SettingP> implements SettingInterface.SettingInterfaceV, selectAddressListener {


    /**
     * Replaced with a new picker on every birthday tap and kept only so the latest one can be
     * shown.
     */
    private TimePickerView timePickerView;

    private LinearLayout llContent;
    private View cdl_root;
    private ImageView ivPhoto;
    private TextView tvCardno;
    private LinearLayout llNickname;//昵称
    private TextView tvNickname;
    private LinearLayout llNumber;//手机号
    private TextView tvPhoneNumber;
    private LinearLayout llArea;//地区
    private LinearLayout llAddress;
    private TextView tvAddress;
    private LinearLayout llSex;//性别
    private TextView tvSex;
    private LinearLayout llBirthday;//生日
    private TextView tvBirthday;
    private LinearLayout llPostcode;//邮编
    private TextView tvPostcode;
    private LinearLayout llEmail;//邮箱
    private TextView tvEmail;
    private LinearLayout llVerify;//认证信息
    private TextView tvVerify;
    private ImageView ivVerifyMore;
    /**
     * Read from the "SHOPCODE" intent extra and passed unchanged to updateConsigneeInfo after each
     * successful profile load.
     */
    private String cloudStoreCode;
    // 选择地址
    private SeclectAddressPopupWindow addressPopupWindow;
    // 选择性别
    private SexPopupWindow simplePopupWindow;
    private SelectPhotoPopWindow selectMapPopWindow;
    /**
     * Starts as an empty bean so nickname and email clicks made before the first load pass its
     * empty fields instead of dereferencing null; each successful load replaces it.
     */
    private MineUserInfoBean userInfoBean = new MineUserInfoBean();
    /**
     * Starts empty for the same reason; it is serialized into the VerifyActivity bundle and
     * replaced on each verification callback.
     */
    private VerifiedBean verifiedBean = new VerifiedBean();
    private final int CAMERA_REQUEST_CODE = 200001;
    /**
     * Set in startSelectActivity just before the camera starts; a null value when the camera
     * result arrives means no capture was prepared, so nothing is cropped.
     */
    private Uri takeImageUri;
    /**
     * Output path of the current crop, set before the crop screen opens and read again when it
     * returns to choose the file to upload.
     */
    private String takeImageCropPath;
    /**
     * Raw number kept for the change-phone screen while the view shows a masked copy; it is only
     * overwritten when the server returns a non-empty mobile.
     */
    private String mobile;   //用户手机号
    // 是否可以修改手机号
    private boolean isCanClickPhone;
    private MineUserInfoBean.EmpInfo empInfo;

    @Override
    public int bindLayout() {
        return R.layout.user_activity_personal_data;
    }

    /**
     * Every row reports to this activity's onClick, and the popups are built here once, before any
     * click can open them.
     */
    @Override
    public void initView(Activity activity) {
        llContent = findViewById(R.id.ll_content);
        cdl_root = findViewById(R.id.cdl_root);
        ivPhoto = findViewById(R.id.iv_photo);
        tvCardno = findViewById(R.id.tv_cardno);
        llNickname = findViewById(R.id.ll_nickname);
        tvNickname = findViewById(R.id.tv_nickname);
        llNumber = findViewById(R.id.ll_number);
        tvPhoneNumber = findViewById(R.id.tv_phone_number);
        llArea = findViewById(R.id.ll_area);
        llAddress = findViewById(R.id.ll_address);
        tvAddress = findViewById(R.id.tv_address);
        llSex = findViewById(R.id.ll_sex);
        tvSex = findViewById(R.id.tv_sex);
        llBirthday = findViewById(R.id.ll_birthday);
        tvBirthday = findViewById(R.id.tv_birthday);
        llPostcode = findViewById(R.id.ll_postcode);
        tvPostcode = findViewById(R.id.tv_postcode);
        llEmail = findViewById(R.id.ll_email);
        tvEmail = findViewById(R.id.tv_email);
        llVerify = findViewById(R.id.ll_verify);
        tvVerify = findViewById(R.id.tv_verify);
        ivVerifyMore = findViewById(R.id.iv_verify_more);
        ivPhoto.setOnClickListener(this);
        llNickname.setOnClickListener(this);
        llArea.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llBirthday.setOnClickListener(this);
        llPostcode.setOnClickListener(this);
        llEmail.setOnClickListener(this);
        llVerify.setOnClickListener(this);
        llNumber.setOnClickListener(this);
        initPopWindow();
        initTitle();
        setTitleText("个人资料");
        cloudStoreCode = getIntent().getStringExtra("SHOPCODE");
    }

    /**
     * Builds the address and sex popups once for the life of the screen; the sex popup has four
     * rows, and the last one is a cancel entry.
     */
    private void initPopWindow() {
        addressPopupWindow = new SeclectAddressPopupWindow(this);
        addressPopupWindow.setSelectAddressListener(this);
        simplePopupWindow = new SexPopupWindow(this);
        simplePopupWindow.setText(0, "男");
        simplePopupWindow.setText(1, "女");
        simplePopupWindow.setText(2, "保密");
        simplePopupWindow.setText(3, "取消");
        simplePopupWindow.setOnItemClickListener(new SexPopupWindow.onItemClickListener() {
            @Override
            public void onItemClick(int position, String item) {
                // Only the three real choices send an update, and the row index itself is the
                // value, so picking "女" at position 1 sends sex="1". Cancel only dismisses.
                if (position == 0 || position == 1 || position == 2) {
                    Map<String, String> map = new HashMap<>();
                    map.put("sex", position + "");
                    mPresenter.updateUserInfo(map);
                }
                if (simplePopupWindow.isShowing() && simplePopupWindow != null) {
                    simplePopupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void initData(Context context) {
        // The loading indicator shown here is hidden in setUserInfoView after the profile request
        // returns, whether it succeeded or not.
        showLoadingNow("");
        getNetData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Nickname, email, verification and phone edits open through navigation without a result,
        // so reloading on restart is how their changes reach this screen.
        getNetData();
    }

    /**
     * Picks the action by view id; any exception is printed instead of closing the screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            if (v.getId() == R.id.iv_photo) {
                showSelectPhoto();
            } else if (v.getId() == R.id.ll_nickname) {
                toUpdateActivity("nickname", "昵称", userInfoBean.nickName);
            } else if (v.getId() == R.id.ll_area) {
                addressPopupWindow.showAtLocation(llContent, Gravity.BOTTOM, 0, 0);
            } else if (v.getId() == R.id.popup_click) {
                // Closes the address popup when a view with the popup_click id reports its click
                // to this listener.
                addressPopupWindow.dismiss();
            } else if (v.getId() == R.id.ll_address) {

            } else if (v.getId() == R.id.ll_sex) {
                simplePopupWindow.showAtLocation(llContent, Gravity.BOTTOM, 0, 0);
            } else if (v.getId() == R.id.ll_birthday) {
                setBirthdayDate();
            } else if (v.getId() == R.id.ll_postcode) {

            } else if (v.getId() == R.id.ll_email) {
                toUpdateActivity("email", "邮箱", userInfoBean.email);
            } else if (v.getId() == R.id.ll_verify) {
                Bundle bundle = new Bundle();
                // Passes the last verification state received, so the verify screen opens with
                // what this screen shows.
                bundle.putSerializable("verfibean", verifiedBean);
                RouterUtil.navigation(this, "/user/activity/VerifyActivity", bundle);
            } else if (v.getId() == R.id.ll_number) {
                //判断是否可点击
                if (!isCanClickPhone) return;
                // Employees get an explanatory dialog instead of the change screen; other users
                // reach it only when a mobile number is known.
                if (empInfo != null && empInfo.isEmp) {
                    showSaveDialog();
                } else if (!TextUtils.isEmpty(mobile)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("USER_PHONE_KEY", mobile);
                    JumpUtils.toActivity("lyf://modifynewphone", bundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-button notice; both callbacks only dismiss it, and it is shown only if not already
     * visible.
     */
    private void showSaveDialog() {
        try {
            final CommonDialog saveAddressDialog = new CommonDialog(this);
            saveAddressDialog
                    .setTitle("提示")
                    .setMessage("当前手机号绑定员工信息，若要修改手机号，请联系公司HR提交申请，修改后用户信息将在3个工作日内生效")
                    .setSingle(true)
                    .setPositive("确定")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            saveAddressDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            saveAddressDialog.dismiss();
                        }
                    });
            if (!saveAddressDialog.isShowing()) {
                saveAddressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 17 && data != null) {
                    // The single-media selector returns its choice under "select_result"; the crop
                    // input is a file URI built from that path.
                    MediaInfo mediaInfo = data.getParcelableExtra("select_result");
                    if (mediaInfo == null) return;
                    Uri sourceUri = Uri.fromFile(new File(mediaInfo.getPath()));
                    // The crop file name is CORP_IMG_<time>_LYF.jpg, and the same time pattern is
                    // used for the camera result.
                    CharSequence fileTime = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
                    String imageName = "CORP_IMG_" + fileTime + "_LYF.jpg";
                    // Album crops are written to the app's external files directory, while camera
                    // crops go to AppStoragePaths.mediaTempDir.
                    File corpFile = new File(getExternalFilesDir(null), imageName);
                    takeImageCropPath = corpFile.getPath();
                    Uri destinationUri = Uri.fromFile(corpFile);
                    Bundle bundle = new Bundle();
                    // Source and destination URIs plus a circular dim layer and a 1:1 aspect
                    // ratio, which make a square avatar crop.
                    bundle.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
                    bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true);
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1);
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1);
                    // Request code 20 makes the crop result return to the last branch below, which
                    // uploads the file.
                    JumpUtils.startActivityForResult(this, 20, "lyf://imageedit", bundle);
                } else if (requestCode == CAMERA_REQUEST_CODE) { //调用相机返回
                    // There is no data check because the camera writes to the EXTRA_OUTPUT URI set
                    // earlier, and with that extra it may return no intent.
                    if (takeImageUri == null) return;
                    CharSequence fileTime = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
                    String imageName = "CORP_IMG_" + fileTime + "_LYF.jpg";
                    File corpFile = new File(AppStoragePaths.mediaTempDir(this), imageName);
                    takeImageCropPath = corpFile.getPath();
                    Uri destinationUri = Uri.fromFile(corpFile);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("com.yalantis.ucrop.InputUri", takeImageUri);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
                    bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true);
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1);
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1);
                    JumpUtils.startActivityForResult(this, 20, "lyf://imageedit", bundle);
                } else if (requestCode == 20 && data != null) {
                    LogUtilsLib.i("裁剪成功");
                    // Uploads from the stored crop path rather than from the returned intent, and
                    // only if a path was set.
                    if (!TextUtils.isEmpty(takeImageCropPath)) mPresenter.uploadImg(takeImageCropPath);
                }
            } else if (resultCode == 96 && requestCode == 20) {
                LogUtilsLib.i("裁剪失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker opens on the current birthday parsed as yyyy-MM-dd; if that is empty or
     * unparseable it falls back to DateUtils.getToday0().
     */
    private void setBirthdayDate() {
        ToastLibUtils.show("生日只可修改一次，请谨慎填写");
        Calendar calendarToday = DateUtils.getToday0();
        String birthday = userInfoBean.birthday;
        if (!TextUtils.isEmpty(birthday)) {
            Calendar calendar = DateUtils.getCalendarByStr(birthday, "yyyy-MM-dd");
            if (calendar != null) calendarToday = calendar;
        }
        timePickerView = new TimePickerHelper().selectDay(this, calendarToday, "选择日期", new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date == null) return;
                // The chosen date is sent in the same yyyy-MM-dd pattern used to parse it, so a
                // reload shows it in the same form.
                String event_date = DateTimeUtils.formatDateTime(date, "yyyy-MM-dd");
                Map<String, String> map = new HashMap<>();
                map.put("birthday", event_date);
                mPresenter.updateUserInfo(map);
            }
        });
        timePickerView.show();
    }

    /**
     * The key names the profile field to change, and the title and current value prefill the edit
     * screen.
     */
    private void toUpdateActivity(String key, String title, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("user_update_key", key);
        bundle.putString("user_info_title", title);
        bundle.putString("user_info_value", value);
        RouterUtil.navigation(this, "/user/activity/UpdateUserInfoActivity", bundle);
    }

    /**
     * Not used by this screen.
     */
    @Override
    public void setloginOutView() {

    }

    @Override
    public void setUserInfoView(boolean success, MineUserInfoBean infoBean) {
        try {
            if (success) {
                userInfoBean = infoBean;
                // The phone row becomes usable only after a profile has arrived, so empInfo and
                // mobile are known before it is tapped.
                isCanClickPhone = true; //是否可以更换手机号
                empInfo = infoBean.empInfo;
                GlideUtil.load(this, infoBean.headPickUrl, ivPhoto);
                if (infoBean.vipInfo != null) {
                    tvCardno.setText(infoBean.vipInfo.cardNo);
                }
                tvNickname.setText(infoBean.nickName);
                if (!TextUtils.isEmpty(infoBean.mobile)) {
                    mobile = infoBean.mobile;
                    // The view gets AppUtils.mobileEncrypt's masked form, while the raw number
                    // stays in mobile.
                    tvPhoneNumber.setText(AppUtils.mobileEncrypt(infoBean.mobile));
                }
                tvSex.setText(infoBean.getSexName());
                tvBirthday.setText(infoBean.birthday);
                tvEmail.setText(infoBean.email);
                //更新本地用户信息
                LoginUserInfoBean userInfoBean = AccountLoginHelper.getUserInfo();
                if (userInfoBean != null && userInfoBean.data != null) {
                    userInfoBean.data.sex = "" + infoBean.gender;
                    userInfoBean.data.headPicUrl = infoBean.headPickUrl;
                    userInfoBean.data.nickname = infoBean.nickName;
                    userInfoBean.data.birthdayStr = infoBean.birthday;
                }
                AccountLoginHelper.saveUserInfo(userInfoBean);
                UserBean userBean = GlobalUser.INSTANCE.getUserInfo();
                if (null != userBean) {
                    // Looks the chat service up by ARouter path and passes it the global user so
                    // chat shows current details.
                    IMChatService imChatService = (IMChatService) ARouter.getInstance()
                            .build("/app/IMChatServiceImpl")
                            .navigation();
                    imChatService.updateUserInfo(userBean);
                }
                // Also sends the nickname, mobile and store code to updateConsigneeInfo after
                // every successful load.
                mPresenter.updateConsigneeInfo(infoBean.nickName, infoBean.mobile, cloudStoreCode);
            }
            hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the row to enabled with its arrow first, so each call starts from the tappable state
     * before applying the status.
     */
    @Override
    public void setVerfiedInfoView(VerifiedBean infoBean) {
        llVerify.setEnabled(true);
        ivVerifyMore.setVisibility(View.VISIBLE);
        verifiedBean = infoBean;
        // With authStatus 2 the reason is shown with a masked real name when one exists, and the
        // row is locked with its arrow hidden; any other status shows only the reason and stays
        // tappable.
        if (infoBean.authStatus == 2) {
            String name = verifiedBean.getRealName();
            if (TextUtils.isEmpty(name)) {
                tvVerify.setText(infoBean.reason);
            } else {
                tvVerify.setText(infoBean.reason + "(" + StringUtils.showPrivacyName(name) + ")");
            }
            llVerify.setEnabled(false);
            ivVerifyMore.setVisibility(View.GONE);
        } else {
            tvVerify.setText(infoBean.reason);
        }
    }

    @Override
    public void getAddress(CityBean provice, CityBean city, CityBean region) {
        Map<String, String> map = new HashMap<>();
        map.put("userProvinceCode", provice.getCode());
        map.put("userProvince", provice.getName());
        map.put("userCity", city.getName());
        map.put("userCityCode", city.getCode());
        map.put("userRegion", region.getName());
        map.put("userRegionCode", region.getCode());
        mPresenter.updateUserInfo(map);
    }

    @Override
    public void updateSuccess(boolean success, String errmsg) {
        // A success reloads both profile and verification so the views show the server's values; a
        // failure only shows the message.
        if (success) {
            getNetData();
        } else {
            ToastLibUtils.show(errmsg);
        }
    }

    /**
     * Shows the uploaded image at once and then saves its URL as headPicUrl; an empty path changes
     * nothing.
     */
    @Override
    public void uploadImageSuccess(UploadImgBean uploadImgBean) {
        if (!TextUtils.isEmpty(uploadImgBean.filePath)) {
            GlideUtil.load(this, uploadImgBean.filePath, ivPhoto);
            Map<String, String> map = new HashMap<>();
            map.put("headPicUrl", uploadImgBean.filePath);
            mPresenter.updateUserInfo(map);
        }
    }

    /**
     * Sends two independent requests whose results come back through separate callbacks in any
     * order; nothing is sent before the presenter exists.
     */
    public void getNetData() {
        if (mPresenter != null) {
            mPresenter.getUserInfoView();
            mPresenter.getVerfiedView();
        }

    }

    /**
     * Creates the chooser popup on first use and reuses it later; the album path starts at once,
     * and the camera path goes through the permission check.
     */
    private void showSelectPhoto() {
        try {
            if (selectMapPopWindow == null) {
                selectMapPopWindow = new SelectPhotoPopWindow(this);
                selectMapPopWindow.setListener(new SelectPhotoPopWindow.OnSelectPhotoListener() {
                    @Override
                    public void selectPhotoFromAlbum() {
                        startSelectActivity("selectFromAlbum");
                    }

                    @Override
                    public void takePhoto() {
                        //检测权限
                        checkContactPermission("selectFromCamera", Manifest.permission.CAMERA);
                    }
                });
            }
            if (!selectMapPopWindow.isShowing()) {
                selectMapPopWindow.showAtLocation(cdl_root, Gravity.BOTTOM, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****
     * 检测权限
     *
     * @param from
     * @param permissions
     */
    private void checkContactPermission(String from, String... permissions) {
        if ("selectFromAlbum".equals(from)) {
            startSelectActivity(from);
        } else {
            if (checkPermissionsIsGranted(permissions)) {
                startSelectActivity(from);
            } else {
                int contentId = R.string.string_storage_content;
                if ("selectFromCamera".equals(from)) contentId = R.string.string_camera_content;
                requestPermission(contentId, from, permissions);
            }
        }
    }

    private void startSelectActivity(String from) {
        // Opens the single-item selector for images only with no camera tile, and its result comes
        // back as request 17.
        if ("selectFromAlbum".equals(from)) {
            Bundle bundle = new Bundle();
            bundle.putInt("max_select_count", 1);
            bundle.putBoolean("isSingleVideoMaxEnd", true);
            bundle.putBoolean("is_single", true);
            bundle.putBoolean("is_camera", false);
            bundle.putInt("ContainsVideo", 0);
            bundle.putParcelableArrayList("selected", null);
            JumpUtils.startActivityForResult(this, 17, "lyf://mediainfosingleselector", bundle);
        } else {
            CharSequence fileTime = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
            String imageName = "IMG_" + fileTime + "_LYF.jpg";
            // The capture target is a time-named IMG_<time>_LYF.jpg file in
            // AppStoragePaths.cameraOutputDir.
            File dirTemp = new File(AppStoragePaths.cameraOutputDir(this), imageName);  //存储Camera文件夹
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                takeImageUri = FileProvider.getUriForFile(PersonalDataActivity.this, getPackageName() + ".fileprovider", dirTemp);
            } else {
                takeImageUri = Uri.fromFile(dirTemp);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takeImageUri);
            // The URI grant flags let the camera app write the photo to the content URI.
            intent.addFlags((Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * A grant continues the flow. A denial with no rationale to show (the "don't ask again" case)
     * sends the user to the permission settings, and a plain denial does nothing.
     */
    public void requestPermission(int permissionContentID, final String from, String... permissions) {
        requestRxPermissionsEachCombined(permissionContentID, (Permission permission) -> {
            if (permission.granted) {
                startSelectActivity(from);
            } else if (!permission.shouldShowRequestPermissionRationale) {
                PhoneUtils.gotoPermissionSetting(PersonalDataActivity.this, permissionContentID);
            }
        }, permissions);
    }

    /**
     * Not used by this screen.
     */
    @Override
    public void showThirdPartBindStatus(boolean success, String errmsg) {

    }

    /**
     * Not used by this screen.
     */
    @Override
    public void showThirdPartBind(boolean success, List<ThirdPartBindItem> thirdPartBindItems, String errmsg) {

    }

    /**
     * Not used by this screen.
     */
    @Override
    public void showUpdateLayout(boolean update, AppVersionInfo versionInfo) {

    }

}
