/*
 * Shows a two-pane takeout menu: a category list on the left and a paged product list on the
 * right, with a floating header that names the category at the top. Categories arrive through
 * setFrontCategory and product pages through setFrontCategoryProduct. Each FrontCategoryBean in
 * the shared mcategoryList keeps its fetched pages in a page map, and haveAddPageNo records which
 * of those pages are already in the product adapter. Downward pages are appended at once; upward
 * pages are only cached, and the product touch handler inserts them at the top when the user drags
 * down near the start of the list. Paging requests go out through OnCategoryItemClickListener, and
 * scroll callbacks keep the left selection and the header in step with the products.
 */
package com.telrilor.takeout2.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.proxy.AdapterItemClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.FrontCategoryBean;
import com.telrilor.takeout2.bean.FrontCategoryProductBean;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.homepager.adapter.TakeOut2NewCategoryAdapter;
import com.telrilor.takeout2.homepager.adapter.TakeOut2NewProductAdapter;
import com.telrilor.takeout2.view.cartview.TakeOut2EditShopCarCountListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakeOut2NewListContainer extends LinearLayout implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rcy_product;
    private RecyclerView rcy_type;
    private View footerView;

    public TakeOut2NewCategoryAdapter takeout2CategoryAdapter;
    public TakeOut2NewProductAdapter takeOut2ProductAdapter;

    private List<TakeOut2CategoryWithProductBean> typeBeanList = new ArrayList<>();

    private List<TakeOut2ProductBean> foodBeanList = new ArrayList<>();

    private Context mContext;
    /**
     * True while the product list's first fully visible item is at position 3 or less, and also
     * set after a category click or a local down load. The touch handler pulls cached earlier
     * pages in only while this is set, and clears it after one insertion.
     */
    private boolean isClickCategory;
    /**
     * Set by a left category click so that scroll updates don't move the left highlight. Cleared
     * as soon as the product list is dragged.
     */
    private boolean isClickLeftCategory;
    /**
     * Set by a category click so the first downward drag inserts pages of the category before the
     * clicked one, not the clicked one itself.
     */
    private boolean isClickFirstCategory;

    private LinearLayoutManager linearLayoutManager;

    private TextView tvStickyHeaderView;

    private int index;
    /**
     * Index into mcategoryList of the category shown in the header. It comes from indexOf on the
     * name list, so it is -1 when a name is not found.
     */
    private int selectedPosition;
    /**
     * Category whose next downward page the load-more callback requests.
     */
    private int selectCategoryPosition;
    /**
     * Category of the last successful upward page. Up-fetch uses it once isLoadUpFetch is set.
     */
    private int selectUpCategoryPosition;
    private boolean isMoveToPosition;
    private FrameLayout stickHeader;

    /**
     * Category names in the same order as mcategoryList. Used to map an item's content description
     * or category name back to an index.
     */
    private List<String> mfrontCategoryNameList;
    /**
     * The list passed to setFrontCategory, held by reference. Its beans carry the page cache and
     * paging counters that this class mutates.
     */
    private List<FrontCategoryBean> mcategoryList;
    private OnCategoryItemClickListener onCategoryItemClickListener;

    private HashMap<String, Integer> typeGroupPosition = new HashMap<>();
    private HashMap<String, Integer> productGroupPosition = new HashMap<>();
    /**
     * Value from setRecyclerViewNestedEnable. It is applied to the product list's nested scrolling
     * whenever a finger moves on the category list.
     */
    private boolean isExpand;
    /**
     * False after a category click; true once an upward page has arrived. This switches up-fetch
     * from selectCategoryPosition - 1 to selectUpCategoryPosition.
     */
    private boolean isLoadUpFetch;

    /**
     * Builds no child views. Only the attribute constructor inflates the layout and wires the
     * adapters, so the other methods expect that constructor to have run.
     */
    public TakeOut2NewListContainer(Context context) {
        super(context);
    }

    public TakeOut2NewListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates both lists and the floating header, creates the adapters, and installs the
        // touch, load-more, up-fetch and scroll listeners. Any exception during setup is printed
        // and swallowed.
        try {
            mContext = context;
            this.setOrientation(LinearLayout.HORIZONTAL);
            // Turning off split touches stops a second finger from dispatching to the other list
            // in the same gesture.
            this.setMotionEventSplittingEnabled(false);
            inflate(mContext, R.layout.takeout2_new_home_view_listcontainer, this);
            stickHeader = findViewById(R.id.stick_header);
            stickHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvStickyHeaderView = (TextView) this.findViewById(R.id.tv_header);
            rcy_type = (RecyclerView) findViewById(R.id.recycler1);
            rcy_type.setLayoutManager(new LinearLayoutManager(mContext));
            rcy_product = (RecyclerView) findViewById(R.id.recycler2);
            linearLayoutManager = new LinearLayoutManager(mContext);
            rcy_product.setLayoutManager(linearLayoutManager);
            // With no item animator, pages inserted at the top or bottom appear without change
            // animations.
            rcy_product.setItemAnimator(null);
            takeout2CategoryAdapter = new TakeOut2NewCategoryAdapter(null);
            takeOut2ProductAdapter = new TakeOut2NewProductAdapter(mContext, null);
            // The adapter requests more data once the user comes within eight items of the end.
            takeOut2ProductAdapter.setPreLoadNumber(8);
            LoadMoreAndFooterView loadMoreAndFooterView = new LoadMoreAndFooterView();
            takeOut2ProductAdapter.setLoadMoreView(loadMoreAndFooterView);
            rcy_product.setNestedScrollingEnabled(true);
            // A blank footer at least 50dp tall adds empty space below the last category.
            View view = new View(mContext);
            view.setMinimumHeight(DensityUtils.dip2px(mContext, 50));
            takeout2CategoryAdapter.addFooterView(view);
            takeout2CategoryAdapter.bindToRecyclerView(rcy_type);
            rcy_product.setAdapter(takeOut2ProductAdapter);
            takeout2CategoryAdapter.setOnItemClickListener(this);
            // Product clicks reach onItemClick through AdapterItemClickProxy, while category
            // clicks reach it directly.
            takeOut2ProductAdapter.setOnItemClickListener(new AdapterItemClickProxy(this));
            rcy_type.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A finger moving on the categories sets the product list's nested scrolling
                    // from isExpand. Any touch event there also stops a product fling that is
                    // still settling. Returning false leaves the event to the category list.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        rcy_product.setNestedScrollingEnabled(isExpand);
                    }

                    if (rcy_product.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        rcy_product.stopScroll();
                    }
                    return false;
                }
            });


            rcy_product.setOnTouchListener(new OnTouchListener() {
                /**
                 * 记录第一次按下的位置
                 */
                private float startY = 0f;
                private float offsetY;  //用户手指滑动产生的Y轴方向的偏移

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Tracks a drag on the product list. Returning false always lets the
                    // RecyclerView scroll as normal.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // Resetting to 0 makes the next move record the start of a new
                            // gesture.
                            startY = 0f;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            try {
                                // Dragging the products hands the left highlight back to scroll
                                // tracking.
                                isClickLeftCategory = false;
                                if (startY == 0) {
                                    startY = event.getY();
                                }
                                offsetY = event.getY() - startY;
                                // offsetY > 2 means the finger moved down by more than 2 pixels,
                                // pulling the list toward its start, and isClickCategory says that
                                // start is close.
                                if (isClickCategory && offsetY > 2) {
                                    Pair<Integer, HashMap<Integer, List<FrontCategoryProductBean>>> pairHashMap = new Pair<>(0, null);
                                    // Right after a category click, or when the shown category
                                    // already has all its pages added, the search starts at the
                                    // previous category. Otherwise the current category's cached
                                    // pages come first.
                                    if (isClickFirstCategory) {
                                        pairHashMap = getHashMap(selectedPosition - 1);
                                        isClickFirstCategory = false;
                                    } else if (mcategoryList.get(selectedPosition).getHaveAddPageNo() != null && mcategoryList.get(selectedPosition).getHaveAddPageNo().size() == mcategoryList.get(selectedPosition).getTotalPages()) {
                                        pairHashMap = getHashMap(selectedPosition - 1);
                                    } else {
                                        pairHashMap = getHashMap(selectedPosition);
                                    }

                                    HashMap<Integer, List<FrontCategoryProductBean>> hashMap = pairHashMap.second;
                                    int index = pairHashMap.first;

                                    if (hashMap != null) {
                                        Object[] array = hashMap.keySet().toArray();
                                        // Page numbers sorted ascending.
                                        Arrays.sort(array);
                                        List<Integer> haveAddPageNo = mcategoryList.get(index).getHaveAddPageNo();
                                        if (haveAddPageNo == null) {
                                            haveAddPageNo = new ArrayList<>();
                                        }

                                        // If there are fewer keys than already-added pages, there
                                        // is nothing to insert.
                                        if (array.length - 1 - haveAddPageNo.size() < 0) {
                                            return false;
                                        }

                                        // Walks down from the highest page not yet added and
                                        // inserts each at position 0, so the pages end up in
                                        // ascending order above the existing items. Example: keys
                                        // 1,2,3 with one page added give i = 1, 0. Page 2 goes in
                                        // at 0, then page 1 at 0, leaving 1,2 before what was
                                        // shown. A page counts as added even if its list is null.
                                        for (int i = array.length - 1 - haveAddPageNo.size(); i >= 0; i--) {
                                            if (hashMap.get(array[i]) != null) {
                                                takeOut2ProductAdapter.addData(0, hashMap.get(array[i]));
                                            }
                                            haveAddPageNo.add(((Integer) array[i]));
                                        }
                                        mcategoryList.get(index).setHaveAddPageNo(haveAddPageNo);
                                        // Refreshes the first 20 rows after the insertions.
                                        takeOut2ProductAdapter.notifyItemRangeChanged(0, 20);
                                        // Clearing the flag limits this to one insertion until the
                                        // scroll listener sets it again.
                                        isClickCategory = false;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                    }
                    return false;
                }
            });

            // Load-more asks the host for the next page of selectCategoryPosition.
            takeOut2ProductAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (onCategoryItemClickListener != null) {
                        onCategoryItemClickListener.productLoadMore(selectCategoryPosition);
                    }
                }
            }, rcy_product);

            takeOut2ProductAdapter.setUpFetchEnable(true);
            // Up-fetch fires when an item at position 6 or earlier is bound.
            takeOut2ProductAdapter.setStartUpFetchPosition(6);
            takeOut2ProductAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
                @Override
                public void onUpFetch() {
                    try {
                        if (onCategoryItemClickListener != null) {
                            int upCategoryPosition;
                            // Before any upward page has arrived since the last category click,
                            // up-fetch targets the category above selectCategoryPosition. After
                            // that it keeps asking for selectUpCategoryPosition.
                            if (!isLoadUpFetch) {
                                upCategoryPosition = selectCategoryPosition - 1;
                            } else {
                                upCategoryPosition = selectUpCategoryPosition;
                            }
                            List<FrontCategoryProductBean> data = takeOut2ProductAdapter.getData();
                            if (data.get(0) != null) {
                                // Nothing is requested once the first product belongs to the first
                                // category, since no category lies above it.
                                if (data.get(0).getCategoryName().equals(mfrontCategoryNameList.get(0))) {
                                    return;
                                }
                            }

                            onCategoryItemClickListener.productUpLoadMore(upCategoryPosition);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            rcy_product.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager == null) return;
                        //计算出RecyclerView的第一个item的位置
                        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                        // Within positions 0 to 3, the touch handler may insert earlier cached
                        // pages.
                        if (firstVisibleItem <= 3) {
                            isClickCategory = true;
                        } else {
                            isClickCategory = false;
                        }
                        //我们找到当前悬浮栏固定最贴顶的itemView，刚好itemViewTop < stickHead.mHeight的itemView
                        View stickyInfoView = recyclerView.findChildViewUnder(stickHeader.getMeasuredWidth() / 2f, 1);
                        if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                            tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                            selectedPosition = mfrontCategoryNameList.indexOf(String.valueOf(stickyInfoView.getContentDescription()));
                            if (!isClickLeftCategory) {
                                takeout2CategoryAdapter.selectTyped(selectedPosition);
                            }
                            // Back at the first category, nested scrolling is turned on again.
                            if (selectedPosition == 0) {
                                rcy_product.setNestedScrollingEnabled(true);
                            }
                        }

                        //--分组悬浮头部的处理
                        //我们找到当前悬浮栏最贴顶的itemView，刚好itemViewTop < stickHead.mHeight的itemView
                        View fiEmployeeInfoView = recyclerView.findChildViewUnder(stickHeader.getMeasuredWidth() / 2f, stickHeader.getMeasuredHeight() + 1);
                        if (fiEmployeeInfoView != null && fiEmployeeInfoView.getTag() != null) {
                            int fiTag = (int) fiEmployeeInfoView.getTag();
                            //计算悬停栏要移动的距离
                            int dX = fiEmployeeInfoView.getTop() - stickHeader.getMeasuredHeight();
                            //显示悬浮栏
                            if (fiTag == 1) {
                                if (fiEmployeeInfoView.getTop() > 0) {
                                    stickHeader.setTranslationY(dX);
                                } else {
                                    stickHeader.setTranslationY(0);
                                }
                            } else if (fiTag == 2) {
                                //设置悬停栏推移的移动距离
                                stickHeader.setTranslationY(0);
                            }
                        }
                        // At the very top of the list, the header always returns to its rest
                        // position.
                        if (!recyclerView.canScrollVertically(-1)) {
                            //禁止悬停栏滚动
                            if (stickHeader.getTranslationY() != 0) {
                                stickHeader.setTranslationY(0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Does nothing while the hosting activity is finishing.
                    if (mContext instanceof Activity) {
                        if (((Activity) mContext).isFinishing()) {
                            return;
                        }
                    }
                    // Below Android O (API 26), Glide image requests are paused while the list is
                    // dragged or settling and resumed when it goes idle.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Glide.with(mContext).resumeRequests();
                        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            Glide.with(mContext).pauseRequests();
                        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            Glide.with(mContext).pauseRequests();
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnCategoryItemClickListener(OnCategoryItemClickListener onCategoryItemClickListener) {
        this.onCategoryItemClickListener = onCategoryItemClickListener;
    }

    /**
     * Fills the product list downward from pages already cached. getDownHashMap picks the first
     * category at or after categoryPosition that has a page map, and its not-yet-added pages are
     * appended in ascending order. With isClick it also scrolls to the top, then either requests
     * the next page of the shown category or moves on to the next category.
     */
    public void setDownLoadMoreFromLocalData(int categoryPosition, boolean isClick) {
        try {
            Pair<Integer, HashMap<Integer, List<FrontCategoryProductBean>>> downHashMap;
            downHashMap = new Pair<>(0, null);
            downHashMap = getDownHashMap(categoryPosition);
            HashMap<Integer, List<FrontCategoryProductBean>> hashMap = downHashMap.second;
            int index = downHashMap.first;

            if (hashMap != null) {
                Object[] array = hashMap.keySet().toArray();
                // Keys are sorted descending, so walking the index down from the end appends the
                // smallest page first.
                Arrays.sort(array, Collections.reverseOrder());
                List<Integer> haveAddPageNo = mcategoryList.get(index).getHaveAddPageNo();
                if (haveAddPageNo == null) {
                    haveAddPageNo = new ArrayList<>();
                }

                if (array.length - 1 - haveAddPageNo.size() < 0) {
                    return;
                }

                // Example: keys 1,2,3 sort to 3,2,1. With none added, i runs 2,1,0 and appends
                // pages 1, 2, then 3. With one page already added, i starts at 1 and page 1 is
                // skipped.
                for (int i = array.length - 1 - haveAddPageNo.size(); i >= 0; i--) {
                    if (hashMap.get(array[i]) != null) {
                        takeOut2ProductAdapter.addData(takeOut2ProductAdapter.getData().size(), hashMap.get(array[i]));
                    }
                    haveAddPageNo.add(((Integer) array[i]));
                }
                // The header, selectedPosition and isClickCategory follow the first product in the
                // adapter, which need not belong to category index.
                if (takeOut2ProductAdapter.getData().size() > 0) {
                    tvStickyHeaderView.setText(String.valueOf(takeOut2ProductAdapter.getData().get(0).getCategoryName()));
                    selectedPosition = mfrontCategoryNameList.indexOf(String.valueOf(takeOut2ProductAdapter.getData().get(0).getCategoryName()));
                    isClickCategory = true;
                }
                mcategoryList.get(index).setHaveAddPageNo(haveAddPageNo);
                // Reaching the last category ends load-more.
                if (index == takeout2CategoryAdapter.getData().size() - 1) {
                    takeOut2ProductAdapter.loadMoreEnd();
                }

                if (onCategoryItemClickListener != null && isClick) {
                    rcy_product.scrollToPosition(0);
                    // If every page of that category is now shown, paging moves to the next
                    // category and is requested only while the list is still empty. Otherwise the
                    // same category is asked for its next page.
                    if (mcategoryList.get(index).getTotalPages() == haveAddPageNo.size()) {
                        selectCategoryPosition = selectedPosition + 1;
                        if (takeOut2ProductAdapter.getData().size() == 0) {
                            onCategoryItemClickListener.productLoadMore(selectedPosition + 1);
                        }
                    } else {
                        selectCategoryPosition = selectedPosition;
                        onCategoryItemClickListener.productLoadMore(selectedPosition);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Hashmap非空的点坐标
     */
    private Pair<Integer, HashMap<Integer, List<FrontCategoryProductBean>>> getHashMap(int position) {
        // Walks backwards from position to the nearest category whose cached pages hold at least
        // one non-null list, and returns its index and page map. A negative index with a null map
        // means none was found. Example: if category 3 has only null pages and category 2 has one,
        // getHashMap(3) returns (2, map of 2). Passing position 0 turns nested scrolling back on.
        if (position < 0) {
            return new Pair<>(position, null);
        }
        if (position == 0) {
            rcy_product.setNestedScrollingEnabled(true);
        }
        HashMap<Integer, List<FrontCategoryProductBean>> listHashMap = mcategoryList.get(position).getListHashMap();
        if (listHashMap == null) {
            return getHashMap(position - 1);
        }
        List<FrontCategoryProductBean> list = new ArrayList<>();
        for (Map.Entry<Integer, List<FrontCategoryProductBean>> entry : listHashMap.entrySet()) {
            if (entry.getValue() != null) {
                list.addAll(entry.getValue());
            }
        }
        if (list.size() == 0) {
            return getHashMap(position - 1);
        }
        return new Pair<>(position, listHashMap);
    }

    /**
     * 获取Hashmap非空的点坐标
     */
    public Pair<Integer, HashMap<Integer, List<FrontCategoryProductBean>>> getDownHashMap(int position) {
        // Walks forward from position to the first category that has any page map, even one
        // holding only null pages. An index at or past the end of mcategoryList comes back with a
        // null map.
        if (position >= mcategoryList.size()) {
            return new Pair<>(position, null);
        }

        HashMap<Integer, List<FrontCategoryProductBean>> listHashMap = mcategoryList.get(position).getListHashMap();
        if (listHashMap == null) {
            return getDownHashMap(position + 1);
        }
        return new Pair<>(position, listHashMap);
    }

    public void setFrontCategory(List<FrontCategoryBean> list, View view, boolean fromFoodCategoryCoupon) {
        try {
            stickHeader.setVisibility(VISIBLE);
            // The list is kept by reference, so later page bookkeeping writes into the caller's
            // beans. The name list is rebuilt in the same order.
            mcategoryList = list;
            takeout2CategoryAdapter.setNewData(list);
            mfrontCategoryNameList = new ArrayList<>();
            for (FrontCategoryBean bean : mcategoryList) {
                mfrontCategoryNameList.add(bean.getFrontCategoryName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one page of products for category index. Downward pages are appended and recorded as
     * shown; upward pages are only cached for the touch handler to insert. A failed downward load
     * calls loadMoreFail; a failed upward load advances currentUpPageNo by one. An empty page is
     * recorded and paging immediately continues with the next page or a neighbouring category.
     */
    public void setFrontCategoryProduct(List<FrontCategoryProductBean> list, int index, int pageNo, String message, boolean isUp, boolean isSuccess, boolean isUpFetchSelectCategory) {
        try {
            if (!isSuccess) {
                if (!isUp) {
                    takeOut2ProductAdapter.loadMoreFail();
                }
                if (isUp) {
                    FrontCategoryBean bean = mcategoryList.get(index);
                    bean.setCurrentUpPageNo(bean.getCurrentUpPageNo() + 1);
                }
                return;
            }
            if (isUp) {
                isLoadUpFetch = true;
                selectUpCategoryPosition = index;
            } else {
                int swapIndex = index;
                selectCategoryPosition = swapIndex;
                FrontCategoryBean bean = mcategoryList.get(index);
                // Each successful downward page advances currentPageNo by one.
                bean.setCurrentPageNo(bean.getCurrentPageNo() + 1);
            }

            if ((list == null || list.size() == 0) && onCategoryItemClickListener != null) {
                // An empty page within totalPages is stored as a null entry, and for downward
                // loads it is also counted as added.
                if (pageNo <= mcategoryList.get(index).getTotalPages()) {
                    setCategoryHashMap(index, pageNo, null, isUp);
                }
                if (isUp) {
                    takeOut2ProductAdapter.setUpFetching(false);
                    // An empty first upward page moves on to the category above. Any later empty
                    // upward page asks the same category again.
                    if (pageNo <= 1) {
                        onCategoryItemClickListener.productUpLoadMore(selectUpCategoryPosition - 1);
                        return;
                    } else {
                        onCategoryItemClickListener.productUpLoadMore(selectUpCategoryPosition);
                        return;
                    }
                } else {
                    if (isUpFetchSelectCategory) {
                        onCategoryItemClickListener.productUpLoadMore(index - 1);
                    }
                    // Example with totalPages 3: an empty page 2 asks for more of the same
                    // category. An empty page 3 moves to the next category, or ends load-more when
                    // this is the last one.
                    if (mcategoryList.get(selectCategoryPosition).getTotalPages() > pageNo) {
                        onCategoryItemClickListener.productLoadMore(selectCategoryPosition);
                        return;
                    } else if (selectCategoryPosition + 1 < mcategoryList.size() && mcategoryList.get(selectCategoryPosition).getTotalPages() <= pageNo) {
                        onCategoryItemClickListener.productLoadMore(selectCategoryPosition + 1);
                        return;
                    } else if (selectCategoryPosition == mcategoryList.size() - 1) {
                        takeOut2ProductAdapter.loadMoreEnd(false);
                        return;
                    }
                }
            }
            // The header gets a white background once products are shown.
            stickHeader.setBackgroundColor(getResources().getColor(R.color.white));
            if (isUp) {
                // A non-positive upward page number means the category has no earlier pages, so
                // the category above is requested.
                if (pageNo <= 0) {
                    onCategoryItemClickListener.productUpLoadMore(selectUpCategoryPosition - 1);
                    return;
                }
                // Upward pages are only cached here. They enter haveAddPageNo when the touch
                // handler inserts them.
                HashMap<Integer, List<FrontCategoryProductBean>> listHashMap = mcategoryList.get(index).getListHashMap();
                if (listHashMap == null) {
                    listHashMap = new HashMap<>();
                }
                listHashMap.put(pageNo, list);
                mcategoryList.get(index).setListHashMap(listHashMap);
            } else {
                // Downward pages go to the end of the list and are marked as added by
                // setCategoryHashMap.
                takeOut2ProductAdapter.addData(takeOut2ProductAdapter.getData().size(), list);
                takeOut2ProductAdapter.loadMoreComplete();
                setCategoryHashMap(index, pageNo, list, isUp);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a page under pageNo in the category's page map. If the page is already present, even
     * as null, it is kept and the method returns without touching haveAddPageNo. For downward
     * loads the page number is also appended to haveAddPageNo.
     */
    private void setCategoryHashMap(int index, int pageNo, List<FrontCategoryProductBean> list, boolean isUp) {
        HashMap<Integer, List<FrontCategoryProductBean>> listHashMap = mcategoryList.get(index).getListHashMap();
        if (listHashMap == null) {
            listHashMap = new HashMap<>();
        }
        if (listHashMap.containsKey(pageNo)) {
            return;
        }

        listHashMap.put(pageNo, list);
        mcategoryList.get(index).setListHashMap(listHashMap);
        if (!isUp) {
            List<Integer> haveAddPageNo = mcategoryList.get(index).getHaveAddPageNo();
            if (haveAddPageNo == null) {
                haveAddPageNo = new ArrayList<>();
            }
            haveAddPageNo.add(pageNo);
            mcategoryList.get(index).setHaveAddPageNo(haveAddPageNo);
        }
    }

    public void setRecyclerViewNestedEnable(boolean isExpand) {
        // Only stored here; the category list's touch listener applies it to the product list on
        // the next move.
        this.isExpand = isExpand;
    }

    public void clearData() {
        // Empties both lists and hides the header. The category beans and the name list are kept.
        if (takeout2CategoryAdapter != null && takeOut2ProductAdapter != null) {
            takeout2CategoryAdapter.setNewData(null);
            takeOut2ProductAdapter.setNewData(null);
            stickHeader.setVisibility(View.GONE);
        }
    }

    public void setAddClick(TakeOut2EditShopCarCountListener listener) {
        if (takeOut2ProductAdapter != null) {
            takeOut2ProductAdapter.setEditShopCarListener(listener);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (adapter == takeout2CategoryAdapter && takeout2CategoryAdapter != null) {
                // Clearing haveAddPageNo on every category makes all cached pages count as not
                // shown, matching the emptied product list.
                for (FrontCategoryBean bean : mcategoryList) {
                    bean.setHaveAddPageNo(null);
                }
                takeout2CategoryAdapter.setFromClick(true);
                isClickCategory = true;
                isLoadUpFetch = false;
                isClickFirstCategory = true;
                isClickLeftCategory = true;
                selectedPosition = position;
                takeout2CategoryAdapter.setCheckedPosition(position);
                // Nested scrolling stays on only for the first category.
                if (position == 0) {
                    rcy_product.setNestedScrollingEnabled(true);
                } else {
                    rcy_product.setNestedScrollingEnabled(false);
                }
                tvStickyHeaderView.setText(((FrontCategoryBean) adapter.getData().get(position)).getFrontCategoryName());
                if (onCategoryItemClickListener != null) {
                    takeOut2ProductAdapter.setNewData(null);
                    // The loading footer is shown for every category except the last.
                    if (position != adapter.getData().size() - 1) {
                        takeOut2ProductAdapter.notifyLoadMoreToLoading();
                    }
                    onCategoryItemClickListener.onCategoryItem(position);
                }
            } else if (adapter == takeOut2ProductAdapter && takeOut2ProductAdapter != null) {
                // Positions beyond the current data are ignored. The product's channelSkuUnitId
                // goes into the bundle under PRODUCT_ID for the routed page.
                if (takeOut2ProductAdapter.getData().size() > position) {
                    FrontCategoryProductBean bean = takeOut2ProductAdapter.getData().get(position);
                    if (bean == null) return;
                    Bundle bundle = new Bundle();
                    bundle.putString("PRODUCT_ID", bean.getChannelSkuUnitId());
                    JumpUtils.toActivity("lyf://otoproductdetail", bundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setSaleStatus(boolean isSaleStatus) {
        if (takeOut2ProductAdapter != null) {
            takeOut2ProductAdapter.setSaleStatus(isSaleStatus);
        }
    }

    public void notifyProductCount() {
        try {
            if (takeOut2ProductAdapter != null) {
                takeOut2ProductAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
     * Requests from the container to its host, each taking an index into the category list: a
     * category was chosen, or the next page below or above is needed for that category.
     */
    public interface OnCategoryItemClickListener {
        void onCategoryItem(int index);

        void productLoadMore(int index);

        void productUpLoadMore(int index);
    }
}
