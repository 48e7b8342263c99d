/*
 * Binds each confirm-order product item into a list row: current price, a struck-through original
 * price when discounted, an expiry countdown, an invalid-product marker, the image, and either a
 * quantity stepper or a fixed count. The store, delivery and location values given to
 * setProductInfo are sent, with the item's smpId, to OrderQuantityManager whenever a row's
 * QuantityView asks to change its quantity. Call setProductInfo before users can change
 * quantities. After a change is applied, the host's OnQuantityChangeListener is notified, so
 * setQuantityChangeListener must also be called before any change.
 */
package com.telrilor.cloud_store.confirm_order.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.cloud_store.R;
import com.telrilor.cloud_store.confirm_order.bean.CStoreConfirmOrderBean;
import com.telrilor.library.manager.OrderQuantityManager;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.widget.QuantityView;
import com.telrilor.library.view.widget.TemporaryView;

import java.util.List;

import kotlin.coroutines.Continuation;

public class CSOrderProductListAdapter extends BaseQuickAdapter<CStoreConfirmOrderBean.OrdersBean.PreOrdersBean.ItemsBean,BaseViewHolder> {
    /**
     * These four values are read inside each row's quantity callback at the moment it runs, not
     * copied at bind time, so a later setProductInfo call also affects rows already on screen.
     */
    private String storeCode;
    private String deliverType;
    private String longitude;
    private String latitude;
    /**
     * Called directly from onAfterChanged on every applied change, so it has to be set before the
     * user can touch a stepper.
     */
    private OnQuantityChangeListener quantityChangeListener;



    /**
     * The base adapter keeps this list and inflates the given item layout for every row.
     */
    public CSOrderProductListAdapter(List<CStoreConfirmOrderBean.OrdersBean.PreOrdersBean.ItemsBean> products) {
        super(R.layout.cstore_order_product_list_item_layout, products);
    }

    public void setQuantityChangeListener( OnQuantityChangeListener quantityChangeListener) {
        this.quantityChangeListener = quantityChangeListener;
    }

    public void setProductInfo(String storeCode, String deliverType, String longitude, String latitude) {
        this.storeCode = storeCode;
        this.deliverType = deliverType;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    protected void convert(BaseViewHolder helper, CStoreConfirmOrderBean.OrdersBean.PreOrdersBean.ItemsBean item) {
        // A null item returns before any view is touched, so the row keeps whatever a recycled
        // view last showed.
        if (item == null) return;
        // Any exception stops binding midway and is only printed, so the views not yet reached
        // keep their recycled state.
        try {
            TextView mTvRecommendPrice = helper.getView(R.id.mTvRecommendPrice);
            TextView mTvTemp = helper.getView(R.id.mTvTemp);
            TemporaryView mTemporaryView = helper.getView(R.id.temp_time);
            TextView mTvSourcePrice = helper.getView(R.id.mTvSourcePrice);
            TextView mTvGift = helper.getView(R.id.mTvGift);
            ImageView mNotPurchasePic = helper.getView(R.id.mNotPurchasePic);
            // Every view's visibility is set in both branches because rows are recycled and would
            // otherwise keep another item's state.
            if (item.invalidSku) {//商品不存在或者已下架 标志
                mNotPurchasePic.setVisibility(View.VISIBLE);
            } else {
                mNotPurchasePic.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isEmpty(item.expirationDate)) {//商品到期 标志
                mTemporaryView.setVisibility(View.GONE);
                mTvTemp.setVisibility(View.GONE);
            } else {
                mTemporaryView.setVisibility(View.VISIBLE);
                mTvTemp.setVisibility(View.VISIBLE);
                mTemporaryView.setTime(item.expirationDate);
            }
            helper.setText(R.id.subItemTxt, item.subItemTxt).setGone(R.id.subItemTxt, !TextUtils.isEmpty(item.subItemTxt));
            RelativeLayout mErrorMsg = helper.getView(R.id.mErrorMsg);
            mErrorMsg.setVisibility(View.GONE);
            mTvRecommendPrice.setVisibility(View.VISIBLE);
            // salesAmount is turned into its string form and passed through StringUtils.trimPrice
            // before the ¥ prefix is added; this view is made visible again here because gift rows
            // hide it below.
            mTvRecommendPrice.setText(String.format("¥%s", StringUtils.trimPrice(item.salesAmount + "")));

            // The original price shows only when it is higher: sales 8 and origin 10 show both
            // prices, while 10 and 10 show only the sales price.
            if (item.salesAmount < item.originAmount) {
                mTvSourcePrice.setVisibility(View.VISIBLE);
                mTvSourcePrice.setText(String.format("¥%s", StringUtils.trimPrice(item.originAmount + "")));
                mTvSourcePrice.getPaint().setFlags(mTvSourcePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                mTvSourcePrice.setVisibility(View.GONE);
            }
            TextView textView = helper.getView(R.id.mTvProductName);
            textView.setText(item.name);
            ImageView imageView = helper.getView(R.id.mIvIcon);
            GlideUtil.load(imageView.getContext(), item.picture, imageView);
            TextView quantityTextView = helper.getView(R.id.mTvNumber);
            final QuantityView mQuantityView=  helper.getView(R.id.mQuantityView);
            // A fresh listener is attached on every bind so the callback captures this row's item
            // rather than the one a recycled view held before.
            mQuantityView.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {

                @Override
                public Object onBeforeChange(int lastQuantity, int newQuantity, Continuation<? super Boolean> $completion) {

                    // Seen from Java, this is a Kotlin suspend function, so the Continuation is
                    // forwarded and the manager's result is returned unchanged to the coroutine
                    // machinery.
                    return OrderQuantityManager.INSTANCE.updateCloudStoreQuantity(mQuantityView.getContext(), item.smpId,newQuantity, storeCode, deliverType, longitude, latitude, $completion);
                }

                @Override
                public void onAfterChanged(int quantity) {
                    quantityChangeListener.onAfterChanged();

                }
            });

            // Extra-price items get a read-only count, for example quantity 3 shows "x3", and the
            // stepper is removed from the layout.
            if (item.isExtraItem == 1) {//是否设置为加量加价商品  0:不是加量加价商品 1:加量加价商品
                quantityTextView.setText("x" + item.quantity);
                quantityTextView.setVisibility(View.VISIBLE);
                mQuantityView.setVisibility(View.GONE);
            } else {
                mQuantityView.setQuantity(item.quantity);
                // INVISIBLE rather than GONE keeps the count text's space in the layout.
                quantityTextView.setVisibility(View.INVISIBLE);
                mQuantityView.setVisibility(View.VISIBLE);
            }
            // Gift rows hide the price but keep its space; non-gift rows get the price back from
            // the VISIBLE set earlier in this bind.
            if (item.isGift == 1) {//是否赠品
                mTvGift.setVisibility(View.VISIBLE);
                mTvRecommendPrice.setVisibility(View.INVISIBLE);
            } else {
                mTvGift.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Lets the host screen react after a row's quantity change has gone through.
     */
    public interface OnQuantityChangeListener {
        void onAfterChanged();

    }


}
