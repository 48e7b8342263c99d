/*
 * Drives a three-level category browsing screen. A horizontal top strip holds the first-level
 * categories, a vertical left list holds their children, and a goods grid pages through every
 * sub-category of the selected left item in turn, with a horizontal filter strip and a sticky
 * header naming the sub-category in view. The presenter's callbacks (showClassOneData,
 * showClassTowData, setAdData, showSearchHint, setBuyNow) feed data in, and user actions flow back
 * out through setTowClassifyData, which resets paging, records the current positions and asks the
 * presenter for goods. Scrolling the grid updates the sticky header and reports newly visible
 * goods for exposure tracking, with ids already reported skipped while they stay on screen.
 * Reaching the end of the last sub-category, or pulling down at the first one, moves the left-list
 * selection forward or back, so the grid reads as one continuous list across left items.
 */
package com.telrilor.classification.mainclassification2;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.classification.R;
import com.telrilor.classification.mainclass.layoutmanager.SmoothScrollLayoutManager;
import com.telrilor.classification.mainclassification2.adapter.ClassFilterTowTitleAdapter;
import com.telrilor.classification.mainclassification2.adapter.ClassGoodsAdapter;
import com.telrilor.classification.mainclassification2.adapter.ClassOneTitleAdapter;
import com.telrilor.classification.mainclassification2.adapter.TopClassificationAdapter;
import com.telrilor.classification.mainclassification2.beans.BannerClassificationBean;
import com.telrilor.classification.mainclassification2.beans.GoodsClassificationBean;
import com.telrilor.classification.mainclassification2.beans.OneClassificationBean;
import com.telrilor.classification.mainclassification2.beans.TowClassificationBean;
import com.telrilor.classification.mainclassification2.mvp.Classification2;
import com.telrilor.classification.mainclassification2.mvp.Classification2MImp;
import com.telrilor.classification.mainclassification2.mvp.Classification2PImp;
import com.telrilor.classification.mainclassification2.pop.Animator.VerticalPositionAnimator;
import com.telrilor.classification.mainclassification2.pop.TopDrawerPopupView;
import com.telrilor.classification.mainclassification2.views.ClassBannerViewHolder;
import com.telrilor.classification.mainclassification2.views.ClassRefreshFooterV2;
import com.telrilor.classification.mainclassification2.views.ClassRefreshHeaderV2;
import com.telrilor.classification.mainclassification2.views.SecondaryMenuDetailsLayout;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.search.SearchHint;
import com.telrilor.library.commons.bean.search.SearchHintData;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.productdetails.productspec.NewSpecPopWindow;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecProductBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ShopCartService;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.manager.MallStoreShopCartManager;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GoodsExposureUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.Utils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.UpRollView;
import com.telrilor.library.view.banner.Banner;
import com.telrilor.library.view.dialog.ShippingRulesDialog;
import com.telrilor.library.view.shopcartview.CloudStoreShopCartView;
import com.telrilor.library.view.slidepager.BannerBean;
import com.telrilor.library.view.widget.BadgeCartView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view contract and the callbacks of its adapters and the secondary
 * menu, so most entry points are called by those collaborators rather than by this class itself.
 * The top strip holds OneClassificationBean items. The left list and the filter strip both hold
 * TowClassificationBean items, and the filter strip shows the children of whichever left item is
 * current.
 */
public class Classification2Fragment extends CommonFragment<Classification2MImp, Classification2PImp>
        implements Classification2.Classification2V,
        ClassOneTitleAdapter.OnSelectedOneClassCallBack,
        View.OnClickListener, SecondaryMenuDetailsLayout.OnClickTowMenuItemCallBack,
        ClassGoodsAdapter.OnGoodsViewClickCallBack, TopClassificationAdapter.OnSelectedTopOneClassCallBack {
    private ClassOneTitleAdapter mClassOneTitleAdapter;
    private ClassGoodsAdapter mClassGoodsAdapter;
    private ClassFilterTowTitleAdapter mFilterTitleAdapter;
    private RecyclerView mClassOneTitleRV;
    private RecyclerView mGoodsRV;
    private RecyclerView mFilterTowTitleRv;

    private ConstraintLayout mClFlitterClass;
    private ConstraintLayout mClHeaderTitle;
    private TextView mClTvHeaderTitle;
    private TextView mTvSaleCount;
    private TextView mTvPriceFliter;
    private ImageView mIvPriceFlitter;
    private ImageView mIvFlitterClassShow;
    private View mRightEmptyView;
    private View mStickHeaderRoot;
    private View mVPriceFlitter;
    private View mVGroupPrice;
    private ImageView mShopCart;
    private SecondaryMenuDetailsLayout mSecondaryMenuLayout;
    private View class_root_view;
    private ConstraintLayout mBannerLayout;

    private TextView mTvTabMsg;
    private SmartRefreshLayout mSmartRefreshLayout;
    private UpRollView mUpRollView;

    private ClassRefreshHeaderV2 header;

    /**
     * The goods request in flight. getClassTowData disposes it before starting another, so a late
     * response for an earlier selection is no longer delivered to showClassTowData.
     */
    private Disposable mGetClassTowDataObserver;

    /**
     * The left-list item whose sub-categories are being paged. getClassTowData sets it, and the
     * filter strip, the sticky header and every reload path read it, so it stays null until the
     * first goods request.
     */
    private TowClassificationBean mCurrentOneClassBean;
    /**
     * Sub-category that getClassTowData moved on to after the previous one finished.
     * showClassTowData inserts a title row for it before appending its first page and then clears
     * it, so the title appears only once.
     */
    private TowClassificationBean mInsertTitleBean;

    /**
     * Index into mCurrentOneClassBean.children of the sub-category being loaded. During paging it
     * only grows, and setTowClassifyData resets it on every new selection.
     */
    private int mCurrentTowClassPosition;
    private String frontCategoryId;
    private int allSize;
    private FuncBean mAdData;
    private Banner mBannerSlider;
    private LinearLayout mBannerIndicator;
    private ErrorLoadView mAllError;
    private ErrorLoadView mGoodsError;
    /**
     * Height of the sticky header in pixels. It is read lazily on the first scroll, because it is
     * still 0 before layout.
     */
    private int mStickHeight = 0;
    private int selectNum = 1;
    private boolean isFromMainPage = false;
    private NewSpecPopWindow specPopWindow;
    private NewSpecBean presaleSpecBean;
    private CloudStoreShopCartView shopStoreShopCartView;
    private RecyclerView topClassificationRecyclerView;
    private TopClassificationAdapter mTopClassificationAdapter;
    private TopDrawerPopupView drawerPopupView;
    private View viewAllRight;
    /**
     * Hints from showSearchHint, looked up with the roll view's current index when search is
     * opened.
     */
    private List<SearchHint> searchHints;
    private ShopCartService shopCartService;
    private String rulePropertyValueIds;

    // 用于曝光去重的Set
    private Set<String> currentlyExposedIds = new HashSet<>();
    @Override
    public int bindLayout() {
        return R.layout.fragment_classification2;
    }

    /**
     * Reads the launch arguments, builds the three lists and their adapters, and wires refresh,
     * load-more, header and error views. Every later method assumes these fields were assigned
     * here, so initView must run before any presenter callback arrives.
     */
    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            frontCategoryId = getArguments().getString("FRONTCATEGORYID");
            isFromMainPage = getArguments().getBoolean("ISFROMMAINPAGE");
        }

        // Empty state shown by the left adapter when it holds no items.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.class_one_empty_layout, null, false);
        mClassOneTitleRV = view.findViewById(R.id.mClassOneRecyclerView);
        topClassificationRecyclerView = view.findViewById(R.id.top_classification_recyclerView);
        shopStoreShopCartView = view.findViewById(R.id.shopStoreShopCartView);
        mClassOneTitleAdapter = new ClassOneTitleAdapter(null, mClassOneTitleRV);
        mTopClassificationAdapter = new TopClassificationAdapter(null, topClassificationRecyclerView);
        mClassOneTitleAdapter.setEmptyView(emptyView);
        mClassOneTitleAdapter.setOnSelectedOneClassCallBack(this);
        mClassOneTitleRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mClassOneTitleRV.setAdapter(mClassOneTitleAdapter);
        topClassificationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
        topClassificationRecyclerView.setAdapter(mTopClassificationAdapter);
        mTopClassificationAdapter.setOnSelectedOneClassCallBack(this);
        // Inside the main page the store cart bar is hidden.
        if (isFromMainPage){
            shopStoreShopCartView.setVisibility(View.GONE);
        }
        mGoodsRV = view.findViewById(R.id.mClassTowRecyclerView);
        ClassRefreshFooterV2 footer = new ClassRefreshFooterV2(getContext());
        footer.setGoodsRv(mGoodsRV);
        mClassGoodsAdapter = new ClassGoodsAdapter(null, footer);
        mClassGoodsAdapter.setOnGoodsViewClickCallBack(this);
        mClassGoodsAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mGoodsRV.setLayoutManager(gridLayoutManager);
        // In the two-column grid a row of dataType 2 takes one span, so two such goods share a
        // row. Every other row type, such as the title, placeholder and marker rows built in this
        // class, spans both columns. An index past the data, such as the load-more footer's
        // position, throws and falls back to the full width of 2.
        mClassGoodsAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                try {
                    return
                            mClassGoodsAdapter.getData().get(i).dataType == GoodsClassificationBean.IMAGE ? 1
                                    : 2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 2;
            }
        });
        mGoodsRV.setAdapter(mClassGoodsAdapter);
        // Every scroll recomputes the sticky header offset and the exposure set, both from the
        // child views currently laid out.
        mGoodsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                setStickView(recyclerView);
                trackVisibleCells();
            }
        });

        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // The outer layout's pull-up is off by default. optionPagerViewState turns it on only when
        // the last sub-category is exhausted and a further left item exists, so ordinary paging
        // stays with the adapter's own load-more.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        // 设置店铺数据
        MallStoreShopCartManager.getInstance().addShopCartView(shopStoreShopCartView,(unavailableCopyWriting,showCopyWriting)->{
            // Opens the shipping-rules dialog with the two texts supplied by the manager. The null
            // return satisfies the Kotlin function type.
            new ShippingRulesDialog(getActivity()).setData(unavailableCopyWriting,showCopyWriting,true).show();
            return null;
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pulling up past the end of the final sub-category asks the left adapter to
                // advance its selection, which continues with the next left item.
                mClassOneTitleAdapter.setSelectNewPositionNext();
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down walks backwards. At the first sub-category of the first left item it
                // reloads that sub-category and the banner. At the first sub-category of any later
                // left item it asks the left adapter to move its selection back. Otherwise it
                // loads the sub-category before the selected one.
                if (mFilterTitleAdapter.isCheckFirst()) {
                    if (mClassOneTitleAdapter.isCheckFirst()) {
                        setTowClassifyData(mCurrentOneClassBean, 0);
                        getBannerData();
                    } else {
                        mClassOneTitleAdapter.setSelectNewPositionPreNext();
                    }
                } else {
                    // Example: with the strip selected at 3 this loads position 2, and at 1 it
                    // loads 0. The clamp also turns a -1 selection into 0.
                    int index = mFilterTitleAdapter.getCurrentSelectPosition() - 1;
                    if (index <= 0) {
                        index = 0;
                    }
                    setTowClassifyData(mCurrentOneClassBean, index);
                }
            }
        });


        header = new ClassRefreshHeaderV2(getContext());

        // Hands this fragment to the header, which can then reach public members such as
        // isRefresh.
        header.setClassification2Fragment(this);
        mSmartRefreshLayout.setRefreshHeader(header);
        // While the footer moves, the sticky title is translated by the same offset, so it moves
        // together with the grid content.
        footer.setHeaderRefreshOnMoveingListener(new ClassRefreshFooterV2.HeaderRefreshOnMoveingListener() {
            @Override
            public void onMoving(boolean isDragging, float percent, int offset, int refreshHeight, int maxDragHeight) {
                mClHeaderTitle.setTranslationY(offset);
            }
        });
        mSmartRefreshLayout.setRefreshFooter(footer);
        mSmartRefreshLayout.setEnableAutoLoadMore(false);

        // Adapter-level load-more fetches the next page of the current sub-category, without
        // refresh, as the grid nears its end. It does nothing until a left item has been selected.
        mClassGoodsAdapter.setEnableLoadMore(true);
        mClassGoodsAdapter.setAutoLoadMoreSize(2);
        mClassGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mCurrentOneClassBean != null) {
                    getClassTowData(false, mCurrentOneClassBean);
                }
            }
        }, mGoodsRV);
        mStickHeaderRoot = view.findViewById(R.id.stick_header_root);

        mClFlitterClass = view.findViewById(R.id.cl_fliter_class);
        mClHeaderTitle = view.findViewById(R.id.goods_header_title);
        mClHeaderTitle.setOnClickListener(this);
        mClTvHeaderTitle = view.findViewById(R.id.goods_tv_header_title);
        mTvSaleCount = view.findViewById(R.id.goods_tv_header_sale_count);
        mTvSaleCount.setOnClickListener(this);
        mTvPriceFliter = view.findViewById(R.id.goods_tv_price_fliter);
        mTvPriceFliter.setOnClickListener(this);
        mIvPriceFlitter = view.findViewById(R.id.goods_iv_price_fliter);
        mVPriceFlitter = view.findViewById(R.id.v_price_fliter);
        mVGroupPrice = view.findViewById(R.id.group_price);
        viewAllRight = view.findViewById(R.id.view_all_right);
        //筛选
        mFilterTowTitleRv = view.findViewById(R.id.rv_fliter_all);
        SmoothScrollLayoutManager smoothScrollLayoutManager = new SmoothScrollLayoutManager(getActivity());
        smoothScrollLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mFilterTowTitleRv.setLayoutManager(smoothScrollLayoutManager);
        mFilterTitleAdapter = new ClassFilterTowTitleAdapter(null, mFilterTowTitleRv, mClTvHeaderTitle);
        mFilterTitleAdapter.closeLoadAnimation();
        // Strip taps are debounced and ignore the item already selected. Any other tap restarts
        // loading from the tapped sub-category with default sort.
        mFilterTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (AntiShakeUtils.isInvalidClick(view)) return;
                if (position == mFilterTitleAdapter.getCurrentSelectPosition()) return;
                setTowClassifyData(mCurrentOneClassBean, position);
            }
        });
        mFilterTowTitleRv.setAdapter(mFilterTitleAdapter);
        mFilterTowTitleRv.clearAnimation();

        mIvFlitterClassShow = view.findViewById(R.id.iv_fliter_class_show);
        mIvFlitterClassShow.setOnClickListener(this);
        mSecondaryMenuLayout = view.findViewById(R.id.mSecondaryMenuLayout);
        mSecondaryMenuLayout.setOnClickTowMenuItemCallBack(this);

        class_root_view = view.findViewById(R.id.class_root_view);
        View backView = view.findViewById(R.id.iv_ordersearch_back);
        // Embedded in the main page, the back button is hidden and the root is padded down by the
        // status bar height plus 20 px. Standalone, the back button finishes the activity.
        if (isFromMainPage) {
            backView.setVisibility(View.GONE);
            class_root_view.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getContext()) + 20, 0, 0);
        } else {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(this);
        }
        mUpRollView = view.findViewById(R.id.mUpRollView);
        mUpRollView.setOnClickListener(this);
        mShopCart = view.findViewById(R.id.shopcart);
        mShopCart.setOnClickListener(this);
        viewAllRight.setOnClickListener(this);

        mTvTabMsg = view.findViewById(R.id.tv_tab_msg);
        mBannerLayout = view.findViewById(R.id.mBannerLayout);
        mBannerSlider = view.findViewById(R.id.banner_slider);
        mBannerIndicator = view.findViewById(R.id.indicator);
        mRightEmptyView = view.findViewById(R.id.mRightEmptyView);
        mRightEmptyView.setOnClickListener(this);
        mAllError = view.findViewById(R.id.error);
        mAllError.setErrorText("手机网络不太顺畅，请检查网络状态");
        // Registering even an empty listener makes the error view clickable, so taps on it stop
        // there instead of reaching the lists underneath.
        mAllError.setOnClickListener(view1 -> {

        });
        // Retry on the full-page error repeats the whole initial load, but only when the app
        // reports a network connection; otherwise a toast is shown.
        mAllError.setOnActionListener(new ErrorLoadView.OnActionListener() {
            @Override
            public void onAction(View v) {
                try {
                    if (Utils.getApp().isNetConnected) {
                        initData();
                    } else {
                        ToastLibUtils.show("网络连接不上啦，请检查网络设置！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mGoodsError = view.findViewById(R.id.error2);
        mGoodsError.setErrorText("出错啦～不要着急～点击刷新下试试～");
        // Retry on the goods error reloads the sub-category currently selected, while pull-down
        // steps back one.
        mGoodsError.setOnActionListener(new ErrorLoadView.OnActionListener() {
            @Override
            public void onAction(View v) {
                try {
                    if (Utils.getApp().isNetConnected) {
                        int index = mFilterTitleAdapter.getCurrentSelectPosition();
                        if (index <= 0) {
                            index = 0;
                        }
                        setTowClassifyData(mCurrentOneClassBean, index);
                    } else {
                        ToastLibUtils.show("网络连接不上啦，请检查网络设置！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged( boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            GoodsExposureUtils.INSTANCE.removeGoodMap();
        }
    }

    @Override
    public void initData() {
        mPresenter.getClassNewOneData();
        updateShopCount(ShopCartHelper.getMallShopCountCache());
        getBannerData();
        mPresenter.getSearchHintList("1");
    }

    /**
     * Reports goods that have become at least 30% visible inside the grid since the last check.
     * The visible fraction is the vertical overlap of the cell's on-screen rect with the grid's
     * rect, divided by the cell height. For example, a 200 px cell with 80 px showing gives 0.4
     * and counts, while 50 px gives 0.25 and does not. The grid uses a GridLayoutManager, which
     * extends LinearLayoutManager, so the cast holds.
     */
    private void trackVisibleCells() {
        try {
            RecyclerView recyclerView = mGoodsRV;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) return;
            Rect recyclerViewRect = new Rect();
            recyclerView.getGlobalVisibleRect(recyclerViewRect);
            // 本次循环中在屏幕内、符合条件的商品ID列表
            List<String> newlyInViewIds = new ArrayList<>();
            // 本次循环在屏幕内的所有商品ID集合（用于清理）
            Set<String> anyInViewIds = new HashSet<>();
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();

            if (firstVisible == -1) return; // 没有可见条目，直接返回
            for (int position = firstVisible; position <= lastVisible; position++) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    View cellView = viewHolder.itemView;
                    Rect cellRect = new Rect();
                    cellView.getGlobalVisibleRect(cellRect);
                    float visibleRatio = 0.0f;
                    // Cells that do not intersect keep ratio 0, and a zero height also keeps 0 so
                    // there is no division by zero.
                    if (Rect.intersects(recyclerViewRect, cellRect)) {
                        int visibleHeight = Math.min(recyclerViewRect.bottom, cellRect.bottom) - Math.max(recyclerViewRect.top, cellRect.top);
                        float cellHeight = cellView.getHeight();
                        if (cellHeight > 0) {
                            visibleRatio = visibleHeight / cellHeight;
                        }
                    }
                    String currentSkuId = getSkuIdAtPosition(position);
                    if (currentSkuId != null) {
                        if (visibleRatio >= 0.3f) { // 如果显示区域大于30%
                            anyInViewIds.add(currentSkuId);
                            if (!currentlyExposedIds.contains(currentSkuId)) {
                                newlyInViewIds.add(currentSkuId);
                            }
                        }
                    }
                }
            }
            // retainAll drops ids that are no longer 30% visible, so an item that scrolls away and
            // back is reported again; addAll then records the new ones. Example: with {A,B}
            // exposed and A and C now visible, the set becomes {A,C} and only C is reported.
            currentlyExposedIds.retainAll(anyInViewIds);
            currentlyExposedIds.addAll(newlyInViewIds);
            if (!newlyInViewIds.isEmpty()) {
                // All new ids from one pass go out as a single comma-joined event.
                String allNewSkuIds = String.join(",", newlyInViewIds);
                GoodsExposureUtils.INSTANCE.trackingMallGoodsPoint(
                        "category",
                        allNewSkuIds,
                        "goods_show",
                        "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据位置获取SKU ID的辅助方法
     */
    private String getSkuIdAtPosition(int position) {
        try {
            if (position < mClassGoodsAdapter.getData().size()
                    && mClassGoodsAdapter.getData().get(position) != null
                    && !TextUtils.isEmpty(mClassGoodsAdapter.getData().get(position).channelSkuUnitId)) {
                return mClassGoodsAdapter.getData().get(position).channelSkuUnitId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void getBannerData() {
        // The ad result comes back through one of the setAdData methods.
        mPresenter.getAd("ad_category");
    }

    @Override
    public void showClassOneData(List<OneClassificationBean> oneClassificationBeans, boolean isSuccess) {
        try {
            if (isSuccess) {
                mAllError.setVisibility(View.GONE);
                topClassificationRecyclerView.setVisibility(View.VISIBLE);
                if (oneClassificationBeans != null && oneClassificationBeans.size() > 0) {
                    for (int i = 0; i < oneClassificationBeans.size(); i++) {
                        oneClassificationBeans.get(i).isSelected = i == 0 ? true : false;
                        if (oneClassificationBeans.get(i).children != null) {
                            // A left item without sub-categories gets a copy of itself as its only
                            // child, so paging treats it as a single sub-category.
                            for (TowClassificationBean bean : oneClassificationBeans.get(i).children) {
                                if (bean.children == null || bean.children.size() == 0) {
                                    oneClassCopyToTowClass(bean);
                                }
                            }
                        }
                    }
                    // 顶部分类
                    mTopClassificationAdapter.setNewData(oneClassificationBeans);
                    // Opens the drawer of all top categories as soon as they arrive.
                    showCategoryPop();
                    if (oneClassificationBeans.get(0).children != null && !oneClassificationBeans.get(0).children.isEmpty()){
                        mClassOneTitleAdapter.setNewData(oneClassificationBeans.get(0).children);
                        mClassOneTitleAdapter.setCurrentSelected(0);
                    }else {
                        mAllError.setVisibility(View.VISIBLE);
                        mAllError.setErrorImage(R.drawable.lib_empty_img);
                        mAllError.setErrorText("暂无商品哦～");
                        mAllError.getTvRefresh().setVisibility(View.GONE);
                        mAllError.getTvRefreshOther().setVisibility(View.GONE);
                    }
                }
                setOutsideSelectedId(oneClassificationBeans);
            } else {
                topClassificationRecyclerView.setVisibility(View.GONE);
                mAllError.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showClassTowData(boolean isRefresh, List<GoodsClassificationBean.GoodsBean> goodsBeans, boolean isSuccess, TowClassificationBean towClassificationBean) {
        try {
            // Both outer-layout animations are ended first, whichever one started this request.
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            if (isSuccess) {
                mRightEmptyView.setVisibility(View.GONE);
                mGoodsError.setVisibility(View.GONE);
                if (isRefresh) {
                    mClassGoodsAdapter.getData().clear();
                    mClassGoodsAdapter.setNewData(null);
                    mClassGoodsAdapter.setNewData(goodsBeans, towClassificationBean);
                    // 初次加载后，手动触发一次曝光检查
                    mGoodsRV.post(this::trackVisibleCells);
                } else {
                    if (mInsertTitleBean != null) {
                        insertTitle(mInsertTitleBean);
                        mInsertTitleBean = null;
                    }
                    if (goodsBeans == null) goodsBeans = new ArrayList<>();
                    if (goodsBeans.isEmpty()) {
                        GoodsClassificationBean.GoodsBean goodsBean = new GoodsClassificationBean.GoodsBean();
                        goodsBean.towClassificationBean = towClassificationBean;
                        goodsBean.dataType = GoodsClassificationBean.CLASSIFICATION_SHOW_EMPTY_VIEW;
                        goodsBeans.add(goodsBean);
                    }
                    mClassGoodsAdapter.addData(goodsBeans);
                }
                // After every successful page, decides whether the adapter or the outer layout
                // handles the next pull.
                optionPagerViewState();
            } else {
                if (isRefresh) {
                    mGoodsError.setVisibility(View.VISIBLE);
                }
                mClassGoodsAdapter.loadMoreFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While pages or sub-categories remain, the adapter's load-more stays active and the outer
     * pull-up is off. When everything is loaded and this is the last left item, both end.
     * Otherwise the adapter ends with its footer hidden, the outer pull-up is enabled so the user
     * can continue into the next left item, and a marker row of dataType 100003 is appended.
     */
    private void optionPagerViewState() {
        try {
            if (isLoadedAll()) {
                //加载最后一页时,需要判断当前位置 -如果是最后一个位置需要禁用parent滑动,否则允许
                if (mClassOneTitleAdapter.isLastPosition()) {
                    mSmartRefreshLayout.setEnableLoadMore(false);
                    mClassGoodsAdapter.loadMoreEnd(false);
                } else {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                    mClassGoodsAdapter.loadMoreEnd(true);
                    GoodsClassificationBean.GoodsBean goodsBean = new GoodsClassificationBean.GoodsBean();
                    goodsBean.dataType = GoodsClassificationBean.FOOTER;
                    mClassGoodsAdapter.addData(goodsBean);
                }
            } else {
                mClassGoodsAdapter.loadMoreComplete();
                mClassGoodsAdapter.setEnableLoadMore(true);
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the current sub-category reports its pages finished and it is the last one in
     * the strip. Example with 4 sub-categories: position 3 finished gives true, while position 2
     * finished gives false, because getClassTowData will move on to 3.
     */
    private boolean isLoadedAll() {
        return mFilterTitleAdapter.getData().get(mCurrentTowClassPosition).loadFinish() && mCurrentTowClassPosition == mFilterTitleAdapter.getData().size() - 1;
    }

    /**
     * 外部指定商品分类选中
     */
    private void setOutsideSelectedId(List<OneClassificationBean> oneClassificationBeans) {
        // Looks up the launch frontCategoryId among the top items. A match at index 0 returns
        // early because showClassOneData already shows the first item, and a missing id also
        // leaves the index at 0. A match without children changes nothing.
        try {
            if (TextUtils.isEmpty(frontCategoryId)) return;
            int index = 0;
            for (int i = 0; i < oneClassificationBeans.size(); i++) {
                if (TextUtils.equals(oneClassificationBeans.get(i).frontCategoryId, frontCategoryId)) {
                    index = i;
                    break;
                }
            }
            if (index == 0) return;
            OneClassificationBean oneClassificationBean = oneClassificationBeans.get(index);
            if (oneClassificationBean.children != null && !oneClassificationBean.children.isEmpty()) {
                mTopClassificationAdapter.setCurrentSelected(index, oneClassificationBean);
                mClassOneTitleAdapter.setNewData(oneClassificationBean.children);
                mClassOneTitleAdapter.setCurrentSelected(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickOneClassItem(int position) {
        try {
            TowClassificationBean towClassificationBean = mClassOneTitleAdapter.getData().get(position);
            setTowClassifyData(towClassificationBean, 0);
            mSecondaryMenuLayout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the click analytics event for a left item. When position falls inside its children,
     * the chosen sub-category's id and name are sent too; out-of-range positions and empty values
     * are sent as empty strings.
     */
    private void gioClickCategoryItem(TowClassificationBean towClassificationBean, int position){
        if (towClassificationBean == null){
            return;
        }
        try{
            HashMap map = new HashMap<String,String>();
            map.put("frontCategoryId",towClassificationBean.frontCategoryId);
            map.put("frontCategoryName",towClassificationBean.frontCategoryName);
            if (towClassificationBean.children != null && towClassificationBean.children.size() > position){
                String secondCategoryId = towClassificationBean.children.get(position).frontCategoryId;
                String secondCategoryName = towClassificationBean.children.get(position).frontCategoryName;
                map.put("secondCategoryId",TextUtils.isEmpty(secondCategoryId) ? "" : secondCategoryId);
                map.put("secondCategoryName_var",TextUtils.isEmpty(secondCategoryName) ? "" : secondCategoryName);
            }else {
                map.put("secondCategoryId","");
                map.put("secondCategoryName_var","");
            }
            map.put("functionName_var","商城类目点击");
            GrowingIOUtils.growingOne("appMallCategoryClick",map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPreNextOneClassItem(int position) {
        try {
            TowClassificationBean towClassificationBean = mClassOneTitleAdapter.getData().get(position);
            setTowClassifyData(towClassificationBean, towClassificationBean.children.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Default entry for a new selection. It resets the sort to 0 and logs the click analytics
     * event, which the sort path through gotoRanking skips.
     */
    private void setTowClassifyData(TowClassificationBean towClassificationBean, int towPosition) {
        setTowClassifyData(0,towClassificationBean, towPosition);
        gioClickCategoryItem(towClassificationBean, towPosition);
    }
    
    /**
     * Clears the grid, resets paging of every sub-category of the item, applies the sort to the
     * chosen one, then loads. mCurrentTowClassPosition must be set before getClassTowData, which
     * reads it. getClassTowData in turn sets mCurrentOneClassBean before setFilterTitleData reads
     * it, so this order matters. The header title is taken from the strip, which by then holds the
     * new children.
     */
    private void setTowClassifyData(int sort, TowClassificationBean towClassificationBean, int towPosition) {
        try {
            mClassGoodsAdapter.getData().clear();
            mClassGoodsAdapter.setNewData(null);
            resetClassification(towClassificationBean, towPosition, sort);
            mCurrentTowClassPosition = towPosition;
            getClassTowData(true, towClassificationBean);
            checkBannerVisible();
            setFilterTitleData();
            mFilterTitleAdapter.smoothToPosition(towPosition);
            mClTvHeaderTitle.setText(mFilterTitleAdapter.getData().get(towPosition).frontCategoryName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every sibling has its page reset, so paging across them restarts from the start. Only the
     * chosen one receives the sort; the others keep their earlier value.
     */
    private void resetClassification(TowClassificationBean towClassificationBean, int towPosition, int sort) {
        if (towClassificationBean == null || towClassificationBean.children == null) return;
        for (int i = 0; i < towClassificationBean.children.size(); i++) {
            TowClassificationBean bean = towClassificationBean.children.get(i);
            bean.resetPage();
            if (towPosition == i) {
                bean.sort = sort;
            }
        }
    }

    /**
     * Fills the filter strip and the secondary menu with the current item's sub-categories. The
     * strip row is shown only when there are at least two.
     */
    private void setFilterTitleData() {
        try {
            mStickHeaderRoot.setVisibility(View.VISIBLE);
            mFilterTitleAdapter.setNewData(mCurrentOneClassBean.children);
            mSecondaryMenuLayout.setData(mCurrentOneClassBean, mCurrentOneClassBean.children);
            if (mCurrentOneClassBean != null && mCurrentOneClassBean.children != null && mCurrentOneClassBean.children.size() > 1) {
                mClFlitterClass.setVisibility(View.VISIBLE);
            } else {
                mClFlitterClass.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels any running request, makes the item current, and requests goods for the sub-category
     * at mCurrentTowClassPosition. If that one has finished, the position advances, and the next
     * sub-category is both requested and stored in mInsertTitleBean so its title row comes before
     * its goods. Example: with children A, B, C and A finished at position 0, the position becomes
     * 1 and B's first page is requested.
     */
    private void getClassTowData(boolean isRefresh, TowClassificationBean towClassificationBean) {
        try {
            if (mGetClassTowDataObserver != null && !mGetClassTowDataObserver.isDisposed()) {
                mGetClassTowDataObserver.dispose();
                mGetClassTowDataObserver = null;
            }

            if (towClassificationBean != null) {
                mCurrentOneClassBean = towClassificationBean;
                TowClassificationBean bean = towClassificationBean.children.get(mCurrentTowClassPosition);
                if (bean.loadFinish()) {
                    mInsertTitleBean = towClassificationBean.children.get(++mCurrentTowClassPosition);
                    bean = mInsertTitleBean;
                }
                mGetClassTowDataObserver = mPresenter.getGoodsData(isRefresh, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a title row of dataType 100001 directly to the adapter's backing list, just before
     * showClassTowData appends the page with addData.
     */
    private void insertTitle(TowClassificationBean towClassificationBean) {
        GoodsClassificationBean.GoodsBean goodsBean = new GoodsClassificationBean.GoodsBean();
        goodsBean.towClassificationBean = towClassificationBean;
        goodsBean.dataType = GoodsClassificationBean.CLASSIFICATION_SPLIT_LINE;
        mClassGoodsAdapter.getData().add(goodsBean);
    }

    /**
     * 将一级分类名称/id复制到二级分类中，作为没有二级分类数据时的兼容
     */
    private void oneClassCopyToTowClass(TowClassificationBean oneClassificationBean) {
        if (oneClassificationBean != null) {
            TowClassificationBean towClassificationBean = new TowClassificationBean();
            towClassificationBean.frontCategoryName = oneClassificationBean.frontCategoryName;
            towClassificationBean.frontCategoryId = oneClassificationBean.frontCategoryId;
            towClassificationBean.currentPage = 1;
            towClassificationBean.isLastPage = false;
            towClassificationBean.leafType = oneClassificationBean.leafType;
            List<TowClassificationBean> list = new ArrayList<>();
            list.add(towClassificationBean);
            oneClassificationBean.children = list;
        }
    }


    /**
     * 设置吸顶
     */
    private void setStickView(RecyclerView recyclerView) {
        if (mStickHeight == 0) {
            mStickHeight = mClHeaderTitle.getHeight();
        }
        View childUnder = recyclerView.findChildViewUnder(0, 0);
        if (childUnder != null && childUnder.getContentDescription() != null) {
            mFilterTitleAdapter.smoothToPositionByName(childUnder.getContentDescription().toString());
            optionHeaderFiltterView(childUnder.getContentDescription().toString());
        }

        childUnder = recyclerView.findChildViewUnder(0, mStickHeight);
        if (childUnder != null && childUnder.getTag() != null) {
            int tagFlag = (int) childUnder.getTag();
            int childNextTop = childUnder.getTop();
            if (tagFlag == 1) {
                if (childNextTop > 0) {
                    int offset = childNextTop - mStickHeight;
                    if (offset > 0) {
                        offset = 0;
                    }
                    mClHeaderTitle.setTranslationY(offset);
                }
            } else {
                float translationY = mClHeaderTitle.getY();
                if (translationY < 0 && translationY > -mStickHeight) {
                    mClHeaderTitle.setTranslationY(0);
                }
            }
        }
    }

    /**
     * Finds the current item's sub-category with a matching name, the last match winning. Sort
     * controls are shown only for leafType 1. Sort 21 gives the sales label colour c333333, sort
     * 40 or 41 gives it to the price label with the matching arrow icon, and sort 0 or any other
     * value leaves all at c666666 with the unselected icon.
     */
    private void optionHeaderFiltterView(String name) {
        try {
            TowClassificationBean towClassificationBeanSC = null;
            for (TowClassificationBean towClassificationBean : mCurrentOneClassBean.children){
                if (TextUtils.equals(name,towClassificationBean.frontCategoryName)){
                    towClassificationBeanSC = towClassificationBean;
                }
            }

            if (towClassificationBeanSC != null && towClassificationBeanSC.leafType == 1){
                mTvSaleCount.setVisibility(View.VISIBLE);
                mTvPriceFliter.setVisibility(View.VISIBLE);
                mIvPriceFlitter.setVisibility(View.VISIBLE);
                mVPriceFlitter.setVisibility(View.VISIBLE);
                mVGroupPrice.setVisibility(View.VISIBLE);
                if (towClassificationBeanSC.sort == 0){
                    mTvSaleCount.setTextColor(getResources().getColor(R.color.c666666));
                    mTvPriceFliter.setTextColor(getResources().getColor(R.color.c666666));
                    mIvPriceFlitter.setImageDrawable(getResources().getDrawable(R.drawable.classification_icon_price_unselected));
                }else if (towClassificationBeanSC.sort == 21){
                    mTvSaleCount.setTextColor(getResources().getColor(R.color.c333333));
                    mTvPriceFliter.setTextColor(getResources().getColor(R.color.c666666));
                    mIvPriceFlitter.setImageDrawable(getResources().getDrawable(R.drawable.classification_icon_price_unselected));
                }else if (towClassificationBeanSC.sort == 40){
                    mTvSaleCount.setTextColor(getResources().getColor(R.color.c666666));
                    mTvPriceFliter.setTextColor(getResources().getColor(R.color.c333333));
                    mIvPriceFlitter.setImageDrawable(getResources().getDrawable(R.drawable.classification_icon_price_q));
                }else if (towClassificationBeanSC.sort == 41){
                    mTvSaleCount.setTextColor(getResources().getColor(R.color.c666666));
                    mTvPriceFliter.setTextColor(getResources().getColor(R.color.c333333));
                    mIvPriceFlitter.setImageDrawable(getResources().getDrawable(R.drawable.classification_icon_price_z));
                }else {
                    mTvSaleCount.setTextColor(getResources().getColor(R.color.c666666));
                    mTvPriceFliter.setTextColor(getResources().getColor(R.color.c666666));
                    mIvPriceFlitter.setImageDrawable(getResources().getDrawable(R.drawable.classification_icon_price_unselected));
                }
            }else {
                mTvSaleCount.setVisibility(View.GONE);
                mTvPriceFliter.setVisibility(View.GONE);
                mIvPriceFlitter.setVisibility(View.GONE);
                mVPriceFlitter.setVisibility(View.GONE);
                mVGroupPrice.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_fliter_class_show) {
            // 布局完成后再根据banner的显示状态计算二级菜单的顶部间距
            mBannerLayout.post(() -> {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mSecondaryMenuLayout.getLayoutParams();
                // Example: at density 3, 125 dp is 375 px, so with a visible 300 px banner the
                // menu sits 675 px down, otherwise 375 px. The menu then opens at the strip's
                // selected sub-category.
                int margin = mBannerLayout.getVisibility() == View.VISIBLE ? DensityUtils.dp2px(view.getContext(), 125) + mBannerLayout.getHeight() : DensityUtils.dp2px(view.getContext(), 125);
                layoutParams.topMargin = margin;
                mSecondaryMenuLayout.setLayoutParams(layoutParams);
                mSecondaryMenuLayout.open(mFilterTitleAdapter.getCurrentSelectPosition());
            });
        } else if (view.getId() == R.id.iv_ordersearch_back) {
            getActivity().finish();
        } else if (view.getId() == R.id.mUpRollView) {
            // Search opens with the hint currently rolled into view, when one exists at that
            // index, together with the source-page analytics data.
            final Bundle bundle = new Bundle();
            int currentIndex = mUpRollView.getCurrentIndex();
            if (searchHints != null && searchHints.size() > currentIndex){
                SearchHint s = searchHints.get(currentIndex);
                bundle.putParcelable("search_keyword_obj",s);
            }
            bundle.putParcelable("GIO_DATA",
                    new GIOSourcePageInfo("分类","","","APP","搜索框"));
            bundle.putString("search_type","home_enter_search");
            JumpUtils.toActivity("lyf://search", bundle);
        } else if (view.getId() == R.id.shopcart) {
            // Inside the main page the cart is reached by posting an event carrying the cart
            // route. Standalone, it is launched as its own screen.
            if (isFromMainPage) {
                MainPageTipEvent gotoShopCatEvent = new MainPageTipEvent(0, "", "lyf://index_shoppingCar", true);
                EventBus.getDefault().post(gotoShopCatEvent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA",
                        new GIOSourcePageInfo("分类","","","APP","购物车icon"));
                JumpUtils.toActivity("lyf://shoppingcar", bundle);
            }
        } else if (view.getId() == R.id.goods_tv_header_sale_count) {
            // Sort taps act on the sub-category selected in the strip.
            onSalesRanking(mFilterTitleAdapter.getCurrentBean());
        } else if (view.getId() == R.id.goods_tv_price_fliter) {
            onPriceRanking(mFilterTitleAdapter.getCurrentBean());
        }else if (view.getId() == R.id.view_all_right){
            showCategoryPop();
        }
    }

    /**
     * Builds the top drawer once, lazily, and reuses it, passing the currently selected top
     * category id on every show. The drawer's search and cart actions repeat those of onClick, and
     * picking a category selects it in the top adapter. While the fragment has no context, no
     * drawer is built and nothing is shown.
     */
    private void showCategoryPop(){
        try {
            if (drawerPopupView == null && getContext() != null) {
                drawerPopupView = (TopDrawerPopupView) new XPopup.Builder(getContext())
                        .popupPosition(PopupPosition.Top)
                        .isClickThrough(false)
                        .customAnimator(new VerticalPositionAnimator())
                        .dismissOnTouchOutside(true)
                        .shadowBgColor(getResources().getColor(R.color.color_99000000))
                        .setPopupCallback(new SimpleCallback(){
                            @Override
                            public void onShow(BasePopupView popupView) {
                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {
                            }
                        })
                        .asCustom(new TopDrawerPopupView(getContext(),mTopClassificationAdapter.getData(),()->{

                            final Bundle bundle = new Bundle();
                            int currentIndex = mUpRollView.getCurrentIndex();
                            if (searchHints != null && searchHints.size() > currentIndex){
                                SearchHint s = searchHints.get(currentIndex);
                                bundle.putParcelable("search_keyword_obj",s);
                            }
                            bundle.putParcelable("GIO_DATA",
                                    new GIOSourcePageInfo("分类","","","APP","搜索框"));
                            bundle.putString("search_type","home_enter_search");
                            JumpUtils.toActivity("lyf://search", bundle);
                            return null;
                        },()->{
                            if (isFromMainPage) {
                                MainPageTipEvent gotoShopCatEvent = new MainPageTipEvent(0, "", "lyf://index_shoppingCar", true);
                                EventBus.getDefault().post(gotoShopCatEvent);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("GIO_DATA",
                                        new GIOSourcePageInfo("分类","","","APP","购物车icon"));
                                JumpUtils.toActivity("lyf://shoppingcar", bundle);
                            }
                            return null;
                        },(oneClassificationBean, position)->{
                            mTopClassificationAdapter.setCurrentSelected(position,oneClassificationBean);
                            return null;
                        }));
            }
            drawerPopupView.setSelectFrontCategoryId(mTopClassificationAdapter.getSelectFrontCategoryId());
            drawerPopupView.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClickTowMenuItem(int clickTowMenuPosition) {
        setTowClassifyData(mCurrentOneClassBean, clickTowMenuPosition);
    }

    @Override
    public void addCart(View view, GoodsClassificationBean.GoodsBean goodsBean) {
        if (getActivity() == null) return;
        if (goodsBean == null) return;
        if (goodsBean.purchaseWay == 2) {
            buyNow(goodsBean.channelSkuUnitId,1);
        } else {
            addShopCartNum(view, goodsBean.channelSkuUnitId, 1,getAddCartGIOData(goodsBean,1));
        }
    }

    @Override
    public void showSpecificationList(boolean isSuccess, NewSpecBean newSpecBean,View view,GoodsClassificationBean.GoodsBean goodsBeans) {
    }

    @Override
    public void showSpecificationProduct(boolean isSuccess, SpecProductBean specProductBean,View view,GoodsClassificationBean.GoodsBean goodsBeans) {
    }

    @Override
    public void showSearchHint(boolean isSuccess,SearchHintData searchHintData) {
        if (isSuccess && searchHintData != null && searchHintData.getResult() != null) {
            searchHints = searchHintData.getResult();
            if (searchHints == null){
                return;
            }
            List<String> contents = new ArrayList<>();
            for (int i = 0; i < searchHints.size(); i++){
                SearchHint s = searchHints.get(i);
                contents.add(s.getContent());
            }
            if (contents.isEmpty()){
                contents.add(getResources().getString(R.string.search2_tips_keywords));
            }
            double time = searchHintData.getSearchHintDuration() == null ? 5 : searchHintData.getSearchHintDuration().doubleValue();
            mUpRollView.setInterval(time * 1000);
            mUpRollView.setData(contents);
        }else {
            mUpRollView.setData(Arrays.asList(getResources().getString(R.string.search2_tips_keywords)));
        }
    }

    /**
     * Does nothing when JumpUtils reports that login is needed, the presenter is gone, or the id
     * is empty. The order result arrives in setBuyNow.
     */
    public void buyNow(String channelSkuUnitId, int buyNum) {
        if (JumpUtils.needLogin()) return;
        if (mPresenter == null) return;
        if (TextUtils.isEmpty(channelSkuUnitId)) return;
        mPresenter.buyNow(channelSkuUnitId, buyNum);
    }

    /**
     * Analytics payload built from separate values, with skuId as the third argument. Any
     * exception yields null.
     */
    private AddCartGIOBean getAddCartGIOData(String skuId,int buyCount,String channelSkuName, String linePrice,String salePrice) {
        try {
            return new AddCartGIOBean(
                    "",
                    "",
                    skuId,
                    "",
                    channelSkuName,
                    buyCount + "",
                    linePrice,
                    salePrice
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Analytics payload for one goods row, with null fields replaced by empty strings. Any
     * exception yields null, which is passed on to the cart call as it is.
     */
    private AddCartGIOBean getAddCartGIOData(GoodsClassificationBean.GoodsBean goodsBean, int buyCount) {
        try {
            return new AddCartGIOBean(
                    goodsBean.channelSkuUnitId == null ? "" : goodsBean.channelSkuUnitId,
                    "",
                    "",
                    "",
                    goodsBean.channelSkuName == null ? "" : goodsBean.channelSkuName,
                    buyCount + "",
                    goodsBean.linePrice == null ? "" : goodsBean.linePrice,
                    goodsBean.salePrice == null ? "" : goodsBean.salePrice
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sort为0是取消排序，为21是销量排序，为40、41是价格排序
     */
    @Override
    public void onSalesRanking(TowClassificationBean towClassificationBean) {
        if (towClassificationBean.sort != 21){
            gotoRanking(21,towClassificationBean);
        }else {
            gotoRanking(0,towClassificationBean);
        }
    }

    @Override
    public void onPriceRanking(TowClassificationBean towClassificationBean) {
        if (towClassificationBean.sort == 40){
            gotoRanking(41,towClassificationBean);
        }else if (towClassificationBean.sort == 41){
            gotoRanking(0,towClassificationBean);
        }else {
            gotoRanking(40,towClassificationBean);
        }
    }

    /**
     * Reloads the sub-category at its strip position with the new sort, without the click
     * analytics event sent by the two-argument setTowClassifyData.
     */
    private void gotoRanking(int sort, TowClassificationBean towClassificationBean) {
        try {
            int towPosition = mFilterTitleAdapter.getData().indexOf(towClassificationBean);
            setTowClassifyData(sort,mCurrentOneClassBean, towPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds to the mall cart and confirms success with a toast. When the clicked view is a
     * BadgeCartView and the helper's third result is true, the badge animation plays first, and
     * the toast appears only if its callback reports finishedAll as false.
     */
    private void addShopCartNum(View view, String channelSkuUnitId, int num,AddCartGIOBean gioData) {
        //调用商城购物车添加接口
        ShopCartHelper.addMallShopCart(getActivity(), channelSkuUnitId, num, null, null, gioData, (success, shopCount, shopCache) -> {
            if (success) {
                if (view instanceof BadgeCartView){
                    boolean shopCartAnim = shopCache;
                    if (shopCartAnim){
                        ((BadgeCartView) view).startBadgeAnim((finishedAll)->{
                            if (!finishedAll){
                                ToastLibUtils.showCustom(BaseApplication.getInstance(), R.drawable.icon_toast_check, "添加购物车成功");
                            }
                            return Unit.INSTANCE;
                        });
                    }else {
                        ToastLibUtils.showCustom(BaseApplication.getInstance(), R.drawable.icon_toast_check, "添加购物车成功");
                    }
                }else {
                    ToastLibUtils.showCustom(BaseApplication.getInstance(), R.drawable.icon_toast_check, "添加购物车成功");
                }
            }
        });
    }

    /**
     * 接收购物车数量变化事件并更新角标
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MainPageTipEvent gotoShopCatEvent) {
        try {
            String noPayTips = gotoShopCatEvent.msg;
            if (!TextUtils.isEmpty(noPayTips)) {
                updateShopCount(Integer.parseInt(noPayTips));
                //更新底部购物车数量
                MallStoreShopCartManager.getInstance().getShopMallCartData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts above 99 are written as 99+, so 120 becomes 99+ and 7 stays 7. A finishing activity
     * is skipped.
     */
    private void updateShopCount(int shopCount) {
        try {
            if (getActivity().isFinishing()) return;
            if (shopCount >= 1) {
                mTvTabMsg.setVisibility(View.VISIBLE);
                mTvTabMsg.setText(shopCount > 99 ? "99+" : String.valueOf(shopCount));
            } else {
                mTvTabMsg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns banner beans into slider pages, restarting the slider only when there is at least one
     * page; otherwise the previous pages stay. Banner visibility still comes from mAdData, which
     * this overload does not change.
     */
    public void setAdData(List<BannerClassificationBean> classificationBeans) {
        try {
            checkBannerVisible();
            List<BannerBean> tmpList = new ArrayList<>();
            for (int i = 0; i < classificationBeans.size(); i++) {
                BannerBean bannerBean = new BannerBean();
                bannerBean.image = classificationBeans.get(i).imageUrl;
                bannerBean.appUrl = classificationBeans.get(i).appUrl;
                tmpList.add(bannerBean);
            }
            if (tmpList.size() > 0) {
                mBannerSlider.releaseBanner();
                mBannerSlider.setAutoPlay(true)
                        .setDelayTime(5000)
                        .setPages(tmpList, new ClassBannerViewHolder(getContext(), mBannerSlider, mBannerIndicator, tmpList))
                        .setCurrentPage(0)
                        .setBannerStyle(0).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBuyNow(boolean isSuccess, ConfirmOrderBean confirmOrderBean) {
        if (isSuccess) {
            Bundle bundle = new Bundle();
            if (confirmOrderBean != null) {
                bundle.putSerializable("key_order_buy_now", confirmOrderBean);
            }
            JumpUtils.toActivity("lyf://orderconfirm", bundle);
        }
    }

    @Override
    public void setAdData(FuncBean data) {
        try {
            this.mAdData = data;
            checkBannerVisible();
            List<BannerBean> tmpList = new ArrayList<>();
            for (int i = 0; i < data.ad_category.size(); i++) {
                BannerBean bannerBean = new BannerBean();
                Ad ad = data.ad_category.get(i);
                bannerBean.image = ad.imageUrl;
                bannerBean.title = ad.name;
                bannerBean.url = ad.linkUrl;
                bannerBean.appUrl = ad.appUrl;
                tmpList.add(bannerBean);
            }
            if (tmpList.size() > 0) {
                mBannerSlider.releaseBanner();
                mBannerSlider.setAutoPlay(true)
                        .setDelayTime(5000)
                        .setPages(tmpList, new ClassBannerViewHolder(getContext(), mBannerSlider, mBannerIndicator, tmpList))
                        .setCurrentPage(0)
                        .setBannerStyle(0).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The banner is shown only while the stored ad result has at least one entry.
     * setTowClassifyData also calls this on every selection.
     */
    private void checkBannerVisible() {
        try {
            if (mAdData == null || mAdData.ad_category == null || mAdData.ad_category.size() <= 0) {
                mBannerLayout.setVisibility(View.GONE);
            } else {
                mBannerLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only at the very start of the sequence, at the first left item and first sub-category,
     * which is exactly where onRefresh reloads instead of stepping back.
     */
    public boolean isRefresh() {
        return mClassOneTitleAdapter.isCheckFirst() && mFilterTitleAdapter.isCheckFirst();
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumed) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumed);
        if (isVisibleToUser){
            HashMap map = new HashMap<String,String>();
            map.put("functionName_var","商城分类页显示");
            GrowingIOUtils.growingOne("appMallCategoryPageShow",map);
        }
    }

    @Override
    public void onClickTopOneClassItem(int position, OneClassificationBean oneClassificationBean) {

        if (oneClassificationBean.children != null && !oneClassificationBean.children.isEmpty()){
            mAllError.setVisibility(View.GONE);
            mClassOneTitleAdapter.setNewData(oneClassificationBean.children);
            mClassOneTitleAdapter.setCurrentSelected(0);
        }else {
            mAllError.setVisibility(View.VISIBLE);
            mAllError.setErrorImage(R.drawable.lib_empty_img);
            mAllError.setErrorText("暂无商品哦～");
            mAllError.getTvRefresh().setVisibility(View.GONE);
            mAllError.getTvRefreshOther().setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MallStoreShopCartManager.getInstance().removeShopCartView(shopStoreShopCartView);

    }
}
