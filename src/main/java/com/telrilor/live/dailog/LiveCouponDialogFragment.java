/*
 * Shows the coupons set up for a live session in a bottom sheet, where the host can push one to
 * viewers or go create a new one. show reads the live number from the arguments.
 * setWindowAttributes sizes the window, wires clicks and asks LiveCouponPresenterImp for the list.
 * The presenter answers through the ILiveCouponView callbacks, and only getLiveCoupons and
 * pushCoupon act on them.
 */
package com.telrilor.live.dailog;

import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveInteractionCouponAdapter;
import com.telrilor.live.apply.LiveCouponCreateActivity;
import com.telrilor.live.bean.LivePersonalCouponBean;
import com.telrilor.live.presenter.LiveCouponPresenterImp;
import com.telrilor.live.presenter.view.ILiveCouponView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.widget.LiveListEmptyLayout;

import java.util.List;

public class LiveCouponDialogFragment extends LiveBaseDialogFragment implements ILiveCouponView, View.OnClickListener {

    private TextView countView;

    private String liveNumber;

    private LiveInteractionCouponAdapter couponAdapter = new LiveInteractionCouponAdapter();

    @Override
    public void show(FragmentManager manager, String tag) {
        // The arguments must already hold the live number as a Serializable under LIVE_NUMBER;
        // with no arguments, getArguments returns null and this throws before the dialog shows.
        liveNumber = (String) this.getArguments().getSerializable(LiveConstants.LIVE_NUMBER);
        super.show(manager, tag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_interaction_coupon_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // The height is four fifths of the display height, for example 1600 px on a 2000 px
        // display.
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置动画
        window.setWindowAnimations(R.style.bottomToTopAnim);
        //获取屏幕
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        //宽
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高
        attributes.height = defaultDisplay.getHeight() * 4 / 5;
        //位置
        attributes.gravity = Gravity.BOTTOM;
        //面板设置
        window.setAttributes(attributes);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.create_tv).setOnClickListener(this);

        countView = findViewById(R.id.count_view);

        // One presenter serves both the list request and every push tap, and each tap passes that
        // row's coupon bean.
        LiveCouponPresenterImp presenter = new LiveCouponPresenterImp(this);
        couponAdapter.setEmptyView(new LiveListEmptyLayout(getContext()).setText("未配置任何优惠券"));
        couponAdapter.bindToRecyclerView(findViewById(R.id.recyclerView));
        couponAdapter.setOnItemChildClickListener(((adapter, view, position) -> presenter.pushCoupon(couponAdapter.getItem(position))));
        presenter.getLiveCoupons(liveNumber);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        }
        if (id == R.id.create_tv) {
            Intent intent = new Intent(getActivity(), LiveCouponCreateActivity.class);
            intent.putExtra(LiveConstants.LIVE_NUMBER, liveNumber);
            // Started from the host activity with request code 1000, so the result goes to that
            // activity rather than this fragment, which is closed at once.
            getActivity().startActivityForResult(intent, LiveCouponCreateActivity.COUPON_CREATE_CODE);
            dismiss();
        }
    }

    @Override
    public void postLiveCouponAdd() {

    }

    @Override
    public void postLiveCouponAddComplete() {

    }

    @Override
    public void getLiveCoupons(List<LivePersonalCouponBean> result) {
        // The count and the rows come from the same list; an empty list hides the count and leaves
        // the adapter's empty view showing.
        couponAdapter.replaceData(result);
        countView.setText(String.format("共%d张优惠券", result.size()));
        countView.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getLiveCouponByBatchNumber(LivePersonalCouponBean byBatchNumber) {

    }

    @Override
    public void onNetError(String url, String message) {

    }

    @Override
    public void onNetStart(String url, String message) {

    }

    @Override
    public void onNetFinish(String url, String s1) {

    }

    @Override
    public void pushCoupon(LivePersonalCouponBean data) {
        // Marks the coupon as pushed locally so it redraws at once, then reloads the list through
        // a new presenter, whose result replaces the data again in getLiveCoupons.
        data.isTop = "1";
        couponAdapter.notifyDataSetChanged();
        ToastLibUtils.show("推送优惠券成功");
        new LiveCouponPresenterImp(this).getLiveCoupons(liveNumber);
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

}
