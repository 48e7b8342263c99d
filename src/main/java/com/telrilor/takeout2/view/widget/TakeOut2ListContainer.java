/*
 * Shows a two-pane menu: a category list on the left and one flat product list on the right, with
 * a floating header that shows the category group currently at the top. initData flattens the
 * category groups into the product list and builds two maps: one from group name to category row,
 * one from group name to the first product offset. Tapping a category scrolls the product list to
 * that offset through moveToPosition. Scrolling the product list reads the group name from the top
 * item and selects the matching category. A type 1 group is handed to the product adapter as a
 * buy-again item, and when the adapter reports one, offsets shift by one. The go-back button's
 * visibility depends on isShowed and on the group's own flag.
 */
package com.telrilor.takeout2.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.proxy.AdapterItemClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.homepager.adapter.TakeOut2CategoryAdapter;
import com.telrilor.takeout2.homepager.adapter.TakeOut2ProductAdapter;
import com.telrilor.takeout2.view.cartview.TakeOut2EditShopCarCountListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Handles category clicks and product clicks, the product clicks arriving through
 * AdapterItemClickProxy, plus clicks on the go-back button.
 */
public class TakeOut2ListContainer extends LinearLayout implements BaseQuickAdapter.OnItemClickListener,
        View.OnClickListener {
    private Context mContext;
    private FrameLayout stickHeader;
    private TextView tvStickyHeaderView;
    private LinearLayout linerGoBack;
    private RecyclerView rcy_type;
    private RecyclerView rcy_product;
    private LinearLayoutManager linearLayoutManager;
    public TakeOut2CategoryAdapter takeout2CategoryAdapter;
    public TakeOut2ProductAdapter takeOut2ProductAdapter;
    /**
     * Backing list of the category adapter, refilled in place by initData so the adapter keeps the
     * same list instance.
     */
    private List<TakeOut2CategoryWithProductBean> typeBeanList = new ArrayList<>();
    /**
     * Backing list of the product adapter, holding the products of every type 0 and type 2 group
     * in group order.
     */
    private List<TakeOut2ProductBean> foodBeanList = new ArrayList<>();
    /**
     * Group name to category row index; type 2 groups are keyed by their search name and all
     * others by their category name.
     */
    private HashMap<String, Integer> typeGroupPosition = new HashMap<String, Integer>();
    /**
     * Category name to the group's first index in foodBeanList, for example groups of 3 and 2
     * products give 0 and 3.
     */
    private HashMap<String, Integer> productGroupPosition = new HashMap<String, Integer>();
    private OnClickBackStoreListener onClickBackStoreListener;
    /**
     * Adapter position that moveToPosition was last asked to reach, read by the scroll listener to
     * finish a long jump.
     */
    private int index;
    /**
     * Set when the target was below the visible range, so the next onScrolled must pull the
     * target's top up to the list top.
     */
    private boolean isMoveToPosition;
    /**
     * The list passed to the last non-null initData call, reread when the go-back state changes.
     */
    private List<TakeOut2CategoryWithProductBean> mCategoryWithProducts;
    /**
     * Whether the caller wants the go-back button at all; each group's own flag must also allow
     * it.
     */
    private boolean isShowed;
    /**
     * Inflated once and reused each time the product footer is set.
     */
    private View footerView;

    public void setOnClickBackStoreListener(OnClickBackStoreListener onClickBackStoreListener) {
        this.onClickBackStoreListener = onClickBackStoreListener;
    }

    /**
     * Only the two-argument constructor inflates the layout, so with this one the views and
     * adapters stay null.
     */
    public TakeOut2ListContainer(Context context) {
        super(context);
    }

    public TakeOut2ListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            mContext = context;
            setOrientation(HORIZONTAL);
            // A touch sequence goes to one pane only, so the two lists can't be dragged at once.
            setMotionEventSplittingEnabled(false);
            inflate(mContext, R.layout.takeout2_home_view_listcontainer, this);
            //悬浮头
            stickHeader = findViewById(R.id.stick_header);
            stickHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvStickyHeaderView = findViewById(R.id.tv_header);
            linerGoBack = findViewById(R.id.linerGoBack);
            rcy_type = (RecyclerView) findViewById(R.id.recycler1);
            rcy_type.setLayoutManager(new LinearLayoutManager(mContext));
            rcy_product = (RecyclerView) findViewById(R.id.recycler2);
            linearLayoutManager = new LinearLayoutManager(mContext);
            rcy_product.setLayoutManager(linearLayoutManager);
            // Item change animations are turned off for the product list.
            rcy_product.setItemAnimator(null);
            takeout2CategoryAdapter = new TakeOut2CategoryAdapter(typeBeanList);
            takeOut2ProductAdapter = new TakeOut2ProductAdapter(mContext, foodBeanList);
            takeOut2ProductAdapter.setEnableLoadMore(false);
            /**分类列表底部留出空白**/
            View view = new View(mContext);
            view.setMinimumHeight(DensityUtils.dip2px(mContext, 50));
            takeout2CategoryAdapter.addFooterView(view);

            takeout2CategoryAdapter.bindToRecyclerView(rcy_type);
            rcy_product.setAdapter(takeOut2ProductAdapter);
            takeout2CategoryAdapter.setOnItemClickListener(this);
            linerGoBack.setOnClickListener(this);
            takeOut2ProductAdapter.setOnItemClickListener(new AdapterItemClickProxy((BaseQuickAdapter.OnItemClickListener) TakeOut2ListContainer.this));

            // Touching the category list stops any fling of the product list, so the scroll
            // listener does not keep changing the category selection during the tap.
            rcy_type.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (rcy_product.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        rcy_product.stopScroll();
                    }
                    return false;
                }
            });
            // Any touch on the product list sets the category adapter's from-click flag to false;
            // onItemClick sets it back to true on a category tap.
            rcy_product.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    takeout2CategoryAdapter.setFromClick(false);
                    return false;
                }
            });

            // Drives the floating header on every scroll: its visibility, its text, the selected
            // category, the go-back button and the header's push-up offset.
            rcy_product.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager == null) {
                            return;
                        }
                        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                        // While the buy-again item is the first visible row, the header is hidden;
                        // once it scrolls away the header returns, as long as there are products.
                        if (firstItemPosition == 0 && takeOut2ProductAdapter.hasBuyAgain()) {
                            if (stickHeader.getVisibility() != View.GONE) {
                                stickHeader.setVisibility(View.GONE);
                            }
                        } else {
                            if (stickHeader.getVisibility() != View.VISIBLE && takeOut2ProductAdapter.getData().size() > 0) {

                                stickHeader.setVisibility(View.VISIBLE);
                            }
                        }
                        // Second stage of a long jump: after scrollToPosition brought the target
                        // into view at the bottom, its child index is index minus the first
                        // visible position. For example, index 12 with first visible 7 reads child
                        // 5 and smooth-scrolls by its top so it reaches the list top.
                        if (isMoveToPosition) {
                            isMoveToPosition = false;
                            int n = index - firstItemPosition;
                            if (0 <= n && n < recyclerView.getChildCount()) {
                                int top = recyclerView.getChildAt(n).getTop();
                                recyclerView.smoothScrollBy(0, top);
                            }
                        } else {
                            //悬浮头更新
                            View childUnder = recyclerView.findChildViewUnder(stickHeader.getMeasuredWidth() / 2f, 1f);
                            if (childUnder != null && takeOut2ProductAdapter.hasBuyAgain()) {
                                View buyed_layout = childUnder.findViewById(R.id.buyed_layout);
                                // A row containing buy_layout with a description selects that
                                // category and leaves the header text unchanged.
                                if (buyed_layout != null && buyed_layout.getContentDescription() != null) {
                                    /**选中我再买一单的分类item**/
                                    takeout2CategoryAdapter.selectType(String.valueOf(buyed_layout.getContentDescription()), typeGroupPosition);
                                } else {
                                    tvStickyHeaderView.setText(String.valueOf(childUnder.getContentDescription()));
                                    takeout2CategoryAdapter.selectType(String.valueOf(childUnder.getContentDescription()), typeGroupPosition);
                                }
                                // With a buy-again item the group needing the go-back button sits
                                // at category row 1, without one at row 0; any other row hides the
                                // button.
                                int position = typeGroupPosition.get(String.valueOf(childUnder.getContentDescription()));
                                linerGoBack.setVisibility(isShowed && position == 1 &&
                                        takeout2CategoryAdapter.getData().get(position).isShowGoBack() ?
                                        VISIBLE : GONE);
                            } else {
                                if (childUnder != null && childUnder.getContentDescription() != null) {
                                    tvStickyHeaderView.setText(String.valueOf(childUnder.getContentDescription()));
                                    takeout2CategoryAdapter.selectType(String.valueOf(childUnder.getContentDescription()), typeGroupPosition);

                                    int position = typeGroupPosition.get(String.valueOf(childUnder.getContentDescription()));
                                    linerGoBack.setVisibility(isShowed && position == 0 &&
                                            takeout2CategoryAdapter.getData().get(position).isShowGoBack() ?
                                            VISIBLE : GONE);
                                }
                            }
                            //用tag辨别悬浮头下面紧跟的View
                            View tagView = recyclerView.findChildViewUnder(stickHeader.getMeasuredWidth() / 2f, stickHeader.getMeasuredHeight() + 1);
                            if (tagView != null && tagView.getTag() != null && tagView.getTag() instanceof Integer) {
                                int what = (int) tagView.getTag();
                                // Tag 1 with a positive top pushes the header up by top minus
                                // header height, for example top 25 and height 40 give
                                // translationY -15; once that item reaches the top, the offset
                                // resets to 0.
                                int dealtY = tagView.getTop() - stickHeader.getMeasuredHeight();
                                if (what == 1) {
                                    if (tagView.getTop() > 0) {
                                        stickHeader.setTranslationY(dealtY);
                                    } else {
                                        stickHeader.setTranslationY(0);
                                    }
                                } else if (what == 2) {
                                    stickHeader.setTranslationY(0);
                                }
                            }
                        }
                        // At the very top of the list nothing can be above the header, so any
                        // leftover offset is cleared.
                        if (!recyclerView.canScrollVertically(-1)) {
                            if (stickHeader.getTranslationY() != 0) {
                                stickHeader.setTranslationY(0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Glide is not called once the hosting activity is finishing.
                    if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    // Below Android O, image requests pause while the list is dragged or flinging
                    // and resume when it goes idle.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            //当不滚动时
                            Glide.with(mContext).resumeRequests();//恢复Glide加载图片
                        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            //当屏幕滚动且用户使用的触碰或手指还在屏幕上，(1)
                            Glide.with(mContext).pauseRequests();//暂停Glide加载图片
                        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            //由于用户的操作，屏幕产生惯性滑动时，(2)
                            Glide.with(mContext).pauseRequests();//暂停Glide加载图片
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the go-back button is handled; the listener may be unset, in which case the click
        // does nothing.
        if (v.getId() == R.id.linerGoBack) {
            if (onClickBackStoreListener != null) {
                onClickBackStoreListener.onClickBackStore();
            }
        }
    }

    /**
     * 添加页脚
     */
    private void addFooterView() {
        try {
            // Clears old footers first so the product list never gets a second one.
            takeOut2ProductAdapter.removeAllFooterView();
            if (footerView == null) {
                footerView = LayoutInflater.from(getContext()).inflate(R.layout.takeout2_footer_view, null);
            }
            // A view that still has a parent cannot be added again, so the footer is detached from
            // its old parent before reuse.
            if (footerView != null && footerView.getParent() != null && footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            if (footerView != null) {
                takeOut2ProductAdapter.setFooterView(footerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the flag and then applies both rules, first for group 0 and then for group 1, so when
     * both apply, group 1's result is the one that stays.
     */
    public void showGoBackStoreBtn(boolean shouldSHowGoBackStore) {
        isShowed = shouldSHowGoBackStore;
        setShowGoBackStoreBtn();
        setShowGoBackStoreBtnHaveBug();
    }

    /**
     * Applies only when the first group is type 0 or 2; for other types the button keeps its
     * current visibility.
     */
    private void setShowGoBackStoreBtn() {
        if (mCategoryWithProducts != null && mCategoryWithProducts.size() > 0) {
            TakeOut2CategoryWithProductBean categoryWithProductBeanList = mCategoryWithProducts.get(0);
            if (categoryWithProductBeanList != null && (categoryWithProductBeanList.getType() == 0 ||
                    categoryWithProductBeanList.getType() == 2)) {
                linerGoBack.setVisibility(categoryWithProductBeanList.isShowGoBack() && isShowed ? VISIBLE : GONE);
            }
        }
    }

    /**
     * 第二个分类组的type为2时，按其设置显示返回跟团按钮
     **/
    private void setShowGoBackStoreBtnHaveBug() {
        // Needs at least two groups; the button is shown only if the second group allows it and
        // isShowed is true.
        if (mCategoryWithProducts != null && mCategoryWithProducts.size() > 1) {
            TakeOut2CategoryWithProductBean countryWithProductBeanList = mCategoryWithProducts.get(1);
            if (countryWithProductBeanList != null && countryWithProductBeanList.getType() == 2) {
                linerGoBack.setVisibility(countryWithProductBeanList.isShowGoBack() && isShowed ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Rebuilds both lists from the given groups; view is passed on to the product adapter's
     * buy-again item. A null list empties both lists and hides the header.
     */
    public void initData(List<TakeOut2CategoryWithProductBean> categoryWithProductBeanList,
                         View view, boolean shouldShowGoBackStore) {
        try {
            // All maps and lists are cleared and any earlier buy-again item is dropped before
            // rebuilding, so no stale offsets survive.
            productGroupPosition.clear();
            typeBeanList.clear();
            foodBeanList.clear();
            typeGroupPosition.clear();
            tvStickyHeaderView.setText(null);
            takeOut2ProductAdapter.showBuyAgainItem(null, view, false);
            if (categoryWithProductBeanList != null) {
                mCategoryWithProducts = categoryWithProductBeanList;
                if (categoryWithProductBeanList.size() > 0) {
                    // The header gets a white background only when there is something to show;
                    // otherwise it stays transparent.
                    stickHeader.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    stickHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                if (categoryWithProductBeanList.size() > 0) {
                    TakeOut2CategoryWithProductBean categoryWithProductBeanList1 = categoryWithProductBeanList.get(0);
                    if (categoryWithProductBeanList1 != null && (categoryWithProductBeanList1.getType() == 0 ||
                            categoryWithProductBeanList1.getType() == 2)
                    ) {
                        // Before any scrolling happens, the header shows the first group's name,
                        // using the search name for type 2.
                        tvStickyHeaderView.setText(categoryWithProductBeanList1.getType() == 2 ?
                                categoryWithProductBeanList1.getCategorySearchName() :
                                categoryWithProductBeanList1.getCategoryName());
                        setShowGoBackStoreBtn();
                    }
                }
                for (int i = 0; i < categoryWithProductBeanList.size(); i++) {
                    TakeOut2CategoryWithProductBean categoryWithProductBean = categoryWithProductBeanList.get(i);
                    if (categoryWithProductBean != null) {
                        typeGroupPosition.put(categoryWithProductBean.getType() == 2 ?
                                categoryWithProductBean.getCategorySearchName() :
                                categoryWithProductBean.getCategoryName(), i);
                        List<TakeOut2ProductBean> productBeanList = categoryWithProductBean.getProductList();
                        if (productBeanList != null && (categoryWithProductBean.getType() == 0 ||
                                categoryWithProductBean.getType() == 2)) {
                            if (categoryWithProductBean.getCategoryName() != null) {
                                // The offset is the list size before this group's products are
                                // added, so each group's offset is the sum of the sizes of the
                                // groups before it.
                                productGroupPosition.put(categoryWithProductBean.getCategoryName(), foodBeanList.size());
                            }
                            // Only type 0 and type 2 groups add products; a type 1 group goes to
                            // showBuyAgainItem instead and hides the header until the list
                            // scrolls.
                            foodBeanList.addAll(productBeanList);
                        } else if (categoryWithProductBean.getProductList() != null &&
                                categoryWithProductBean.getType() == 1) {
                            //如果是再买一单，先隐藏悬浮头
                            stickHeader.setVisibility(View.GONE);
                            takeOut2ProductAdapter.showBuyAgainItem(categoryWithProductBean, view, shouldShowGoBackStore);
                        }
                    }
                }
                takeOut2ProductAdapter.notifyDataSetChanged();
                // The category list keeps every group, type 1 included, so category rows line up
                // with the indexes in typeGroupPosition.
                typeBeanList.addAll(categoryWithProductBeanList);
                takeout2CategoryAdapter.notifyDataSetChanged();

                // Runs after layout, so moveToPosition can read visible positions. If a type 1
                // group comes first and any type 2 group exists, the product list jumps to
                // position 1, category row 1 is checked, and the second group's go-back rule is
                // applied.
                rcy_type.post(() -> {
                    if (typeBeanList.size() > 0) {
                        Iterator<TakeOut2CategoryWithProductBean> itemClear = typeBeanList.iterator();
                        while (itemClear.hasNext()) {
                            TakeOut2CategoryWithProductBean list = itemClear.next();
                            if (list.getType() == 2 && typeBeanList.get(0).getType() == 1) {
                                index = 1;
                                moveToPosition(1);
                                takeout2CategoryAdapter.setCheckedPosition(1);
                                setShowGoBackStoreBtnHaveBug();
                                break;
                            }
                        }
                    }
                });
                // The footer is shown only when there are products.
                if (foodBeanList.size() > 0) {
                    addFooterView();
                } else {
                    takeOut2ProductAdapter.removeAllFooterView();
                }
            } else {
                takeout2CategoryAdapter.notifyDataSetChanged();
                takeOut2ProductAdapter.notifyDataSetChanged();
                takeOut2ProductAdapter.removeAllFooterView();
                stickHeader.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // On failure, both adapters are told to redraw whatever their lists now hold.
            e.printStackTrace();
            takeout2CategoryAdapter.notifyDataSetChanged();
            takeOut2ProductAdapter.notifyDataSetChanged();
        } finally {
            // Runs in every case, so a reload always starts both lists at the top.
            rcy_type.scrollToPosition(0);
            rcy_product.scrollToPosition(0);
        }
    }

    /**
     * Brings product position n to the top of the list in one of three ways, chosen by where n
     * sits relative to the visible range. Example with first 3 and last 8: n 2 scrolls straight to
     * it, n 5 smooth-scrolls by child 2's top, and n 12 scrolls it into view and leaves the last
     * step to onScrolled.
     */
    private void moveToPosition(int n) {
        try {
            //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
            final LinearLayoutManager layoutManager = (LinearLayoutManager) rcy_product.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            //然后区分情况
            if (n <= firstItem) {
                //当要置顶的项在当前显示的第一个项的前面时
                rcy_product.scrollToPosition(n);
            } else if (n <= lastItem) {
                //当要置顶的项已经在屏幕上显示时
                int top = rcy_product.getChildAt(n - firstItem).getTop();
                rcy_product.smoothScrollBy(0, top);
            } else {
                //当要置顶的项在当前显示的最后一项的后面时
                rcy_product.scrollToPosition(n);
                //这里这个变量是用在RecyclerView滚动监听里面的
                isMoveToPosition = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAddClick(TakeOut2EditShopCarCountListener listener) {
        if (takeOut2ProductAdapter != null)
            takeOut2ProductAdapter.setEditShopCarListener(listener);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (adapter == takeout2CategoryAdapter && takeout2CategoryAdapter != null) {
                takeout2CategoryAdapter.setFromClick(true);
                //判断是否有再买一单
                boolean isHaveBuyed = takeOut2ProductAdapter.hasBuyAgain();
                //定位到再买一单
                if (position == 0 && isHaveBuyed) {
                    index = 0;
                    moveToPosition(0);
                    takeout2CategoryAdapter.setCheckedPosition(position);
                    return;
                }
                // The tapped category row's tag holds the group name used as the key in
                // productGroupPosition.
                String groupName = (String) view.getTag();
                Integer groupPosition = productGroupPosition.get(groupName);
                // An unknown name falls back to -1, which becomes 0 when a buy-again item exists.
                if (groupPosition == null)
                    groupPosition = -1;
                if (position == -1)
                    return;
                if (isHaveBuyed)
                    groupPosition = groupPosition + 1;
                // index is stored before the scroll so the scroll listener can finish the jump.
                index = groupPosition;
                moveToPosition(groupPosition);
                takeout2CategoryAdapter.setCheckedPosition(position);
            } else if (adapter == takeOut2ProductAdapter && takeOut2ProductAdapter != null) {
                // The position is checked against the data size so a click outside the product
                // data is ignored.
                if (takeOut2ProductAdapter.getData().size() > position) {
                    TakeOut2ProductBean product = takeOut2ProductAdapter.getData().get(position);
                    if (product == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("PRODUCT_ID", product.getChannelSkuUnitId());
                    JumpUtils.toActivity("lyf://otoproductdetail", bundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the sale status on to the product adapter.
     */
    public void setSaleStatus(boolean isSaleStatus) {
        if (takeOut2ProductAdapter != null) {
            takeOut2ProductAdapter.setSaleStatus(isSaleStatus);
        }
    }

    /**
     * Redraws every product row, for example after cart counts change.
     */
    public void notifyProductCount() {
        try {
            if (takeOut2ProductAdapter != null) {
                takeOut2ProductAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws every category row, for example when per-category counts change.
     */
    public void notifyProductTypeCount() {
        try {
            if (takeout2CategoryAdapter != null) {
                takeout2CategoryAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回跟团
     */
    public interface OnClickBackStoreListener {
        void onClickBackStore();
    }

}
