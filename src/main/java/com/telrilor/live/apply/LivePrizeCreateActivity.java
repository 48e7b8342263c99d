/*
 * Lets a live-room host set up and submit a prize draw. The chosen draw type (like, comment or
 * group) and prize type (coupon or physical goods) are kept in two int fields, and these decide
 * which input sections are shown. The draw duration is picked in a bottom dialog and kept as the
 * time view's tag. Typing a coupon number starts a presenter lookup whose answer lands in
 * couponBean, while a goods photo goes through the media selector, is uploaded by the presenter
 * and comes back as a URL in refreshPic. On submit, addPrize checks the inputs and fills
 * livePrizeDrawBean, and the presenter creates the draw for the room; success closes the screen,
 * and completion re-enables the submit button.
 */
package com.telrilor.live.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LivePrizeDrawTimeAdapter;
import com.telrilor.live.adapter.LivePrizeDrawTypeAdapter;
import com.telrilor.live.bean.LivePersonalCouponBean;
import com.telrilor.live.bean.LivePrizeDrawBean;
import com.telrilor.live.bean.LivePrizeDrawParentBean;
import com.telrilor.live.bean.LivePrizeDrawTimeBean;
import com.telrilor.live.bean.LivePrizeDrawTypeBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.dailog.NormalDialog;
import com.telrilor.live.presenter.LivePrizeCreatePresenterImp;
import com.telrilor.live.presenter.view.ILivePrizeCreateView;
import com.telrilor.live.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LivePrizeCreateActivity extends LiveBaseActivity implements TextWatcher, ILivePrizeCreateView {
    public static final int PRIZE_CREATE_CODE = 1002;

    private final int DRAW_LIKE_TYPE = 0;//点赞抽奖
    private final int DRAW_COMMENT_TYPE = 1;//评论抽奖
    private final int DRAW_GROUP_TYPE = 2;//组队抽奖
    /**
     * Current draw type, written only by switchDrawType and read by addPrize when the request is
     * built.
     */
    private int default_DRAW_type = DRAW_LIKE_TYPE;//点赞抽奖

    private final int PRIZE_COUPON_TYPE = 0;//优惠券
    private final int PRIZE_GOODS_TYPE = 1;//实物
    /**
     * Current prize type, written only by switchPrizeType; it decides which addPrize checks apply.
     */
    private int default_prize_type = PRIZE_COUPON_TYPE;//优惠券

    private LinearLayout llLikeBg;
    private TextView tvLikeItem;
    private LinearLayout llCommentBg;
    private TextView tvCommentItem;
    private LinearLayout llGroupBg;
    private TextView tvGroupItem;

    private TextView tvContentTitle;
    private TextView tvNumTitle;

    private LinearLayout llComment;
    private EditText etCommentName;

    private EditText etPrizeName;
    private EditText etPrizeNumber;
    private TextView tvPrizeTime;
    private TextView tvPrizeType;

    private LinearLayout llTypeCoupon;
    private EditText etPrizeCouponNo;
    private TextView etPrizeCouponName;

    private LinearLayout llTypeImage;
    private ImageView ivPrizeImage;
    private EditText etGoodsName;

    private LinearLayout llTypeGoods;
    private EditText etPrizeDesc;

    private TextView liveApplyZbBtn;
    private TextView tvSubmit;

    private LivePrizeCreatePresenterImp presenterImp;

    private CheckBox cbDistinct;

    private MediaInfo mediaInfo;

    /**
     * Room passed in by the caller; its number identifies the room when the draw is created.
     */
    LiveRoomBean mLiveRoomBean;

    /**
     * One request object reused for every submit attempt; each attempt overwrites its fields,
     * except goodsImg, which is written only when an upload URL exists.
     */
    private LivePrizeDrawBean livePrizeDrawBean;

    @Override
    public void data(Context context) {

    }

    @Override
    public int layout() {
        return R.layout.live_prize_create_activity;
    }

    @Override
    public void view(Activity activity) {
        // The screen cannot work without the serialized room extra, so a missing or null extra
        // closes it and skips all setup below.
        if (!getIntent().hasExtra("liveRoomBean")) {
            ToastLibUtils.show("直播间参数错误，请重试");
            finish();
            return;
        }
        mLiveRoomBean = (LiveRoomBean) getIntent().getSerializableExtra("liveRoomBean");
        if (mLiveRoomBean == null) {
            ToastLibUtils.show("直播间参数错误，请重试");
            finish();
            return;
        }
        // Built after the room check so no presenter exists for a screen that is closing at once.
        presenterImp = new LivePrizeCreatePresenterImp(this);

        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("创建抽奖");
        //返回键
        //点击返回
        Goback();

        llLikeBg = findViewById(R.id.ll_like_bg);
        tvLikeItem = findViewById(R.id.tv_like_item);
        llLikeBg.setOnClickListener(this);

        llCommentBg = findViewById(R.id.ll_comment_bg);
        tvCommentItem = findViewById(R.id.tv_comment_item);
        llCommentBg.setOnClickListener(this);

        llGroupBg = findViewById(R.id.ll_group_bg);
        tvGroupItem = findViewById(R.id.tv_group_item);
        llGroupBg.setOnClickListener(this);

        tvContentTitle = findViewById(R.id.tv_content_title);
        tvNumTitle = findViewById(R.id.tv_num_title);

        llComment = findViewById(R.id.ll_comment);
        etCommentName = findViewById(R.id.et_comment_name);

        etPrizeName = findViewById(R.id.et_prize_name);
        etPrizeNumber = findViewById(R.id.et_prize_number);
        tvPrizeTime = findViewById(R.id.tv_prize_time);
        tvPrizeTime.setOnClickListener(this);
        tvPrizeType = findViewById(R.id.tv_prize_type);
        tvPrizeType.setOnClickListener(this);

        llTypeCoupon = findViewById(R.id.ll_type_coupon);
        etPrizeCouponNo = findViewById(R.id.et_prize_coupon_no);
        etPrizeCouponNo.addTextChangedListener(LivePrizeCreateActivity.this);
        etPrizeCouponName = findViewById(R.id.et_prize_coupon_name);

        llTypeImage = findViewById(R.id.ll_type_image);
        llTypeImage.setOnClickListener(this);
        ivPrizeImage = findViewById(R.id.iv_prize_image);
        etGoodsName = findViewById(R.id.et_goods_name);

        llTypeGoods = findViewById(R.id.ll_type_goods);
        etPrizeDesc = findViewById(R.id.et_prize_desc);

        liveApplyZbBtn = findViewById(R.id.live_apply_zb_btn);
        liveApplyZbBtn.setOnClickListener(this);

        cbDistinct = findViewById(R.id.cb_Distinct);

        // Views must be bound before the two switch calls below, because both write to those
        // views.
        livePrizeDrawBean = new LivePrizeDrawBean();
//开抽默认情况
        switchDrawType(default_DRAW_type);

        LivePrizeDrawTypeBean liveTimeBean = new LivePrizeDrawTypeBean();
        liveTimeBean.check = true;
        liveTimeBean.type = PRIZE_COUPON_TYPE;
        liveTimeBean.typeName = "优惠券";
        // Applies the coupon type at start, which also sets the prize-type tag that addPrize
        // checks.
        switchPrizeType(liveTimeBean);
        // Set at once, so the caller gets RESULT_OK however this screen is closed, including by
        // back.
        setResult(RESULT_OK);

        // Same view as liveApplyZbBtn.
        tvSubmit = findViewById(R.id.live_apply_zb_btn);
        try {
            // Lets at most one click per second through to onClick, so a quick double tap cannot
            // start two submits; errors in the handler are caught so the stream keeps running.
            RxView.clicks(tvSubmit).throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(view -> {
                        try {
                            LogUtilsLib.e("防止双击:" + System.currentTimeMillis());
                            onClick(view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // If the throttled stream cannot be set up, falls back to a plain listener with no
            // throttling.
            tvSubmit.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the chain then matches this screen's views
        // by id.
        super.onClick(v);
        if (v.getId() == R.id.ll_like_bg) {
            switchDrawType(DRAW_LIKE_TYPE);
        } else if (v.getId() == R.id.ll_comment_bg) {
            switchDrawType(DRAW_COMMENT_TYPE);
        } else if (v.getId() == R.id.ll_group_bg) {
            switchDrawType(DRAW_GROUP_TYPE);
        } else if (v.getId() == R.id.tv_prize_type) {
            showSwitchPrizeTypeDialog();
        } else if (v.getId() == R.id.live_apply_zb_btn) {
            addPrize();
        } else if (v.getId() == R.id.tv_prize_time) {
            showPrizeTime();
        } else if (v.getId() == R.id.ll_type_image) {
            pickImage();
        }
    }

    /**
     * Opens the media selector for one image, with camera and video off, under request code 17;
     * the answer arrives in onActivityResult.
     */
    private void pickImage() {
        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", 1);
        bundle.putBoolean("isSingleVideoMaxEnd", true);
        bundle.putBoolean("is_single", true);
        bundle.putBoolean("is_camera", false);//不要拍照和拍视频
        bundle.putInt("ContainsVideo", 0);
        bundle.putParcelableArrayList("selected", null);
        JumpUtils.startActivityForResult(LivePrizeCreateActivity.this, 17, "lyf://mediainfoselector", bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 17:
                    //单张选择
                    if (data != null) {
                        try {
                            // A null or empty list makes the next line throw, and the catch then
                            // skips the upload, so the previous image and URL stay as they were.
                            ArrayList<MediaInfo> result = data.getParcelableArrayListExtra("select_result");
                            //原图path
                            mediaInfo = result.get(0);
                            // The local path is uploaded at once; the preview appears only when
                            // the presenter calls refreshPic.
                            uploadCover(mediaInfo.getPath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == 96) {
            switch (requestCode) {
                case 20:
                    try {
                        if (mediaInfo != null) {
                            GlideUtil.load(this, mediaInfo.getPath(), ivPrizeImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A path that no longer exists is dropped quietly, leaving priceCoverUrl as it was.
     */
    public void uploadCover(String filePath) {
        File uploadImgFile = new File(filePath);
        if (!uploadImgFile.exists()) {
            return;
        }
        presenterImp.uploadSinglePicture(uploadImgFile);
    }

    /**
     * Uploaded image URL; an empty value means no upload has finished, which blocks a goods prize
     * in addPrize.
     */
    private String priceCoverUrl="";
    /**
     * Called by the presenter with the uploaded URL; the URL is stored even when no image was
     * picked, but is shown only when mediaInfo is set.
     */
    @Override
    public void refreshPic(String coverUrl) {
        priceCoverUrl=coverUrl;
        if (mediaInfo!=null) {
            GlideUtil.load(this, coverUrl, ivPrizeImage);
        }
    }

    /**
     * Copies the form into livePrizeDrawBean and checks it in screen order; the first failing
     * field shows a toast and returns, so nothing is sent until every check passes.
     */
    private void addPrize() {
        livePrizeDrawBean.setType(default_DRAW_type);
        livePrizeDrawBean.setKeyword(etCommentName.getText().toString());


        // The keyword is always copied, but it is required only for a comment draw.
        if (StringUtils.isEmpty(livePrizeDrawBean.getKeyword()) && default_DRAW_type == DRAW_COMMENT_TYPE) {
            ToastLibUtils.show("请输入评论关键字");
            return;
        }


        livePrizeDrawBean.setName(etPrizeName.getText().toString());
        if (StringUtils.isEmpty(livePrizeDrawBean.getName())) {
            ToastLibUtils.show("请输入抽奖名称");
            return;
        }

        // Only emptiness is checked here; the count is passed on as the raw string.
        if (StringUtils.isEmpty(etPrizeNumber.getText().toString())) {
            ToastLibUtils.show("请输入抽奖人数");
            return;
        }

        livePrizeDrawBean.setNum(etPrizeNumber.getText().toString());

        // The tag is the Integer seconds value set by showPrizeTime, for example 180 for three
        // minutes, so parsing its text gives back the same number.
        if (tvPrizeTime.getTag() == null) {
            ToastLibUtils.show("请选择抽奖时间");
            return;
        }
        livePrizeDrawBean.setTime(Integer.parseInt(tvPrizeTime.getTag().toString()));

        if (tvPrizeType.getTag() == null) {
            ToastLibUtils.show("请选奖品类型");
            return;
        }
        // The type goes out as a string, "0" for coupon and "1" for goods.
        livePrizeDrawBean.setPrizeType(String.valueOf(default_prize_type));

        livePrizeDrawBean.setCouponId(etPrizeCouponNo.getText().toString());
        if (StringUtils.isEmpty(livePrizeDrawBean.getCouponId()) && default_prize_type == PRIZE_COUPON_TYPE) {
            ToastLibUtils.show("请填写优惠券券号");
            return;
        }

        // For a coupon prize the typed number is swapped for the id of the coupon found by the
        // last lookup; with no successful lookup the submit stops here.
        if (default_prize_type == PRIZE_COUPON_TYPE) {
            if (couponBean == null) {
                ToastLibUtils.show("请填写正确优惠券券号");
                return;
            }else {
                livePrizeDrawBean.setCouponId(couponBean.id);
            }
        }

        livePrizeDrawBean.setGoodsName(etGoodsName.getText().toString());
        // The goods name is always copied but is required only for a goods prize.
        if (StringUtils.isEmpty(livePrizeDrawBean.getGoodsName()) && default_prize_type == PRIZE_GOODS_TYPE) {
            ToastLibUtils.show("请填奖品名称");
            return;
        }

        livePrizeDrawBean.setCouponName(etPrizeCouponName.getText().toString());

        if (StringUtils.isEmpty(priceCoverUrl) && default_prize_type == PRIZE_GOODS_TYPE) {
            ToastLibUtils.show("请上传实物图片");
            return;
        }
        // A URL uploaded earlier is still sent even after switching to a coupon prize.
        if (!StringUtils.isEmpty(priceCoverUrl)) {
            livePrizeDrawBean.setGoodsImg(priceCoverUrl);
        }

        livePrizeDrawBean.setRemark(etPrizeDesc.getText().toString());
        // The checkbox state is sent as "1" when checked and "0" when not.
        livePrizeDrawBean.setIsDistinct(cbDistinct.isChecked() ? "1" : "0");

        //抽奖
        liveLuckDraw();
    }

    /**
     * Disables submit until the presenter reports completion, so a second request cannot start
     * while one is in flight; the request is logged as JSON first.
     */
    private void liveLuckDraw() {
        showLoading();
        tvSubmit.setEnabled(false);
        Log.d("CouponCreate", GsonUtils.toJson(livePrizeDrawBean));
        presenterImp.createLiveLuckDraw(mLiveRoomBean.number,livePrizeDrawBean);
    }

    @Override
    public void liveLuckDraw(LivePrizeDrawParentBean livePrizeDrawParentBean) {

    }

    @Override
    public void createLiveLuckDrawSuccess() {
        hideLoading();
        finish();
    }

    @Override
    public void createLiveLuckDrawomplete() {
        hideLoading();
        tvSubmit.setEnabled(true);
    }
    @Override
    public void startDraw() {
    }

    /**
     * Builds a fresh two-item list each time it opens; the coupon item is always built as checked,
     * whatever is selected now.
     */
    private void showSwitchPrizeTypeDialog() {
        NormalDialog dialog = NormalDialog.createDialogFromBottom(this, R.layout.live_prize_switch_dialog);
        dialog.bindClick(R.id.iv_close, null);
        dialog.show();
        List<LivePrizeDrawTypeBean> data = new ArrayList<>();

        LivePrizeDrawTypeBean liveTimeBean = new LivePrizeDrawTypeBean();
        liveTimeBean.check = true;
        liveTimeBean.type = PRIZE_COUPON_TYPE;
        liveTimeBean.typeName = "优惠券";
        data.add(liveTimeBean);

        LivePrizeDrawTypeBean liveTimeBean2 = new LivePrizeDrawTypeBean();
        liveTimeBean2.type = PRIZE_GOODS_TYPE;
        liveTimeBean2.typeName = "实物奖品";
        data.add(liveTimeBean2);

        LivePrizeDrawTypeAdapter adapter = new LivePrizeDrawTypeAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The choice takes effect at once through switchPrizeType, with no separate
                // confirm step.
                adapter.checkType(position);
                switchPrizeType((LivePrizeDrawTypeBean) adapter.getData().get(position));
            }
        });
        adapter.setNewData(data);
        RecyclerView mRv = (RecyclerView) dialog.getView(R.id.re_time_list);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
    }

    /**
     * The type is stored before the switch, so a value outside the three constants is kept but
     * leaves the UI unchanged. Each case marks exactly one option with the selected icon and
     * background.
     */
    private void switchDrawType(int type) {
        default_DRAW_type = type;
        switch (type) {
            case DRAW_LIKE_TYPE:
                tvLikeItem.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.live_ic_like_sel), null, null);
                tvCommentItem.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.live_ic_comment_def), null, null);
                tvGroupItem.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.live_ic_group_def), null, null);
                llLikeBg.setBackgroundResource(R.drawable.live_create_prize_type_check_bg);
                llCommentBg.setBackgroundResource(R.drawable.live_create_prize_type_uncheck_bg);
                llGroupBg.setBackgroundResource(R.drawable.live_create_prize_type_uncheck_bg);
                tvContentTitle.setText("点赞抽奖");
                // The keyword row shows only for a comment draw, which matches the only case where
                // addPrize requires a keyword.
                llComment.setVisibility(View.GONE);
                tvNumTitle.setText("抽奖人数");
                break;
            case DRAW_COMMENT_TYPE:
                tvLikeItem.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.live_ic_like_def), null, null);
                tvCommentItem.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.live_ic_comment_sel), null, null);
                tvGroupItem.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.live_ic_group_def), null, null);
                llLikeBg.setBackgroundResource(R.drawable.live_create_prize_type_uncheck_bg);
                llCommentBg.setBackgroundResource(R.drawable.live_create_prize_type_check_bg);
                llGroupBg.setBackgroundResource(R.drawable.live_create_prize_type_uncheck_bg);
                tvContentTitle.setText("评论抽奖");
                llComment.setVisibility(View.VISIBLE);
                tvNumTitle.setText("抽奖人数");
                break;
            case DRAW_GROUP_TYPE:
                tvLikeItem.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.live_ic_like_def), null, null);
                tvCommentItem.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.live_ic_comment_def), null, null);
                tvGroupItem.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.live_ic_group_sel), null, null);
                llLikeBg.setBackgroundResource(R.drawable.live_create_prize_type_uncheck_bg);
                llCommentBg.setBackgroundResource(R.drawable.live_create_prize_type_uncheck_bg);
                llGroupBg.setBackgroundResource(R.drawable.live_create_prize_type_check_bg);
                tvContentTitle.setText("组队抽奖");
                llComment.setVisibility(View.GONE);
                // A group draw counts teams, so the number label changes while the same number
                // field is used.
                tvNumTitle.setText("抽奖队伍数");
                break;
        }
    }

    /**
     * Updates the label, the tag that addPrize checks and the stored type together, so they stay
     * in step.
     */
    private void switchPrizeType(LivePrizeDrawTypeBean liveTimeBean) {
        tvPrizeType.setText(liveTimeBean.typeName);
        tvPrizeType.setTag(liveTimeBean.type);
        default_prize_type = liveTimeBean.type;

        boolean coupon = liveTimeBean.type == PRIZE_COUPON_TYPE;
        // Coupon and goods sections are exclusive: exactly one of the two is visible.
        llTypeCoupon.setVisibility(coupon ? View.VISIBLE : View.GONE);
        llTypeGoods.setVisibility(coupon ? View.GONE : View.VISIBLE);
    }

    /**
     * Offers eight durations in seconds: 30, then 60 to 300 in steps of 60 (the loop gives i=3 as
     * 180 with a three-minute label), then 1800 and 3600.
     */
    private void showPrizeTime() {
        NormalDialog dialog = NormalDialog.createDialogFromBottom(this, R.layout.live_prize_pick_time_dialog);
        dialog.bindClick(R.id.iv_close, null);
        dialog.show();
        List<LivePrizeDrawTimeBean> data = new ArrayList<>();

        LivePrizeDrawTimeBean timeBean = new LivePrizeDrawTimeBean();
        timeBean.time = 30;
        timeBean.drawTime = 30 + "秒";
        data.add(timeBean);
        for (int i = 1; i <= 5; i++) {
            LivePrizeDrawTimeBean liveTimeBean = new LivePrizeDrawTimeBean();
            liveTimeBean.time = i * 60;
            liveTimeBean.drawTime = i + "分钟";
            data.add(liveTimeBean);
        }
        LivePrizeDrawTimeBean timeBean2 = new LivePrizeDrawTimeBean();
        timeBean2.time = 30 * 60;
        timeBean2.drawTime = 30 + "分钟";
        data.add(timeBean2);

        LivePrizeDrawTimeBean timeBean3 = new LivePrizeDrawTimeBean();
        timeBean3.time = 60 * 60;
        timeBean3.drawTime = 60 + "分钟";
        data.add(timeBean3);

        LivePrizeDrawTimeAdapter adapter = new LivePrizeDrawTimeAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                adapter.checkTime(position);
                // The text shows the label, and the tag keeps the seconds that addPrize parses.
                tvPrizeTime.setText(((LivePrizeDrawTimeBean) adapter.getData().get(position)).drawTime);
                tvPrizeTime.setTag(((LivePrizeDrawTimeBean) adapter.getData().get(position)).time);
            }
        });
        adapter.setNewData(data);
        RecyclerView mRv = (RecyclerView) dialog.getView(R.id.re_time_list);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Last coupon returned by a lookup; null until a lookup succeeds, and addPrize refuses a
     * coupon prize while it is null.
     */
    private LivePersonalCouponBean couponBean;
    @Override
    public void afterTextChanged(Editable s) {
        String editStr = s.toString().trim();
        couponBean = null;
        presenterImp.getLiveCouponByBatchNumber(editStr);
    }

    @Override
    public void updateCouponTxt(LivePersonalCouponBean couponBean) {
        this.couponBean=couponBean;
        etPrizeCouponName.setText(couponBean.couponName);
    }
}
