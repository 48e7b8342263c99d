/*
 * Lists BuyBean products for the buy-again popup. Each item view type maps to its own holder, and
 * each holder binds its own row. selectPosition flips localChecked on rows with localType 0 and
 * redraws only that row.
 */
package com.telrilor.takeout2.homepager2.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.BuyBean;
import com.telrilor.takeout2.homepager2.adapter.viewholder.BaseBuyAgainViewHolder;
import com.telrilor.takeout2.homepager2.adapter.viewholder.TakeOut2DisableBuyAgainViewHolder;
import com.telrilor.takeout2.homepager2.adapter.viewholder.TakeOut2EnableBuyAgainViewHolder;

import java.util.List;

public class Takeout2PopBuyAgainAdapter extends BaseMultiItemQuickAdapter<BuyBean.ProductListDTO, BaseBuyAgainViewHolder> {
    public Takeout2PopBuyAgainAdapter(List<BuyBean.ProductListDTO> data) {
        super(data);
    }

    @Override
    protected void convert(BaseBuyAgainViewHolder baseBuyAgainViewHolder, BuyBean.ProductListDTO productListDTO) {
        baseBuyAgainViewHolder.bind(productListDTO);
    }

    @Override
    protected BaseBuyAgainViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
     try {
         switch (viewType) {
             case 0:
                 return new TakeOut2EnableBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.takeout2_order_buy_again_list_item, parent, false));
             case 1: {
                 return new TakeOut2DisableBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.takeout2_order_disable_buy_again_list_item, parent, false));
             }
             case 2: {
                 return new BaseBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.takeout2_order_disable_buy_again_hint_list_item, parent, false)) {
                     @Override
                     public void bind(BuyBean.ProductListDTO listDTO) {

                     }
                 };
             }
             case 3: {
                 return new BaseBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.takeout2_order_disable_buy_again_hint_list_other_item, parent, false)) {
                     @Override
                     public void bind(BuyBean.ProductListDTO listDTO) {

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
     * Only localType 0 rows can be toggled; others are left unchanged. Example: a row with
     * localType 0 and localChecked false becomes true, and only that position is redrawn. An
     * out-of-range position is caught and logged.
     */
    public void selectPosition(int position) {
        try {
            BuyBean.ProductListDTO listDTO = getData().get(position);
            if (listDTO.localType == 0) {
                listDTO.localChecked = !listDTO.localChecked;
                notifyItemChanged(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
