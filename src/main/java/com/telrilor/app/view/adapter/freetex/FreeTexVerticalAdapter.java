/*
 * Shows a RecyclerView list of categories, each row an image above a grid of that category's
 * items; tapping an item opens GoodDetailActivity. onCreateViewHolder inflates the row into the
 * adapter's view field, and MyViewHolder binds its image and MyGridview from that field. setData
 * loads the category's img_url, or clears the image and puts a background drawable behind it, and
 * then points the grid at a GridAdapter over the category's items. GridAdapter builds its cells
 * with GridContentHolder and turns a cell click into an Intent carrying the item's product_id.
 */
package com.telrilor.app.view.adapter.freetex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.entity.php.freetex.FreeTexBean;
import com.telrilor.app.utils.LogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.MyGridview;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.freetex.GridContentHolder;
import com.umaman.telrilor.R;

import java.util.List;

public class FreeTexVerticalAdapter extends RecyclerView.Adapter<FreeTexVerticalAdapter.MyViewHolder> {
    private Context ctx;
    List<FreeTexBean.FreeTexData.Categorys> mData;
    private View view;

    public FreeTexVerticalAdapter(Context ctx, List<FreeTexBean.FreeTexData.Categorys> data) {
        this.ctx = ctx;
        this.mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = View.inflate(ctx, R.layout.activity_freetex_recom_content, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LogUtils.i("aaa---" + position);
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.common_img_horizontal_number_1)
        SimpleDraweeView commonImgHorizontalNumber1;
        @Bind(R.id.common_gridview_1)
        MyGridview commonGridview1;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, view);
        }

        /**
         * Kept per holder, so a recycled holder reuses the adapter it built on an earlier bind
         * instead of creating one each time.
         */
        private GridAdapter gridAdapter;

        public void setData(int position) {
            if (!TextUtils.isEmpty(mData.get(position).img_url)) {
                ViewUtils.bindView(commonImgHorizontalNumber1, mData.get(position).img_url);
            } else {
                commonImgHorizontalNumber1.setImageURI((Uri) null);
                // Puts common_img_bg on the Fresco hierarchy as a background, so an empty image
                // slot still shows that drawable.
                commonImgHorizontalNumber1.getHierarchy().setBackgroundImage(ctx.getResources().getDrawable(R.drawable.common_img_bg));
            }
            // The grid adapter is created on this holder's first bind, or when the bound category's
            // items differ from the adapter's. Other binds only call notifyDataSetChanged on that
            // same adapter.
            if (gridAdapter == null || gridAdapter.mData != mData.get(position).items) {
                // The comparison uses !=, so a different list object with equal contents still
                // gets a new GridAdapter, while the same list changed in place is only notified.
                gridAdapter = new GridAdapter(commonGridview1, mData.get(position).items);
                commonGridview1.setAdapter(gridAdapter);
            } else {
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    public class GridAdapter extends DefaultAdapter<FreeTexBean.FreeTexData.Categorys.Items> {
        /**
         * Shadows the outer adapter's mData. Inside GridAdapter, mData means this category's item
         * list, the same reference that setData compares.
         */
        List<FreeTexBean.FreeTexData.Categorys.Items> mData;

        public GridAdapter(AbsListView listView, List<FreeTexBean.FreeTexData.Categorys.Items> list) {
            super(listView, list);
            mData = list;
        }

        @Override
        protected BaseHolder getHolder() {
            return new GridContentHolder(ctx);
        }

        @Override
        public boolean hasMore() {
            // Reports that no items exist beyond the list given to the constructor; onLoadMore
            // returns null.
            return false;
        }

        @Override
        public List<FreeTexBean.FreeTexData.Categorys.Items> onLoadMore() {
            return null;
        }

        @Override
        public void onItemClickInner(View view, final int position) {
            super.onItemClickInner(view, position);
            Intent intent = new Intent(UIUtils.getContext(), GoodDetailActivity.class);
            // With an empty product_id, the activity still starts, but without the goods_id extra.
            if (!TextUtils.isEmpty(mData.get(position).product_id)) {
                intent.putExtra("goods_id", mData.get(position).product_id);
            }
            // The Intent uses UIUtils.getContext() only to name GoodDetailActivity; the activity
            // is started through the adapter's ctx.
            ctx.startActivity(intent);
        }
    }

}
