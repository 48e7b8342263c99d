/*
 * Shows a product's review summary. initView inflates the review layout and binds its views.
 * refreshView then writes the review count, the quality, composite, serve and logispeed texts, and
 * sets the star bar from the composite score.
 */
package com.telrilor.app.view.holder;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.AssessBeen;
import com.telrilor.app.utils.UIUtils;
import com.umaman.telrilor.R;

public class GoodDetaliPjHolder extends BaseHolder<AssessBeen> {
    @Bind(R.id.tv_pj_number)
    TextView tv_pj_number;
    @Bind(R.id.rb_start)
    RatingBar rb_start;
    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.tv_pz)
    TextView tv_pz;
    @Bind(R.id.tv_sd)
    TextView tv_sd;
    @Bind(R.id.tv_kf)
    TextView tv_kf;

    @Override
    protected View initView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_good_pj_detail, null);
        // Binding must follow inflation, because refreshView uses the fields it fills.
        ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    public void refreshView() {
        AssessBeen data = getData();

        // The count is wrapped in full-width brackets, so a count of 12 shows "（12）".
        tv_pj_number.setText("（"+data.data.count+"）");
        tv_pz.setText(data.data.quality);
        tv_all.setText(data.data.composite);
        tv_kf.setText(data.data.serve);
        tv_sd.setText(data.data.logispeed);
        // composite must hold a number after trimming: " 4.5" gives 4.5 stars, and any other text
        // makes parseFloat throw NumberFormatException.
        rb_start.setRating(Float.parseFloat(data.data.composite.trim()));

    }
}
