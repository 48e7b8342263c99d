/*
 * A RecyclerView adapter for delivery time slots that shows a check icon and the main color on the
 * selected slot. The orderType given to the constructor decides how each label is built.
 */
package com.telrilor.takeout2.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.beans.SendTimeBean;

import java.util.List;

public class TakeOut2OrderSendTimeAdapter extends BaseQuickAdapter<SendTimeBean, BaseViewHolder> {
    public int orderType;
    public TakeOut2OrderSendTimeAdapter(@Nullable List<SendTimeBean> data,int  orderType) {
        super(R.layout.takeout2_select_send_time_time_item, data);
        this.orderType=orderType;
    }

    @Override
    protected void convert(BaseViewHolder helper, SendTimeBean item) {
        ImageView imageview = helper.getView(R.id.iv_check);
        TextView textView = helper.getView(R.id.tv_time);
        // orderType 0 shows timeDesc. Any other value joins the range, for example "10:00" and
        // "10:30" give "10:00-10:30".
        if (orderType==0){
            textView.setText( item.timeDesc);
        }else {
            textView.setText(String.format("%s-%s", item.startTimeStr, item.endTimeStr));

        }
        // selected is an int flag, and only 1 counts as selected. GONE frees the icon's space on
        // rows that are not selected.
        if (item.selected==1) {
            imageview.setVisibility(View.VISIBLE);
            textView.setTextColor(textView.getResources().getColor(R.color.mainColor));
        }else {

            imageview.setVisibility(View.GONE);
            textView.setTextColor(textView.getResources().getColor(R.color.title_text_color));

        }


    }
}
