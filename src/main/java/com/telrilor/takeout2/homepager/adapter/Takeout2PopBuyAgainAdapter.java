/*
 * Shows TakeOut2ProductBean products in a buy-again list with four row kinds: enabled rows,
 * disabled rows and two kinds of hint row. onCreateDefViewHolder picks the holder and layout by
 * view type, and convert hands each item to that holder's bind. selectPosition flips an item's
 * localChecked flag and rebinds just that row.
 */
package com.telrilor.takeout2.homepager.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.homepager.adapter.viewholder.BaseBuyAgainViewHolder;
import com.telrilor.takeout2.homepager.adapter.viewholder.TakeOut2DisableBuyAgainViewHolder;
import com.telrilor.takeout2.homepager.adapter.viewholder.TakeOut2EnableBuyAgainViewHolder;

import java.util.List;

public class Takeout2PopBuyAgainAdapter extends BaseMultiItemQuickAdapter<TakeOut2ProductBean, BaseBuyAgainViewHolder> {

    public Takeout2PopBuyAgainAdapter(List<TakeOut2ProductBean> data) {
        super(data);
    }

    /**
     * All per-row work happens in the holder's bind; both hint holders ignore it.
     */
    @Override
    protected void convert(BaseBuyAgainViewHolder helper, TakeOut2ProductBean item) {
        helper.bind(item);
    }

    /**
     * View type 0 gets the enabled holder and 1 the disabled holder. Types 2 and 3 get holders
     * with an empty bind, inflated from two different hint layouts. Any other type, or an
     * exception while inflating, falls back to the base implementation.
     */
    @Override
    protected BaseBuyAgainViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        try {
            switch (viewType) {
                case 0:
                    return new TakeOut2EnableBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.takeout2_order_buy_again_list_item, parent, false));
                case 1:
                    return new TakeOut2DisableBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.takeout2_order_disable_buy_again_list_item, parent, false));
                case 2:
                    return new BaseBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.takeout2_order_disable_buy_again_hint_list_item, parent, false)) {
                        @Override
                        public void bind(TakeOut2ProductBean bean) {

                        }
                    };
                case 3:
                    return new BaseBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.takeout2_order_disable_buy_again_hint_list_other_item, parent, false)) {
                        @Override
                        public void bind(TakeOut2ProductBean bean) {

                        }
                    };
                default:
                    return super.onCreateDefViewHolder(parent, viewType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    /**
     * The position is an index into getData(). Only items whose localType is 0 toggle, so a tap on
     * any other row leaves it as it was. An out-of-range position throws inside the try and is
     * only printed, so no state changes.
     */
    public void selectPosition(int position) {
        try {
            TakeOut2ProductBean bean = getData().get(position);
            if (bean.localType == 0) {
                bean.localChecked = !bean.localChecked;
                notifyItemChanged(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
