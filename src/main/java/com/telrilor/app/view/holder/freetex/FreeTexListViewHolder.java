/*
 * Shows a list of FreeTexBean items as a grid of product cells, and opens a product's detail
 * screen when a cell is tapped. initView inflates the grid layout and binds mylistview. The first
 * refreshView creates the inner adapter, attaches it and applies the optional background colour;
 * each later refreshView swaps the new list into that same adapter. The inner adapter builds a
 * FreeTexListItemHolder for each cell and reads the outer mIsVirtual and mCtx, so it can only be
 * created through an instance of this holder.
 */
package com.telrilor.app.view.holder.freetex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.entity.php.freetex.FreeTexBean;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.MyGridview;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.adapter.freetex.FreeTexListViewAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

import java.util.List;

public class FreeTexListViewHolder extends BaseHolder<List<FreeTexBean.FreeTexData.Items>> {

    @Bind(R.id.common_gridview_1)
    MyGridview mylistview;

    private Context mCtx;
    private String mIsVirtual;

    private FreeTexListViewAdapter freeTexListViewAdapter;

    private FreeTexListViewAdatper freeTexListViewAdatper;
    /**
     * Background colour as hex digits without the leading '#'; "FF8800" becomes "#FF8800", and
     * text that Color.parseColor cannot read makes it throw IllegalArgumentException.
     */
    private String mColour;

    public FreeTexListViewHolder(Context context, String isvirtual, String colour) {
        super(context);
        this.mCtx = context;
        this.mIsVirtual=isvirtual;
        this.mColour=colour;
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.activity_freetex_listview, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        final List<FreeTexBean.FreeTexData.Items> mData = getData();

        // The adapter is created once per holder, so the background colour is applied only on the
        // first refresh.
        if (freeTexListViewAdatper == null) {
            freeTexListViewAdatper = new FreeTexListViewAdatper(mylistview, mData);
            mylistview.setAdapter(freeTexListViewAdatper);
            //设置背景颜色
            if(!TextUtils.isEmpty(mColour)){
                mylistview.setBackgroundColor(Color.parseColor("#"+mColour));
            }

        } else {
            // Replaces the data in the base adapter and in the adapter's own mData, so clicks
            // index into the current list.
            freeTexListViewAdatper.setData(mData);
            freeTexListViewAdatper.mData = mData;
            freeTexListViewAdatper.notifyDataSetChanged();
        }

    }



    public class FreeTexListViewAdatper extends DefaultAdapter<FreeTexBean.FreeTexData.Items>{

        List<FreeTexBean.FreeTexData.Items> mData;

        public FreeTexListViewAdatper(AbsListView gridView, List<FreeTexBean.FreeTexData.Items> datas) {

            super(gridView, datas);

            this.mData = datas;
        }

        @Override
        protected BaseHolder getHolder() {

            // Each cell gets its own item holder, carrying this list's mIsVirtual value.
            return new FreeTexListItemHolder(UIUtils.getContext(),mIsVirtual);
        }

        @Override
        public boolean hasMore() {
            return false;
        }

        @Override
        public void onItemClickInner(View view, int position) {
            // The base click handling runs first, and only then is the detail screen started.
            super.onItemClickInner(view, position);

            // 去详情页
            Intent intent=new Intent(mCtx,GoodDetailActivity.class);
            // position must be within mData, the list most recently set, or get throws
            // IndexOutOfBoundsException.
            intent.putExtra("goods_id",mData.get(position).product_id);
            // The product_id of the tapped item is sent under the extra key "goods_id", which the
            // detail screen is started with.
            mCtx.startActivity(intent);
        }

    }




}
