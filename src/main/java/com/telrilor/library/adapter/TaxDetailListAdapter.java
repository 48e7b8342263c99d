/*
 * Shows each product's tax row: an image in a frame with rounded corners, then either a
 * tax-included label or the tax amount prefixed with ￥. Any error while binding is printed and the
 * row is left partly bound.
 */
package com.telrilor.library.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.R;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.widget.RoundConstraintLayout;

public class TaxDetailListAdapter extends BaseQuickAdapter<ConfirmOrderBean.ProductTaxesEntity, BaseViewHolder> {
    private static RequestOptions options;

    public TaxDetailListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderBean.ProductTaxesEntity item) {
        try {
            ImageView imgTax = helper.getView(R.id.imgTax);
            RoundConstraintLayout frameImage = helper.getView(R.id.frameImage);
            // The radius is 10 dp turned into pixels for this screen, e.g. 30 px at density 3.
            frameImage.setRadius(DensityUtils.dip2px(mContext, 10), 0);
            // With no image address the load is skipped, and the image view is cleared.
            if (!TextUtils.isEmpty(item.image)) {
                GlideUtil.load(mContext, item.image, imgTax);
            } else {
                Glide.with(mContext).clear(imgTax);
                imgTax.setImageDrawable(null);
            }

            // A tax-free item shows the tax_included string, so its tax value is not shown.
            if (item.taxFree) {
                helper.setText(R.id.tvMapName, mContext.getString(R.string.tax_included));
            } else {
                helper.setText(R.id.tvMapName, String.format("￥%s", UiUtils.getDoubleForDouble(item.tax)));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
