/*
 * Shows a goods rating summary from an assess entry: the count in parentheses, the composite score
 * as a percentage with a star rating, and the text of the first review. initView binds the four
 * views, which refreshView then fills, so initView must run first.
 */
package com.telrilor.app.view.holder.good;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.java.gooddetail.GetOPGoodsRecommendInfoByGoodsIdEntity;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.UpMarqueeTextView;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

/**
 * 商品评价
 */
public class GoodRPjHolder extends BaseHolder<GetOPGoodsRecommendInfoByGoodsIdEntity.AssessEntity> {
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_4)
    TextView mCommonTvHorizontalNumber4;
    @Bind(R.id.rb_start)
    RatingBar mRbStart;
    @Bind(R.id.common_tv_horizontal_number_5)
    UpMarqueeTextView mCommonTvHorizontalNumber5;
    private int pno = 0;
    private Context ctx;
    private String mGoodsId;

    public GoodRPjHolder(Context content, String goods_id) {
        this.ctx = content;
        mGoodsId = goods_id;
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_good_pj, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        GetOPGoodsRecommendInfoByGoodsIdEntity.AssessEntity been = getData();
        if (been != null && !TextUtils.isEmpty(been.count)) {
            mCommonTvHorizontalNumber2.setText("(" + been.count + ")");
        }
        if (been != null && !TextUtils.isEmpty(been.composite)) {
            // A count of "0" hides the percentage view and leaves the rating bar unset.
            if (been != null && !TextUtils.isEmpty(been.count) && "0".equals(been.count)) {
                mCommonTvHorizontalNumber4.setVisibility(View.GONE);
            } else {
                // The composite is read as a score out of 5: a composite of 4.5 gives 4.5 / 5 ×
                // 100 = 90.0, shown as 90.0%.
                String percent = String.valueOf((Float.parseFloat(been.composite) / 5) * 100);
                mCommonTvHorizontalNumber4.setText(percent + "%");
                // A non-numeric composite makes parseFloat throw NumberFormatException.
                mRbStart.setRating(Float.parseFloat(been.composite.trim()));
            }
        }


        if (been != null && been.content != null && been.content.size() > 0) {
            // Only the first review's ass_content is shown.
            mCommonTvHorizontalNumber5.setText(been.content.get(0).ass_content);
        }
    }



}
