/*
 * Lists HaveBuyBean products for the buy-again popup, creating a different view holder for each
 * item view type and leaving all binding to the holder's bind method. selectPosition flips an
 * item's localChecked flag and redraws that row, but only for items whose localType is 0.
 */
package com.telrilor.takeout2.homepager2.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.HaveBuyBean;
import com.telrilor.takeout2.homepager2.adapter.viewholder.BaseNewBuyAgainViewHolder;
import com.telrilor.takeout2.homepager2.adapter.viewholder.TakeOut2NewDisableBuyAgainViewHolder;
import com.telrilor.takeout2.homepager2.adapter.viewholder.TakeOut2NewEnableBuyAgainViewHolder;

import java.util.List;

public class Takeout2NewPopBuyAgainAdapter extends BaseMultiItemQuickAdapter<HaveBuyBean.ProductListBean, BaseNewBuyAgainViewHolder> {
    public Takeout2NewPopBuyAgainAdapter(List<HaveBuyBean.ProductListBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseNewBuyAgainViewHolder baseNewBuyAgainViewHolder, HaveBuyBean.ProductListBean productListDTO) {
        baseNewBuyAgainViewHolder.bind(productListDTO);
    }

    @Override
    protected BaseNewBuyAgainViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
     try {
         switch (viewType) {
             case 0:
                 return new TakeOut2NewEnableBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.takeout2_order_buy_again_list_item, parent, false));
             case 1: {
                 return new TakeOut2NewDisableBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.takeout2_order_disable_buy_again_list_item, parent, false));
             }
             case 2: {
                 return new BaseNewBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.takeout2_order_disable_buy_again_hint_list_item, parent, false)) {
                     @Override
                     public void bind(HaveBuyBean.ProductListBean listDTO) {

                     }
                 };
             }
         }
     }catch (Exception e){
         e.printStackTrace();
     }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    /**
     * position indexes getData() directly. An out-of-range position is caught and logged, and
     * nothing changes.
     */
    public void selectPosition(int position) {
        try {
            HaveBuyBean.ProductListBean listDTO = getData().get(position);
            if (listDTO.localType == 0) {
                listDTO.localChecked = !listDTO.localChecked;
                notifyItemChanged(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
