/*
 * Binds cloud-store order products into the same item layout as the plain list. It adds an
 * optional activity tag drawn before the name, a sub-item line, and a temporary view driven by an
 * expiration date. Each optional element has both a show and a hide branch, because
 * BaseQuickAdapter reuses row views and a skipped reset would leave an earlier item's content
 * visible.
 */
package com.telrilor.takeout2.order.allproducts.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.library.view.widget.TemporaryView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.beans.orderdetail.ProductListBean;
import com.telrilor.takeout2.view.widget.DashedBorderSpan;

import java.util.List;

public class CloudStoreAllProductsListAdapter extends BaseQuickAdapter<ProductListBean, BaseViewHolder> {


    public CloudStoreAllProductsListAdapter(@Nullable List<ProductListBean> data) {
        super(R.layout.takeout2_all_products_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductListBean item) {
        try {
            RoundAngleImageView imgView = (RoundAngleImageView)helper.getView(R.id.img);
            TemporaryView temporaryView = (TemporaryView)helper.getView(R.id.temp_time);
            TextView mTvTemp = (TextView)helper.getView(R.id.mTvTemp);
            TextView productName = (TextView) helper.getView(R.id.productName);
            AmountTextView productMoney = (AmountTextView) helper.getView(R.id.product_money);
            TextView count = (TextView) helper.getView(R.id.count);
            ImageView statusBadge = helper.getView(R.id.img_pre);

            GlideUtil.load(imgView.getContext(), item.imgUrl, imgView);
            //设置标签
            if (item.activityTag !=null && !item.activityTag.equals("")){
                // Two spaces separate the tag from the name. With tag "New" and name "Tea" the
                // text is "New  Tea", and every span covers only indexes 0 to 3, the tag itself.
                String proName = item.activityTag + "  " + item.productName;
                SpannableStringBuilder spannableString = new SpannableStringBuilder(proName);
                Drawable drawable = mContext.getDrawable(R.drawable.takeout2_shape_tag);
                // mContext is the context field inherited from BaseQuickAdapter.
                DashedBorderSpan span = new DashedBorderSpan(drawable, 0, mContext.getResources().getColor(R.color.color_FF406E));
                // The true flag makes 10 a dip size, so the tag scales with screen density.
                spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, item.activityTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TypefaceSpan("default"), 0,item.activityTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(span,0, item.activityTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                productName.setText(spannableString);
            }else {
                productName.setText(item.productName);
            }
            productMoney.setText(((char) 165) +  StringUtils.trimPrice(item.skuPrice));
            count.setText("x" + item.skuQuantity);
            // The visibility flag is true exactly when subItemTxt is non-empty.
            helper.setText(R.id.subItemTxt,item.subItemTxt).setGone(R.id.subItemTxt,!TextUtils.isEmpty(item.subItemTxt));
            // The temporary view and its mTvTemp label are shown and hidden together. setTime is
            // only called when there is a date to pass.
            if (TextUtils.isEmpty(item.expirationDate)){
                temporaryView.setVisibility(View.GONE);
                mTvTemp.setVisibility(View.GONE);
            }else {
                temporaryView.setVisibility(View.VISIBLE);
                mTvTemp.setVisibility(View.VISIBLE);
                temporaryView.setTime(item.expirationDate);
            }
        } catch (Exception e) {
            // A failure anywhere above is only printed, which leaves the row partly bound.
            e.printStackTrace();
        }
    }
}
