/*
 * Single-choice list of draw durations. convert shows a check mark where the bean's check flag is
 * set, and checkTime moves that flag to one position and redraws the list. getCheckTime returns
 * the first checked bean, or null when none is checked.
 */
package com.telrilor.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.live.R;
import com.telrilor.live.bean.LivePrizeDrawTimeBean;

import java.util.List;

public class LivePrizeDrawTimeAdapter extends BaseQuickAdapter<LivePrizeDrawTimeBean,BaseViewHolder> {
    public LivePrizeDrawTimeAdapter() {
        super(R.layout.live_prize_draw_time_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, LivePrizeDrawTimeBean item) {
        helper.setVisible(R.id.iv_check,item.check);
        helper.setText(R.id.tv_prize_time,item.drawTime);
    }

    public void checkTime(int position){
        List<LivePrizeDrawTimeBean> data = getData();

        // A position outside the list leaves every item unchecked.
        for (int i = 0; i < data.size(); i++) {
            if(i == position){
                data.get(i).check = true;
            }else {
                data.get(i).check = false;
            }
        }

        notifyDataSetChanged();
    }

    public  LivePrizeDrawTimeBean getCheckTime(){
        List<LivePrizeDrawTimeBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).check){
                return data.get(i);
            }
        }
        return null;
    }
}
