/*
 * Binds the category sidebar of the product page. It highlights one selected row and shows a badge
 * with the cart quantity for each category. selectType lets the sidebar follow the product list as
 * it scrolls. setCheckedPosition moves the highlight, and moveToPosition scrolls the sidebar so
 * the highlighted row stays in view. The typeStr and fromClick fields stop a scroll caused by a
 * tap from moving the highlight before the list reaches the tapped category.
 */
package com.telrilor.takeout2.homepager.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TakeOut2CategoryAdapter extends BaseQuickAdapter<TakeOut2CategoryWithProductBean, BaseViewHolder> {

    /**
     * Defaults to 0, which matches typeStr being taken from the first category in the constructor.
     */
    private int checkedPosition;
    /**
     * Name of the highlighted category; selectType compares incoming names with it.
     */
    private String typeStr;
    /**
     * While true, selectType does not move the highlight. It is cleared once selectType receives
     * the name held in typeStr.
     */
    private boolean fromClick;

    public void setFromClick(boolean fromClick){
        this.fromClick = fromClick;
    }

    public TakeOut2CategoryAdapter(List<TakeOut2CategoryWithProductBean> categoryList) {
        super(R.layout.takeout2_item_products_category_unselected, categoryList);
        // When the first category is null, typeStr stays null.
        if(categoryList!=null && categoryList.size() > 0){
            TakeOut2CategoryWithProductBean categoryWithProductBean = categoryList.get(0);
            if(categoryWithProductBean == null){
                return;
            }
            typeStr = categoryWithProductBean.getCategoryName();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, TakeOut2CategoryWithProductBean item) {
        try {
            RoundConstraintLayout itemMain = holder.getView(R.id.item_main);
            holder.setTag(R.id.item_main,item.getCategoryName());

            // The highlight compares the holder's adapter position with checkedPosition, so it
            // needs a full redraw when checkedPosition changes.
            if (holder.getAdapterPosition() == checkedPosition) {
                itemMain.setRadiusAndShadow(
                        DensityUtils.dip2px(mContext, 4),
                        DensityUtils.dip2px(mContext, 2),
                        0.25f);
                holder.setBackgroundRes(R.id.item_main, R.drawable.bg_item_selected);
                holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.c333333));
                holder.setTypeface(R.id.tv_name, Typeface.DEFAULT_BOLD);
            } else {
                itemMain.setRadiusAndShadow(0, 0, 0);
                holder.setBackgroundColor(R.id.item_main, Color.TRANSPARENT);
                holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.c666666));
                holder.setTypeface(R.id.tv_name, Typeface.DEFAULT);
            }
            // In this holder, setGone takes a visible flag: false hides the icon when there is no
            // URL, and true shows it.
            if (TextUtils.isEmpty(item.getCategoryUrl())) {
                holder.setGone(R.id.iv_start,false);
            } else {
                holder.setGone(R.id.iv_start,true);
                GlideUtil.loadNoReplace(mContext, item.getCategoryUrl(), (ImageView) holder.getView(R.id.iv_start));
            }
            holder.setText(R.id.tv_name, item.getCategoryName());
            // Rows without a category id never show a badge.
            if (item.getCategoryId() == null) {
                holder.setGone(R.id.tv_type_count,false);
            } else {
                Integer countSum = 0;

                // For type 2, the badge is the sum of cart counts of the category's products,
                // keyed by channelSkuUnitId; products not in the map add 0. Example: counts 2,
                // absent and 3 give 5.
                if(item.getType() == 2) {
                    //通过累加分类下各商品在购物车中的数量计算数量
                    ConcurrentHashMap<String, Integer> productCountMap = TakeOut2ShopCartViewManager.getInstance().getProductCountMap();

                    List<TakeOut2ProductBean> productList = item.getProductList();

                    for (TakeOut2ProductBean productBean : productList) {
                        Integer count = productCountMap.get(productBean.getChannelSkuUnitId());
                        if (count != null) {
                            countSum += count;
                        }
                    }
                }else{
                    //其他分类,直接取分类数量表中的数量
                    countSum = TakeOut2ShopCartViewManager.getInstance().getTypeCountMap().get(item.getCategoryId());
                }
                // A null or zero count from either map hides the badge.
                if (countSum!= null && countSum > 0) {
                    holder.setText(R.id.tv_type_count, String.valueOf(countSum));
                    holder.setGone(R.id.tv_type_count,true);
                } else {
                    holder.setGone(R.id.tv_type_count,false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A position not below the data size is ignored. A valid position also updates typeStr and
     * redraws every row, so both the old and the new highlight refresh.
     */
    public void setCheckedPosition(int position) {
        try {
            if(getData().size() > position){
                checkedPosition = position;
                TakeOut2CategoryWithProductBean categoryProductBean = getData().get(position);
                if(categoryProductBean == null){
                    return;
                }
                typeStr = categoryProductBean.getCategoryName();
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the category currently reached by the product list, and typeIndexMap maps each
     * name to its sidebar position. Example: after a tap, fromClick is true and typeStr is "B";
     * passing "A" keeps fromClick true, and reaching "B" clears it without moving anything.
     */
    public void selectType(String type,HashMap<String,Integer> typeIndexMap){
        try {
            if (fromClick) {
                fromClick = !type.equals(typeStr);
                return;
            }
            if (!type.equals(typeStr)) {
                // Unknown names and the already highlighted position are skipped, so there is no
                // redundant redraw or scroll.
                Integer position = typeIndexMap.get(type);
                if(position == null){
                    return;
                }
                if(position.equals(checkedPosition)){
                    return;
                }
                setCheckedPosition(position);
                moveToPosition(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scrolls only when the target lies outside the visible window; targets already in view stay
     * where they are.
     */
    private void moveToPosition(int position) {
        try {
            if(getRecyclerView() ==null){
                return;
            }
            RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
            if(layoutManager == null){
                return;
            }
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int firstItem = manager.findFirstVisibleItemPosition();
            int lastItem = manager.findLastVisibleItemPosition();

            // With more than five items, the bottom three visible rows count as out of view.
            // Example: visible rows 0 to 9 give lastItem 6, so position 8 scrolls.
            if(getItemCount()>5){
                lastItem -= 3;
            }


            // Positions after firstItem and up to the adjusted lastItem cause no scroll.
            if (position <= firstItem) {
                //如果跳转位置在firstItem 之前(含firstItem),直接滚动到该位置
                getRecyclerView().scrollToPosition(position);
            } else if (position > lastItem) {
                //如果要跳转的位置在最后可见项之后,则先调用scrollToPosition将要跳转的位置滚动到可见区域,再平滑滚动到顶部
                getRecyclerView().scrollToPosition(position);
                // The target is turned into a child index from the first visible position. The
                // bounds check skips the smooth scroll when that index is not among the attached
                // children.
                int movePosition = position - manager.findFirstVisibleItemPosition();
                if (movePosition >= 0 && movePosition < getRecyclerView().getChildCount()) {
                    int top = getRecyclerView().getChildAt(movePosition).getTop();
                    getRecyclerView().smoothScrollBy(0, top);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
