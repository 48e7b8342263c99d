/*
 * Draws the category rows of a side list and keeps one row highlighted: a row is styled as
 * selected when its adapter position equals checkedPosition. Each row shows an optional icon, its
 * name, and a badge with the cart quantity for that category, read from the shared
 * TakeOut2ShopCartViewManager singleton. The selection changes either directly through
 * setCheckedPosition, or through selectType, which turns a category name into a position with a
 * caller-supplied map and then scrolls that row into view. checkedPosition and typeStr are updated
 * together, so a repeated name is ignored. The fromClick flag mutes selectType until a call
 * arrives with the checked name.
 */
package com.telrilor.takeout2.homepager2.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.CategoryBean;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TakeOut2CategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    /**
     * Index of the highlighted row, 0 by default; convert compares it with each holder's adapter
     * position.
     */
    private int checkedPosition;
    /**
     * While true, selectType does nothing except clear this flag once it is called with the name
     * in typeStr.
     */
    private boolean fromClick;
    /**
     * Name of the checked category; selectType uses it to skip a name that is already selected.
     */
    private String typeStr;

    public void setFromClick(boolean fromClick) {
        this.fromClick = fromClick;
    }

    /**
     * Resets the selection to the first row without notifying the adapter, so the highlight moves
     * only when rows are next rebound. A null or empty list, or a null first item, leaves the
     * state unchanged.
     */
    public void setTypeStr(List<CategoryBean> list) {
        if(list!=null && list.size()>0){
            CategoryBean bean=list.get(0);
            if(bean==null){
                return ;
            }
            checkedPosition=0;
            typeStr=bean.getFrontCategoryName();
        }
    }

    public TakeOut2CategoryAdapter(List<CategoryBean> list) {
        super(R.layout.takeout2_item_products_category_unselected, list);
    }

    /**
     * Any exception from a missing view or a null field is caught and printed, so a bad item
     * leaves its row partly bound instead of crashing the list.
     */
    @Override
    protected void convert(BaseViewHolder holder, CategoryBean data) {
        try {
            RoundConstraintLayout layout = holder.getView(R.id.item_main);
            holder.setTag(R.id.item_main, data.getFrontCategoryName());
            // The live adapter position is used, so a row changes style only when it is rebound,
            // which setCheckedPosition forces with notifyDataSetChanged.
            if (holder.getAdapterPosition() == checkedPosition) {
                // Radius and shadow sizes are given in dp and converted to pixels for this device.
                layout.setRadiusAndShadow(DensityUtils.dip2px(mContext,4), DensityUtils.dip2px(mContext,2), 0.25f);
                holder.setBackgroundRes(R.id.item_main, R.drawable.bg_item_selected);
                holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.c333333));
                holder.setTypeface(R.id.tv_name, Typeface.DEFAULT_BOLD);

            } else {
                // Zeros clear the rounded shadow a recycled view may still carry from being the
                // selected row.
                layout.setRadiusAndShadow(0, 0, 0);
                holder.setBackgroundColor(R.id.item_main, Color.TRANSPARENT);
                holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.c666666));
                holder.setTypeface(R.id.tv_name, Typeface.DEFAULT);
            }

            // With setGone, false hides the icon and true shows it. Rows without a URL get no
            // icon.
            if (TextUtils.isEmpty(data.getCategoryUrl())) {
                holder.setGone(R.id.iv_start, false);
            } else {
                holder.setGone(R.id.iv_start, true);
                GlideUtil.loadNoReplace(mContext, data.getCategoryUrl(), holder.getView(R.id.iv_start));
            }
            holder.setText(R.id.tv_name, data.getFrontCategoryName());

            // A row without a category id gets no badge, and the count lookup below is skipped.
            if(data.getFrontCategoryId()==null){
                holder.setGone(R.id.tv_type_count, false);
                return;
            }

            // Type 3 rows add up the per-SKU counts of all their channelSkuUnitIds. For example,
            // ids A and B with counts 2 and 1 give a badge of 3, and an id missing from the map
            // adds nothing.
            Integer count=0;
            if(data.getType()==3){
                ConcurrentHashMap<String,Integer> map=TakeOut2ShopCartViewManager.getInstance().getProductCountMap();
                for(String id:data.getChannelSkuUnitId()){
                  Integer temp=map.get(id);
                  if(temp!=null){
                      count+=temp;
                  }
                }
            }else{
                // Other types read one total keyed by category id; this is null when the map has
                // no entry, which the check below handles.
                count = TakeOut2ShopCartViewManager.getInstance().getTypeCountMap().get(data.getFrontCategoryId());
            }

            // A null or zero count hides the badge.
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
     * Positions at or past the list size are ignored. A negative one passes the check, but get
     * then throws, and the exception is caught. A null item leaves checkedPosition changed but
     * skips the typeStr update and the redraw.
     */
    public void setCheckedPosition(int position) {
        try {
            if (getData().size() > position) {
                checkedPosition = position;
                CategoryBean data = getData().get(position);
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

    public int getCurrentPosition() {
        return checkedPosition;
    }

    /**
     * 选中
     */
    public void selectType(String type, HashMap<String, Integer> positionMap) {
        // Moves the highlight to the row that positionMap gives for type and scrolls it into view.
        // A null type throws inside the try and is only printed.
        try {
            // Each muted call still compares type with typeStr, so the mute ends on the first call
            // that matches the checked name.
            if (fromClick) {
                //点击引起的情况
                fromClick = !type.equals(typeStr);
                return;
            }

            if (type.equals(typeStr)) {
                //相同的类别不处理
                return;
            }

            // A name missing from the map, or mapping to the row already checked, changes nothing.
            Integer position = positionMap.get(type);
            if (position == null) {
                return;
            } else if (position.equals(checkedPosition)) {
                //点击引起的情况
                return;
            }
            // typeStr is updated here before scrolling, so later calls with the same name return
            // early at the equality check.
            setCheckedPosition(position);

            moveToPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scrolls the list only when row n is above the visible range or near or past its bottom edge.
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
            // With more than five rows, the last three visible rows count as out of view. For
            // example, with rows 0 to 9 visible, lastItem becomes 6, so n = 7 triggers a scroll.
            if (getItemCount() > 5) {
                lastItem -= 3;
            }
            // A row at or above the first visible one is brought into view by a direct jump.
            if (n <= firstItem) {
                getRecyclerView().scrollToPosition(n);
            } else if (n > lastItem) {
                // The jump makes row n visible. Its child index is then measured again from the
                // new first visible row, and a smooth scroll by the child's top offset moves it to
                // the top of the list.
                getRecyclerView().scrollToPosition(n);
                //这里这个变量是用在RecyclerView滚动到目标位置的
                int movePosition = n - linearLayoutManager.findFirstVisibleItemPosition();
                // Guards against an index outside the currently attached children, for example
                // when the layout has not updated yet.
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
