/*
 * Shows the first promotion entry of the dynamic goods data. Its name and intro go into the first
 * two text views, and a countdown in the third runs from the server time to that entry's
 * today_etime. initView binds the three text views, which refreshView then fills, so initView must
 * run first. Each view is written only when its own guard holds, so a missing value leaves that
 * view's earlier text.
 */
package com.telrilor.app.view.holder.good;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.java.gooddetail.GetOPGoodsDynamicInfoByGoodsIdEntity;
import com.telrilor.app.utils.TimeSeckillCount;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

import java.sql.Timestamp;

/**
 * 专场
 */
public class GoodDetailZhuanChangHolder extends BaseHolder<GetOPGoodsDynamicInfoByGoodsIdEntity> {
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;

    /**
     * Countdown length handed to TimeSeckillCount, recomputed on each refreshView.
     */
    private int lefttime;
    private Context mCtx;

    public GoodDetailZhuanChangHolder(Context context) {
        mCtx = context;
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_gooddetail_zhuanchang, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        final GetOPGoodsDynamicInfoByGoodsIdEntity mData = getData();
        // Only the first promotion entry is read; an empty pmttime list is skipped.
        if (mData != null && mData != null && mData.pmttime != null && !mData.pmttime.isEmpty() && !TextUtils.isEmpty(mData.pmttime.get(0).name)) {
            mCommonTvHorizontalNumber1.setText(mData.pmttime.get(0).name);
        }
        if (mData != null && mData.pmttime != null && !mData.pmttime.isEmpty() && !TextUtils.isEmpty(mData.pmttime.get(0).intro)) {
            mCommonTvHorizontalNumber2.setText(mData.pmttime.get(0).intro);
        }

        // The guard checks edatetime and sdatetime, and also today_etime, which the countdown
        // below uses.
        if (mData != null && !TextUtils.isEmpty(mData.servertime) && mData.pmttime != null && !mData.pmttime.isEmpty() && !TextUtils.isEmpty(mData.pmttime.get(0).edatetime) && !TextUtils.isEmpty(mData.pmttime.get(0).sdatetime) && !TextUtils.isEmpty(mData.pmttime.get(0).today_etime)) {

            Timestamp todayEtime = new Timestamp(Long.valueOf(mData.pmttime.get(0).today_etime));
            Timestamp servastime = new Timestamp(Long.valueOf(mData.servertime));
            // Both strings are parsed as longs, and each value is scaled by 1000 before
            // subtracting and casting to int; for example, today_etime 1000 and servertime 940
            // give 1000000 − 940000 = 60000.
            lefttime = (int) ((todayEtime.getTime() * 1000) - (servastime.getTime() * 1000));



            // A counter with interval 1000 writes each remaining-time string it reports into the
            // third view, and its finish callback shows 00:00:00.
            TimeSeckillCount count = new TimeSeckillCount(mCtx, lefttime, 1000, new TimeSeckillCount.getTime() {
                @Override
                public void getMillisUntilFinished(String hh) {
                    mCommonTvHorizontalNumber3.setText(hh);
                }


                @Override
                public void finish() {
                    mCommonTvHorizontalNumber3.setText("00:00:00");
                }
            });
            count.start();

        }

    }

}
