/*
 * Binds search-result products into list rows: an image, a title prefixed with channel icons, a
 * subtitle with performance icons, a price pair, a sales count, a sold-out overlay, a horizontal
 * promotion strip and a countdown view. The add-to-cart control depends on combineType. Value 5
 * shows a plain text button, and any other value shows a badge view bound to the item's smpId.
 * Both controls are registered as child clicks, so the hosting screen handles them through the
 * adapter's item-child click listener rather than here. Each bind is wrapped so that an exception
 * is printed instead of breaking the list.
 */
package com.telrilor.cloud_store.search.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.cloud_store.R;
import com.telrilor.cloud_store.search.bean.CloudStoreSearchBean;
import com.telrilor.library.commons.home4.OldPromotionAdapter;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.widget.BadgeCartView;
import com.telrilor.library.view.widget.TemporaryView;

import java.util.ArrayList;
import java.util.List;

public class CloudStoreSearchAdapter extends BaseQuickAdapter<CloudStoreSearchBean.ItemListBean, BaseViewHolder> {

    private Activity activity;

    public CloudStoreSearchAdapter(Activity activity, List<CloudStoreSearchBean.ItemListBean> data) {
        super(R.layout.cloud_store_search_item_layout, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudStoreSearchBean.ItemListBean bean) {

        if (bean == null) {
            return;
        }
        try {
            TemporaryView tempTime = helper.getView(R.id.temp_time);
            BadgeCartView mBadgeAddCar = helper.getView(R.id.mBadgeAddCar);
            TextView mTvAddCar = helper.getView(R.id.mTvAddCar);

            // The text button and the badge exclude each other, so exactly one is visible. Type 5
            // also hides the nearby sales count further down.
            if (bean.combineType == 5) {
                mTvAddCar.setVisibility(View.VISIBLE);
                mBadgeAddCar.setVisibility(View.GONE);
            } else {
                mTvAddCar.setVisibility(View.GONE);
                mBadgeAddCar.setVisibility(View.VISIBLE);
                // The badge is bound to smpId only on this branch, so in type-5 rows the recycled
                // badge stays hidden with whatever it held before.
                mBadgeAddCar.setMPid(bean.smpId, 1);
            }

            ImageView ivPdIcon = helper.getView(R.id.mIv);
            // Passes the empty-image drawable as the fallback image for this load.
            GlideUtil.loadInputErrorImg(ivPdIcon.getContext(), bean.skuUrl, R.drawable.cloud_search_empty_image_icon, ivPdIcon);

            TextView mTvTitle = helper.getView(R.id.mTvTitle);
            // A fresh list is copied so that a null or empty icon list still reaches the span
            // builder as an empty list. The 16dp and 4dp values are converted to pixels before the
            // call.
            List<String> channelIconList = new ArrayList<>();
            if (bean.channelIconList != null && !bean.channelIconList.isEmpty()) {
                channelIconList.addAll(bean.channelIconList);
            }
            UiUtils.getStringSpanByList(mTvTitle.getContext(), mTvTitle, channelIconList, DensityUtils.dp2px(mContext, 16), DensityUtils.dp2px(mContext, 4), bean.channelSkuName);

            TextView mTvTitle2 = helper.getView(R.id.mTvTitle2);
            if (bean.performanceIconList != null && !bean.performanceIconList.isEmpty()) {
                List<String> performanceIconList = new ArrayList<>();
                performanceIconList.addAll(bean.performanceIconList);

                // When the abbreviation is empty, the icons are drawn with an empty string rather
                // than the empty abbreviation, and the spacing is zero.
                if (!TextUtils.isEmpty(bean.channelSkuAbbreviation)) {
                    //如果有标签，间距6
                    UiUtils.getStringSpanTextByList(mTvTitle2.getContext(), mTvTitle2, performanceIconList, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 6), bean.channelSkuAbbreviation);
                } else {
                    //如果有没标签，标签和简称没有间距
                    UiUtils.getStringSpanTextByList(mTvTitle2.getContext(), mTvTitle2, performanceIconList, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 0), "");
                }
            } else {
                // Without performance icons, the abbreviation is set as plain text and may be
                // null.
                mTvTitle2.setText(bean.channelSkuAbbreviation);
            }

            TextView mTvNumber = helper.getView(R.id.mTvNumber);
            // Example: saleNum "12" on an item with combineType 3 shows 附近12人已买. The same item
            // with combineType 5, or with an empty saleNum, hides the line.
            if (!TextUtils.isEmpty(bean.saleNum) && bean.combineType != 5) {
                mTvNumber.setVisibility(View.VISIBLE);
                mTvNumber.setText("附近" + bean.saleNum + "人已买");
            } else {
                mTvNumber.setVisibility(View.GONE);
            }

            // The overlay shows only for the exact string "0". A null, empty or any other value
            // hides it.
            helper.setGone(R.id.iv_product_sellout, !TextUtils.isEmpty(bean.stockStatus) && bean.stockStatus.equals("0"));//0-售罄，1-正常

            TextView mTvPromotionPrice = helper.getView(R.id.mTvPromotionPrice);
            TextView mTvSourcePrice = helper.getView(R.id.mTvSourcePrice);

            // With a promotion price, the large label shows that price and the struck-through
            // label shows skuSalePrice. Without one, skuSalePrice becomes the main price and the
            // struck-through label is hidden.
            if (bean.promotionPrice != null) {
                mTvPromotionPrice.setText(String.format("¥%s", StringUtils.trimPrice(bean.promotionPrice.doubleValue() + "")));
                showOrigiPrice(mTvSourcePrice, bean);
            } else {
                // skuSalePrice is a primitive double, so concatenation gives text such as "12.0"
                // before trimPrice formats it.
                String norPrice = bean.skuSalePrice + "";
                mTvPromotionPrice.setText(String.format("¥%s", StringUtils.trimPrice(norPrice)));
                mTvSourcePrice.setVisibility(View.GONE);
            }

            RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
            List<String> promotionInfo = bean.getPromotionInfo();
            if (promotionInfo != null && !promotionInfo.isEmpty()) {
                mRecyclerView.setVisibility(View.VISIBLE);
                // A new promotion adapter and layout manager are created on every bind, replacing
                // whatever the recycled row held.
                OldPromotionAdapter mPromotionAdapter = new OldPromotionAdapter(mContext, null);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                mRecyclerView.setAdapter(mPromotionAdapter);
                mPromotionAdapter.setPromotionlist(promotionInfo);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }

            // The countdown shows whenever expirationDate is non-null, even if it is an empty
            // string.
            if (bean.expirationDate != null) {
                tempTime.setVisibility(View.VISIBLE);
                tempTime.setTime(bean.expirationDate);
            } else {
                tempTime.setVisibility(View.GONE);
            }
            // Registered as child clicks so that the owning screen's item-child listener receives
            // them together with the row position.
            helper.addOnClickListener(R.id.mBadgeAddCar);
            helper.addOnClickListener(R.id.mTvAddCar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows skuSalePrice with a strike-through as the reference price beside the promotion price.
     * The label is hidden when that price is zero or negative.
     */
    private void showOrigiPrice(TextView mTvSourcePrice, CloudStoreSearchBean.ItemListBean bean) {
        try {
            if (bean.skuSalePrice > 0) {
                mTvSourcePrice.setVisibility(View.VISIBLE);
                mTvSourcePrice.getPaint().setFlags(mTvSourcePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTvSourcePrice.setText("¥" + StringUtils.removeZero(UiUtils.getString(bean.skuSalePrice + "")));
            } else {
                mTvSourcePrice.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // If formatting throws, the view is hidden rather than left showing stale text from a
            // recycled row.
            e.printStackTrace();
            mTvSourcePrice.setVisibility(View.GONE);
        }
    }


}
