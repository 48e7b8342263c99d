/*
 * Renders coupon sub-filter items, each with a name and an optional count badge, and highlights
 * the item at one selected adapter position in the main color. The selection lives only in this
 * adapter and changes through setSelectPosition.
 */
package com.telrilor.user.coupon.mallcoupon.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.user.R;
import com.telrilor.user.coupon.mallcoupon.beans.FilterTypeListBean;

import java.util.List;

public class CouponChildFilterAdapter extends BaseQuickAdapter<FilterTypeListBean, BaseViewHolder> {

    /**
     * Index of the highlighted row, initially the first; an index outside the list highlights
     * nothing.
     */
    private int selectPosition = 0;

    public CouponChildFilterAdapter(@Nullable List<FilterTypeListBean> data) {
        super(R.layout.user_coupon_child_filter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterTypeListBean item) {
        TextView TvFilterName = helper.getView(R.id.tv_filter_name);//过滤项名称
        TextView TvFilter_count = helper.getView(R.id.tv_filter_count);//过滤项数量

        TvFilterName.setText(item.getName());

        // The badge needs both the item's count flag and a positive count; above 99 it caps, so
        // 150 shows as 99+.
        if(item.showCount() && item.getCount()>0){
            TvFilter_count.setVisibility(View.VISIBLE);
            TvFilter_count.setText(item.getCount()>99?"99+":String.valueOf(item.getCount()));
        }else{
            TvFilter_count.setVisibility(View.GONE);
        }

        if(helper.getAdapterPosition() == selectPosition) {//选中
            TvFilterName.setTextColor(TvFilterName.getResources().getColor(R.color.mainColor));//分类项
            TvFilter_count.getPaint().setFakeBoldText(true);
        }
        else {//未选中
            TvFilterName.setTextColor(TvFilterName.getResources().getColor(R.color.c666666));//分类项
            TvFilter_count.getPaint().setFakeBoldText(false);
        }

    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // A full refresh redraws both the old and the new selected row.
        notifyDataSetChanged();
    }


}
