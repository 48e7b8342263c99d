/*
 * Binds one product thumbnail in the horizontal strip built by the arrive-time adapter. The gift
 * tag follows isGift == 1 and the temperature tag a non-empty expirationDate; tapping the image
 * opens it in the host activity's ImageWatcherHelper when the activity provides one. Name,
 * sub-item text and expiry timer are filled only when the whole list holds at most one item.
 * Invalid SKUs get a not-purchasable badge and a grey name.
 */
package com.telrilor.cloud_store.confirm_order.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.cloud_store.R;
import com.telrilor.cloud_store.confirm_order.bean.CStoreConfirmOrderBean;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;
import com.telrilor.library.view.widget.TemporaryView;

import java.util.Arrays;
import java.util.List;

public class CStoreOrderProductsAdapter extends BaseQuickAdapter<CStoreConfirmOrderBean.OrdersBean.PreOrdersBean.ItemsBean, BaseViewHolder> {
    private final FragmentActivity mActivity;

    public CStoreOrderProductsAdapter(List<CStoreConfirmOrderBean.OrdersBean.PreOrdersBean.ItemsBean> data,
                                      FragmentActivity activity) {
        super(R.layout.cstore_order_products_item_layout, data);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CStoreConfirmOrderBean.OrdersBean.PreOrdersBean.ItemsBean item) {
        if (item == null) {
            return;
        }
        try {
            View mTvGift = helper.getView(R.id.mTvGift);
            if (item.isGift == 1) {
                mTvGift.setVisibility(View.VISIBLE);
            } else {
                mTvGift.setVisibility(View.GONE);
            }
            View mTvTemp = helper.getView(R.id.mTvTemp);
            if (!TextUtils.isEmpty(item.expirationDate)) {
                mTvTemp.setVisibility(View.VISIBLE);
            } else {
                mTvTemp.setVisibility(View.GONE);
            }
            ImageView mIvIcon = helper.getView(R.id.mIvIcon);
            ImageView notPurchase = helper.getView(R.id.mNotPurchase);
            GlideUtil.load(mIvIcon.getContext(), item.picture, mIvIcon);
            mIvIcon.setOnClickListener(v -> {
                // mActivity is widened to Object for the instanceof test against
                // ImageWatcherHelper.Provider; if the activity is not a provider, has no helper,
                // or the picture is empty, the tap does nothing.
                Object activity = mActivity;
                if (activity instanceof ImageWatcherHelper.Provider) {
                    ImageWatcherHelper iwHelper = ((ImageWatcherHelper.Provider) activity).iwHelper();
                    if (iwHelper != null) {
                        if (!TextUtils.isEmpty(item.picture)) {
                            // The viewer gets one source view at index 0 and a one-element Uri
                            // list, so it shows only this image.
                            SparseArray<ImageView> originImg = new SparseArray<>();
                            originImg.append(0, mIvIcon);
                            iwHelper.show(mIvIcon, originImg, Arrays.asList(Uri.parse(item.picture)));
                        }
                    }

                }
            });
            TextView mTvName = helper.getView(R.id.mTvName);
            LinearLayout llSingleProduct = helper.getView(R.id.ll_single_product);
            TemporaryView temp_time = helper.getView(R.id.temp_time);
            // getData().size() is the size of the whole strip: with two or more products only
            // thumbnails show, and with one the detail block is filled.
            if (getData().size() > 1) {
                llSingleProduct.setVisibility(View.GONE);
            } else {
                llSingleProduct.setVisibility(View.VISIBLE);
                // The sub-item view's visibility is tied to whether subItemTxt is non-empty.
                helper.setText(R.id.subItemTxt, item.subItemTxt).
                        setGone(R.id.subItemTxt, !TextUtils.isEmpty(item.subItemTxt));
                mTvName.setText(item.name);
                if (!TextUtils.isEmpty(item.expirationDate)) {
                    temp_time.setVisibility(View.VISIBLE);
                    temp_time.setTime(item.expirationDate);
                } else {
                    temp_time.setVisibility(View.GONE);
                }
            }
            if (item.invalidSku) {
                notPurchase.setVisibility(View.VISIBLE);
                mTvName.setTextColor(mTvName.getContext().getResources().getColor(R.color.ff999999));
            } else {
                // INVISIBLE rather than GONE keeps the badge's space in the layout for valid
                // items.
                notPurchase.setVisibility(View.INVISIBLE);
                mTvName.setTextColor(mTvName.getContext().getResources().getColor(R.color.ff333333));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
