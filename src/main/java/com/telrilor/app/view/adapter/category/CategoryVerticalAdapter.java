/*
 * Shows each top-level category as a row in a vertical RecyclerView, with a header image, a title
 * and a grid of the entry's lev2 subcategories. setData only stores the data, and it must be
 * called before layout because getItemCount and onBindViewHolder read mData.vircate directly.
 * Binding a row creates a new GridVircateAdapter for that entry's lev2 list and sets a click
 * handler on the image. A tap on a grid item or on the image opens its url through HomeJumpUtils
 * when one is set. Without a url, it starts ProductListActivity with the category type, id and
 * name as extras.
 */
package com.telrilor.app.view.adapter.category;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.product.ProductListActivity;
import com.telrilor.app.entity.php.CategoryEntity;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.MyGridview;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.category.GridVircateNameHolder;
import com.umaman.telrilor.R;

import java.util.List;

public class CategoryVerticalAdapter extends RecyclerView.Adapter<CategoryVerticalAdapter.MyViewHolder> {

    private View view;
    private Context ctx;
    CategoryEntity.DataEntity mData;
    public CategoryVerticalAdapter(Context context)
    {
        this.ctx = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context from UIUtils instead of the adapter's ctx, and stores the row
        // in the view field that the new holder binds against.
        view = View.inflate(UIUtils.getContext(), R.layout.fragment_category_content, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.setData(mData.vircate.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.vircate.size();
    }

    public void setData(CategoryEntity.DataEntity baseDataEntity) {
        this.mData = baseDataEntity;
    }


    /**
     * As a non-static inner class, it starts activities through the outer adapter's ctx. The
     * catetype it passes comes from the parent entry, because grid items are opened under their
     * parent's type.
     */
    public class GridVircateAdapter extends DefaultAdapter<CategoryEntity.DataEntity.VircateEntity.Lev2Entity> {

        List<CategoryEntity.DataEntity.VircateEntity.Lev2Entity> mItem;
        public GridVircateAdapter(AbsListView absListView, List<CategoryEntity.DataEntity.VircateEntity.Lev2Entity> list,String catetype) {
            super(absListView, list);
            mItem = list;
            this.catetype = catetype;
        }
        private String catetype;

        @Override
        protected BaseHolder getHolder() {
            return new GridVircateNameHolder();
        }

        @Override
        public boolean hasMore() {
            return false;
        }
        /**
         * After the superclass handler runs, a tap at position 3 reads url, cat_id and name from
         * mItem.get(3). An empty url opens the product list for that item, and any other url goes
         * to HomeJumpUtils.
         */
        @Override
        public void onItemClickInner(View view, int position) {
            super.onItemClickInner(view, position);
            if(TextUtils.isEmpty(mItem.get(position).url)) {
                Intent intent = new Intent(ctx, ProductListActivity.class);
                intent.putExtra("catetype", catetype);
                intent.putExtra("cateid", mItem.get(position).cat_id);
                intent.putExtra("name", mItem.get(position).name);
                ctx.startActivity(intent);
            }else {
                HomeJumpUtils.dealUrl(ctx,mItem.get(position).url);
            }
        }
    }
    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.common_img_horizontal_number_1)
        SimpleDraweeView commonImgHorizontalNumber1;

        @Bind(R.id.common_gridview_1)
        MyGridview commonGridview1;

        @Bind(R.id.common_tv_horizontal_number_1)
        TextView mCommonTvHorizontalNumber1;
        private GridVircateAdapter gridVircateAdapter;



        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,view);
        }


        public void setData(CategoryEntity.DataEntity.VircateEntity data) {
            // The image and title are shown only when the entry has an image, and otherwise both
            // are hidden. The visibility is set on every bind, so a recycled row does not keep a
            // previous entry's header.
            if(data != null && !TextUtils.isEmpty(data.img)) {
                commonImgHorizontalNumber1.setVisibility(View.VISIBLE);
                mCommonTvHorizontalNumber1.setVisibility(View.VISIBLE);
                ViewUtils.bindView(commonImgHorizontalNumber1, data.img);

            }else {
                commonImgHorizontalNumber1.setVisibility(View.GONE);
                mCommonTvHorizontalNumber1.setVisibility(View.GONE);
            }

            // A new grid adapter is created on each bind, so a recycled row lists only the current
            // entry's subcategories.
            gridVircateAdapter = new GridVircateAdapter(commonGridview1,data.lev2,data.catetype);
            commonGridview1.setAdapter(gridVircateAdapter);
            // The lambda captures this bind's data and replaces any listener from an earlier bind.
            // It checks for a non-empty url first, the reverse of the grid click's check, but the
            // outcome is the same.
            commonImgHorizontalNumber1.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(data.url)) {
                    HomeJumpUtils.dealUrl(ctx, data.url);
                }else {
                    Intent intent = new Intent(ctx, ProductListActivity.class);
                    intent.putExtra("catetype", data.catetype);
                    intent.putExtra("cateid", data.cat_id);
                    intent.putExtra("name", data.name);
                    ctx.startActivity(intent);
                }
            });

        }
    }
}
