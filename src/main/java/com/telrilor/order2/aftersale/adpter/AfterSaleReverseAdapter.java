/*
 * Multi-type list adapter that picks a holder class and layout from the item's view type, then
 * delegates binding to the shared reverse holder base class. Rows are typed
 * AfterSaleReverseItemBean, and data may start null and be filled later by setNewData.
 */
package com.telrilor.order2.aftersale.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.order.R;
import com.telrilor.order2.aftersale.bean.AfterSaleReverseItemBean;
import com.telrilor.order2.aftersale.viewholder.BaseOrderAfterSaleReverseViewHolder;
import com.telrilor.order2.aftersale.viewholder.OrderAfterSaleReverseOfflineViewHolder;
import com.telrilor.order2.aftersale.viewholder.OrderAfterSaleReverseViewHolder;

import java.util.List;

public class AfterSaleReverseAdapter extends BaseMultiItemQuickAdapter<com.telrilor.order2.aftersale.bean.AfterSaleReverseItemBean,BaseViewHolder> {


    public AfterSaleReverseAdapter(List<AfterSaleReverseItemBean> data) {
        super(data);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // View type 0 inflates the hand-list layout into OrderAfterSaleReverseViewHolder, and type
        // 1 inflates the offline layout into OrderAfterSaleReverseOfflineViewHolder.
        if (viewType == 0) {

            return new OrderAfterSaleReverseViewHolder(LayoutInflater.from(context).inflate(R.layout.order2_order_after_sale_hand_list_item, parent, false));

        } else if (viewType == 1) {
            return new OrderAfterSaleReverseOfflineViewHolder(LayoutInflater.from(context).inflate(R.layout.order2_order_after_sale_hand_list_offline_item, parent, false));
        }
        // Any other type, including the library's own types such as load-more and empty, gets the
        // default holder.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSaleReverseItemBean item) {

        // Only holders that are BaseOrderAfterSaleReverseViewHolder instances are bound; default
        // holders from the fallback branch are skipped here.
        if (helper instanceof BaseOrderAfterSaleReverseViewHolder) {
            ((BaseOrderAfterSaleReverseViewHolder)helper).bind(item);
        }
    }



}
