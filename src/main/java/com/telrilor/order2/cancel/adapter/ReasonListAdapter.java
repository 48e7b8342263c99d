/*
 * Adapter that draws each OrderAfterSalesItem as a row with a selected or unselected icon and its
 * value text, and passes a tap on the row to an optional listener. The adapter never changes
 * selection itself: the listener gets the tapped item, and a new icon appears only after the data
 * is bound again.
 */
package com.telrilor.order2.cancel.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.order.R;
import com.telrilor.order2.cancel.bean.OrderAfterSalesItem;

public class ReasonListAdapter extends BaseQuickAdapter<OrderAfterSalesItem, BaseViewHolder> {

    private OnSelectRadioButtonClickListener onSelectRadioButtonClickListener;

    public ReasonListAdapter() {
        super(R.layout.order2_cancel_reason_item_view);
    }

    public void setOnSelectRadioButtonClickListener(OnSelectRadioButtonClickListener onSelectRadioButtonClickListener) {
        this.onSelectRadioButtonClickListener = onSelectRadioButtonClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderAfterSalesItem item) {
        if (item == null) {
            return;
        }
        try {
            ImageView rbSelected = (ImageView) helper.getView(R.id.cbPornographicContent);
            rbSelected.setImageResource(item.isSelect() ? R.drawable.lib_common_selected_true : R.drawable.lib_common_selected_false);
            helper.setText(R.id.tvReasonDesc, item.getValue());

            // A new listener replaces the old one on every bind, so a recycled row always reports
            // the item it shows now. With no listener set, a tap does nothing.
            helper.itemView.setOnClickListener(view -> {
                if (onSelectRadioButtonClickListener != null) {
                    onSelectRadioButtonClickListener.onSelectRadioButton(item);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface OnSelectRadioButtonClickListener {

        void onSelectRadioButton(OrderAfterSalesItem bean);

    }
}
