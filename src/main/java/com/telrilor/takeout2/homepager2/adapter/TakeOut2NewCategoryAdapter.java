/*
 * Draws a side list of front categories and keeps one row highlighted: the row whose adapter
 * position equals checkedPosition. Each row shows its name and a badge with the cart count for
 * that category id, read from the shared type count map. The selection moves through
 * setCheckedPosition, through selectType (name to position via a caller's map, with duplicate and
 * fromClick filtering), or through selectTyped (position directly). The last two also scroll the
 * chosen row into view. Unlike TakeOut2CategoryAdapter, the first row's name is recorded at
 * construction, rows have no icon, and every badge comes from the per-category total.
 */
package com.telrilor.takeout2.homepager2.adapter;

import android.graphics.Color;
import android.graphics.Typeface;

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

    /**
     * Highlighted row index, 0 by default, which matches the first row whose name the constructor
     * stores.
     */
    private int checkedPosition;
    /**
     * While true, selectType only checks whether the call names the checked category, clearing the
     * flag when it does.
     */
    private boolean fromClick;
    /**
     * Name of the checked category, used to drop selectType calls for the category already
     * selected.
     */
    private String typeStr;

    public void setFromClick(boolean fromClick) {
        this.fromClick = fromClick;
    }

    /**
     * Recording the first item's name means an initial selectType for that category is ignored. A
     * null or empty list, or a null first item, leaves typeStr null.
     */
    public TakeOut2NewCategoryAdapter(List<FrontCategoryBean> list) {
        super(R.layout.takeout2_item_products_category_unselected, list);
        if(list!=null && list.size()>0){
            FrontCategoryBean bean=list.get(0);
            if(bean==null){
                return ;
            }
            typeStr=bean.getFrontCategoryName();
        }
    }

    /**
     * Exceptions during binding are caught and printed, leaving that row partly bound.
     */
    @Override
    protected void convert(BaseViewHolder holder, FrontCategoryBean data) {
        try {
            RoundConstraintLayout layout = holder.getView(R.id.item_main);
            holder.setTag(R.id.item_main, data.getFrontCategoryName());
            // Styling follows the live adapter position, so only rows that are rebound reflect a
            // new checkedPosition.
            if (holder.getAdapterPosition() == checkedPosition) {
                layout.setRadiusAndShadow(DensityUtils.dip2px(mContext,4), DensityUtils.dip2px(mContext,2), 0.25f);
                holder.setBackgroundRes(R.id.item_main, R.drawable.bg_item_selected);
                holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.c333333));
                holder.setTypeface(R.id.tv_name, Typeface.DEFAULT_BOLD);

            } else {
                // Zeros remove the rounded shadow a recycled view may keep from being the selected
                // row.
                layout.setRadiusAndShadow(0, 0, 0);
                holder.setBackgroundColor(R.id.item_main, Color.TRANSPARENT);
                holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.c666666));
                holder.setTypeface(R.id.tv_name, Typeface.DEFAULT);
            }

            holder.setText(R.id.tv_name, data.getFrontCategoryName());

            // A row without a category id gets no badge.
            if(data.getFrontCategoryId()==null){
                holder.setGone(R.id.tv_type_count, false);
                return;
            }
            // A null count (no map entry) or a zero count hides the badge.
            Integer count = TakeOut2ShopCartViewManager.getInstance().getTypeCountMap().get(data.getFrontCategoryId());
            if (count != null && count > 0) {
                holder.setText(R.id.tv_type_count, String.valueOf(count));
                holder.setGone(R.id.tv_type_count, true);
            } else {
                holder.setGone(R.id.tv_type_count, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions at or beyond the list size are ignored. A null item keeps the new checkedPosition
     * but skips the typeStr update and the redraw.
     */
    public void setCheckedPosition(int position) {
        try {
            if (getData().size() > position) {
                checkedPosition = position;
                FrontCategoryBean data = getData().get(position);
                if(data==null){
                    return;
                }
                typeStr = data.getFrontCategoryName();
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选中
     */
    public void selectType(String type, HashMap<String, Integer> positionMap) {
        // A null type, or a null positionMap when the other checks pass, throws inside the try and
        // is only printed.
        try {
            if (fromClick) {
                //点击引起的情况
                fromClick = !type.equals(typeStr);
                return;
            }

            if (type.equals(typeStr)) {
                //相同的类别不处理
                return;
            }

            // Unknown names and names for the row already checked are ignored.
            Integer position = positionMap.get(type);
            if (position == null) {
                return;
            } else if (position.equals(checkedPosition)) {
                //点击引起的情况
                return;
            }
            // Updating typeStr before scrolling makes a following call with the same name stop at
            // the equality check.
            setCheckedPosition(position);

            moveToPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选中
     */
    public void selectTyped(int position) {
        // Selects by position, skipping the fromClick, name and map checks. An out-of-range
        // position is ignored by setCheckedPosition, but moveToPosition still runs with it.
        try{
            setCheckedPosition(position);

            moveToPosition(position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same visibility rule as TakeOut2CategoryAdapter: when there are more than five
     * rows, the last three visible ones count as hidden. A target above the first visible row
     * jumps into view. A target past the trimmed bottom jumps, then smooth-scrolls by its child's
     * top so it ends at the top.
     */
    private void moveToPosition(int n) {
        try {
            if(getRecyclerView()==null){
                return;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
            if (linearLayoutManager == null) {
                return;
            }

            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItem = linearLayoutManager.findLastVisibleItemPosition();
            if (getItemCount() > 5) {
                lastItem -= 3;
            }
            if (n <= firstItem) {
                getRecyclerView().scrollToPosition(n);
            } else if (n > lastItem) {
                // The child index is measured from the first visible row after the jump, for
                // example n = 12 with row 8 first gives child 4.
                getRecyclerView().scrollToPosition(n);
                //这里这个变量是用在RecyclerView滚动到目标位置的
                int movePosition = n - linearLayoutManager.findFirstVisibleItemPosition();
                if (movePosition >= 0 && movePosition < getRecyclerView() .getChildCount()) {
                    int top = getRecyclerView() .getChildAt(movePosition).getTop();
                    getRecyclerView() .smoothScrollBy(0, top);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
