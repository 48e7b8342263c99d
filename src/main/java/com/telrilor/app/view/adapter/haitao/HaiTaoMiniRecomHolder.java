/*
 * Shows the mini recommendations of a HaiTao data entry as a grid on a row tinted with the
 * constructor's colour. refreshView reads the entry, applies the colour, and either builds a new
 * GridAdapter or notifies the existing one, depending on whether the list instance changed.
 * GridAdapter creates one HaiTaoRecomItemHolder per cell with the stored context and reports that
 * no more items follow.
 */
package com.telrilor.app.view.adapter.haitao;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.HaiTaoEntity;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.MyGridview;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

import java.util.List;

public class HaiTaoMiniRecomHolder extends BaseHolder<HaiTaoEntity.DataEntity> {

    @Bind(R.id.common_gridview_1)
    MyGridview mCommonGridview1;
    @Bind(R.id.common_rllayout_horizontal_number_1)
    LinearLayout commonRllayoutHorizontalNumber1;
    private Context mCtx;
    private String mColour;

    public HaiTaoMiniRecomHolder(Context activity, String colour) {
        mCtx=activity;
        mColour=colour;
    }

    @Override
    protected View initView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.item_haitao_minirecom, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Kept across refreshes so an unchanged list is only notified instead of being given a new
     * adapter.
     */
    private GridAdapter gridAdapter;
    @Override
    public void refreshView() {
        mData = getData();
        if(!TextUtils.isEmpty(mColour)) {
            // The colour is a hex string without '#', as in 'ff6600'; an invalid value makes
            // parseColor throw.
            commonRllayoutHorizontalNumber1.setBackgroundColor(Color.parseColor("#" + mColour));
        }

        // The adapter is rebuilt whenever mini_recoms is a different list instance; refreshes with
        // the same list instance only notify.
        if(gridAdapter==null || gridAdapter.mItem!=mData.mini_recoms) {
            gridAdapter = new GridAdapter(mCommonGridview1, mData.mini_recoms);
            mCommonGridview1.setAdapter(gridAdapter);
        }else {
            gridAdapter.notifyDataSetChanged();
        }

    }


    public class GridAdapter extends DefaultAdapter<HaiTaoEntity.DataEntity.MiniRecomsEntity> {

        /**
         * Kept so refreshView can compare list identity with ==, not contents.
         */
        List<HaiTaoEntity.DataEntity.MiniRecomsEntity> mItem;

        public GridAdapter(AbsListView view, List<HaiTaoEntity.DataEntity.MiniRecomsEntity> items) {
            super(view, items);
            mItem=items;
        }


        @Override
        protected BaseHolder getHolder() {
            return new HaiTaoRecomItemHolder(mCtx);
        }

        @Override
        public boolean hasMore() {
            return false;
        }

        @Override
        public void onItemClickInner(View view, int position) {
            // Only the base click handling runs; a cell tap opens nothing further.
            super.onItemClickInner(view, position);

        }
    }

}
