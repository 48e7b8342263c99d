/*
 * Shows a horizontal strip of category tabs from a CMS floor, highlights the selected tab and
 * smooth-scrolls it to the centre. The selection lives in
 * ModuleDataCategoryBean.currentCategoryId, and the adapter keeps its own copy. A tap on a new tab
 * updates both copies, notifies OnCategoryItemClickListener, redraws the strip and scrolls the
 * tapped tab into the centre. CenterLayoutManager replaces the default smooth scroll with a
 * scroller that aligns the centre of the item with the centre of the list.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.bean.ModuleDataCategoryBean;

import java.util.List;

//分类 CMS 组件
public class TypeCMSCategoryViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {

    private RecyclerView rv_category;

    private OnCategoryItemClickListener onCategoryItemClickListener;

    public TypeCMSCategoryViewHolder(Context context, View itemView, OnCategoryItemClickListener onCategoryItemClickListener) {
        super(context, itemView);
        rv_category = itemView.findViewById(R.id.rv_category);
        // The centring layout manager is installed once here, so every later
        // smoothScrollToPosition call on this list uses CenterSmoothScroller.
        rv_category.setLayoutManager(new CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        this.onCategoryItemClickListener = onCategoryItemClickListener;
    }

    @Override
    public void bindViewHolder(int position, final HomeFragmentBean.FloorData bean) {
        if (bean == null) {
            return;
        }

        final ModuleDataCategoryBean data = bean.getModuleDataCategoryBean();

        if (data == null) {
            return;
        }

        if (data.data == null) {
            return;
        }

        // A new adapter is built on every bind from the current list and selection, and
        // bindToRecyclerView attaches it.
        CategoryItemAdapter categoryItemAdapter = new CategoryItemAdapter(data.data, data.currentCategoryId);
        categoryItemAdapter.setOnItemClickListener((adapter, view, position1) -> {
            if (data.data == null) {
                return;
            }

            ModuleDataCategoryBean.CategoryBean categoryBean = data.data.get(position1);

            if (categoryBean == null) {
                return;
            }

            // A tap on the tab that is already selected returns before the listener runs, so the
            // same category is never reported twice in a row.
            if (categoryBean.categoryId == data.currentCategoryId) {
                return;
            }

            // The choice is written back into the bean so that a later rebind of this floor
            // highlights the same tab.
            data.currentCategoryId = categoryBean.categoryId;

            //当前type_cms_category被点击了.
            categoryItemAdapter.setCurrentId(data.currentCategoryId);

            if (onCategoryItemClickListener != null) {
                onCategoryItemClickListener.onCategoryItemClick(bean, categoryBean);
            }

            // The whole list is redrawn because both the previously selected item and the new one
            // need restyling.
            categoryItemAdapter.notifyDataSetChanged();
            rv_category.smoothScrollToPosition(position1);
        });

        categoryItemAdapter.bindToRecyclerView(rv_category);

        //重新定位,选中项居中.
        if (-1 != data.currentCategoryId) {
            for (int i = 0; i < data.data.size(); i++) {
                if (data.currentCategoryId == data.data.get(i).categoryId) {
                    rv_category.smoothScrollToPosition(i);
                    break;
                }
            }
        } else {
            rv_category.smoothScrollToPosition(0);
        }
    }

    public static class CategoryItemAdapter extends BaseQuickAdapter<ModuleDataCategoryBean.CategoryBean, BaseViewHolder> {
        private long currentId;

        public CategoryItemAdapter(List<ModuleDataCategoryBean.CategoryBean> data, long currentId) {
            super(R.layout.home4_cms_category_item, data);
            this.currentId = currentId;
        }

        public void setCurrentId(long currentId) {
            this.currentId = currentId;
        }

        @Override
        protected void convert(BaseViewHolder holder, ModuleDataCategoryBean.CategoryBean item) {

            TextView tv_name = holder.getView(R.id.tv_name);

            holder.setText(R.id.tv_name, item.categoryName);

            // Every item whose categoryId equals currentId gets bold text, the darker colour and
            // setGone(true) on iv_icon. All other items get the opposite styling.
            if (item.categoryId == currentId) {
                tv_name.getPaint().setFakeBoldText(true);
                holder.setTextColor(R.id.tv_name, holder.itemView.getContext().getResources().getColor(R.color.c333333));
                holder.setGone(R.id.iv_icon, true);
            } else {
                holder.setTextColor(R.id.tv_name, holder.itemView.getContext().getResources().getColor(R.color.c999999));
                tv_name.getPaint().setFakeBoldText(false);
                holder.setGone(R.id.iv_icon, false);
            }
        }
    }

    public interface OnCategoryItemClickListener {
        void onCategoryItemClick(HomeFragmentBean.FloorData data, ModuleDataCategoryBean.CategoryBean categoryBean);
    }

    public static class CenterLayoutManager extends LinearLayoutManager {
        public CenterLayoutManager(Context context) {
            super(context);
        }

        public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private static class CenterSmoothScroller extends LinearSmoothScroller {

            CenterSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the distance from the view's centre to the box's centre. With a box from
                // 0 to 1000 (centre 500) and a view from 800 to 1000 (centre 900), the result is
                // -400, which shifts the view left until it is centred. snapPreference is ignored.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }


            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Time per pixel during the scroll. At 400 dpi this gives 0.25 ms per pixel, so a
                // 1000 px scroll takes about 250 ms.
                return 100f / displayMetrics.densityDpi;
            }
        }
    }
}
