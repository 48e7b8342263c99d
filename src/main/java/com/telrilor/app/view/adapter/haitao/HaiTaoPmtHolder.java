/*
 * Shows one promotion entry as a title over a list of its items, on a row tinted with the
 * constructor's colour. Each refreshView creates a new MyListView and gives it a DefaultAdapter
 * whose cells are HaiTaoPmtSubHolder instances sharing the context and colour. The new list then
 * replaces the previous one in the frame.
 */
package com.telrilor.app.view.adapter.haitao;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.HaiTaoEntity;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.MyListView;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

public class HaiTaoPmtHolder extends BaseHolder<HaiTaoEntity.DataEntity.PmtsEntity> {

    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_fllayout_horizontal_number_1)
    FrameLayout mCommonFllayoutHorizontalNumber1;
    @Bind(R.id.common_rllayout_horizontal_number_1)
    RelativeLayout mCommonRllayoutHorizontalNumber1;
    private Context mContext;
    private String mColour;

    public HaiTaoPmtHolder(Context activity, String colour) {
        mContext=activity;
        mColour=colour;
    }


    @Override
    protected View initView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.item_haitao_pmt, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void refreshView() {

        // The '#' is prepended to the hex colour; an empty or null colour keeps the layout's
        // background.
        if(!TextUtils.isEmpty(mColour)) {
            mCommonRllayoutHorizontalNumber1.setBackgroundColor(Color.parseColor("#" + mColour));
        }
        // A fresh list on each refresh means no adapter state carries over from the entry shown
        // before.
        final MyListView myListView = new MyListView(mContext);

        HaiTaoEntity.DataEntity.PmtsEntity data = getData();
        if(!TextUtils.isEmpty(data.title)) {
            mCommonTvHorizontalNumber1.setText(data.title);
        }
        myListView.setAdapter(new DefaultAdapter<HaiTaoEntity.DataEntity.PmtsEntity.ItemsEntity>(myListView,data.items) {

            @Override
            protected BaseHolder getHolder() {
                return new HaiTaoPmtSubHolder(mContext,mColour);
            }
        });
        // removeAllViews drops the list from the previous refresh, so the frame holds only the new
        // one.
        mCommonFllayoutHorizontalNumber1.removeAllViews();
        mCommonFllayoutHorizontalNumber1.addView(myListView);
    }
}
