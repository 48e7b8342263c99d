/*
 * Collects the fields of a live-broadcast room (store, cover, title, optional background video,
 * start time, label, internal or external nature, mic toggle, products, employee number),
 * validates them and sends them through the presenter as a new room or as an edit. When the intent
 * carries an existing room, data() fills the form and keeps the room number, and that number later
 * switches submit from save to edit. Cover and video each pass through a chain of activity
 * results. An image goes from the media picker to cropping and then to picture upload; a video
 * goes from the picker to trimming, signature fetch and cloud upload. Each step stores its result
 * in fields that submit reads. The two bottom buttons disable themselves while a request is in
 * flight, and they come back either at once on a validation failure or through the presenter's
 * save callbacks.
 */
package com.telrilor.live.apply;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveBroadcastBean;
import com.telrilor.live.bean.LivePersonalProductBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveStreamTypeBean;
import com.telrilor.live.dailog.LiveStreamTypeDialog;
import com.telrilor.live.dailog.LiveTagListDialogFragment;
import com.telrilor.live.dailog.LiveTypeDialog;
import com.telrilor.live.dailog.PickerTimerDialog;
import com.telrilor.live.presenter.LiveBroadcastPresenterImp;
import com.telrilor.live.presenter.view.ILiveBroadcastView;
import com.telrilor.live.rxbinding2.view.RxView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.utils.videoupload.TXUGCPublish;
import com.telrilor.live.utils.videoupload.TXUGCPublishTypeDef;
import com.telrilor.live.widget.pickerview.dialog.IGlobalDialogCreator;
import com.telrilor.live.widget.pickerview.dialog.IPickerDialog;
import com.telrilor.live.widget.pickerview.picker.BasePicker;
import com.telrilor.live.widget.pickerview.picker.TimePicker;
import com.telrilor.live.widget.pickerview.widget.DefaultCenterDecoration;
import com.telrilor.live.widget.pickerview.widget.PickerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LiveBroadcastActivity extends LiveBaseActivity implements ILiveBroadcastView {

    /**
     * Request code for the area selector, opened once location permission is granted; the result
     * overload has no case for it, so its result falls to the default branch.
     */
    public static final int SELECT_AREA_CODE = 1002;
    /**
     * Request code for the product screen; its result replaces list with the returned selection.
     */
    public static final int SELECT_PRODUCT_CODE = 1003;
    /**
     * Request code for the video trimmer; the trimmed path it returns starts the signature fetch
     * and the upload.
     */
    public static final int SELECT_VIDEO_TRIM_CODE = 1004;
    /**
     * Mic-interaction toggle, on by default; onClick flips it together with the radio button, and
     * submit sends it as isMic 1 or 0.
     */
    public boolean isCheck = true;
    private LiveBroadcastPresenterImp presenterImp;
    private ImageView ivCover, ivVideo, ivCoverClear, ivVideoClear;
    private TextView tvVideoUpload, tvTag, tvShop, tvNature, tvTime, tvAddGoods, tvSubmit, tvRelease;
    private EditText etTitle, etJobNum;
    private LinearLayout llNature, llTime, llShop, llTag, llAddGoods;
    private ProgressBar pbVideoUpload;
    private String liveNum = ""; // 直播编号

    private CloudStoreItemBean shopBean;
    private String coverUrl = ""; // 封面图链接
    private String videoUrl = "";  // 视频链接
    private String startTime = "";  // 直播开始时间
    /**
     * New rooms start with 3, while an edited room takes its type from the intent; the value is
     * passed to the product screen and sent as type.
     */
    private int liveType = 3;  // 直播类型
    /**
     * -1 means not chosen yet, and submit refuses to send until the nature dialog or the prefill
     * sets 0 or 1.
     */
    private int isHide = -1;   // 直播性质 0：对外；1：对内
    /**
     * -1 means no label, and submit then leaves labelId out of the request.
     */
    private int labelId = -1;  // 直播标签id
    /**
     * Item picked in the media selector; it is kept across results because the crop launch writes
     * cropPath into it and the request-20 result reads it back.
     */
    private MediaInfo mediaInfo;
    private RadioButton is_open_lmhd;
    /**
     * Products for the room; they are handed to the product screen, replaced by its result and
     * sent as list.
     */
    private ArrayList<LivePersonalProductBean> list = new ArrayList<>();
    /**
     * Location permissions that must be granted before the area selector opens.
     */
    private String[] puserPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    public int layout() {
        return R.layout.activity_live_broadcast;
    }

    @Override
    public void view(Activity activity) {
        // Created before any widget is wired, so every click and result path can reach it.
        presenterImp = new LiveBroadcastPresenterImp(this);

        findViewById(R.id.canle_image).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.title_text)).setText("申请直播");
        llShop = findViewById(R.id.llShop);
        tvShop = findViewById(R.id.tv_shop);
        llShop.setOnClickListener(this);
        ivCover = findViewById(R.id.ivCover);
        is_open_lmhd = findViewById(R.id.is_open_lmhd);
        is_open_lmhd.setOnClickListener(this);
        ivCover.setOnClickListener(this);
        ivCoverClear = findViewById(R.id.ivCoverClear);
        ivCoverClear.setOnClickListener(this);
        etTitle = findViewById(R.id.etTitle);
        // Caps the title at 10 characters. For example, pasting 12 characters shows the toast,
        // keeps the first 10 and puts the cursor at the end. The setText call re-enters this
        // watcher, but at length 10 the check fails, so it stops there.
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String charSequence = s.toString();
                int msubstring = 10;
                if (charSequence.length() > msubstring) {
                    ToastLibUtils.show("最多可输入" + msubstring + "个中文字符");
                    etTitle.setText(charSequence.substring(0, msubstring));
                    etTitle.setSelection(msubstring);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivVideo = findViewById(R.id.ivVideo);
        ivVideo.setOnClickListener(this);
        ivVideoClear = findViewById(R.id.ivVideoClear);
        ivVideoClear.setOnClickListener(this);
        tvVideoUpload = findViewById(R.id.tvVideoUpload);
        pbVideoUpload = findViewById(R.id.pbVideoUpload);
        llTag = findViewById(R.id.llTag);
        tvTag = findViewById(R.id.tvTag);
        llTag.setOnClickListener(this);
        llNature = findViewById(R.id.llNature);
        llNature.setOnClickListener(this);
        tvNature = findViewById(R.id.tvNature);
        llTime = findViewById(R.id.llTime);
        llTime.setOnClickListener(this);
        tvTime = findViewById(R.id.tvTime);
        etJobNum = findViewById(R.id.tvJobNum);
        llAddGoods = findViewById(R.id.llAddGoods);
        llAddGoods.setOnClickListener(this);
        tvAddGoods = findViewById(R.id.tvAddGoods);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        try {
            // Lets through only the first submit click in each second and routes it to onClick, so
            // the same validation path runs; if building the stream throws, the plain listener is
            // set again as a fallback.
            RxView.clicks(tvSubmit)
                    .throttleFirst(1, TimeUnit.SECONDS)//防止双击
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aVoid -> {
                        try {
                            LogUtilsLib.e("防止双击:" + System.currentTimeMillis());
                            onClick(aVoid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            tvSubmit.setOnClickListener(this);
        }

        tvRelease = findViewById(R.id.tvRelease);
        tvRelease.setOnClickListener(this);
        try {
            // Same one-second throttle for the release button, also routed through onClick.
            RxView.clicks(tvRelease)
                    .throttleFirst(1, TimeUnit.SECONDS)//防止双击
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aVoid -> {
                        try {
                            LogUtilsLib.e("防止双击:" + System.currentTimeMillis());
                            onClick(aVoid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            tvRelease.setOnClickListener(this);
        }
        // Must run before any time picker is built, because it sets the static defaults that
        // TimePicker reads when it is created.
        initDefaultPicker();
    }

    @Override
    public void data(Context context) {
        // Any exception during prefill is printed and ignored, so a missing extra leaves the form
        // in its empty new-room state; liveNum then stays empty and submit creates a room instead
        // of editing one.
        try {
            data();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void data() {
        Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is absent, so the next line throws
        // before any field is touched. Fields are set one after another, so an exception later on
        // keeps whatever was filled before it.
        LiveBroadcastBean liveInfo = (LiveBroadcastBean) intent.getSerializableExtra(LiveConstants.LIVE_INFO);
        // A non-empty number is what makes submit call roomEdit instead of roomSave.
        liveNum = liveInfo.getNumber();
        etTitle.setText(liveInfo.getTitle());
        tvSubmit.setText("编辑保存");
        tvRelease.setText("保存且发布");
        coverUrl = liveInfo.getHomeCover();
        if (!TextUtils.isEmpty(coverUrl)) {
            GlideUtil.load(LiveBroadcastActivity.this, coverUrl, ivCover);
            ivCoverClear.setVisibility(View.VISIBLE);
        }
        videoUrl = liveInfo.getVideoAddress();
        if (!TextUtils.isEmpty(videoUrl)) {
            GlideUtil.load(LiveBroadcastActivity.this, videoUrl, ivVideo);
            ivVideoClear.setVisibility(View.VISIBLE);
        }
        // startTime may arrive either as a date string or as epoch milliseconds, so three separate
        // attempts follow, each in its own try. The first parses it as a date for display, the
        // second parses it as milliseconds for display, and the third turns milliseconds into the
        // yyyy-MM-dd HH:mm:ss form that submit sends. For a date string the last two throw
        // NumberFormatException, and startTime is kept as given.
        startTime = liveInfo.getStartTime();
        try {
            tvTime.setText(DateTimeUtils.formatDateTime(DateTimeUtils.parseDate(startTime), "MM月dd日 HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tvTime.setText(DateTimeUtils.formatDateTime(Long.parseLong(startTime), "MM月dd日 HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            startTime = DateTimeUtils.formatDateTime(Long.parseLong(startTime), "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A label id that is not numeric resets labelId to -1 and skips showing the label
            // text.
            labelId = Integer.parseInt(liveInfo.getLabelId());
            tvTag.setText(liveInfo.getLabel());
        } catch (Exception e) {
            e.printStackTrace();
            labelId = -1;
        }
        // The store is rebuilt only when a name is present. Fields are assigned in order, so if
        // lat or lng fails to parse, the name, code and address are kept and the coordinates keep
        // their defaults.
        if (!TextUtils.isEmpty(liveInfo.getStoreName())) {
            shopBean = new CloudStoreItemBean();
            try {
                shopBean.shopName = liveInfo.getStoreName();
                shopBean.shopCode = liveInfo.getStoreNumber();
                shopBean.shopAddress = liveInfo.getLiveSite();
                shopBean.latitude = Double.parseDouble(liveInfo.getLat());
                shopBean.longitude = Double.parseDouble(liveInfo.getLng());
            } catch (Exception e) {

            }

            tvShop.setText(liveInfo.getStoreName());
        }
        isHide = liveInfo.getIsHide();
        // 1 shows internal, 0 shows external, and any other value leaves the text blank; submit
        // still rejects -1.
        tvNature.setText(isHide == 1 ? "对内" : isHide == 0 ? "对外" : "");
        liveType = liveInfo.getType();
        if (!TextUtils.isEmpty(liveInfo.getEmployeeNumber())) {
            etJobNum.setText(liveInfo.getEmployeeNumber());
        }
        list = liveInfo.getList();
        // An empty list shows the prompt; otherwise the count is formatted in, e.g. 3 products
        // give the caption with 3.
        tvAddGoods.setText(list.isEmpty() ? "请选择" : String.format("已经添加%d件商品", list.size()));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.llTag) {//直播标签
            LiveTagListDialogFragment dialog = new LiveTagListDialogFragment();
            // Stores the chosen tag's id, which submit sends, and shows its label.
            dialog.setLiveTagCallback((type, tagBean) -> {
                labelId = tagBean.id;
                tvTag.setText(tagBean.label);
            });
            dialog.show(getSupportFragmentManager(), "LiveTagListDialogFragment");
        } else if (id == R.id.llNature) {//直播性质
            // The current isHide is passed in; the dialog's type 0 maps to isHide 1 (internal),
            // and any other type maps to 0 (external).
            LiveStreamTypeDialog.build(this, isHide, new LiveStreamTypeDialog.LiveTypeListener() {
                @Override
                public void getType(int type, LiveStreamTypeBean liveType) {
                    isHide = type == 0 ? 1 : 0;
                    tvNature.setText(liveType.typeName);
                }
            });
        } else if (id == R.id.llTime) {//直播时间
            setLiveDayDate();
        } else if (id == R.id.llAddGoods) {//设置直播商品
            Intent intent = new Intent();
            intent.setClass(this, LiveProductAddActivity.class);
            // The current products and room type go to the product screen, and its result returns
            // under SELECT_PRODUCT_CODE.
            intent.putExtra(LiveConstants.LIVE_PRODUCT, list);
            intent.putExtra(LiveConstants.LIVE_TYPE, liveType);
            startActivityForResult(intent, SELECT_PRODUCT_CODE);
        } else if (id == R.id.ivCover || id == R.id.ivVideo) {
            // Cover and video share one media selector launched with request 17, allowing a single
            // item and the camera. ContainsVideo is 0 for the cover and 2 for the video, and the
            // result path picks crop or trim by the type of the item returned.
            Bundle bundle = new Bundle();
            bundle.putInt("max_select_count", 1);
            bundle.putBoolean("isSingleVideoMaxEnd", true);
            bundle.putBoolean("is_single", true);
            bundle.putBoolean("is_camera", true);
            bundle.putInt("ContainsVideo", id == R.id.ivCover ? 0 : 2);
            bundle.putParcelableArrayList("selected", null);
            JumpUtils.startActivityForResult(this, 17, "lyf://mediainfoselector", bundle);
        } else if (id == R.id.ivCoverClear) {
            // Clearing empties the URL, so submit then stops at the missing cover, or leaves
            // videoAddress out for the video.
            coverUrl = "";
            ivCover.setImageDrawable(null);
            ivCoverClear.setVisibility(View.GONE);
        } else if (id == R.id.ivVideoClear) {
            videoUrl = "";
            ivVideo.setImageDrawable(null);
            ivVideoClear.setVisibility(View.GONE);
        } else if (id == R.id.tvSubmit) {
            //编辑保存
            tvSubmit.setEnabled(false);
            // submit returns true when validation fails, so the button comes back at once; it
            // returns false once a request was sent, and the button then stays off until a save
            // callback re-enables it.
            tvSubmit.setEnabled(submit());
        } else if (id == R.id.tvRelease) {
            //保存且发布
            if (!tvSubmit.isEnabled()) {
                return;
            }
            tvSubmit.setEnabled(false);
            tvRelease.setEnabled(false);
            // Both buttons are off before submit runs; submit reads tvRelease.isEnabled() for
            // status, so on this path it sees the button disabled, while the submit path leaves it
            // enabled.
            boolean submit = submit();
            tvSubmit.setEnabled(submit);
            tvRelease.setEnabled(submit);
        } else if (id == R.id.is_open_lmhd) {//是否开启连麦互动
            // The checked state is driven from isCheck rather than the widget's own state, so
            // clicking a checked button turns it off again.
            is_open_lmhd.setChecked(!isCheck);
            isCheck = !isCheck;
        } else if (id == R.id.llShop) {
            //选择门店
            choiceShop();
        }
    }

    public void choiceType() {
        LiveTypeDialog.build(this, liveType, new LiveTypeDialog.LiveTypeListener() {
            @Override
            public void getType(int type, LiveStreamTypeBean bean) {
            }
        });
    }

    private void initDefaultPicker() {
        // These are static fields, so they apply to every picker created afterwards in the
        // process, not only on this screen.
        PickerView.sDefaultVisibleItemCount = 5;
        PickerView.sDefaultItemSize = 50;
        PickerView.sDefaultIsCirculation = false;
        PickerView.sOutTextSize = 18;
        PickerView.sCenterTextSize = 18;
        PickerView.sCenterColor = ContextCompat.getColor(this, R.color.base_333333);
        PickerView.sOutColor = 0xFF888888;

        // 20 dp on every side, converted to pixels for the device density.
        int padding = DensityUtils.dip2px(this, 20);
        BasePicker.sDefaultPaddingRect = new Rect(padding, padding, padding, padding);
        BasePicker.sDefaultPickerBackgroundColor = Color.WHITE;
        BasePicker.sDefaultCanceledOnTouchOutside = false;
        // Every picker dialog comes from PickerTimerDialog, which is why setLiveDayDate can cast
        // picker.dialog() to it.
        BasePicker.sDefaultDialogCreator = new IGlobalDialogCreator() {
            @Override
            public IPickerDialog create(Context context) {
                return new PickerTimerDialog();
            }
        };

        DefaultCenterDecoration.sDefaultLineWidth = 1;
        DefaultCenterDecoration.sDefaultLineColor = ContextCompat.getColor(this, R.color.base_333333);
        int lineMarginHorizontal = DensityUtils.dip2px(this, 10);
        int lineMarginVertical = DensityUtils.dip2px(this, 2);
        DefaultCenterDecoration.sDefaultMarginRect = new Rect(lineMarginHorizontal, -lineMarginVertical, lineMarginHorizontal, -lineMarginVertical);
    }

    /**
     * Opens a time picker limited to the span from now to about 30 years ahead; a selection stores
     * startTime in the submit format and shows a shorter form.
     */
    private void setLiveDayDate() {
        Calendar invalidDate = Calendar.getInstance();
        invalidDate.setTime(new Date(System.currentTimeMillis()));
        invalidDate.set(com.telrilor.library.utils.DateUtils.getYear(), com.telrilor.library.utils.DateUtils.getMonth(), com.telrilor.library.utils.DateUtils.getDay(), com.telrilor.library.utils.DateUtils.getHour(), com.telrilor.library.utils.DateUtils.getMinute());
        Long startDate = System.currentTimeMillis();
        // 30*365*24*60*60 is 946,080,000, which still fits in an int, and the 1000L factor makes
        // the product long: 946,080,000,000 ms, ignoring leap days.
        Long endDate = startDate + 30 * 365 * 24 * 60 * 60 * 1000L;
        TimePicker picker = new TimePicker.Builder(this, 30, new TimePicker.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(TimePicker picker, Date date) {
                Log.e("TAG", date.toString());
                // Two formats are kept: yyyy-MM-dd HH:mm:ss is what submit sends, and MM月dd日 HH:mm
                // is what the row shows.
                startTime = DateTimeUtils.formatDateTime(date, "yyyy-MM-dd HH:mm:ss");
                String formatDateTime = DateTimeUtils.formatDateTime(date, "MM月dd日 HH:mm");
                tvTime.setText(formatDateTime);
            }
        })
                .setRangDate(startDate, endDate)
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView view, LinearLayout.LayoutParams params) {
                        // Each column shows 3 rows, overriding the default of 5 set in
                        // initDefaultPicker.
                        int count = 3;
                        view.setVisibleItemCount(count);
                        int position = (int) view.getTag();
                    }
                })
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int timeType, int index, long timeInMillis) {
                        // Type 1 is shown as the raw number with no suffix and type 2 gets 月
                        // appended; every other type uses the default formatter.
                        if (timeType == 1) {
                            return timeInMillis + "";
                        } else if (timeType == 2) {
                            return String.format("%d月", timeInMillis);
                        }
                        return super.format(picker, timeType, index, timeInMillis);
                    }
                })
                .create();
        ((PickerTimerDialog) picker.dialog()).getBtnCancel().setEnabled(false);
        picker.show();
    }

    /**
     * 判断权限集合
     * permissions 权限数组
     *
     * @return true-表示权限均已开启  false-表示有权限未开启
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Stops at the first permission not granted; an empty array yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 如果有没通过的权限，返回false
                return false;
            }
        }
        return true;
    }
    // 显示缺失权限提示

    private void showPermissionTip() {
        if (!checkPermissionAllGranted(puserPermissions)) {
            oldRxPermissions();
        } else {
            oldRxPermissions();
        }
    }

    // 老版本权限判断
    private void oldRxPermissions() {
        int string_location_content = R.string.string_location_content;
        // requestRxPermissions comes from the base activity; on grant the area selector opens
        // under SELECT_AREA_CODE, and on refusal a toast asks for location permission.
        requestRxPermissions(string_location_content, b -> {
            if (b) {
                ARouter.getInstance().build("/live/LiveAreaSelectActivity").navigation(this, SELECT_AREA_CODE);
            } else {
                ToastLibUtils.show("请允许定位权限");
            }
        }, puserPermissions);
    }

    private void selectArea() {
        showPermissionTip();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The store selector (request 1000) reports success with resultCode 1000 rather than
        // RESULT_OK. The chosen store is read from GlobalCloudStoreDataManager's last store rather
        // than from the returned intent, although a non-null intent is still required.
        super.onActivityResult(requestCode, resultCode, data);
        // Must equal the code choiceShop launches with, which declares its own copy.
        final int SELECT_SHOP_CODE = 1000;
        try {
            if (requestCode == SELECT_SHOP_CODE) {
                if (resultCode == SELECT_SHOP_CODE && data != null) {
                    // 获取选中的门店信息
                    CloudStoreItemBean getLastCloudStoreBean = GlobalCloudStoreDataManager.getInstance().getLastCloudStoreBean();
                    if (null != getLastCloudStoreBean) {
                        // submit reads the name, code, address and coordinates from this bean.
                        shopBean = getLastCloudStoreBean;
                        tvShop.setText(getLastCloudStoreBean.shopName);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("shopName", getLastCloudStoreBean.shopName);
                        map.put("storeCode", getLastCloudStoreBean.shopCode);
                        map.put("channelCode", getLastCloudStoreBean.shopCode + "_188");
                    }

                }
            } else if (resultCode == RESULT_OK) {
                onActivityResult(requestCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void choiceShop() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needActivityForResult", true);
        final int SELECT_SHOP_CODE = 1000;
        JumpUtils.startActivityForResult(this, SELECT_SHOP_CODE, "lyf://csselectstore", bundle);
    }

    /**
     * Continues the media chains: 17 (item picked) leads to trim or crop, the trim result leads to
     * the signature fetch, and 20 (crop finished) leads to the picture upload.
     */
    public void onActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case 17:
                ArrayList<MediaInfo> result = data.getParcelableArrayListExtra("select_result");
                // Only the first item is used, since the selector was limited to one.
                mediaInfo = result.get(0);
                if (mediaInfo.isVideo()) {
                    //选择视频
                    Intent intent1 = new Intent();
                    intent1.setClass(LiveBroadcastActivity.this, LiveVideoTrimmerActivity.class);
                    intent1.putExtra("path", mediaInfo.getPath());
                    startActivityForResult(intent1, SELECT_VIDEO_TRIM_CODE);
                } else {//选择图片
                    Bundle bundle = new Bundle();
                    // Crops the picked image into a fresh temp file at a 375:438 ratio, passed
                    // through uCrop's extra keys; if no temp file can be made the flow ends
                    // silently and the cover stays unchanged.
                    Uri inputUri = Uri.fromFile(new File(mediaInfo.getPath()));
                    File file = FileUtils.getTempFilePath();
                    if (file == null) {
                        return;
                    }
                    Uri outputUri = Uri.fromFile(file);
                    // The output path is stored on mediaInfo because the request-20 result reads
                    // it from there, not from the returned intent.
                    mediaInfo.cropPath = file.getPath();
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 375);
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 438);
                    bundle.putParcelable("com.yalantis.ucrop.InputUri", inputUri);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
                    bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", false);
                    JumpUtils.startActivityForResult(this, 20, "lyf://imageedit", bundle);
                }
                break;
            case SELECT_PRODUCT_CODE:
                // Replaces the whole list with the returned one, and the caption follows the new
                // size.
                list = (ArrayList<LivePersonalProductBean>) data.getSerializableExtra(LiveConstants.LIVE_PRODUCT);
                int size = list.size();
                tvAddGoods.setText(size == 0 ? "请选择" : String.format("已经添加%d件商品", size));
                break;
            case SELECT_VIDEO_TRIM_CODE:
                String output_file = data.getStringExtra("path");
                // The trimmed file is not uploaded here; the presenter first fetches a signature
                // and then calls publishVideo with it.
                getRoomAuthSign(output_file);
                break;
            case 20:
                // Uses the path saved when the crop was launched.
                uploadCover(mediaInfo.cropPath);
                break;
            default:
                break;
        }
    }

    /**
     * A missing file returns silently; otherwise the presenter uploads it and calls refreshPic
     * with the resulting URL.
     */
    public void uploadCover(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        presenterImp.uploadSinglePicture(file);
    }

    @Override
    public void refreshPic(String url) {
        // The only place where the picker flow sets coverUrl, which submit requires.
        coverUrl = url;
        GlideUtil.load(LiveBroadcastActivity.this, url, ivCover);
        ivCoverClear.setVisibility(View.VISIBLE);
    }

    public void getRoomAuthSign(String videoPath) {
        presenterImp.getRoomAuthSign(videoPath);
    }

    @Override
    public void publishVideo(String videoPath, String signature) {
        GlideUtil.load(LiveBroadcastActivity.this, videoPath, ivVideo);
        LogUtilsLib.d("videoPath:" + videoPath);

        TXUGCPublish ugcPublish = new TXUGCPublish(getApplicationContext());
        ugcPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadedBytes, long totalBytes) {
                LogUtilsLib.d("TXUGCPublish onMediaPublishProgress" + uploadedBytes);
                // Computed in long before the cast, e.g. 512 of 2048 bytes gives 51200 / 2048 =
                // 25.
                int progress = (int) (uploadedBytes * 100 / totalBytes);
                pbVideoUpload.setProgress(progress);
                pbVideoUpload.setVisibility(View.VISIBLE);
                tvVideoUpload.setText("上传中 " + progress + "%");
                tvVideoUpload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                LogUtilsLib.d("TXUGCPublish onPublishComplete" + result.retCode);
                // A missing or empty URL stores "", so submit leaves videoAddress out even though
                // the preview and the clear icon are shown.
                if (null == result || TextUtils.isEmpty(result.videoURL)) {
                    videoUrl = "";
                } else {
                    videoUrl = result.videoURL;
                }
                tvVideoUpload.setVisibility(View.GONE);
                pbVideoUpload.setVisibility(View.GONE);
                ivVideoClear.setVisibility(View.VISIBLE);
            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = signature;
        param.videoPath = videoPath;
        ugcPublish.publishVideo(param);
    }

    /**
     * 保存信息
     *
     * @return 完成请求后重置rxBinding按钮可点击状态
     */
    private boolean submit() {
        // Checks run in a fixed order (store, cover, title, start time, nature) and stop at the
        // first missing one with a toast; the true they return lets the caller re-enable the
        // buttons.
        Map<String, Object> map = new HashMap<>();
        //直播门店
        if (shopBean == null) {
            ToastLibUtils.show("请选择选择开播门店");
            return true;
        }
        //直播封面
        if (TextUtils.isEmpty(coverUrl)) {
            ToastLibUtils.show("请选择直播间封面");
            return true;
        }
        // The same URL is sent as both covers.
        map.put("homeCover", coverUrl);
        map.put("squareCover", coverUrl);
        //直播标题
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastLibUtils.show("请输入直播标题");
            return true;
        }
        map.put("title", title);
        //背景视频
        if (!TextUtils.isEmpty(this.videoUrl)) {
            map.put("videoAddress", videoUrl);
        }

        //开播时间
        if (TextUtils.isEmpty(startTime)) {
            ToastLibUtils.show("请选择直播时间");
            return true;
        }
        map.put("startTime", startTime);
        //直播标签
        if (labelId != -1) {
            // The label is optional and is sent only when one was chosen or prefilled.
            map.put("labelId", labelId);
        }
        //直播性质
        if (isHide == -1) {
            ToastLibUtils.show("请选择直播性质");
            return true;
        }
        // Loading is shown only after validation passes, which matches the hideLoading in both
        // save callbacks.
        showLoading();
        //直播门店
        map.put("storeName", shopBean.shopName);
        map.put("storeNumber", shopBean.shopCode);
        map.put("liveSite", shopBean.shopAddress);
        map.put("lat", shopBean.latitude);
        map.put("lng", shopBean.longitude);
        map.put("isHide", isHide);
        map.put("list", list);
        // status is taken from tvRelease's enabled state at this moment, which the release click
        // turns off before calling here.
        map.put("status", tvRelease.isEnabled() ? 1 : 0);
        map.put("isMic", isCheck ? 1 : 0);
        map.put("type", liveType);
        // The employee number is sent as typed, possibly empty, with no check.
        map.put("employeeNumber", etJobNum.getText().toString());
        // An empty liveNum means a new room and is saved; a prefilled one is edited, with number
        // added to identify the room.
        if (TextUtils.isEmpty(liveNum)) {
            presenterImp.roomSave(map);
        } else {
            map.put("number", liveNum);
            presenterImp.roomEdit(map);
        }
        // false keeps both buttons disabled until roomSaveFailed or roomSaveSuccess runs.
        return false;
    }

    @Override
    public void roomSaveFailed() {
        hideLoading();
        tvSubmit.setEnabled(true);
        tvRelease.setEnabled(true);
    }

    @Override
    public void roomSaveSuccess(BaseResponse<LiveRoomBean> baseResponse) {
        hideLoading();
        tvSubmit.setEnabled(true);
        tvRelease.setEnabled(true);
        if (null == baseResponse) {
            return;
        }
        String code = baseResponse.code;
        if ("0".equals(code) && baseResponse.data != null) {
            ToastLibUtils.show("提交成功");
            finish();
        } else {
            ToastLibUtils.show(baseResponse.getAllMessage());
        }
    }
}
