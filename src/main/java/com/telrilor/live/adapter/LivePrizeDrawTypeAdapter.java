/*
 * Single-choice list of draw types, built the same way as the duration list and reusing its item
 * layout, with typeName shown as the text. checkType marks exactly the given position and
 * refreshes all rows. getCheckType returns the first checked bean, or null if nothing is checked.
 */
package com.telrilor.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.live.R;
import com.telrilor.live.bean.LivePrizeDrawTypeBean;

import java.util.List;

public class LivePrizeDrawTypeAdapter extends BaseQuickAdapter<LivePrizeDrawTypeBean,BaseViewHolder> {
    public LivePrizeDrawTypeAdapter() {
        super(R.layout.live_prize_draw_time_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, LivePrizeDrawTypeBean item) {
        helper.setVisible(R.id.iv_check,item.check);
        helper.setText(R.id.tv_prize_time,item.typeName);
    }

    public void checkType(int position){
        List<LivePrizeDrawTypeBean> data = getData();

        // A position outside the list clears every check, so getCheckType then returns null.
        for (int i = 0; i < data.size(); i++) {
            if(i == position){
                data.get(i).check = true;
            }else {
                data.get(i).check = false;
            }
        }

        notifyDataSetChanged();
    }

    public  LivePrizeDrawTypeBean getCheckType(){
        List<LivePrizeDrawTypeBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).check){
                return data.get(i);
            }
        }
        return null;
    }
}
