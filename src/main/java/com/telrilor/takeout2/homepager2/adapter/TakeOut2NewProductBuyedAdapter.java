/*
 * Binds thumbnails of products the user bought before. Each row shows a round product image and a
 * status overlay: status 2 (off shelf) or status 1 (sold out). When the list holds exactly one
 * product, its row fills the width and shows the name. With several products, rows wrap their
 * content and the name is hidden.
 */
package com.telrilor.takeout2.homepager2.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.HaveBuyBean;

public class TakeOut2NewProductBuyedAdapter extends BaseQuickAdapter<HaveBuyBean.ProductListBean, BaseViewHolder> {


    /**
     * Reassigned on every bind; each row gets its own new params object, so no row shares layout
     * params with another.
     */
    private RelativeLayout.LayoutParams params;

    public TakeOut2NewProductBuyedAdapter() {
        super(R.layout.takeout2_products_buy_history_item_one_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HaveBuyBean.ProductListBean item) {
        if(item==null){
            return;
        }
        try {
            RelativeLayout frameLayout=helper.getView(R.id.rlItem);
            // The size is read when the row is bound, so rows bound while the list held one item
            // keep full width until they are rebound.
            if (mData.size()==1) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }else {
                params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Both layouts get the same 8dp right margin, converted to pixels.
            params.rightMargin= DensityUtils.dip2px(mContext, 8);
            frameLayout.setLayoutParams(params);

            // setGone with true shows the name, so the name appears only in the single-item
            // layout.
            helper.setGone(R.id.tvName,mData.size()==1).setText(R.id.tvName, item.getName());
            if(item.getTotalStatus()== 2){
                helper.setGone(R.id.product_status,true);
                helper.setImageResource(R.id.product_status,R.drawable.takeout2_sold_out);//已下架
            }else if(item.getTotalStatus() == 1){
                helper.setGone(R.id.product_status,true);
                helper.setImageResource(R.id.product_status,R.drawable.takeout2_sell_out);//已售罄
            }else{
                // Clearing the image keeps a recycled row from showing an earlier item's status.
                helper.setImageResource(R.id.product_status,0);
                helper.setGone(R.id.product_status,false);
            }

            CircleImageView civ_product=helper.getView(R.id.civ_product);
            GlideUtil.load(mContext, item.getPicUrl(), civ_product);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
