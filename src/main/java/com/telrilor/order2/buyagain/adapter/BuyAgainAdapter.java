/*
 * Chooses a view holder and layout for each OrderBuyAgainBean from its item type. ENABLE_ADD and
 * DISABLE_ADD rows get their own holders. The DISABLE_ADD_HINT row gets a holder whose bind does
 * nothing, since it only shows its fixed layout. convert hands each bean to its holder's bind, and
 * selectPosition toggles the selection of addable rows.
 */
package com.telrilor.order2.buyagain.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.order.R;
import com.telrilor.order2.buyagain.beans.OrderBuyAgainBean;
import com.telrilor.order2.buyagain.viewholder.BaseBuyAgainViewHolder;
import com.telrilor.order2.buyagain.viewholder.OrderDisableBuyAgainViewHolder;
import com.telrilor.order2.buyagain.viewholder.OrderEnableBuyAgainViewHolder;

import java.util.List;

public class BuyAgainAdapter extends BaseMultiItemQuickAdapter<OrderBuyAgainBean, BaseBuyAgainViewHolder> {
    public BuyAgainAdapter(List<OrderBuyAgainBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseBuyAgainViewHolder helper, OrderBuyAgainBean item) {
        helper.bind(item);
    }

    @Override
    protected BaseBuyAgainViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == OrderBuyAgainBean.ENABLE_ADD) {
            try {
                return new OrderEnableBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order2_order_buy_again_list_item, parent, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewType == OrderBuyAgainBean.DISABLE_ADD) {
            try {
                return new OrderDisableBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order2_order_disable_buy_again_list_item, parent, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewType == OrderBuyAgainBean.DISABLE_ADD_HINT) {
            try {
                return new BaseBuyAgainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order2_order_disable_buy_again_hint_list_item, parent, false)) {
                    @Override
                    public void bind(OrderBuyAgainBean item) {

                    }
                };
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return super.onCreateDefViewHolder(parent, viewType);
    }

    /**
     * An invalid position is silently ignored. Only ENABLE_ADD rows toggle, so tapping the hint
     * row or a disabled row changes nothing.
     */
    public void selectPosition(int position) {
        try {
            OrderBuyAgainBean item = getData().get(position);
            if (item._local_Type == OrderBuyAgainBean.ENABLE_ADD) {
                item._local_checked = !item._local_checked;
                notifyItemChanged(position);
            }
        }catch (Exception e){

        }
    }
}
