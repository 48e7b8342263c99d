/*
 * Renders a two-pane takeout menu: a left RecyclerView of categories and a right RecyclerView of
 * products inside a refresh layout, with a sticky header naming the category of the row at the top
 * of the product list. Callers feed categories through initLeftCategory and product pages through
 * initRightProduct. Category taps, paging and pull-to-refresh are reported back through
 * OnCategoryItemClickListener, so all fetching happens outside this view. While the product list
 * scrolls, the left selection follows it through typeGroupPosition, a name-to-index map built by
 * initLeftCategory. An optional buy-again item at the top of the product list changes how the
 * sticky header and the category name are read.
 */
package com.telrilor.takeout2.homepager2.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.telrilor.library.view.LoadMoreAndFooterWithWhiteBgView;
import com.telrilor.library.view.widget.TakeoutSmartRefreshLayout;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.BuyBean;
import com.telrilor.takeout2.bean.CategoryBean;
import com.telrilor.takeout2.bean.ProductBean;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.homepager2.adapter.TakeOut2CategoryAdapter;
import com.telrilor.takeout2.homepager2.adapter.TakeOut2ProductAdapter;
import com.telrilor.takeout2.view.cartview.TakeOut2EditShopCarCountListener;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//渲染布局
public class TakeOut2NewListContainer extends LinearLayout implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Used for inflation, Glide and the finishing-Activity check. Only the two-argument
     * constructor sets it and the child views below, so after the one-argument constructor these
     * fields stay null.
     */
    private Context mContext;
    private TakeoutSmartRefreshLayout smartRefreshLayout;
    /**
     * The category adapter's current position drives several rules below: position 0 never allows
     * pull-to-refresh and never disables nested scrolling.
     */
    public TakeOut2CategoryAdapter takeout2CategoryAdapter;
    public TakeOut2ProductAdapter takeOut2ProductAdapter;
    /**
     * rcy_type is the left category list and rcy_product is the right product list.
     */
    private RecyclerView rcy_type, rcy_product;
    private LinearLayoutManager linearLayoutManager;
    //粘性头部
    private FrameLayout stickHeader;
    /**
     * Its text is rewritten from row content descriptions as the product list scrolls, and from
     * the first product's category name on a refresh.
     */
    private TextView tvStickyHeaderView;
    /**
     * Every callback is null-checked, so without a listener taps, paging and refresh request
     * nothing.
     */
    private OnCategoryItemClickListener onCategoryItemClickListener;
    private LinearLayout linerGoBack;
    /**
     * Gate for the back-to-store button: the button is VISIBLE only when this flag and the
     * category's own isShowGoBack are both true.
     */
    private boolean isShowed;
    //皮肤框架
    private QMUIFrameLayout mQMUIFrameLayout;
    /**
     * Read by the two go-back visibility methods, which act only when it holds at least one entry.
     */
    private List<TakeOut2CategoryWithProductBean> mCategoryWithProducts;
    //是否点击了一级目录
    private boolean isClickCategory;
    //当前选中的分类位置
    private int mSelectPosition;
    /**
     * Set through setProductNestedScrollingEnabled and combined with isClickCategory in the
     * product list's touch handler.
     */
    private boolean isCollapsed;

    public interface OnCategoryItemClickListener {
        /**
         * Receives the tapped adapter position of the category list.
         */
        void onCategoryItem(int position);

        //商品列表上拉加载更多
        void productLoadMore(int position, boolean isReset);

        //商品列表下拉加载更多
        void productFetchMore(int position);
    }

    public void setOnCategoryItemClickListener(OnCategoryItemClickListener onCategoryItemClickListener) {
        this.onCategoryItemClickListener = onCategoryItemClickListener;
    }

    private TakeOut2NewListContainer.OnClickBackStoreListener onClickBackStoreListener;

    public interface OnClickBackStoreListener {
        void onClickBackStore();
    }

    public void setOnClickBackStoreListener(TakeOut2NewListContainer.OnClickBackStoreListener onClickBackStoreListener) {
        this.onClickBackStoreListener = onClickBackStoreListener;
    }

    /**
     * Stores the flag, then re-evaluates the button from the first and then the second category
     * entry, so the second check wins when it applies. Scrolling re-evaluates it again per
     * category.
     */
    public void showGoBackStoreBtn(boolean isShowed) {
        this.isShowed = isShowed;
        setShowGoBackStoreBtn();
        setShowGoBackStoreBtnHaveBug();
    }


    /**
     * Kept from setBugData so that a later category tap can pass the same root view when it
     * removes the buy-again item.
     */
    private View mRootView;

    //展示再次购买布局
    public void setBugData(BuyBean bugInfo, View mRootView, boolean isShowBug) {
        // The order matters: load-more is enabled and the list emptied first, the buy-again item
        // is added to the empty list, then the first page is requested with the reset flag. Any
        // exception is printed and swallowed.
        try {
            takeOut2ProductAdapter.setEnableLoadMore(true);
            takeOut2ProductAdapter.setNewData(null);
            this.mRootView = mRootView;
            if (takeOut2ProductAdapter != null) {
                takeOut2ProductAdapter.showBuyAgainItem(bugInfo, mRootView, isShowBug);
            }
            if (onCategoryItemClickListener != null) {
                onCategoryItemClickListener.productLoadMore(1, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds no children and attaches no listeners; every public method that touches a child view
     * relies on the two-argument path.
     */
    public TakeOut2NewListContainer(Context context) {
        super(context);
    }

    /**
     * The XML constructor inflates the layout and wires both lists, the refresh layout and all
     * listeners. An exception partway through leaves the later parts unwired, because it is only
     * printed.
     */
    public TakeOut2NewListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            isClickCategory = false;
            this.mContext = context;
            // Horizontal so that the two lists sit side by side.
            setOrientation(HORIZONTAL);
            // With splitting off, a second finger on the other list is not dispatched separately,
            // so the two lists cannot be dragged at the same time.
            setMotionEventSplittingEnabled(false);

            inflate(this.mContext, R.layout.takeout2_home_view_listcontainer_new, this);
            smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
            stickHeader = findViewById(R.id.stick_header);
            // Starts transparent; initRightProduct turns it and the frame white once products
            // arrive.
            stickHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvStickyHeaderView = findViewById(R.id.tv_header);
            linerGoBack = findViewById(R.id.linerGoBack);
            mQMUIFrameLayout = findViewById(R.id.mQMUIFrameLayout);

            //初始化左大类
            rcy_type = findViewById(R.id.recycler1);
            //垂直
            rcy_type.setLayoutManager(new LinearLayoutManager(this.mContext));
            //初始化右商品类
            rcy_product = findViewById(R.id.recycler2);
            //垂直
            linearLayoutManager = new LinearLayoutManager(this.mContext);
            rcy_product.setLayoutManager(linearLayoutManager);
            // No item animations run when product rows change, for example on the full rebind in
            // notifyProductCount.
            rcy_product.setItemAnimator(null);

            // The adapter is given frontCategoryList itself, which initLeftCategory later clears
            // and refills in place.
            takeout2CategoryAdapter = new TakeOut2CategoryAdapter(frontCategoryList);
            takeOut2ProductAdapter = new TakeOut2ProductAdapter(this.mContext, null);
            takeOut2ProductAdapter.setEnableLoadMore(true);

            //列表底部留白
            View footer = new View(this.mContext);
            // A 50dp blank footer, added to the category list only.
            footer.setMinimumHeight(DensityUtils.dip2px(this.mContext, 50));
            takeout2CategoryAdapter.addFooterView(footer);

            // The category adapter is bound through bindToRecyclerView, and the product adapter is
            // attached with plain setAdapter.
            takeout2CategoryAdapter.bindToRecyclerView(rcy_type);
            rcy_product.setAdapter(takeOut2ProductAdapter);

            takeout2CategoryAdapter.setOnItemClickListener(this);

            linerGoBack.setOnClickListener(this);

            // Load-more fires when the list is within 4 items of its end.
            takeOut2ProductAdapter.setPreLoadNumber(4);
            takeOut2ProductAdapter.setLoadMoreView(new LoadMoreAndFooterWithWhiteBgView());

            header = new ClassTakeoutRefreshHeader(this.mContext);
            smartRefreshLayout.setRefreshHeader(header);
            // Paging uses the adapter's load-more rather than the layout's. Refresh starts off and
            // is switched on only for non-first categories.
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableNestedScroll(true);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (onCategoryItemClickListener != null) {
                        //防止刷新和加载更多同时触发
                        takeOut2ProductAdapter.setEnableLoadMore(false);
                        // For example, with category 3 selected this asks for category 2's
                        // products.
                        onCategoryItemClickListener.productFetchMore(takeout2CategoryAdapter.getCurrentPosition() - 1);
                    }
                }
            });
            takeOut2ProductAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (onCategoryItemClickListener != null) {
                        // mSelectPosition is the index last passed to initRightProduct.
                        onCategoryItemClickListener.productLoadMore(mSelectPosition, false);
                    }
                }
            }, rcy_product);
            // Product clicks go through the proxy and end up in onItemClick with the product
            // adapter.
            takeOut2ProductAdapter.setOnItemClickListener(new AdapterItemClickProxy(this));
            rcy_type.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A running fling of the product list would keep moving the category selection
                    // through onScrolled, so touching the left list stops it first.
                    if (rcy_product.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        rcy_product.stopScroll();
                    }
                    // Returning false lets the list still handle the touch itself.
                    return false;
                }
            });
            rcy_product.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        // Marks later selection changes as coming from scrolling rather than from
                        // a tap.
                        takeout2CategoryAdapter.setFromClick(false);
                        if (takeout2CategoryAdapter.getCurrentPosition() != 0) {
                            // Only after a tap on a non-first category while collapsed: nested
                            // scrolling is turned off once, and 200ms later mDragDirection is set
                            // to 'v'. setShowEnableRefresh,
                            // setProductNestedScrollingEnabled(false) or a tap on category 0 turn
                            // nested scrolling back on.
                            if (isCollapsed && isClickCategory) {
                                if (rcy_product.isNestedScrollingEnabled()) {
                                    rcy_product.setNestedScrollingEnabled(false);
                                    smartRefreshLayout.postDelayed(() -> smartRefreshLayout.mDragDirection = 'v', 200);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            rcy_product.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // 记录当前滚动位置
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (manager == null) {
                            return;
                        }
                        // i是第一个可见的ItemPosition
                        int i = manager.findFirstVisibleItemPosition();
                        // With the first category selected, pull-to-refresh is switched off on
                        // every scroll.
                        if ((takeout2CategoryAdapter.getCurrentPosition() == 0)) {
                            smartRefreshLayout.setEnableRefresh(false);
                        }
                        // While the buy-again item is the first visible row, the sticky header is
                        // hidden. Otherwise it is shown, but only when the adapter holds data.
                        if (i == 0 && takeOut2ProductAdapter.hasBuyAgain()) {
                            if (stickHeader.getVisibility() != View.GONE) {
                                stickHeader.setVisibility(View.GONE);
                            }
                        } else {
                            if (stickHeader.getVisibility() != View.VISIBLE && takeOut2ProductAdapter.getData().size() > 0) {
                                stickHeader.setVisibility(View.VISIBLE);
                            }
                        }
                        // Second step of moveToPosition: scrollToPosition only brought the target
                        // into view, so here it is aligned to the top. For example, with index 20
                        // and first visible 17, child 3's top of 240px becomes smoothScrollBy(0,
                        // 240). The flag is cleared first so that the follow-up scroll does not
                        // repeat it.
                        if (isMoveToPosition) {
                            isMoveToPosition = false;
                            int n = index - i;
                            if (n >= 0 && n < recyclerView.getChildCount()) {
                                int top = recyclerView.getChildAt(n).getTop();
                                recyclerView.smoothScrollBy(0, top);
                            }
                        } else {
                            //这里开始滑动获取右侧分类
                            View view = recyclerView.findChildViewUnder(stickHeader.getMeasuredWidth() / 2f, 1);
                            // With a buy-again item, the category name may sit on a nested
                            // buyed_layout view instead of on the row.
                            if (view != null && takeOut2ProductAdapter.hasBuyAgain()) {
                                //有再次购买
                                View viewById = view.findViewById(R.id.buyed_layout);
                                if (viewById != null && viewById.getContentDescription() != null) {
                                    //展示选中类型
                                    takeout2CategoryAdapter.selectType(String.valueOf(viewById.getContentDescription()), typeGroupPosition);
                                } else {
                                    //展示粘性类型
                                    tvStickyHeaderView.setText(String.valueOf(view.getContentDescription()));
                                    //展示选中类型
                                    takeout2CategoryAdapter.selectType(String.valueOf(view.getContentDescription()), typeGroupPosition);
                                }
                                // If the name is missing from typeGroupPosition, get returns null
                                // and unboxing it throws; the outer catch swallows that, leaving
                                // the button unchanged.
                                if (!TextUtils.isEmpty(view.getContentDescription())) {
                                    //展示返回门店入口
                                    Integer groupIndex = typeGroupPosition.get(String.valueOf(view.getContentDescription()));
                                    linerGoBack.setVisibility(!isShowed || !takeout2CategoryAdapter.getData().get(groupIndex).isShowGoBack() ? View.GONE : View.VISIBLE);
                                }
                            } else {
                                if (view != null && view.getContentDescription() != null) {
                                    //展示粘性类型
                                    tvStickyHeaderView.setText(String.valueOf(view.getContentDescription()));
                                    //展示选中类型
                                    takeout2CategoryAdapter.selectType(String.valueOf(view.getContentDescription()), typeGroupPosition);
                                    Integer groupIndex = typeGroupPosition.get(String.valueOf(view.getContentDescription()));
                                    linerGoBack.setVisibility(!isShowed || !takeout2CategoryAdapter.getData().get(groupIndex).isShowGoBack() ? View.GONE : View.VISIBLE);
                                }

                            }
                            // This is the row just below the header's bottom edge. Integer tags on
                            // product rows decide the push-up effect.
                            View view2 = recyclerView.findChildViewUnder(stickHeader.getMeasuredWidth() / 2f, stickHeader.getMeasuredHeight() + 1);
                            if (view2 != null && view2.getTag() != null && view2.getTag() instanceof Integer) {
                                int tag = (Integer) view2.getTag();
                                // For example, with a header 40px high and view2's top at 30,
                                // dealtY is -10, so the header is shifted up 10px as the next
                                // group's row approaches. Tag 2, or a top at or above 0, resets
                                // it.
                                int dealtY = view2.getTop() - stickHeader.getMeasuredHeight();
                                if (tag == 1) {
                                    if (view2.getTop() > 0) {
                                        stickHeader.setTranslationY(dealtY);
                                    } else {
                                        stickHeader.setTranslationY(0);
                                    }
                                } else if (tag == 2) {
                                    stickHeader.setTranslationY(0);
                                }
                            }
                        }
                        // When the list cannot scroll further up, any leftover offset is cleared
                        // so the header sits flush at the top.
                        if (!recyclerView.canScrollVertically(-1)) {
                            if (stickHeader.getTranslationY() != 0) {
                                stickHeader.setTranslationY(0f);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Glide calls are skipped while the Activity is finishing, because Glide
                    // rejects loads for a destroyed Activity.
                    if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    // Below API 26 only, image requests pause while the list is dragged or
                    // settling and resume when it is idle.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // 空闲状态
                            Glide.with(mContext).resumeRequests();
                        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            // 正在被外部拖拽,一般为用户正在用手指滚动
                            Glide.with(mContext).pauseRequests();
                        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            // 自动滚动开始,松手开始滑动
                            Glide.with(mContext).pauseRequests();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ClassTakeoutRefreshHeader header;

    /**
     * Clears the tap state and restores nested scrolling at once. Refresh is applied 400ms later,
     * and is left untouched when category 0 is current.
     */
    public void setShowEnableRefresh(boolean enableRefresh) {
        try {
            isClickCategory = false;
            if (!rcy_product.isNestedScrollingEnabled()) {
                rcy_product.setNestedScrollingEnabled(true);
            }
            if (takeout2CategoryAdapter.getCurrentPosition() == 0) {
                return;
            }
            smartRefreshLayout.postDelayed(() -> smartRefreshLayout.setEnableRefresh(enableRefresh), 400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same position-0 rule, but applied immediately, and without changing nested scrolling or
     * isClickCategory.
     */
    public void setShowEnableRefreshNoDelayed(boolean enableRefresh) {
        try {
            if (takeout2CategoryAdapter.getCurrentPosition() == 0) {
                return;
            }
            smartRefreshLayout.setEnableRefresh(enableRefresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records the collapsed state. When passed false, it also re-enables nested scrolling
     * that the touch handler may have turned off.
     */
    public void setProductNestedScrollingEnabled(boolean enableNestedScrolling) {
        try {
            this.isCollapsed = enableNestedScrolling;
            if (!enableNestedScrolling && !rcy_product.isNestedScrollingEnabled()) {
                rcy_product.setNestedScrollingEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置是否展示返回门店按钮
    private void setShowGoBackStoreBtn() {
        try {
            if (mCategoryWithProducts != null && mCategoryWithProducts.size() > 0) {
                TakeOut2CategoryWithProductBean categoryWithProductBean = mCategoryWithProducts.get(0);
                if (categoryWithProductBean != null && (categoryWithProductBean.getType() == 0 || categoryWithProductBean.getType() == 2)) {
                    linerGoBack.setVisibility(!categoryWithProductBean.isShowGoBack() || !isShowed ? View.GONE : View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the second entry, so it needs at least two entries; with only one, get(1) throws and
     * the exception is swallowed. It changes visibility only for type 2.
     */
    private void setShowGoBackStoreBtnHaveBug() {
        try {
            if (mCategoryWithProducts != null && mCategoryWithProducts.size() > 0) {
                TakeOut2CategoryWithProductBean takeOut2CategoryWithProductBean = mCategoryWithProducts.get(1);
                if (takeOut2CategoryWithProductBean != null && takeOut2CategoryWithProductBean.getType() == 2) {
                    linerGoBack.setVisibility(takeOut2CategoryWithProductBean.isShowGoBack() && isShowed ? View.VISIBLE : View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清除所有数据
    public void clearAllData() {
        // Returns early if construction never created the adapters.
        if (takeout2CategoryAdapter == null || takeOut2ProductAdapter == null) {
            return;
        }
        smartRefreshLayout.setEnableRefresh(false);
        isClickCategory = false;
        // Restores the empty-state look: a grey frame, no sticky header and both lists empty.
        // Refresh is also turned off.
        mQMUIFrameLayout.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
        stickHeader.setVisibility(View.GONE);
        takeout2CategoryAdapter.setNewData(null);
        takeOut2ProductAdapter.setNewData(null);
    }

    private List<TakeOut2CategoryWithProductBean> typeBeanList = new ArrayList<>();
    private List<TakeOut2ProductBean> foodBeanList = new ArrayList<>();

    //产品左大类
    private HashMap<String, Integer> typeGroupPosition = new HashMap<>();
    List<CategoryBean> frontCategoryList = new ArrayList<>();

    /**
     * 填充类型数据
     *
     * @param inFrontCategoryList
     */
    public void initLeftCategory(List<CategoryBean> inFrontCategoryList) {
        try {
            isClickCategory = false;
            typeGroupPosition.clear();
            frontCategoryList.clear();
            frontCategoryList.addAll(inFrontCategoryList);
            for (int i = 0; i < frontCategoryList.size(); i++) {
                typeGroupPosition.put(frontCategoryList.get(i).getProductType() == 2 ? frontCategoryList.get(i).getCategorySearchName() : frontCategoryList.get(i).getFrontCategoryName(), i);
            }
            takeout2CategoryAdapter.setTypeStr(frontCategoryList);
            takeout2CategoryAdapter.setNewData(frontCategoryList);
            rcy_type.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充产品数据
     *
     * @param categoryWithProducts
     */
    public void initRightProduct(List<ProductBean.ListDTO> categoryWithProducts, boolean isRefresh, int currentSelectedIndex, String categoryName) {
        try {
            takeOut2ProductAdapter.setEnableLoadMore(true);
            mSelectPosition = currentSelectedIndex;
            stickHeader.setBackgroundColor(getResources().getColor(R.color.white));
            mQMUIFrameLayout.setBackgroundColor(getResources().getColor(R.color.white));
            if (isRefresh) {
                takeOut2ProductAdapter.setNewData(categoryWithProducts);
                if (categoryWithProducts != null && !categoryWithProducts.isEmpty()) {
                    //展示粘性类型
                    tvStickyHeaderView.setText(categoryWithProducts.get(0).getCategoryName());
                    //展示选中类型
                    takeout2CategoryAdapter.selectType(categoryWithProducts.get(0).getCategoryName(), typeGroupPosition);
                }
                rcy_product.smoothScrollToPosition(0);
            } else {
                takeOut2ProductAdapter.addData(categoryWithProducts);
                takeOut2ProductAdapter.loadMoreComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载结束，没有更多数据
     */
    public void setLoadMoreComplete() {
        try {
            takeOut2ProductAdapter.loadMoreEnd(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the adapter's load-more footer into its failed state.
     */
    public void setLoadMoreFail() {
        takeOut2ProductAdapter.loadMoreFail();
    }

    /**
     * The same removal that a category tap performs, but without changing the selection.
     */
    public void removeBuyAgainItem(View mRootView) {
        try {
            if (takeOut2ProductAdapter != null) {
                takeOut2ProductAdapter.showBuyAgainItem(null, mRootView, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the refresh header's animation started by a pull.
     */
    public void setFinishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Set by moveToPosition and consumed once by onScrolled together with index.
     */
    private boolean isMoveToPosition;
    private int index;

    //滑动右侧
    private void moveToPosition(int n) {
        try {
            LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) rcy_product.getLayoutManager();
            if (mLinearLayoutManager == null) {
                return;
            }
            int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
            if (n <= firstItem) {
                //如果跳转位置在firstItem 之前(滑出屏幕的情况)，直接滚动到该位置
                rcy_product.scrollToPosition(n);
            } else {
                int top;
                if (n <= lastItem) {
                    //跳转位置在firstItem 与lastItem之间(显示在当前屏幕)，smoothScrollBy来滑动到指定位置
                    View childAt = rcy_product.getChildAt(n - firstItem);
                    top = childAt.getTop();
                    rcy_product.smoothScrollBy(0, top);
                } else {
                    //如果要跳转的位置在lastItem 之后，则先调用scrollToPosition将要跳转的位置滚动到可见位置，再在onScrolled中对齐顶部
                    rcy_product.scrollToPosition(n);
                    isMoveToPosition = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAddClick(TakeOut2EditShopCarCountListener addClick) {
        if (takeOut2ProductAdapter != null) {
            takeOut2ProductAdapter.setEditShopCarListener(addClick);
        }
    }

    /**
     * Handles clicks from both adapters and tells them apart by identity.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //类型RecyclerView的CLick事件
        try {
            if (adapter == takeout2CategoryAdapter && takeout2CategoryAdapter != null) {
                // Tapping the already-selected category does nothing, so the products are not
                // reloaded.
                if (takeout2CategoryAdapter.getCurrentPosition() == position) {
                    return;
                }

                // Refresh and the touch-handler state are switched on only for non-first
                // categories; category 0 also gets nested scrolling back.
                smartRefreshLayout.setEnableRefresh(position != 0);
                isClickCategory = position != 0;

                if (position == 0 && !rcy_product.isNestedScrollingEnabled()) {
                    rcy_product.setNestedScrollingEnabled(true);
                }
                //防止刷新和加载更多同时触发
                takeout2CategoryAdapter.setFromClick(true);
                takeOut2ProductAdapter.setEnableLoadMore(false);
                // The buy-again item is removed before the new category is selected and requested.
                takeOut2ProductAdapter.showBuyAgainItem(null, mRootView, false);

                //选中点击项
                takeout2CategoryAdapter.setCheckedPosition(position);
                if (onCategoryItemClickListener != null) {
                    onCategoryItemClickListener.onCategoryItem(position);
                }
            } else if (adapter == takeOut2ProductAdapter && takeOut2ProductAdapter != null) {
                // Positions outside the data, such as footer or load-more rows, are ignored.
                if (takeOut2ProductAdapter.getData().size() <= position) {
                    return;
                }
                ProductBean.ListDTO foodBean = takeOut2ProductAdapter.getData().get(position);
                if (foodBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Opens the product detail route, passing the SKU unit id under PRODUCT_ID.
                bundle.putString("PRODUCT_ID", foodBean.getChannelSkuUnitId());
                JumpUtils.toActivity("lyf://otoproductdetail", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSaleStatus(boolean isSaleEnd) {
        if (takeOut2ProductAdapter != null) {
            takeOut2ProductAdapter.setSaleStatus(isSaleEnd);
        }
    }

    /**
     * A full rebind of the product rows, for example after cart counts change.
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
     * Only the back-to-store button is routed here, and it just forwards to the listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linerGoBack) {
            if (onClickBackStoreListener != null) {
                onClickBackStoreListener.onClickBackStore();
            }
        }
    }
}
