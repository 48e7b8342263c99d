/*
 * Shows a list of LiveStreamTypeBean choices with a check mark on the selected one. Single
 * selection is kept in the beans' own check flags, so the selection lives in the data list rather
 * than in the adapter. checkType writes the flags and redraws, getCheckType reads them back, and
 * getPosition maps a bean to its index by type.
 */
package com.telrilor.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveStreamTypeBean;

import java.util.List;

public class LiveStreamTypeAdapter extends BaseQuickAdapter<LiveStreamTypeBean, BaseViewHolder> {


    public LiveStreamTypeAdapter() {
        super(R.layout.live_stream_type_item_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, LiveStreamTypeBean liveStreamTypeBean) {
        helper.setVisible(R.id.iv_check, liveStreamTypeBean.check);
        helper.setText(R.id.tv_prize_time, liveStreamTypeBean.typeName);
    }

    /**
     * Sets check to true on the entry at position and false on all others. A position outside the
     * list clears every flag, and getCheckType then returns null.
     */
    public void checkType(int position) {

        List<LiveStreamTypeBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).check = i == position;
        }
        notifyDataSetChanged();
    }

    public LiveStreamTypeBean getCheckType() {
        LiveStreamTypeBean liveStreamTypeBean = null;
        List<LiveStreamTypeBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).check) {
                liveStreamTypeBean = data.get(i);
                break;
            }
        }
        return liveStreamTypeBean;
    }

    /**
     * Returns the index of the first entry whose type equals type.type by ==, or 0 when none
     * matches, so a miss looks the same as a match on the first row. A null argument throws.
     */
    public int getPosition(LiveStreamTypeBean type) {

        int position = 0;

        List<LiveStreamTypeBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (type.type == data.get(i).type){
                position = i;
                break;
            }
        }


        return position;
    }
}
