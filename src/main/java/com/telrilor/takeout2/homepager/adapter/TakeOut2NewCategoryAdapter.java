/*
 * Renders the category tab list and highlights the tab at checkedPosition with a rounded, shadowed
 * background and bold text. Each tab shows a count badge taken from TakeOut2ShopCartViewManager's
 * type count map, keyed by category id. Selection changes arrive two ways: selectTyped moves the
 * highlight directly, and selectType receives a category name plus a name-to-position map and
 * skips repeats and click-driven scrolls. Both paths end in setCheckedPosition, which updates
 * checkedPosition and typeStr and redraws every row, then moveToPosition, which scrolls the chosen
 * tab into view.
 */
package com.telrilor.takeout2.homepager.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.FrontCategoryBean;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartViewManager;

import java.util.HashMap;
import java.util.List;

public class TakeOut2NewCategoryAdapter extends BaseQuickAdapter<FrontCategoryBean, BaseViewHolder> {
    private String typeStr;//记录选择的类别名称
    /**
     * Defaults to 0, so the first tab is highlighted before any selection call; this matches
     * typeStr, which the constructor sets from the first item.
     */
    private int checkedPosition;
    private boolean fromClick;//是否是点击触发的列表滚动


    public void setFromClick(boolean fromClick) {
        this.fromClick = fromClick;
    }

    public TakeOut2NewCategoryAdapter(List<FrontCategoryBean> data) {
        super(R.layout.takeout2_item_products_category_unselected, data);
        // 设置默认选择的分类
        if (data != null && data.size() > 0) {
            FrontCategoryBean frontCategoryBean = data.get(0);
            if (frontCategoryBean == null) {
                return;
            }
            // Seeding typeStr with the first category's name makes selectType ignore reports of
            // that category until the selection changes; if the first item is null, typeStr stays
            // null.
            typeStr = frontCategoryBean.getFrontCategoryName();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FrontCategoryBean frontCategory) {
        try {
            RoundConstraintLayout item_main = helper.getView(R.id.item_main);
            helper.setTag(R.id.item_main,frontCategory.getFrontCategoryName());
            // Holders are recycled, so each branch resets all four properties (shadow, background,
            // text colour, typeface); dropping one would leak the selected style into other rows.
            if (helper.getAdapterPosition() == checkedPosition) {
                // 选中
                item_main.setRadiusAndShadow(DensityUtils.dip2px(mContext,4),DensityUtils.dip2px(mContext,2),0.25f);
                helper.setBackgroundRes(R.id.item_main, R.drawable.bg_item_selected)
                        .setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.c333333))
                        .setTypeface(R.id.tv_name, Typeface.DEFAULT_BOLD);
            } else {
                item_main.setRadiusAndShadow(0,0,0);
                helper.setBackgroundColor(R.id.item_main, Color.TRANSPARENT)
                        .setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.c666666))
                        .setTypeface(R.id.tv_name, Typeface.DEFAULT);
            }

            helper.setText(R.id.tv_name, frontCategory.getFrontCategoryName());

            // 分类ID 为空时不显示数量
            if (frontCategory.getFrontCategoryId() == null) {
                // setGone(id, false) hides the badge; returning here skips the count lookup
                // entirely for tabs without an id.
                helper.setGone(R.id.tv_type_count, false);
                return;
            }
            // 分类商品数量
            Integer count = TakeOut2ShopCartViewManager.getInstance().getTypeCountMap()
                    .get(frontCategory.getFrontCategoryId());
            if (count != null && count > 0) {
                helper.setText(R.id.tv_type_count, String.valueOf(count))
                        .setGone(R.id.tv_type_count, true);
            }else {
                helper.setGone(R.id.tv_type_count, false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setCheckedPosition(int checkedPosition) {
        try {
            // Positions at or beyond the list size are ignored, leaving the current highlight
            // unchanged.
            if (this.getData().size()<=checkedPosition) {
                return;
            }
            // checkedPosition is assigned before the null check, so a null bean still moves the
            // highlight but keeps the previous typeStr.
            this.checkedPosition = checkedPosition;
            FrontCategoryBean categoryBean = this.getData().get(checkedPosition);
            if (categoryBean == null) {
                return;
            }
            typeStr = categoryBean.getFrontCategoryName();
            // A full refresh is used because both the old and the new selected rows must be
            // restyled.
            this.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更新选择的商品分类
     * @param typeName
     */
    public void selectType(String typeName, HashMap<String,Integer> typeMap){
        try {
            if(fromClick){
                // While fromClick is set, every call returns without moving the highlight; the
                // flag clears only when the reported name equals typeStr, the category just
                // chosen.
                fromClick = !typeName.equals(typeStr); // 重置fromClick 状态
                return;
            }

            // Repeated reports of the current category end here, so scrolling within one category
            // does not rescroll the tabs.
            if (typeName.equals(typeStr)) {
               return;
            }
            // 排除点击触发滚动列表
            Integer position = typeMap.get(typeName);
            if (position == null) {
               return;
            }
            if (position.equals(checkedPosition)) {
               return;
            }
            setCheckedPosition(position);
            // 移动被选中的item
            moveToPosition(position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike selectType, this skips the fromClick and typeStr checks and always selects and
     * scrolls.
     */
    public void selectTyped(int position){
        try {
            setCheckedPosition(position);
            moveToPosition(position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 移动被选中的item到可见区域
     * @param position
     */
    private void moveToPosition(int position) {
        try {
            if (getRecyclerView() == null) {
                return;
            }
            // 获取第一个可见分类和最后一个可见分类
            LinearLayoutManager manager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
            if (manager == null) {
               return;
            }
            int firstVisible = manager.findFirstVisibleItemPosition();
            int lastVisible = manager.findLastVisibleItemPosition();
            // 分类较多时在可见范围尾部预留3个位置
            if(getItemCount()>5){
                lastVisible = lastVisible-3;
            }
            // A target at or above the first visible tab is brought in with scrollToPosition
            // alone.
            if (position <= firstVisible) {
                // 显示在第一个
                getRecyclerView().scrollToPosition(position);
            } else if (position > lastVisible) {
                // 如果当前分类在最后一个可见分类之后
                getRecyclerView().scrollToPosition(position);
                // Converts the adapter position into an index among attached children. An index
                // outside the child range returns without the smooth scroll.
                int hideCountNum = position - manager.findFirstVisibleItemPosition();
                if (hideCountNum < 0 || hideCountNum >= getRecyclerView().getChildCount()) {
                    return ;
                }
                View child = getRecyclerView().getChildAt(hideCountNum);
                // Scrolling by the child's top offset moves the target to the top edge. For
                // example, a child whose top is 300px gets smoothScrollBy(0, 300).
                int top = child.getTop();
                // 滚动
                getRecyclerView().smoothScrollBy(0, top);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
