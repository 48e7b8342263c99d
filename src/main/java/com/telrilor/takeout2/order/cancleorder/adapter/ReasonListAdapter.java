/*
 * Shows cancel-reason rows, each with a select icon and description text, and hands a row tap to
 * one listener together with that row's bean. Selection state lives in each bean's isSelect flag,
 * and the adapter only reads it, so a row's icon changes only when that row is bound again.
 */
package com.telrilor.takeout2.order.cancleorder.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOutCancleReasonBean;

public class ReasonListAdapter extends BaseQuickAdapter<TakeOutCancleReasonBean.OrderAfterSalesCauseVOsDTO, BaseViewHolder> {
    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    private OnSelectRadioButtonClickListener onSelectRadioButtonClickListener;

    public ReasonListAdapter() {
        super(R.layout.takeout_cancle_reason_item_view);
    }

    public void setOnSelectRadioButtonClickListener(OnSelectRadioButtonClickListener onSelectRadioButtonClickListener) {
        this.onSelectRadioButtonClickListener = onSelectRadioButtonClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeOutCancleReasonBean.OrderAfterSalesCauseVOsDTO info) {
        if (info == null) {
            return;
        }
        try {
            ImageView cbImg = helper.getView(R.id.cbPornographicContent);
            // Both branches set an image, so a recycled row never keeps the icon of the reason it
            // showed before.
            cbImg.setImageResource(!info.isSelect() ? R.drawable.lib_common_selected_false : R.drawable.lib_common_selected_true);
            helper.setText(R.id.tvReasonDesc, info.getValue())
                    .setGone(R.id.viewLine,
                            helper.getBindingAdapterPosition() != getData().size());

            // Set again on every bind so the lambda captures the bean now shown in this row, not
            // one from an earlier binding.
            helper.itemView.setOnClickListener(v -> {
                if (null != onSelectRadioButtonClickListener) {
                    onSelectRadioButtonClickListener.onSelectRadioButton(info);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnSelectRadioButtonClickListener {
        void onSelectRadioButton(TakeOutCancleReasonBean.OrderAfterSalesCauseVOsDTO info);
    }
}
