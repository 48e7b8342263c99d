/*
 * Shows a list of recommended goods as a single-row grid. initView inflates the layout and binds
 * mGrid, and refreshView then sizes that grid from the item count and screen density. refreshView
 * hands the list to ListAdapter, which creates one GoodDetailRecommendGridHolder per cell.
 * refreshView relies on the field bound in initView, on getData() being non-null and on the
 * constructor's context being an Activity.
 */
package com.telrilor.app.view.holder.good;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.java.gooddetail.GetOPGoodsRecommendInfoByGoodsIdEntity;
import com.telrilor.app.entity.php.GoodDeatilBean;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.IndicatorView;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

import java.util.List;

/**
 * 推荐商品
 */
public class GoodDetailRecommendHolder extends BaseHolder<List<GetOPGoodsRecommendInfoByGoodsIdEntity.RecommendsEntity>> {
    @Bind(R.id.grid)
    GridView mGrid;


    private Context mCtx;
    private RelativeLayout rl_recommend;
    private IndicatorView mIndicator;
    private ViewPager mViewPager;

    private List<GoodDeatilBean.Recommends> mData;

    public GoodDetailRecommendHolder(Context context) {
        mCtx = context;
    }


    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_gooddetail_recommend, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {

        int size = getData().size();
        int length = 100;

        DisplayMetrics dm = new DisplayMetrics();

        // The constructor's context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity mActivity = (Activity) mCtx;
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Example: 3 items at density 2.0 give a grid width of 3 × 104 × 2 = 624 px and columns of
        // 200 px each, so 4 dp per item is reserved beyond the column width.
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        mGrid.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        mGrid.setColumnWidth(itemWidth); // 设置列表项宽
        mGrid.setHorizontalSpacing(5); // 设置列表项水平间距
        mGrid.setStretchMode(GridView.NO_STRETCH);
        // With one column per item, all entries fall on a single row.
        mGrid.setNumColumns(size); // 设置列数量=列表集合数

        ListAdapter adapter = new ListAdapter(mGrid, getData());
        mGrid.setAdapter(adapter);
    }

    public class ListAdapter extends DefaultAdapter<GetOPGoodsRecommendInfoByGoodsIdEntity.RecommendsEntity> {

        public ListAdapter(AbsListView view, List<GetOPGoodsRecommendInfoByGoodsIdEntity.RecommendsEntity> datas) {
            super(view, datas);
        }


        @Override
        protected BaseHolder getHolder() {
            // Each cell gets a new holder that shares this holder's context.
            return new GoodDetailRecommendGridHolder(mCtx);

        }


        @Override
        public boolean hasMore() {
            // Returning false marks this list as complete, with no further pages.
            return false;
        }
    }


}
