/*
 * Shows coupon category tabs, each with a name and a coupon count, and tracks one selected
 * position that gets the checked background and main color. A tap on an unselected tab updates the
 * selection, redraws the list, then reports the new position and its bean to the registered
 * listener. setSelectPosition changes the highlight from outside without notifying the listener.
 */
package com.telrilor.user.coupon.mallcoupon.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.user.R;
import com.telrilor.user.coupon.mallcoupon.beans.CouponTitleBean;

public class CouponPopFilterAdapter extends BaseQuickAdapter<CouponTitleBean, BaseViewHolder> {
    /**
     * Index of the highlighted tab, initially the first.
     */
    private int selectPosition = 0;

    public CouponPopFilterAdapter() {
        super(R.layout.user_coupon_filtertitle_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponTitleBean item) {

        final TextView mTextView = (TextView) helper.itemView.findViewById(R.id.tv_title);//标题
        final TextView tv_count_bottom = (TextView) helper.itemView.findViewById(R.id.tv_count);//数量


        ConstraintLayout cl_parent = (ConstraintLayout) helper.itemView.findViewById(R.id.cl_parent);//父容器

        mTextView.setText((item.getName()));
        // Counts above 99 show as 99+, so 120 becomes 99+ while 99 stays 99.
        tv_count_bottom.setText(item.getCouponNum()>99?"99+":String.valueOf(item.getCouponNum()));

        if(helper.getAdapterPosition() == selectPosition) {//选中
            cl_parent.setBackgroundResource(R.drawable.user_coupon_checked_bg);
            mTextView.setTextColor(mTextView.getResources().getColor(R.color.mainColor));//分类项
            tv_count_bottom.setTextColor(mTextView.getResources().getColor(R.color.mainColor));//分类项

        }
        else {//未选中
            cl_parent.setBackgroundResource(R.drawable.user_coupon_normal_bg);
            mTextView.setTextColor(mTextView.getResources().getColor(R.color.c666666));//分类项
            tv_count_bottom.setTextColor(mTextView.getResources().getColor(R.color.c666666));//分类项
        }

        cl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing, so the listener fires
                // only on a real change.
                if(selectPosition == helper.getAdapterPosition()) return;
                // The position is read from the holder at click time, not captured at bind time,
                // so the index matches where the row sits when tapped.
                selectPosition = helper.getAdapterPosition();
                notifyDataSetChanged();
                if(selectItemListener != null){
                    selectItemListener.SelectItemLister(selectPosition,getItem(selectPosition));
                }
            }
        });

    }

    public void setSelectPosition(int selectPosition) {
        // Skips the redraw when the position is unchanged; unlike a tap, this path never calls the
        // listener.
        if(this.selectPosition == selectPosition)return;
        this.selectPosition = selectPosition;
        notifyDataSetChanged();

    }

    public interface SelectItemListener{
        public void SelectItemLister(int parentIndex,CouponTitleBean bean);
    }

    private SelectItemListener selectItemListener;
    public void setSelectItemListener(SelectItemListener selectItemListener){
        this.selectItemListener = selectItemListener;
    }

}
