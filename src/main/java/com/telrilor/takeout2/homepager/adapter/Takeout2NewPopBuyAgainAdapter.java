/*
 * Shows HaveBuyBean products in a buy-again list with three row kinds: enabled rows, disabled rows
 * and a hint row. onCreateDefViewHolder picks the holder and layout by view type, and convert
 * hands each item to that holder's bind. selectPosition flips an item's localChecked flag and
 * rebinds just that row.
 */
package com.telrilor.takeout2.homepager.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.HaveBuyBean;
import com.telrilor.takeout2.homepager.adapter.viewholder.BaseNewBuyAgainViewHolder;
import com.telrilor.takeout2.homepager.adapter.viewholder.TakeOut2NewDisableBuyAgainViewHolder;
import com.telrilor.takeout2.homepager.adapter.viewholder.TakeOut2NewEnableBuyAgainViewHolder;

import java.util.List;

public class Takeout2NewPopBuyAgainAdapter extends BaseMultiItemQuickAdapter<HaveBuyBean.ProductListBean, BaseNewBuyAgainViewHolder> {

    public Takeout2NewPopBuyAgainAdapter(List<HaveBuyBean.ProductListBean> data) {
        super(data);
    }

    /**
     * All per-row work happens in the holder's bind; the hint holder ignores it.
     */
    @Override
    protected void convert(BaseNewBuyAgainViewHolder helper, HaveBuyBean.ProductListBean item) {
        helper.bind(item);
    }

    /**
     * View type 0 gets the enabled holder, 1 the disabled holder and 2 a holder whose bind does
     * nothing. Any other type, or an exception while inflating, falls back to the base
     * implementation.
     */
    @Override
    protected BaseNewBuyAgainViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        try {
            switch (viewType) {
                case 0:
                    return new TakeOut2NewEnableBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.takeout2_order_buy_again_list_item, parent, false));
                case 1:
                    return new TakeOut2NewDisableBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.takeout2_order_disable_buy_again_list_item, parent, false));
                case 2:
                    return new BaseNewBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.takeout2_order_disable_buy_again_hint_list_item, parent, false)) {
                        @Override
                        public void bind(HaveBuyBean.ProductListBean bean) {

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
     * The position is an index into getData(). Only items whose localType is 0 toggle; others are
     * left unchanged. An out-of-range position throws inside the try and is only printed, so
     * nothing changes.
     */
    public void selectPosition(int position) {
        try {
            HaveBuyBean.ProductListBean bean = getData().get(position);
            if (bean.localType == 0) {
                bean.localChecked = !bean.localChecked;
                notifyItemChanged(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
