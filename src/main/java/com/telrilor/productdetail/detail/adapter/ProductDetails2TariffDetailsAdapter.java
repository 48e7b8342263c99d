/*
 * Renders one row per tax description: a title, the main text, and an optional hint hidden when it
 * is empty. A divider shows on every row except the last.
 */
package com.telrilor.productdetail.detail.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.productdetail.detail.bean.BaseInfo;
import com.telrilor.productdetail2.R;

import java.util.List;

public class ProductDetails2TariffDetailsAdapter extends BaseQuickAdapter<BaseInfo.TaxDesBean, BaseViewHolder> {
    public ProductDetails2TariffDetailsAdapter(List<BaseInfo.TaxDesBean> data) {
        super(R.layout.productdetail2_global_tariff_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseInfo.TaxDesBean item) {
        // A null entry in the list leaves its recycled row exactly as it was last bound.
        if(item==null){
            return;
        }
        helper.setText(R.id.tv_tariff_title,item.desPrefix);
        helper.setText(R.id.tv_tariff,item.description);
        if (TextUtils.isEmpty(item.subDescription)) {
            // setGone with false makes the hint GONE so it takes no space. The true branch below
            // has to restore it, because recycled rows may arrive hidden.
            helper.setGone(R.id.tv_tariff_hint,false);
        } else {
            helper.setGone(R.id.tv_tariff_hint,true);
            helper.setText(R.id.tv_tariff_hint,item.subDescription);
        }

        // Only the last row hides its divider, as INVISIBLE, so the row keeps its height. With 4
        // items, only adapter position 3 hides it.
        if(helper.getAdapterPosition()==getData().size()-1){
            helper.setVisible(R.id.v_line1,false);
        }else{
            helper.setVisible(R.id.v_line1,true);
        }
    }
}
