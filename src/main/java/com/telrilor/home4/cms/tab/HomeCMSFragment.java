/*
 * Renders one CMS-configured page as a two-column grid and keeps it in step with the presenter's
 * asynchronous answers. initData requests the page floors. showTabFragmentInfo binds them and then
 * scans them to start follow-up requests for category goods, coupons, R1C3 goods and ad slots.
 * Each callback (initCategoryProduct, initADChannelData, showCouponListBean,
 * initR1C3CategoryProduct, showCategoryInfo) finds its floor by module id or template code, edits
 * mBean.dataList in place, and notifies the adapter at the indices it changed. Scrolling drives
 * both the sticky navigation tabs and goods exposure reporting. Login events, tip events and the
 * city-select result trigger reloads or cart refreshes.
 */
package com.telrilor.home4.cms.tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telrilor.home4.R;
import com.telrilor.home4.bean.DeskCoupon;
import com.telrilor.home4.bean.DeskCouponItem;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.bean.ModuleData;
import com.telrilor.home4.bean.ModuleDataCategoryBean;
import com.telrilor.home4.cms.homecategory.HomeCategory;
import com.telrilor.home4.cms.homecategory.HomeCategoryM;
import com.telrilor.home4.cms.homecategory.HomeCategoryP;
import com.telrilor.home4.cms.homecategory.adapter.QuickHomeAdapter;
import com.telrilor.home4.constant.HomeViewHolderType;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.home4.utils.CMSNavigationTabsManager;
import com.telrilor.home4.utils.LinkRouterUtils;
import com.telrilor.home4.view.CMSNavigationTabsLayout;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.homepager.CmsModuleDataVO;
import com.telrilor.library.commons.bean.homepager.ModuleDataBean;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.event.LoginEvent;
import com.telrilor.library.manager.MallStoreShopCartManager;
import com.telrilor.library.net.rx.ComObserver;
import com.telrilor.library.utils.CMSLocationUtils;
import com.telrilor.library.utils.ColorUtils;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.GoodsExposureUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.ShippingRulesDialog;
import com.telrilor.library.view.shopcartview.CloudStoreShopCartView;
import com.telrilor.library.view.widget.BadgeCartView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view of the HomeCategory contract, as the add-to-cart target for adapter rows, and
 * as the click listener for the sticky navigation tabs.
 */
public class HomeCMSFragment extends CommonFragment<HomeCategoryM, HomeCategoryP> implements ClickAddCart, HomeCategory.HomeCategoryV, CMSNavigationTabsLayout.OnCMSNavigationItemClick {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private QuickHomeAdapter mAdapter;
    private View footerView;
    private GridLayoutManager mManager;
    /**
     * Last non-empty page payload, null until the first load succeeds; every later callback edits
     * its dataList in place.
     */
    private HomeFragmentBean mBean;
    private CMSNavigationTabsLayout mNavigationTabsLayout;
    private CMSNavigationTabsManager mCMSNavigationTabsManager;
    private CMSLocationUtils mCMSLocationUtils;
    /**
     * Kept so that a second not-in-city request is ignored while one dialog is showing; both
     * buttons clear it.
     */
    private AlertDialog mNotInTheCityDialog;
    /**
     * Request code for the city selector, opened from the dialog's cancel button and matched again
     * in onActivityResult.
     */
    private static final int SELECT_CITY_CODE = 1001;
    private CMSFragmentTitleListener cmsFragmentTitleListener;
    private CloudStoreShopCartView shopStoreShopCartView;

    // 埋点用变量
    private Set<String> currentlyExposedIds = new HashSet<>();
    /**
     * Overwritten for every position trackVisibleCells scans; newly visible goods are reported in
     * groups, each sent with the module id of the positions its goods were found at.
     */
    private String cmsModuleId;


    @Override
    public int bindLayout() {
        return R.layout.home_tab_fragment;
    }

    @Override
    public void initView(View view) {
        // Built before any view so the tabs layout and the adapter can share the same manager
        // instance.
        mCMSNavigationTabsManager = new CMSNavigationTabsManager();
        mCMSNavigationTabsManager.setOnCMSNavigationItemClick(this);
        mNavigationTabsLayout = view.findViewById(R.id.mNavigationTabsLayout);
        mNavigationTabsLayout.setCMSNavigationTabsManager(mCMSNavigationTabsManager);
        mRecyclerView = view.findViewById(R.id.rv);
        initRecycleView();
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        shopStoreShopCartView = view.findViewById(R.id.shopStoreShopCartView);
        // Only pull-to-refresh is used; a refresh reloads the whole page through initData rather
        // than paging.
        refreshLayout.setEnableLoadMore(false);
        //.下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayoutKt -> initData());
        // Registration is paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The callback receives two strings and shows them in the shipping-rules dialog; it has to
        // return a value, so it returns null.
        MallStoreShopCartManager.getInstance().addShopCartView(shopStoreShopCartView, (s, s1) -> {
            new ShippingRulesDialog(getActivity()).setData(s, s1, true).show();
            return null;
        });
    }

    private void initRecycleView() {
        // Setting the change duration to zero makes notifyItemChanged redraw a floor at once
        // instead of cross-fading it.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0);
        }

        // The adapter starts with no data and receives the floors later through setNewData in
        // initFlowData.
        mAdapter = new QuickHomeAdapter(null, this, mPresenter);
        mAdapter.setCMSNavigationTabsManager(mCMSNavigationTabsManager);
        // Uses two columns; the span lookup below decides whether a row takes one column or both.
        mManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mManager);
        //.返回网格布局中number-of-columns -position设置为多少大小.
        mAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            // The footer's position lies past getData().size(), so get() throws and the type stays
            // 0, which gives the footer the full width. For example, with 10 floors, position 10
            // is the footer and gets span 2.
            int itemLayoutType = 0;
            try {
                itemLayoutType = mAdapter.getData().get(position).getItemType();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Types 1018 and 1032 take one of the two columns, so two consecutive rows of those
            // types share a line; every other type spans both columns.
            if (itemLayoutType == HomeViewHolderType.TYPE_PRODUCT || itemLayoutType == HomeViewHolderType.TYPE_PRESALE_PRODUCT) {//.1、1布局
                return 1;
            }
            return 2;//.默认 1、2布局
        });

        mAdapter.setOnCategoryItemClickListener((floorData, categoryBean) -> {
            // A tab click reuses the categoryType and model that isShowCategory or
            // isPresaleShowCategory stored on the floor's ModuleDataCategoryBean.
            refreshCategoryProduct(floorData, categoryBean.categoryId, floorData.getModuleDataCategoryBean().categoryType, floorData.getModuleDataCategoryBean().model);
        });
        // Clearing first prevents the footer from being added twice if the list is set up again.
        mAdapter.removeAllFooterView();
        footerView = View.inflate(getContext(), R.layout.lib_common_footer_view, null);
        mAdapter.addFooterView(footerView);
        mRecyclerView.setAdapter(mAdapter);
        // setViews receives the adapter, the layout manager and the RecyclerView, so it runs only
        // after all three exist and are wired together.
        mCMSNavigationTabsManager.setViews(mNavigationTabsLayout, mManager, mAdapter, mRecyclerView);
        mAdapter.setCMSNavigationTabsManager(mCMSNavigationTabsManager);
        // 添加滚动监听，在滚动时检测可见项
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // The sticky tab state is updated before exposure tracking; both sit in a try
                    // block so an error in either does not interrupt scrolling.
                    mCMSNavigationTabsManager.setStickViewStateByScrollView();
                    trackVisibleCells();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void initData() {
        // initData serves the first load, pull-to-refresh, a login event and a successful city
        // change alike.
        String pageId = getPageId();
        mPresenter.getCmsDataByPageId(pageId);
        // 微信小程序分享
        mPresenter.getWeiXinShareScheme(pageId, "packageE/pages/cmsPage/cmsPage", "pageId=");
    }

    // 找到商品的埋点
    private void trackVisibleCells() {
        // Scans the visible adapter positions, keeps the sku ids that are at least 30% visible,
        // and reports only the ids that were not already in currentlyExposedIds.
        try {
            RecyclerView recyclerView = mRecyclerView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManager == null) {
                return;
            }

            // 获取RecyclerView的可见区域
            Rect recyclerViewRect = new Rect();
            // The list's on-screen rectangle is the reference against which each row's visible
            // height is measured.
            recyclerView.getGlobalVisibleRect(recyclerViewRect);

            List<String> newVisibleIds = new ArrayList<>();
            Map<String, List<String>> newIdsByModule = new LinkedHashMap<>();
            Set<String> currentVisibleIds = new HashSet<>();

            // 获取第一个和最后一个可见项的位置
            int firstVisibleItemPosition = 0;
            int lastVisibleItemPosition = 0;

            // GridLayoutManager is a subclass of LinearLayoutManager, so the grid used by this
            // fragment is handled by this branch.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // A staggered layout returns one position per span; getMin and getMax reduce those
                // arrays to a single range.
                int[] firstVisibleItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                int[] lastVisibleItems = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                firstVisibleItemPosition = getMin(firstVisibleItems);
                lastVisibleItemPosition = getMax(lastVisibleItems);
            } else {
                return; // 不支持的布局类型
            }

            // 只检查可见范围内的项
            if (firstVisibleItemPosition != RecyclerView.NO_POSITION &&
                    lastVisibleItemPosition != RecyclerView.NO_POSITION) {

                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    // Returns null for positions whose view is not attached yet; those positions
                    // are skipped.
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);

                    if (viewHolder != null) {
                        View itemView = viewHolder.itemView;
                        Rect itemRect = new Rect();
                        itemView.getGlobalVisibleRect(itemRect);

                        // 计算可见高度
                        float visibleHeight = 0;
                        if (Rect.intersects(recyclerViewRect, itemRect)) {
                            // Worked example: list from 200 to 1800, row from 1650 to 2050 with
                            // height 400. The overlap is 1800 - 1650 = 150, so the ratio is 0.375,
                            // which passes the 0.3 threshold.
                            visibleHeight = Math.min(recyclerViewRect.bottom, itemRect.bottom) -
                                    Math.max(recyclerViewRect.top, itemRect.top);
                        }

                        // 计算可见比例
                        float totalHeight = itemView.getHeight();
                        // A row with zero height would divide by zero, so it is given ratio 0 and
                        // never counts as visible.
                        float visibleRatio = totalHeight > 0 ? visibleHeight / totalHeight : 0;

                        // 获取对应位置的skuId和模块ID
                        String skuId = getSkuIdAtPosition(i);
                        cmsModuleId = getCmsModuleIdAtPosition(i);

                        // 如果可见比例大于30%，认为是可见项
                        if (skuId != null && visibleRatio >= 0.3f) {
                            currentVisibleIds.add(skuId);

                            // 如果这个skuId尚未被记录过，加入新可见列表
                            if (!currentlyExposedIds.contains(skuId)) {
                                newVisibleIds.add(skuId);
                                newIdsByModule.computeIfAbsent(cmsModuleId, k -> new ArrayList<>()).add(skuId);
                            }
                        }
                    }
                }

                // 从当前记录中移除已经不再可见的ID
                currentlyExposedIds.retainAll(currentVisibleIds);
                currentlyExposedIds.addAll(newVisibleIds);

                // 上报新可见的项
                if (!newVisibleIds.isEmpty()) {
                    // A single entry can itself already be a comma-joined list when it comes from
                    // an R1C3 floor, so the reported string simply concatenates them.
                    for (Map.Entry<String, List<String>> entry : newIdsByModule.entrySet()) {
                        String ids = String.join(",", entry.getValue());
                        GoodsExposureUtils.INSTANCE.trackingMallGoodsPoint("cms_activity", ids, "goods_show", entry.getKey());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during measurement or reporting is only printed, so a scroll event never
            // crashes the page.
            e.printStackTrace();
        }
    }

    /**
     * Ignores NO_POSITION entries from empty spans. For [-1, 4, 2] it returns 2; if every span is
     * -1, min stays MAX_VALUE and NO_POSITION is returned instead.
     */
    private int getMin(int[] array) {
        int min = Integer.MAX_VALUE;
        for (int value : array) {
            if (value != RecyclerView.NO_POSITION && value < min) {
                min = value;
            }
        }
        return min == Integer.MAX_VALUE ? RecyclerView.NO_POSITION : min;
    }

    private int getMax(int[] array) {
        // Starting from NO_POSITION makes an array of only -1 values return -1. For [-1, 4, 2] the
        // result is 4.
        int max = RecyclerView.NO_POSITION;
        for (int value : array) {
            if (value != RecyclerView.NO_POSITION && value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * A product row's own mpId takes priority; otherwise the mpIds of the floor's spModuleDataList
     * are joined with commas. Positions past the data, such as the footer, fall through both
     * checks and return null.
     */
    private String getSkuIdAtPosition(int position) {
        try {
            String mpId = null;
            if (position < mAdapter.getData().size() && mAdapter.getData().get(position) != null && mAdapter.getData().get(position).product != null && !TextUtils.isEmpty(mAdapter.getData().get(position).product.mpId)) {
                mpId = mAdapter.getData().get(position).product.mpId;
            } else if (position < mAdapter.getData().size() && mAdapter.getData().get(position) != null && mAdapter.getData().get(position).moduleData != null && mAdapter.getData().get(position).moduleData.spModuleDataList != null && mAdapter.getData().get(position).moduleData.spModuleDataList.size() > 0) {
                List<String> list = new ArrayList<>();
                for (CmsModuleDataVO vo : mAdapter.getData().get(position).moduleData.spModuleDataList) {
                    list.add(vo.mpId);
                }
                mpId = String.join(",", list);
            }
            // 获取position位置对应的skuId
            return mpId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks four sources in a fixed order and takes the first that matches: the product's
     * cmsModuleId when positive, the product's moduleDataId, then the first spModuleDataList
     * entry's moduleDataId, then that entry's positive cmsModuleId. Positions past the data return
     * null.
     */
    private String getCmsModuleIdAtPosition(int position) {
        try {
            String cmsModuleId = null;
            if (position < mAdapter.getData().size() && mAdapter.getData().get(position) != null && mAdapter.getData().get(position).product != null && mAdapter.getData().get(position).product.cmsModuleId > 0) {
                cmsModuleId = String.valueOf(mAdapter.getData().get(position).product.cmsModuleId);
            } else if (position < mAdapter.getData().size() && mAdapter.getData().get(position) != null && mAdapter.getData().get(position).product != null && !TextUtils.isEmpty(mAdapter.getData().get(position).product.moduleDataId)) {
                cmsModuleId = String.valueOf(mAdapter.getData().get(position).product.moduleDataId);
            } else if (position < mAdapter.getData().size() && mAdapter.getData().get(position) != null && mAdapter.getData().get(position).moduleData != null && mAdapter.getData().get(position).moduleData.spModuleDataList != null && mAdapter.getData().get(position).moduleData.spModuleDataList.size() > 0 && !TextUtils.isEmpty(mAdapter.getData().get(position).moduleData.spModuleDataList.get(0).moduleDataId)) {
                cmsModuleId = String.valueOf(mAdapter.getData().get(position).moduleData.spModuleDataList.get(0).moduleDataId);
            } else if (position < mAdapter.getData().size() && mAdapter.getData().get(position) != null && mAdapter.getData().get(position).moduleData != null && mAdapter.getData().get(position).moduleData.spModuleDataList != null && mAdapter.getData().get(position).moduleData.spModuleDataList.size() > 0 && mAdapter.getData().get(position).moduleData.spModuleDataList.get(0).cmsModuleId > 0) {
                cmsModuleId = String.valueOf(mAdapter.getData().get(position).moduleData.spModuleDataList.get(0).cmsModuleId);
            }
            return cmsModuleId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void uploadGoodsExposure(List<CmsModuleDataVO> list) {
        try {
            for (int i = 0; i < list.size() - 1; i++) {
                String mpId = list.get(i).mpId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires the fragment to have arguments. The PAGEID argument wins; only when it is empty is
     * a PAGEID key parsed out of url_body. If neither holds a value, the empty or null original is
     * returned.
     */
    private String getPageId() {
        String pageId = getArguments().getString("PAGEID");
        if (TextUtils.isEmpty(pageId)) {
            String bodyUrl = getArguments().getString("url_body");
            String id_temp = JumpUtils.getUrlBeanUpperCaseKey(bodyUrl, "PAGEID");
            if (!TextUtils.isEmpty(id_temp)) {
                pageId = id_temp;
            }
        }
        return pageId;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MainPageTipEvent event) {
        try {
            if (!TextUtils.isEmpty(event.msg)) {
                MallStoreShopCartManager.getInstance().getShopMallCartData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTabFragmentInfo(HomeFragmentBean bean) {
        try {
            // Loading and refresh indicators stop even for an empty response. The footer is
            // removed first and added back only when there are floors, so an empty page shows no
            // footer.
            hideLoading();
            refreshLayout.finishRefresh();
            mAdapter.removeAllFooterView();
            if (bean == null || bean.dataList == null) {
                return;
            }
            mAdapter.addFooterView(footerView);
            // The manager's selected tab index is reset to -1 before the new floors are bound.
            mCMSNavigationTabsManager.mCMSNavigationSelectedTabIndex = -1;
            //.1、设置标题
            initTitle(bean);
            //.2、数据解析
            initFlowData(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1、设置标题
     */
    private void initTitle(HomeFragmentBean bean) {
        if (bean.pageInfo == null) {
            return;
        }
        // A white page color leaves the list background unchanged; any other parsed color is
        // applied to the RecyclerView.
        int color = ColorUtils.getColorByStr(bean.pageInfo.bgColor);
        if (color != Color.WHITE) {
            mRecyclerView.setBackgroundColor(color);
        }
        // 设置分享信息
        if (!TextUtils.isEmpty(bean.pageInfo.shareTitle) && !TextUtils.isEmpty(bean.pageInfo.shareImg) && !TextUtils.isEmpty(bean.pageInfo.shareDesc) && !TextUtils.isEmpty(bean.pageInfo.previewUrl)) {
            FragmentActivity activity = getActivity();
            if (activity instanceof CMSActivity) {
                ShareBean shareBean = ShareBean.getShareBean(bean.pageInfo.previewUrl, bean.pageInfo.shareDesc, bean.pageInfo.shareTitle, bean.pageInfo.shareImg);
                ((CMSActivity) activity).setShareInfo(shareBean);
            }
        }
        // 设置标题
        if (cmsFragmentTitleListener != null) {
            if (!TextUtils.isEmpty(bean.pageInfo.displayTitle)) {
                cmsFragmentTitleListener.getFragmentTitle(bean.pageInfo.displayTitle);
            } else if (!TextUtils.isEmpty(bean.pageInfo.name)) {
                cmsFragmentTitleListener.getFragmentTitle(bean.pageInfo.name);
            }
        }
    }


    /**
     * 2、数据解析
     */
    private void initFlowData(HomeFragmentBean mBean) {
        // Doing nothing here for an empty payload leaves any earlier mBean in place.
        if (LinkRouterUtils.isCmsDataEmpty(mBean)) {
            return;
        }
        this.mBean = mBean;
        for (int i = 0; i < this.mBean.dataList.size(); i++) {
            HomeFragmentBean.FloorData floorData = this.mBean.dataList.get(i);
            if (floorData != null) {
                // floorPosition records the index in the order the server sent; later inserts of
                // product and coupon rows do not renumber it.
                floorData.floorPosition = i;
            }
        }
        mAdapter.setNewData(mBean.dataList);
        // Posting defers the exposure scan until after layout; before layout no view holders exist
        // and nothing would be found.
        mRecyclerView.post(this::trackVisibleCells);
        //.1、初始化 r1c3 商品分组
        getFlowDataList(mBean);
        //.2、初始化广告位数据（导航1,banner,分类,2，广告3）
        getAdChannelData(mBean);
        //.3、商城购物车
        if (mBean.pageInfo.isShowCart == 1) {
            shopStoreShopCartView.setVisibility(View.VISIBLE);
        } else {
            shopStoreShopCartView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initCategoryProduct(HomeFragmentBean.FloorData cmsFloorData, long categoryId, ModuleDataBean moduleDataBean, int categoryType, int model) {
        // A stale response is discarded first. Otherwise removes every product row that earlier
        // responses inserted for this floor, matched by product.cmsModuleId against the floor's
        // moduleId, then adds the new rows unless the response is empty.
        // If the user picked another category after this request was sent, the response is
        // discarded so the older list cannot replace the newer selection.
        if (cmsFloorData.getModuleDataCategoryBean().currentCategoryId != categoryId) {
            return;
        }
        int position = -1;
        int num = 0;
        Iterator<HomeFragmentBean.FloorData> iterator = mBean.dataList.iterator();
        while (iterator.hasNext()) {
            HomeFragmentBean.FloorData checkFloorData = iterator.next();
            if (checkFloorData.product != null && cmsFloorData.moduleId == checkFloorData.product.cmsModuleId) {
                // indexOf is read before remove, and only the first match sets position. For
                // example, rows at 5, 6 and 7 give position 5 and num 3, so items 5 to 7 are
                // reported as removed, which assumes the earlier rows were inserted next to each
                // other.
                int indexTemp = mBean.dataList.indexOf(checkFloorData);
                if (position == -1) {
                    position = indexTemp;
                }
                num++;
                iterator.remove();
            }
        }
        if (position != -1) {
            mAdapter.notifyItemRangeRemoved(position, num);
        }
        if (moduleDataBean == null || moduleDataBean.listObj == null) {
            return;
        }
        // Types 1107 and 1131 insert single-column product rows; types 1007 and 1030 insert goods
        // rows. Any other type inserts nothing after the removal above.
        if (categoryType == HomeViewHolderType.TYPE_GOODS_R1C1 || categoryType == HomeViewHolderType.TYPE_PRESALE_GOODS_R1C1) {
            addR1C1ProductList(cmsFloorData, moduleDataBean.listObj, model, categoryType);
        } else if (categoryType == HomeViewHolderType.TYPE_GOODS_R1C2 || categoryType == HomeViewHolderType.TYPE_PRESALE_GOODS_R1C2) {
            addR1C2ProductList(cmsFloorData, moduleDataBean.listObj, categoryType);
        }

    }


    /**
     * 4、广告配置
     */
    @Override
    public void initADChannelData(String ad_code, List<Ad> mMallChannelList) {
        // For the searchword slot, the first ad's content is stored in preferences under
        // search_keyword.
        if (mMallChannelList != null && mMallChannelList.size() > 0) {
            if ("searchword".equals(ad_code)) {
                PreferencesUtils.putString("search_keyword", mMallChannelList.get(0).content);
            }
        }
        if (mBean != null && mBean.dataList != null && mBean.dataList.size() > 0) {
            for (HomeFragmentBean.FloorData floorData : mBean.dataList) {
                if (floorData.templateCode == null) {
                    continue;
                }
                // contains is used because a header floor's ad_code may list several
                // comma-separated codes, each requested on its own by getAdChannelData.
                if (floorData.staticData != null && floorData.staticData.ad_code != null && "ad_header".equals(floorData.templateCode) && floorData.staticData.ad_code.contains(ad_code)) {
                    //.banner
                    if ("ad_banner".equals(ad_code) && mMallChannelList != null && mMallChannelList.size() > 0) {
                        setBannerData(mMallChannelList);
                    }
                } else if (floorData.staticData != null && floorData.staticData.ad_code != null && "ad_channel".equals(floorData.templateCode)) {
                    //.导航分类
                    if ("ad_channel".equals(ad_code) && mMallChannelList != null && mMallChannelList.size() > 0) {
                        // The channel list is kept on the adapter instead of on the floor.
                        mAdapter.mMallChannelList = mMallChannelList;
                    }
                } else if (floorData.staticData != null && ad_code.equals(floorData.staticData.ad_code)) {
                    // This branch matches the exact code and assigns the list without the
                    // non-empty check the two branches above use.
                    floorData.staticData.adList = mMallChannelList;
                }
            }
        }
        // Several floors may have changed, so the whole list is refreshed.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 3、初始化 r1c3 商品分组
     */
    private void getFlowDataList(HomeFragmentBean mBean) {
        // Routes each floor by item type to the request that fills it; the answers arrive later in
        // the matching view callbacks.
        if (LinkRouterUtils.isCmsDataEmpty(mBean)) {
            return;
        }
        for (HomeFragmentBean.FloorData floorData : mBean.dataList) {
            //.分类
            if (HomeViewHolderType.TYPE_GOODS_R1C1 == floorData.getItemType() ||
                    HomeViewHolderType.TYPE_GOODS_R1C2 == floorData.getItemType()) {
                isShowCategory(floorData, floorData.getItemType());
            } else if (HomeViewHolderType.TYPE_PRESALE_GOODS_R1C1 == floorData.getItemType() ||
                    HomeViewHolderType.TYPE_PRESALE_GOODS_R1C2 == floorData.getItemType()) {
                //.预售
                isPresaleShowCategory(floorData, floorData.getItemType());
            } else if (HomeViewHolderType.TYPE_GOODS_R1C3 == floorData.getItemType()) {
                //.商品R1C3
                mPresenter.getSpecCategoryProduct(getPageId(), floorData.moduleId, -1, 1, 1000, "goods-r1c3");
            } else if (HomeViewHolderType.TYPE_PRESALE_GOODS_R1C3 == floorData.getItemType()) {
                //.预售商品R1C3
                mPresenter.getPresaleSpecCategoryProduct(getPageId(), floorData.moduleId, -1, 1, 1000, "presale-goods-r1c3");
            } else if (HomeViewHolderType.TYPE_Coupon == floorData.getItemType()) {
                //.优惠券 1c1 横滑
                mPresenter.getCmsCouponByPageId(getPageId(), floorData.moduleId, floorData.staticData.displayType, HomeViewHolderType.TYPE_Coupon);
            } else if (HomeViewHolderType.TYPE_Coupon_New == floorData.getItemType()) {
                //.优惠券 1c2 竖滑
                mPresenter.getCmsCouponByPageId(getPageId(), floorData.moduleId, floorData.staticData.displayType + "_new", HomeViewHolderType.TYPE_Coupon_New);
            }

        }
    }

    //.1、判断是否需要展示分类 以及 上组件下分类
    private void isShowCategory(HomeFragmentBean.FloorData floorData, int categoryType) {
        //.以下两个条件需要同时满足才能加载，分类数据(displayNav==1当前等于显示分类)
        if (1 == floorData.staticData.displayNav && categoryType == HomeViewHolderType.TYPE_GOODS_R1C2) {
            // The template code is changed before notifyItemChanged, so the row is rebound with
            // its new code.
            floorData.templateCode = "category";
            int position = mAdapter.getTypeCmsModuleId(floorData.moduleId);
            mAdapter.notifyItemChanged(position);
            mPresenter.getCategory(getPageId(), floorData.moduleId);
        }
        // picRight becomes the model; addR1C1ProductList lays rows out as picRight when it is 1
        // and as picLeft otherwise.
        int model = floorData.staticData.picRight;
        // Stored on the floor so that a later tab click in refreshCategoryProduct can reuse the
        // same type and model.
        floorData.getModuleDataCategoryBean().categoryType = categoryType;
        floorData.getModuleDataCategoryBean().model = model;
        mPresenter.getCategoryProductByModuleId(getPageId(), floorData, floorData.getModuleDataCategoryBean().currentCategoryId, categoryType, model);
    }

    //.1、判断是否需要展示分类 以及 上组件下分类
    private void isPresaleShowCategory(HomeFragmentBean.FloorData floorData, int categoryType) {
        //.以下两个条件需要同时满足才能加载，分类数据(displayNav==1当前等于显示分类)
        if (1 == floorData.staticData.displayNav && categoryType == HomeViewHolderType.TYPE_PRESALE_GOODS_R1C2) {
            floorData.templateCode = "category";
            int position = mAdapter.getTypeCmsModuleId(floorData.moduleId);
            mAdapter.notifyItemChanged(position);
            mPresenter.getPresaleCategory(getPageId(), floorData.moduleId);
        }
        int model = floorData.staticData.picRight;
        floorData.getModuleDataCategoryBean().categoryType = categoryType;
        floorData.getModuleDataCategoryBean().model = model;
        mPresenter.getPresaleCategoryProductByModuleId(getPageId(), floorData, floorData.getModuleDataCategoryBean().currentCategoryId, categoryType, model);
    }

    //.点击分类后刷新对应的商品
    private void refreshCategoryProduct(HomeFragmentBean.FloorData floorData, long categoryId, int categoryType, int model) {
        // A tab click re-requests the products of one floor; the answer returns through
        // initCategoryProduct, which replaces the rows from the previous tab.
        try {
            if (LinkRouterUtils.isCmsDataEmpty(mBean)) {
                return;
            }
            if (categoryType == HomeViewHolderType.TYPE_GOODS_R1C1 || categoryType == HomeViewHolderType.TYPE_GOODS_R1C2) {
                mPresenter.getCategoryProductByModuleId(getPageId(), floorData, categoryId, categoryType, model);
            } else if (categoryType == HomeViewHolderType.TYPE_PRESALE_GOODS_R1C1 || categoryType == HomeViewHolderType.TYPE_PRESALE_GOODS_R1C2) {
                // The presale path passes the floor's stored currentCategoryId rather than the
                // categoryId argument.
                mPresenter.getPresaleCategoryProductByModuleId(getPageId(), floorData, floorData.getModuleDataCategoryBean().currentCategoryId, categoryType, model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showCategoryInfo(List<ModuleDataCategoryBean.CategoryBean> mBeans, long moduleSn) {
        // Attaches the tab list to the first floor whose moduleId matches and redraws that row. If
        // anything throws, a full refresh is done instead.
        try {
            if (LinkRouterUtils.isCmsDataEmpty(mBean)) {
                return;
            }
            for (HomeFragmentBean.FloorData floorData : mBean.dataList) {
                if (floorData != null && floorData.moduleId == moduleSn) {
                    floorData.getModuleDataCategoryBean().data = mBeans;
                    break;
                }
            }
            int position = mAdapter.getTypeCmsModuleId(moduleSn);
            mAdapter.notifyItemChanged(position + 0);
        } catch (Exception e) {
            e.printStackTrace();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNotInTheCityDialog(String title, String tips, String url) {
        try {
            // Only one dialog at a time; a request that arrives while one is showing is dropped.
            if (mNotInTheCityDialog != null && mNotInTheCityDialog.isShowing()) {
                return;
            }
            mNotInTheCityDialog = DialogUtils.showNotInTheCityDialog(getActivity(), title, tips, new DialogUtils.OnClickListener2() {
                @Override
                public void clickOKBtn() {
                    try {
                        mNotInTheCityDialog.dismiss();
                        mNotInTheCityDialog = null;
                        if (!TextUtils.isEmpty(url)) {
                            JumpUtils.toActivity(url);
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void clickCancelBtn() {
                    mNotInTheCityDialog.dismiss();
                    mNotInTheCityDialog = null;
                    // 去切换城市
                    JumpUtils.startActivityForResult(getActivity(), SELECT_CITY_CODE, "lyf://locationcityselect", null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWeiXinShareSchemeBean(String share) {
        // 设置微信小程序分享的连接
        FragmentActivity activity = getActivity();
        if (activity instanceof CMSActivity) {
            String shareS = "https://servicewechat.com/wxascheme/jump_wxa?url=" + share;
            ((CMSActivity) activity).setShareLink(shareS);
        }
    }

    @Override
    public void showCouponListBean(String couponThemeIds, DeskCouponItem couponListBean, long pageId, String specialPosition) {
        if (couponListBean == null || couponListBean.listObj == null || couponListBean.listObj.size() == 0) {
            return;
        }
        Observable.create((ObservableOnSubscribe<List<HomeFragmentBean.FloorData>>) emitter -> {
            try {
                List<HomeFragmentBean.FloorData> data = new ArrayList<>();
                //.1、单品
                if ("r1c1".equals(specialPosition) || "r1c1_new".equals(specialPosition)) {
                    for (DeskCoupon coupon : couponListBean.listObj) {
                        HomeFragmentBean.FloorData floorData = new HomeFragmentBean.FloorData();
                        floorData.templateCode = specialPosition;
                        floorData.refDataListBean = coupon;
                        floorData.__pageIdtemp = pageId;
                        floorData.__couponThemeIdsStrId = couponThemeIds;
                        data.add(floorData);
                    }
                } else if ("r1c2".equals(specialPosition) || "r1c2_new".equals(specialPosition)) {
                    // 两张券组成一行，不足两张的不展示
                    for (int i = 0; i < couponListBean.listObj.size(); i += 2) {
                        HomeFragmentBean.FloorData floorData = new HomeFragmentBean.FloorData();
                        floorData.templateCode = specialPosition;
                        List<DeskCoupon> temps = new ArrayList<>();
                        try {
                            floorData.__pageIdtemp = pageId;
                            floorData.__couponThemeIdsStrId = couponThemeIds;
                            temps.add(couponListBean.listObj.get(i));
                            temps.add(couponListBean.listObj.get(i + 1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (temps.size() == 2) {
                            floorData.refDataListBeans = temps;
                            data.add(floorData);
                        }
                    }
                }
                // The whole list is emitted once; other templates emit an empty list, which still
                // clears the old rows in onNext.
                emitter.onNext(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ComObserver<List<HomeFragmentBean.FloorData>>() {
            @Override
            public void onNext(List<HomeFragmentBean.FloorData> data) {
                // 删除旧数据
                Iterator<HomeFragmentBean.FloorData> data1s = mBean.dataList.iterator();
                while (data1s.hasNext()) {
                    HomeFragmentBean.FloorData floorData = data1s.next();
                    if (floorData.__pageIdtemp == pageId) {
                        data1s.remove();
                    }
                }
                int position = mAdapter.getTypeCmsModuleId(pageId);
                // When the adapter cannot locate pageId (-1), the old rows are still removed but
                // no new rows are inserted.
                if (position != -1 && data != null) {
                    mBean.dataList.addAll(position, data);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public CMSLocationUtils getCmsLocation() {
        if (mCMSLocationUtils == null) {
            mCMSLocationUtils = new CMSLocationUtils();
        }
        return mCMSLocationUtils;
    }

    @Override
    public void initR1C3CategoryProduct(long cmsModuleId, ModuleDataBean moduleDataBean, long categoryId, String routerBackUrl) {
        try {
            // An empty product list leaves the floor unchanged.
            if (moduleDataBean.listObj == null || moduleDataBean.listObj.size() <= 0) {
                return;
            }
            int position = mAdapter.getTypeCmsModuleId(cmsModuleId);
            if (position == -1) {
                position = mAdapter.getTypeIndex(routerBackUrl);
            }
            if (mBean != null && mBean.dataList != null && !mBean.dataList.isEmpty()) {
                HomeFragmentBean.FloorData floorData = mBean.dataList.get(position);
                if (floorData != null && !TextUtils.isEmpty(floorData.templateCode) && routerBackUrl.equals(floorData.templateCode)) {
                    if (floorData.moduleData == null) {
                        floorData.moduleData = new ModuleData();
                    }
                    floorData.moduleData.spModuleDataList = moduleDataBean.listObj;
                }
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //.初始化广告位
    private void getAdChannelData(HomeFragmentBean mBean) {
        if (LinkRouterUtils.isCmsDataEmpty(mBean)) {
            return;
        }
        for (HomeFragmentBean.FloorData floorData : mBean.dataList) {
            if (floorData.templateCode == null || floorData.staticData == null || floorData.staticData.ad_code == null) {
                continue;
            }
            if (floorData.staticData.ad_code.contains(",")) {
                String[] ad_code_arr = floorData.staticData.ad_code.split(",");
                for (int i = 0; i < ad_code_arr.length; i++) {
                    mPresenter.getADChannelData(ad_code_arr[i]);
                }
            } else {
                mPresenter.getADChannelData(floorData.staticData.ad_code);
            }
        }
    }


    //.初始化banner
    private void setBannerData(List<Ad> mMallChannelList) {
        if (LinkRouterUtils.isCmsDataEmpty(mBean)) {
            return;
        }
        for (HomeFragmentBean.FloorData cmsFloorData : mBean.dataList) {
            if (cmsFloorData.templateCode == null || !"ad_header".equals(cmsFloorData.templateCode)) {
                continue;
            }
            cmsFloorData.staticData.adList = mMallChannelList;
        }
    }

    /**
     * 2.1、r1c2 横向分类
     */
    private void addR1C2ProductList(HomeFragmentBean.FloorData floorData, List<CmsModuleDataVO> listObj, int type) {
        try {
            if (listObj != null && listObj.size() > 0) {
                int position = mAdapter.getTypeCmsModuleId(floorData.moduleId);
                if (position == -1) {
                    // When the module id is not found, the first goods or presale-goods floor is
                    // used as the anchor.
                    position = mAdapter.getTypeIndex(type == HomeViewHolderType.TYPE_GOODS_R1C2 ? "goods" : "presale-goods");
                }
                String mpIds = "";
                for (int i = 0; i < listObj.size(); i++) {
                    CmsModuleDataVO bean = listObj.get(i);
                    // The floor's buy-button setting is copied onto the products only for type
                    // 1007, not for presale.
                    if (floorData.staticData != null && type == HomeViewHolderType.TYPE_GOODS_R1C2) {
                        bean.displayBuyBtn = floorData.staticData.displayBuyBtn;
                    }
                    HomeFragmentBean.FloorData cmsFloorData1 = new HomeFragmentBean.FloorData();
                    cmsFloorData1.templateCode = type == HomeViewHolderType.TYPE_GOODS_R1C2 ? "product" : "presale_product";
                    cmsFloorData1.product = bean;
                    if (StringUtils.isEmpty(mpIds)) {
                        mpIds += bean.mpId;
                    } else {
                        mpIds += (",");
                        mpIds += bean.mpId;
                    }
                    // The offset 1 + position + i keeps the products in response order directly
                    // below the anchor.
                    mBean.dataList.add(1 + position + i, cmsFloorData1);
                }
                mAdapter.notifyItemRangeInserted(1 + position, listObj.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure part of the rows may already be inserted, so the whole list is
            // refreshed to match the data.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 2.2、r1c1  添加商品数据（分类）
     */
    private void addR1C1ProductList(HomeFragmentBean.FloorData floorData, List<CmsModuleDataVO> listObj, int model, int type) {
        if (listObj == null || listObj.isEmpty()) {
            return;
        }
        try {
            String mpIds = "";
            for (int i = 0; i < listObj.size(); i++) {
                CmsModuleDataVO bean = listObj.get(i);
                HomeFragmentBean.FloorData cmsFloorData1 = new HomeFragmentBean.FloorData();
                // A model of 1 gives picRight rows; any other value, including 0, gives picLeft
                // rows.
                if (1 == model) {
                    cmsFloorData1.templateCode = "product_picRight";
                } else {
                    cmsFloorData1.templateCode = "product_picLeft";
                }
                cmsFloorData1.product = bean;
                if (floorData.staticData != null && type == HomeViewHolderType.TYPE_GOODS_R1C1) {
                    bean.displayBuyBtn = floorData.staticData.displayBuyBtn;
                }
                int position = mAdapter.getTypeCmsModuleId(bean.cmsModuleId);
                if (position == -1) {
                    // Falls back to the first single-goods floor, or the presale single-goods
                    // floor, when the product's module id is not found.
                    position = mAdapter.getTypeIndex(type == HomeViewHolderType.TYPE_GOODS_R1C1 ? "single_goods" : "presale-single-goods");
                }
                if (StringUtils.isEmpty(mpIds)) {
                    mpIds += bean.mpId;
                } else {
                    mpIds += (",");
                    mpIds += bean.mpId;
                }
                // For example, with the anchor at 4, the products go to 5, 6 and 7, each notified
                // one by one.
                mBean.dataList.add(1 + position + i, cmsFloorData1);
                mAdapter.notifyItemInserted(1 + position + i);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addCart(View view, String mpId, AddCartGIOBean addCartGIOBean) {
        if (!TextUtils.isEmpty(mpId)) {
            ShopCartHelper.addMallShopCart(requireContext(), mpId, 1, null, null, addCartGIOBean, (b, mpId_, showAnim) -> {
                if (b) {
                    if (view instanceof BadgeCartView && showAnim) {
                        ((BadgeCartView) view).startBadgeAnim(showCustom -> {
                            if (!showCustom) {
                                ToastLibUtils.showCustom(BaseApplication.getInstance(), R.drawable.icon_toast_check, "加入购物车成功");
                            }
                            return Unit.INSTANCE;
                        });
                    } else {
                        ToastLibUtils.showCustom(BaseApplication.getInstance(), R.drawable.icon_toast_check, "加入购物车成功");
                    }
                }
            });
        }
    }


    @Override
    public void onCMSNavigationItemClick(int position, String regionKey) {
        try {
            // 就是分类点击
            mCMSNavigationTabsManager.onCMSNavigationItemClick(position, regionKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setStickNavigationData(HomeFragmentBean.FloorData floorData) {
        mNavigationTabsLayout.setData(floorData);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        try {
            if (event.isLogin) {
                initData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void specifications(String mpId) {

    }

    @Override
    public void buyNow(String mpId, int btnStatus) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            MallStoreShopCartManager.getInstance().removeShopCartView(shopStoreShopCartView);
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_CITY_CODE) {
            try {
                String cityName = data.getStringExtra("CITYNAME");
                String cityCode = data.getStringExtra("CITYCODE");
                mCMSLocationUtils.updateCmsCity(getContext(), cityName, cityCode, new CMSLocationUtils.OnCMSLocationCallBack() {
                    @Override
                    public void onUpdateSuccess() {
                        initData();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set this before the data arrives; initTitle passes the title only when a listener is
     * present.
     */
    public void setCmsFragmentTitleListener(CMSFragmentTitleListener cmsFragmentTitleListener) {
        this.cmsFragmentTitleListener = cmsFragmentTitleListener;
    }

    /**
     * Receives the page title chosen in initTitle, either displayTitle or name.
     */
    public interface CMSFragmentTitleListener {
        void getFragmentTitle(String title);
    }

}
