/*
 * Screen for attaching an existing coupon batch to a live session. Typing a batch number triggers
 * a presenter lookup whose result fills the coupon name, and bottom dialogs pick the time type,
 * count type and a minute value. The submit button validates the form and posts the add request.
 * The presenter answers through the ILiveCouponView callbacks, and couponBean is the state shared
 * between the lookup callback and apply(). Submit stays disabled while the request runs, and
 * success returns RESULT_OK and closes the screen.
 */
package com.telrilor.live.apply;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveCouponCreateTypeAdapter;
import com.telrilor.live.adapter.LivePrizeDrawTimeAdapter;
import com.telrilor.live.bean.LivePersonalCouponBean;
import com.telrilor.live.bean.LivePrizeDrawTimeBean;
import com.telrilor.live.dailog.NormalDialog;
import com.telrilor.live.presenter.LiveCouponPresenterImp;
import com.telrilor.live.presenter.view.ILiveCouponView;
import com.telrilor.live.rxbinding2.view.RxView;
import com.telrilor.live.utils.LiveConstants;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveCouponCreateActivity extends LiveBaseActivity implements TextWatcher, ILiveCouponView {
    public static final int COUPON_CREATE_CODE = 1000;

    private TextView etActivityName;
    private TextView etCouponNumber;
    private TextView etCouponName;
    private TextView tvPrizeType;
    private View llPrizeTime;
    private TextView tvPrizeTime;
    private TextView tvCountType;
    private View llCount;
    private EditText etCount;
    private TextView tvSubmit;

    private LiveCouponPresenterImp liveCouponPresenterImp;
    /**
     * Last coupon delivered by the batch-number lookup; it is null until one arrives, and apply()
     * refuses to submit while it is null.
     */
    private LivePersonalCouponBean couponBean;
    private String liveNumber;
    /**
     * Selected index in the two-entry time-type list: 0 hides the prize-time row and 1 shows it.
     * It also marks that entry when the dialog reopens.
     */
    private int mTimeType = 0;
    /**
     * Same scheme for the count-type list: 0 hides the count input row and 1 shows it.
     */
    private int mCountType = 0;

    @Override
    public int layout() {
        return R.layout.live_coupon_create_activity;
    }

    @Override
    public void view(Activity activity) {
        TextView titleText = findViewById(R.id.title_text);
        titleText.setText("创建优惠券");
        findViewById(R.id.canle_image).setOnClickListener(this);
        findViewById(R.id.live_apply_zb_btn).setOnClickListener(this);
        etActivityName = findViewById(R.id.et_activity_name);
        etCouponNumber = findViewById(R.id.et_coupon_number);
        // Every edit of the batch number fires a new presenter lookup through afterTextChanged.
        etCouponNumber.addTextChangedListener(this);
        etCouponName = findViewById(R.id.et_coupon_name);
        tvPrizeType = findViewById(R.id.tv_prize_type);
        llPrizeTime = findViewById(R.id.ll_prize_time);
        tvPrizeTime = findViewById(R.id.tv_prize_time);
        tvCountType = findViewById(R.id.tv_count_type);
        llCount = findViewById(R.id.ll_count);
        etCount = findViewById(R.id.et_count);
        tvPrizeTime = findViewById(R.id.tv_prize_time);
        tvPrizeType.setOnClickListener(this);
        tvPrizeTime.setOnClickListener(this);
        tvCountType.setOnClickListener(this);
        tvSubmit = findViewById(R.id.live_apply_zb_btn);
        // The submit button is wrapped in a throttled click stream, so a second tap within one
        // second is dropped, and each emission is delivered on the main thread before reaching
        // onClick. If building the stream throws, a plain click listener is attached instead.
        try {
            RxView.clicks(tvSubmit)
                    //设置防抖间隔为1秒
                    .throttleFirst(1, TimeUnit.SECONDS)
                    //订阅者处理
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(view -> {
                        // Errors inside the handler are caught here so that a failing click does
                        // not reach the subscriber's error path and end the stream.
                        try {
                            LogUtilsLib.e("防止双击:" + System.currentTimeMillis());
                            onClick(view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            tvSubmit.setOnClickListener(this);
        }
    }

    @Override
    public void data(Context context) {
        // The presenter is built here rather than in view(), so afterTextChanged depends on this
        // running before the user can type a batch number.
        liveCouponPresenterImp = new LiveCouponPresenterImp(this);
        // Live number sent with the add request; it is null if the caller did not supply the
        // extra.
        liveNumber = getIntent().getStringExtra(LiveConstants.LIVE_NUMBER);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed so surrounding spaces do not change the lookup; an empty string is still passed
        // to the presenter.
        String couponNumber = s.toString().trim();
        couponBean = null;
        etCouponName.setText("");
        liveCouponPresenterImp.getLiveCouponByBatchNumber(couponNumber);
    }

    @Override
    public void getLiveCouponByBatchNumber(LivePersonalCouponBean coupon) {
        // The coupon is dereferenced directly, so this callback expects a non-null result; the
        // stored bean is what apply() later submits.
        couponBean = coupon;
        etCouponName.setText(couponBean.couponName);
    }

    @Override
    public void getLiveCoupons(List<LivePersonalCouponBean> coupons) {

    }

    @Override
    public void pushCoupon(LivePersonalCouponBean coupon) {

    }

    @Override
    public void onClick(View view) {
        // Base-class handling runs first for every click, and then the view id picks the action;
        // the submit id arrives here through the throttled stream.
        super.onClick(view);
        if (view.getId() == R.id.canle_image) {
            finish();
        } else if (view.getId() == R.id.tv_prize_type) {
            showTimeTypeDialog();
        } else if (view.getId() == R.id.tv_prize_time) {
            showPrizeTimeDialog();
        } else if (view.getId() == R.id.tv_count_type) {
            showCountTypeDialog();
        } else if (view.getId() == R.id.live_apply_zb_btn) {
            apply();
        }
    }

    private void showTimeTypeDialog() {
        NormalDialog dialog = NormalDialog.createDialogFromBottom(this,
                R.layout.live_coupon_create_type_switch_dialog);
        dialog.bindClick(R.id.iv_close, null);
        dialog.setText(R.id.tv_title, "选择领取时间类型");
        dialog.show();
        // Position in this list is the type value: selecting index 1 sets mTimeType to 1 and
        // reveals the prize-time row.
        List<String> typeList = new ArrayList<>();
        typeList.add("永久");
        typeList.add("定量");
        // Seeded with the current type so the dialog opens with the previous choice marked.
        final LiveCouponCreateTypeAdapter adapter = new LiveCouponCreateTypeAdapter().setType(mTimeType);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.setType(position);
            switchTimeType(position);
        });
        adapter.setNewData(typeList);
        RecyclerView rvList = (RecyclerView) dialog.getView(R.id.recyclerView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    private void switchTimeType(int position) {
        mTimeType = position;
        tvPrizeType.setText(position == 0 ? "永久" : "定量");
        llPrizeTime.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    private void showPrizeTimeDialog() {
        NormalDialog dialog = NormalDialog.createDialogFromBottom(this,
                R.layout.live_prize_pick_time_dialog);
        dialog.bindClick(R.id.iv_close, null);
        dialog.show();
        List<LivePrizeDrawTimeBean> list = new ArrayList<>();
        // Builds ten entries for 0 to 9 minutes, with index 0 pre-checked on every opening
        // regardless of the earlier pick. Picking position 3 shows its label in tvPrizeTime and
        // stores its check flag as the view tag.
        for (int i = 0; i < 10; i++) {
            LivePrizeDrawTimeBean bean = new LivePrizeDrawTimeBean();
            bean.time = i;
            bean.drawTime = i + "分钟";
            bean.check = (i == 0);
            list.add(bean);
        }
        final LivePrizeDrawTimeAdapter adapter = new LivePrizeDrawTimeAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                adapter.checkTime(position);
                tvPrizeTime.setText(((LivePrizeDrawTimeBean) adapter.getData().get(position)).drawTime);
                tvPrizeTime.setTag(((LivePrizeDrawTimeBean) adapter.getData().get(position)).check);
            }
        });
        adapter.setNewData(list);
        RecyclerView re_time_list = (RecyclerView) dialog.getView(R.id.re_time_list);
        re_time_list.setLayoutManager(new LinearLayoutManager(this));
        re_time_list.setAdapter(adapter);
    }

    private void showCountTypeDialog() {
        NormalDialog dialog = NormalDialog.createDialogFromBottom(this,
                R.layout.live_coupon_create_type_switch_dialog);
        dialog.bindClick(R.id.iv_close, null);
        dialog.setText(R.id.tv_title, "选择领取限制类型");
        dialog.show();
        List<String> typeList = new ArrayList<>();
        typeList.add("无限");
        typeList.add("定量");
        // Seeded from mCountType; choosing index 1 sets it to 1 and shows the count input row.
        final LiveCouponCreateTypeAdapter adapter = new LiveCouponCreateTypeAdapter().setType(mCountType);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.setType(position);
            switchCountType(position);
        });
        adapter.setNewData(typeList);
        RecyclerView rvList = (RecyclerView) dialog.getView(R.id.recyclerView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    private void switchCountType(int position) {
        mCountType = position;
        tvCountType.setText(position == 0 ? "无限" : "定量");
        llCount.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Checks run in the order activity name, looked-up coupon, coupon name, and the first failure
     * shows a toast and stops. The request is built from the live number, the activity name and
     * the coupon bean.
     */
    private void apply() {
        String activityName = etActivityName.getText().toString().trim();
        if (TextUtils.isEmpty(activityName)) {
            ToastLibUtils.show("请填写活动名称");
            return;
        }
        if (couponBean == null) {
            ToastLibUtils.show("请填写正确的优惠券号");
            return;
        }
        if (TextUtils.isEmpty(couponBean.couponName)) {
            ToastLibUtils.show("未找到优惠券名称");
            return;
        }
        showLoading();
        // Disabled before posting so repeated submits cannot send duplicate requests;
        // postLiveCouponAddComplete is what re-enables it.
        tvSubmit.setEnabled(false);
        liveCouponPresenterImp.postLiveCouponAdd(liveNumber, activityName, couponBean);
    }

    @Override
    public void postLiveCouponAdd() {
        // Success path: RESULT_OK tells the launching screen that a coupon was created before this
        // one closes.
        hideLoading();
        ToastLibUtils.show("创建成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void postLiveCouponAddComplete() {
        // Completion callback: it clears the loading state and restores the submit button so the
        // user can retry, and it does not close the screen.
        hideLoading();
        tvSubmit.setEnabled(true);
    }
}
