/*
 * Shows a full-screen bottom sheet listing one coupon and the products passed in through the
 * arguments. Tapping a child view of a product row asks LivePersonalPresenterImp to push that
 * product for the live number. The presenter's pushLiveCameraProduct callback then marks that one
 * row as top. Setup runs initView before initData, because initData writes to the text views that
 * initView binds.
 */
package com.telrilor.live.dailog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LivePersonalProductAdapter;
import com.telrilor.live.bean.LivePersonalCouponBean;
import com.telrilor.live.bean.LivePersonalProductBean;
import com.telrilor.live.presenter.LivePersonalPresenterImp;
import com.telrilor.live.presenter.view.ILivePersonalView;
import com.telrilor.live.utils.LiveConstants;

import java.util.ArrayList;
import java.util.List;

public class LivePersonalDialogFragment extends LiveBaseDialogFragment implements ILivePersonalView {

    private LivePersonalProductAdapter productAdapter = new LivePersonalProductAdapter();
    private LivePersonalPresenterImp livePersonalPresenterImp;
    private String liveNumber;
    private TextView productNum, noProduct;

    @Override
    protected int getLayoutId() {
        return R.layout.live_interaction_product_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // Any exception during view or data setup, such as a missing product list argument, is
        // caught here and closes the dialog instead of leaving it half-built.
        try {
            initView();
            initData();
        } catch (Exception e) {
            dismiss();
        }
    }

    private void initView() {
        livePersonalPresenterImp = new LivePersonalPresenterImp(this);
        // The area above the sheet acts as the close target, since the dialog is not cancelable.
        findViewById(R.id.top_view).setOnClickListener(v -> dismiss());
        productNum = findViewById(R.id.product_num);
        noProduct = findViewById(R.id.no_product);
        RecyclerView productList = findViewById(R.id.product_list);
        productList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The live number read in initData is sent with the tapped item. Clicks only happen after
        // setup, so the number is set by then.
        productAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LivePersonalProductBean data = productAdapter.getItem(position);
            livePersonalPresenterImp.pushLiveCameraProduct(liveNumber, data);
        });
        productAdapter.bindToRecyclerView(productList);
    }

    @Override
    public void pushLiveCameraProduct(LivePersonalProductBean personalProduct) {
        List<LivePersonalProductBean> data = productAdapter.getData();
        for (LivePersonalProductBean livePersonalProductBean : data) {
            // Items are matched by reference. Only the item that is the same object as the
            // callback argument gets "1", and every other item is reset to "0". If the presenter
            // returns a different object, no row is marked.
            livePersonalProductBean.isTop = (livePersonalProductBean == personalProduct ? "1" : "0");
        }
        productAdapter.notifyDataSetChanged();
    }

    private void initData() {
        Bundle bundle = getArguments();
        liveNumber = bundle.getString(LiveConstants.LIVE_NUMBER);
        LivePersonalCouponBean coupon = (LivePersonalCouponBean) bundle.getSerializable(LiveConstants.LIVE_COUPON);
        if (coupon != null) setLivePersonalCoupon(coupon);
        ArrayList<LivePersonalProductBean> productBeans = (ArrayList<LivePersonalProductBean>) bundle.getSerializable(LiveConstants.LIVE_PRODUCT);
        // The list is dereferenced without a null check, so a missing product list throws into the
        // catch in setWindowAttributes.
        if (!productBeans.isEmpty()) setLivePersonalProducts(productBeans);
        // The empty notice shows only when there is no coupon and the product list is empty.
        noProduct.setVisibility(coupon == null && productBeans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setLivePersonalCoupon(LivePersonalCouponBean coupon) {
        View couponView = findViewById(R.id.coupon_layout);
        // The coupon layout is static in the dialog, so it is wrapped in a BaseViewHolder just to
        // use its setText helpers, then made visible.
        BaseViewHolder holder = new BaseViewHolder(couponView);
        holder.setText(R.id.name_text, coupon.couponName);
        holder.setText(R.id.activity_text, coupon.name);
        holder.setText(R.id.time_text, coupon.pushTime);
        holder.setText(R.id.count_view, String.valueOf(coupon.remark));
        couponView.setVisibility(View.VISIBLE);
    }

    private void setLivePersonalProducts(ArrayList<LivePersonalProductBean> productBeans) {
        productAdapter.setNewData(productBeans);
        // The label appends the item count, for example three products give "全部商品3".
        String numStr = String.format("全部商品%d", productBeans.size());
        productNum.setText(numStr);
    }

    @Override
    public void onNetStart(String message, String loadingSource) {

    }

    @Override
    public void onNetFinish(String message, String loadingSource) {

    }

    @Override
    public void onNetError(String message, String loadingSource) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a push still in flight, so its answer no longer reaches this dialog.
        if (livePersonalPresenterImp != null) {
            livePersonalPresenterImp.onDestroy();
        }
    }
}
