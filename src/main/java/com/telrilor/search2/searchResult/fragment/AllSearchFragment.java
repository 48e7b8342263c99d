/*
 * Shows the all-products search results tab. It reads the keyword and source from the arguments,
 * may first get a location fix, then asks the presenter for pages of products filtered by sort
 * code, sales unit and price range. Results show in a RecyclerView that switches between a
 * one-column list and a two-column staggered grid. Paging state is shared through pageNo:
 * refresh() resets it to 1, requestApi() sends it, and searchTabListData() increments it after
 * each successful response while replacing or appending adapter data. The permission and
 * system-location state decide whether a fetch goes through getLocation() first, and a tip bar
 * mirrors that state. Scrolling reports newly exposed cards, clicks route by item type, and the
 * spec popup feeds buy-now requests back to the presenter.
 */
package com.telrilor.search2.searchResult.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.productdetails.productspec.ActionCallback;
import com.telrilor.library.commons.productdetails.productspec.NewSpecPopWindow;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.utils.GoodsExposureUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.TrackingPointUtils;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.custompopwindow.CustomPartShadowPopupView;
import com.telrilor.search2.R;
import com.telrilor.search2.searchResult.SearchNewResultActivity;
import com.telrilor.search2.searchResult.adapter.ProductListAdapter;
import com.telrilor.search2.searchResult.bean.SearchResultBean;
import com.telrilor.search2.searchResult.pop.CustomDrawerPopupView;
import com.telrilor.search2.searchResult.request.SearchResult;
import com.telrilor.search2.searchResult.request.SearchResultM;
import com.telrilor.search2.searchResult.request.SearchResultP;
import com.telrilor.search2.tools.Search2GIOUtils;
import com.telrilor.search2.tools.SearchTypeEnum;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves as the presenter's view callback and as the listener for the filter drawer, the sort
 * popup and the adapter, so all of them report back to this one object and share its fields.
 */
public class AllSearchFragment extends CommonFragment<SearchResultM, SearchResultP> implements View.OnClickListener, SearchResult.SearchResultV, CustomDrawerPopupView.OnClickBtnTypeListener, CustomPartShadowPopupView.OnSelectedPopItemListener, ProductListAdapter.OnItemViewClickListener{

    /**
     * rbMultiple opens the sort popup and shows the chosen sort name; rb_sales and rb_new_products
     * each apply one fixed sort code; rb_filter opens the filter drawer and its checked state
     * shows whether any filter is active.
     */
    private RadioButton rbMultiple,rb_sales,rb_filter,rb_new_products;
    private RecyclerView productRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Built once in initView and handed to a new XPopup wrapper each time the filter button is
     * tapped.
     */
    private CustomDrawerPopupView drawerPopupView;

    /**
     * The wrapper from the latest filter-drawer show, kept so dismissDialog can close it after
     * confirm or reset.
     */
    private BasePopupView basePopupView;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Next page to request; the value 1 marks a refresh. It only grows in searchTabListData after
     * a successful response, so a failed load-more retries the same page.
     */
    private int pageNo = 1;
    /**
     * sortType is sent with every request; selectedSortType remembers the last option picked in
     * the sort popup, so reopening the popup restores that code after the sales or new-products
     * buttons overwrote sortType.
     */
    private String sortType = "10";
    private String selectedSortType = "10";

    /**
     * Picks the layout manager and also whether setItemType gives items the odd (one column) or
     * even (two column) view type.
     */
    private boolean isOneColumn = true;
    private ImageView imageSwitch;
    private LinearLayout rlProduct;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ProductListAdapter productListAdapter;
    /**
     * Remain empty strings until a location callback reports errorCode 0, and keep the last good
     * values across later refreshes even if a later fix fails.
     */
    private String lat="",lon="";
    private String cityCode="";

    /**
     * The price and sales-unit filters are null until the drawer is confirmed and become empty
     * strings after a reset. categoryDocumentName is cleared for page 1 and then taken from each
     * successful response, so later pages send it back.
     */
    private String keyWord,maxPrice,minPrice,salesUnitCode,categoryDocumentName,searchSource;

    /**
     * Replaced on every getLocation call and stopped in onDestroy, so at most one listener can
     * trigger a refresh.
     */
    private LocationManager locationManager;

    /**
     * Quantity preloaded into the next spec popup; updated when a popup is dismissed with a
     * non-empty smpId.
     */
    private int selectNum=1;
    private NewSpecPopWindow specPopWindow;
    /**
     * Ids currently counted as on screen. An id is reported again only after it drops out of this
     * set (below 30% visible) and later comes back.
     */
    private Set<String> currentlyExposedIds = new HashSet<>();
    /**
     * Latest successful response; its saleUnitTypes supply the options in the filter drawer.
     */
    private SearchResultBean mSearchResultBeanList;
    private ConstraintLayout line_root;

    /**
     * Once true it stays true for this fragment instance, so showHideTips keeps the bar hidden
     * whatever the permission state.
     */
    private boolean isUserClosedLocationTips = false; // 记录用户是否主动关闭了提示
    private LinearLayout ll_tip_location;
    private TextView btn_open_permission;
    private ImageView iv_tip_cancel;

    /**
     * Created lazily by showPartShadow on the first tap and reused afterwards.
     */
    private CustomPartShadowPopupView popupView;
    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * fragment reaches the started state.
     */
    private ActivityResultLauncher<Intent> openLocServiceLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback checks the system location switch itself instead of the result code. It
        // passes isToSet false, so a permanent permission denial only refreshes instead of opening
        // app settings.
        openLocServiceLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // 注意：这里判断的是系统定位开关状态
                    if (PhoneUtils.isOpenLocService()) {
                        // 用户成功开启了系统定位，此时再结合 App 权限状态调用业务
                        // 我们把它当作用户发起了“定位并执行”的动作来处理
                        requestLocationPermission(false);
                    }
                }
        );
    }


    @Override
    public int bindLayout() {
        return R.layout.search2_fragment_all;
    }



    /**
     * 已有定位权限且系统定位服务已开启时，走定位流程（定位结束后刷新）
     * 任意条件不满足，都直接刷新
     */
    @Override
    public void initData() {
        // isToken is true only when both coarse and fine location are granted. In that case the
        // granted branch of requestLocationPermission shows the tip state and calls getLocation,
        // which refreshes once the fix returns.
        boolean isToken = checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean isOpenLocService = PhoneUtils.isOpenLocService();
        if (isToken&&isOpenLocService){
            requestLocationPermission(false);
        }else {
            refresh();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume so the tip bar reflects changes made in system or app
        // settings while the fragment was paused.
        boolean isToken = checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean isOpenLocService = PhoneUtils.isOpenLocService();
        showHideTips(isToken,isOpenLocService);
    }

    private void showHideTips(boolean isToken, boolean isOpenLocService) {
        // && binds tighter than ||, so the bar hides when permission and location service are both
        // on, or when the user closed it. For example, granted but service off and never closed
        // gives false || false, so the bar shows.
        if (isToken&&isOpenLocService||isUserClosedLocationTips){
            ll_tip_location.setVisibility(View.GONE);
        }else {
            ll_tip_location.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(View view) {
        // Without arguments, keyWord and searchSource stay null and are sent to the presenter as
        // null.
        if (getArguments()!=null){
            keyWord = getArguments().getString("search_keyWord");
            searchSource = getArguments().getString("search_source");
        }
        rb_sales = view.findViewById(R.id.rb_sales);
        ll_tip_location = view.findViewById(R.id.ll_tip_location);
        iv_tip_cancel = view.findViewById(R.id.iv_tip_cancel);
        btn_open_permission = view.findViewById(R.id.btn_open_permission);
        line_root = view.findViewById(R.id.line_root);
        rb_new_products =  view.findViewById(R.id.rb_new_products);
        rlProduct =  view.findViewById(R.id.rlProduct);
        rlProduct.setVisibility(View.VISIBLE);
        rbMultiple =  view.findViewById(R.id.rb_multiple);
        smartRefreshLayout =  view.findViewById(R.id.swipeRefreshLayout);
        // Load-more on the refresh layout is off because paging is driven by the adapter's
        // load-more listener; the layout only handles pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        rb_filter =  view.findViewById(R.id.rb_filter);
        imageSwitch =  view.findViewById(R.id.imageSwitch);
        productRecyclerView =  view.findViewById(R.id.productRecyclerView);
        imageSwitch.setOnClickListener(this);
        rbMultiple.setOnClickListener(this);
        rb_new_products.setOnClickListener(this);
        rb_sales.setOnClickListener(this);
        rb_filter.setOnClickListener(this);
        iv_tip_cancel.setOnClickListener(this);
        btn_open_permission.setOnClickListener(this);
        drawerPopupView=new CustomDrawerPopupView(getContext());
        drawerPopupView.setOnClickBtnTypeListener(this);
        imageSwitch.setImageResource(isOneColumn ? R.drawable.search2_switch_one_line : R.drawable.search2_switch_tab);
        //设置布局管理器
         linearLayoutManager = new LinearLayoutManager(getContext());
         // Layout exceptions from the two-span grid are caught and logged, so one failed layout
         // pass is skipped instead of ending the app.
         staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL){
             @Override
             public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                 try {
                     super.onLayoutChildren(recycler, state);
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }
         };
        productRecyclerView.setLayoutManager(isOneColumn?linearLayoutManager:staggeredGridLayoutManager);
        productListAdapter = new ProductListAdapter(null, getContext());
        // 关闭 item 变更动画
        if (productRecyclerView.getItemAnimator() != null) {
            // With a zero change duration, notifyItemChanged calls such as the one in toggleExpand
            // swap content without a crossfade.
            productRecyclerView.getItemAnimator().setChangeDuration(0);
        }
        productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // Glide.with rejects a destroyed activity, so the finishing and destroyed
                    // checks return before touching it.
                    FragmentActivity activity = getActivity();
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
                    // Image loading pauses only while the finger drags and resumes when idle or
                    // settling, so fling frames can still load images.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(activity).resumeRequests();
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        Glide.with(activity).pauseRequests();
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        Glide.with(activity).resumeRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll delta; the exposed-id set in trackVisibleCells keeps the
                // same card from being reported on each call.
                trackVisibleCells();
            }
        });
        productRecyclerView.setAdapter(productListAdapter);
        productListAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        // Load-more calls requestApi with the current pageNo, which is 2 after the first
        // successful page.
        productListAdapter.setOnLoadMoreListener(this::requestApi,productRecyclerView);
        // Pull-to-refresh makes the same location-or-refresh choice as initData.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            //下拉刷新
            boolean isToken = checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            boolean isOpenLocService = PhoneUtils.isOpenLocService();
            if (isToken&&isOpenLocService){
                requestLocationPermission(false);
            }else {
                refresh();
            }
        });
        productListAdapter.setOnItemViewClickListener(this);
    }

    /**
     * Setting pageNo to 1 makes requestApi treat the call as a refresh, which clears
     * categoryDocumentName and makes the response replace the adapter data.
     */
    private void refresh() {
        pageNo = 1;
        requestApi();
    }

    /**
     * Stops any earlier manager so a late callback from it cannot refresh a second time. The
     * listener copies city code and coordinates only when errorCode is 0; in every case, including
     * a null location or a conversion exception, the list refreshes exactly once per callback.
     */
    private void getLocation() {
        if (locationManager != null) {
            locationManager.stopLocation();
        }
        locationManager = new LocationManager();
        showLoading(0L);
        locationManager.setLocationListener(location -> {
            if (location != null) {
                try {
                    if (location.errorCode == 0) {
                        cityCode = String.valueOf(location.cityCode);
                        lon = String.valueOf(location.lon);
                        lat = String.valueOf(location.lan);
                    }
                } catch (Exception ignored) {
                } finally {
                    // In finally so a thrown exception while reading the location still reloads
                    // the list.
                    refresh();
                }
            } else {
                refresh();
            }
        });
        locationManager.startLocationByGD();
    }
    
    /**
     * 判断是否可见30%且维护已曝光商品池
     */
    private void trackVisibleCells() {
        try {
            RecyclerView rv = productRecyclerView;
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager == null) return;

            Rect rvRect = new Rect();
            // Global rectangles include clipping by ancestors and the screen, so a part hidden
            // under the window edge is not counted as visible.
            rv.getGlobalVisibleRect(rvRect);
            List<String> currentNewExposures = new ArrayList<>();
            Set<String> currentVisibleSkuUnitIds = new HashSet<>();

            int firstVisible = -1;
            int lastVisible = -1;

            if (layoutManager instanceof LinearLayoutManager) {
                firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // The grid gives one index per span, with -1 for an empty span. For example,
                // firsts [4,5] and lasts [9,8] merge through getMin/getMax into the range 4..9.
                int[] firstIndices = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
                int[] lastIndices = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);

                firstVisible = getMin(firstIndices);
                lastVisible = getMax(lastIndices);
            } else {
                return;
            }

            // An empty list or a span array of only -1 gives -1, so nothing is tracked.
            if (firstVisible == -1 || lastVisible == -1) return;

            for (int i = firstVisible; i <= lastVisible; i++) {
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                // Positions inside the range may not have a bound holder yet during layout, so
                // they are skipped rather than counted.
                if (holder == null) continue;
                
                View itemView = holder.itemView;
                Rect itemRect = new Rect();
                itemView.getGlobalVisibleRect(itemRect);

                float visibleHeight = 0;
                boolean isIntersects = Rect.intersects(rvRect, itemRect);
                if (isIntersects) {
                    // Only vertical overlap is measured; horizontal clipping does not affect the
                    // ratio.
                    float top = Math.max(rvRect.top, itemRect.top);
                    float bottom = Math.min(rvRect.bottom, itemRect.bottom);
                    visibleHeight = bottom - top;
                }

                float itemHeight = itemView.getHeight();
                float visibilityRatio = 0;
                // An item not yet measured has height 0, keeps ratio 0 and is not counted.
                if (itemHeight > 0) {
                    visibilityRatio = visibleHeight / itemHeight;
                }

                // Null ids, from positions beyond the data or items without channelSkuUnitId,
                // never enter either set.
                String skuUnitId = getSkuIdAtPosition(i);
                if (skuUnitId != null && visibilityRatio >= 0.3f) {
                    currentVisibleSkuUnitIds.add(skuUnitId);
                    if (!currentlyExposedIds.contains(skuUnitId)) {
                        currentNewExposures.add(skuUnitId);
                    }
                }
            }

            // retainAll drops ids no longer visible enough, which lets them be reported again when
            // they return. Then this pass's new ids are added so the next scroll does not report
            // them again.
            currentlyExposedIds.retainAll(currentVisibleSkuUnitIds);
            currentlyExposedIds.addAll(currentNewExposures);

            if (!currentNewExposures.isEmpty()) {
                // All new ids from one pass go into one call, e.g. two newly visible cards become
                // "a,b".
                String channelSkuUnitIds = String.join(",", currentNewExposures);
                GoodsExposureUtils.INSTANCE.trackingMallGoodsPoint("search_result", channelSkuUnitIds, "goods_show", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores -1 entries; an empty array or all -1 returns -1. Example: [-1,3] gives 3.
     */
    private int getMin(int[] arr) {
        int min = Integer.MAX_VALUE;
        for (int v : arr) if (v != -1 && v < min) min = v;
        return min == Integer.MAX_VALUE ? -1 : min;
    }

    /**
     * Ignores -1 entries, starting from -1, so [-1,-1] gives -1 and [7,9] gives 9.
     */
    private int getMax(int[] arr) {
        int max = -1;
        for (int v : arr) if (v != -1 && v > max) max = v;
        return max;
    }

    /**
     * Returns null for a position past the data, such as a load-more footer, for a null item, and
     * for an item with an empty channelSkuUnitId. Any exception also yields null.
     */
    private String getSkuIdAtPosition(int position) {
        try {
            if (position >= productListAdapter.getData().size() || productListAdapter.getData().get(position) == null) return null;
            if (!TextUtils.isEmpty(productListAdapter.getData().get(position).channelSkuUnitId)) {
                return productListAdapter.getData().get(position).channelSkuUnitId;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 申请定位权限，只针对本app权限
     */
    private void requestLocationPermission(boolean isToSet) {
        requestRxPermissionsEachCombined(R.string.string_location_content, permission -> {
            // 1. 用户允许了权限
            if (permission.granted) {
                if (PhoneUtils.isOpenLocService()) {
                    // The tip state is passed explicitly from the grant result instead of being
                    // read again from the permission check.
                    showHideTips(true,true);
                    getLocation();
                } else {
                    showHideTips(true,false);
                    // 未开启系统定位：直接刷新
                    refresh();
                }
            }
            // 2. 权限被拒绝，且 "不再询问" (Never Ask Again)
            else if (!permission.shouldShowRequestPermissionRationale) {
                // A permanent denial sends the user to app permission settings only when they
                // tapped the tip button; the list is not reloaded in that case.
                if (isToSet) {
                    // 主动点击，引导去设置
                    PhoneUtils.gotoPermissionSetting(getActivity(), R.string.string_location_content);
                } else {
                    // 被动请求（如 initData/下拉刷新），不再骚扰，直接刷新
                    refresh();
                }
            }
            // 3. 权限被拒绝，但可以再次询问 (未打勾不再提醒)
            else {
                // 不弹窗，直接刷新
                refresh();
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Page 1 counts as a refresh. Clearing categoryDocumentName there stops a new search or sort
     * from sending back the category of the previous response. isRefresh is passed through so the
     * response callback knows whether to replace or append.
     */
    private void requestApi() {
        boolean isRefresh = pageNo == 1;
        if (isRefresh) {
            categoryDocumentName = null;
        }
        mPresenter.searchAllProduct(cityCode,keyWord, lat, lon, maxPrice, minPrice, String.valueOf(pageNo), salesUnitCode, sortType, isRefresh,searchSource,categoryDocumentName);
    }




    @Override
    public void onClick(View v) {
        try {
            int viewId = v.getId();
            if (viewId == R.id.rb_multiple) {//综合
                setSortType(1,v);
            } else if (viewId == R.id.rb_filter) {//筛选
                // Clicking a RadioButton checks it, so the state is recomputed from the stored
                // filters; with no filter set the button goes back to unchecked.
                rb_filter.setChecked(!TextUtils.isEmpty(salesUnitCode)||!TextUtils.isEmpty(minPrice)||!TextUtils.isEmpty(maxPrice));
                // Before any successful response there are no sales-unit options, and null is
                // passed.
                drawerPopupView.setData(mSearchResultBeanList!=null?mSearchResultBeanList.saleUnitTypes:null,rb_filter.isChecked());
                // A new wrapper is built around the same drawer view on each tap;
                // isDestroyOnDismiss(true) releases it when dismissed.
                basePopupView = new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .popupPosition(PopupPosition.Right)
                        .asCustom(drawerPopupView)
                        .show();
            } else if (viewId ==R.id.imageSwitch) {
                // Item view types are rewritten first, then the layout manager is swapped, then a
                // full rebind recreates holders so each row uses the layout for the new type.
                isOneColumn = !isOneColumn;
                List<SearchResultBean.AllTypeProductItem> data=productListAdapter.getData();
                setItemType(data);
                imageSwitch.setImageResource(isOneColumn ? R.drawable.search2_switch_one_line : R.drawable.search2_switch_tab);
                productRecyclerView.setLayoutManager(isOneColumn?linearLayoutManager:staggeredGridLayoutManager);
                productListAdapter.notifyDataSetChanged();
            } else if (viewId ==R.id.rb_sales) {//销量
                // The sort buttons are checked by hand and the active one is bolded, then
                // switchSortType applies the code "21" and reloads page 1.
                rbMultiple.setChecked(false);
                rb_new_products.setChecked(false);
                rb_sales.setChecked(true);
                switchSortType("21");
                rbMultiple.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_sales.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_new_products.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (viewId == R.id.rb_new_products) {//新品
                rbMultiple.setChecked(false);
                rb_sales.setChecked(false);
                rb_new_products.setChecked(true);
                // Same pattern as the sales button, applying the code "12".
                switchSortType("12");
                rbMultiple.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_sales.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_new_products.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (viewId == R.id.iv_tip_cancel) {
                // Keeps the bar hidden on later resumes and permission results, not just now.
                isUserClosedLocationTips = true;      // 标记为用户手动关闭
                ll_tip_location.setVisibility(View.GONE);
            } else if (viewId == R.id.btn_open_permission) {
                // If the system location switch is off, the system location settings open and the
                // launcher callback registered in onCreate continues on return. Otherwise the
                // permission is requested with isToSet true, so a permanent denial leads to app
                // settings.
                if (!PhoneUtils.isOpenLocService()) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    openLocServiceLauncher.launch(intent);
                } else {
                    requestLocationPermission(true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * View types come in pairs: odd for the one-column layout, even for the grid. Each item is
     * moved to the member of its pair that matches isOneColumn; for example, type 4 becomes 3 in
     * one-column mode. Types outside 1–8 are left unchanged, and an empty list is a no-op.
     */
    private void setItemType(List<SearchResultBean.AllTypeProductItem> data) {
        if (!data.isEmpty()){
            for (SearchResultBean.AllTypeProductItem datum : data) {
                switch (datum.getItemType()){
                    case 1:
                    case 2:
                        datum.itemType=isOneColumn?1:2;
                        break;
                    case 3:
                    case 4:
                        datum.itemType=isOneColumn?3:4;
                        break;
                    case 5:
                    case 6:
                        datum.itemType=isOneColumn?5:6;
                        break;
                    case 7:
                    case 8:
                        datum.itemType=isOneColumn?7:8;
                        break;
                }
            }
        }
    }


    /**
     * selectedSortType is not touched, so the sort popup can still restore the option picked
     * there.
     */
    private void switchSortType(String sortType){
        this.sortType=sortType;
        refresh();
    }

    /**
     * Only selectedItem 1 is passed. A tap while the sort popup is open only closes it. Otherwise
     * sortType goes back to the last popup choice, page 1 is reloaded if that changed it, and the
     * popup opens.
     */
    private void setSortType(int selectedItem,View v){
        try {
            if (selectedItem==1){
                rb_sales.setChecked(false);
                rb_new_products.setChecked(false);
                rbMultiple.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_sales.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_new_products.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // notDismissWhenTouchInView(rbMultiple) keeps the popup's own touch handling from
            // closing it, so this branch is the only close path for a second tap on the button.
            if (popupView!=null&&popupView.isShow()){
                popupView.dismiss();
                return;
            }
            if (!TextUtils.equals(sortType, selectedSortType)) {
                switchSortType(selectedSortType);
            }
            showPartShadow(v);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Only page 1 shows the full-screen loading; load-more relies on the adapter footer.
     */
    @Override
    public void onNetStart(String url, String flag) {
        super.onNetStart(url, flag);
        if (pageNo == 1) {
            showLoading(0L);
        }
    }

    @Override
    public void onNetFinish(String url, String flag) {
        // Runs after every request, including failed ones, so a load-more failure cannot leave a
        // loading indicator up.
        super.onNetFinish(url, flag);
        hideLoading();
    }

    /**
     * 初始化空页面
     * @param iconType 1异常，其他为空
     */
    private View initEmptyView(int iconType) {
        View view = getLayoutInflater().inflate(R.layout.search2_load_error_layout, productRecyclerView, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(lp);
        ImageView imageBg = view.findViewById(R.id.imageBg);
        TextView tvContent = view.findViewById(R.id.tvContent);
        TextView tvLeft = view.findViewById(R.id.tvLeft);
        TextView tvRight = view.findViewById(R.id.tvRight);
        TextView tvMiddle = view.findViewById(R.id.tvMiddle);
        imageBg.setImageResource(iconType==1?R.drawable.lib_net_error:R.drawable.lib_empty_img);
        tvMiddle.setVisibility(iconType==1?View.VISIBLE:View.GONE);
        tvMiddle.setText("刷新一下");
        tvContent.setText(iconType==1?"网络被外星人偷走了～":"被你难到了，换个词试试吧～");
        tvLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvMiddle.setOnClickListener(v -> {
            refresh();
        });
        return view;
    }

    /**
     * Built once with the first anchor passed in, always rbMultiple here, and reused afterwards.
     * The show and dismiss callbacks swap the arrow drawable on rbMultiple so it follows the
     * popup's open state.
     */
    private void showPartShadow(View v) {
        try {
            if (popupView==null){
                popupView = (CustomPartShadowPopupView)  new XPopup.Builder(getContext())
                        .atView(v)
                        .isClickThrough(true)
                        .notDismissWhenTouchInView(rbMultiple)
                        .shadowBgColor(getResources().getColor(R.color.color_99000000))
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow(BasePopupView popupView) {
                                setDrawable(R.drawable.search2_rb_radio_show);
                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                setDrawable(R.drawable.search2_rb_radio);
                            }
                        })
                        .asCustom(new CustomPartShadowPopupView(getContext(), SearchTypeEnum.ALL.type));
                popupView.setOnSelectedPopItemListener(this);
            }

            popupView.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Compound drawables draw nothing without bounds, so bounds are set to the drawable's minimum
     * size before placing it on the right of rbMultiple. A null drawable throws, and the exception
     * is caught and logged.
     */
    private void setDrawable(int res){
        try {
            Drawable shareDrawable = ContextCompat.getDrawable(getContext(), res);
            shareDrawable.setBounds(0,0,shareDrawable.getMinimumWidth(),shareDrawable.getMinimumHeight());
            rbMultiple.setCompoundDrawables(null,null,shareDrawable,null);
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    @Override
    public void searchTabListData(SearchResultBean mSearchResultBeanList, boolean isSuccess,boolean isRefresh) {
        try {
            hideLoading();
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
            if (!isSuccess) {
                productListAdapter.setEmptyView(initEmptyView(1));
                productListAdapter.loadMoreFail();
                return;
            }

            this.mSearchResultBeanList = mSearchResultBeanList;
            // Incremented even when the page comes back empty; a successful page 1 makes the next
            // load-more request page 2.
            pageNo++;
            if (mSearchResultBeanList!=null){
                categoryDocumentName= mSearchResultBeanList.categoryDocumentName;
            }else {
                categoryDocumentName= null;
            }

            // An empty refresh clears the list and shows the empty view; an empty later page only
            // ends load-more.
            if (mSearchResultBeanList == null || mSearchResultBeanList.allList == null || mSearchResultBeanList.allList.isEmpty()) {
                if (isRefresh) {
                    productListAdapter.setNewData(null); // 确保先清空旧数据
                    productListAdapter.setEmptyView(initEmptyView(2));
                } else {
                    productListAdapter.loadMoreEnd(false);
                }
                return;
            }

            // 复制一份数据再设置 item 类型
            List<SearchResultBean.AllTypeProductItem> newData = new ArrayList<>(mSearchResultBeanList.allList);
            setItemType(newData);

            if (isRefresh) {
                productListAdapter.setNewData(newData);
                // 数据加载完成后手动统计一次当前屏幕内商品的曝光，不依赖滚动事件
                productRecyclerView.post(this::trackVisibleCells);
                // When the response sets this flag, paging ends right after the first page.
                if (mSearchResultBeanList.isMainDataIsEmpty) {
                    productListAdapter.loadMoreEnd();
                }
            } else {
                // Appends without touching earlier rows and re-arms load-more for the next page.
                productListAdapter.addData(newData);
                productListAdapter.loadMoreComplete();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onConfirm(String salesUnitCode, String minPrice, String maxPrice) {
        try {
            dismissDialog();
            this.salesUnitCode=salesUnitCode;
            this.minPrice=minPrice;
            this.maxPrice=maxPrice;
            if (!TextUtils.isEmpty(salesUnitCode)||!TextUtils.isEmpty(minPrice)||!TextUtils.isEmpty(maxPrice)){
                rb_filter.setChecked(true);
            }
            refresh();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onReset() {
        dismissDialog();
        this.salesUnitCode="";
        this.minPrice="";
        this.maxPrice="";
        rb_filter.setChecked(false);
        refresh();
    }

    private void dismissDialog() {
        if (basePopupView!=null){
            basePopupView.dismiss();
        }
    }


    @Override
    public void onSelectedItem(String sortName, String type) {
        try {
            this.selectedSortType=type;
            sortType=type;
            rbMultiple.setText(sortName);
            rbMultiple.setChecked(true);
            if (popupView!=null&&popupView.isShow()){
                popupView.dismiss();
            }
            refresh();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onItemViewClick(SearchResultBean.AllTypeProductItem item, int position) {
        try {
            switch (item.getItemType()){
                case 1:
                case 2:
                    Bundle bundle = new Bundle();
                    bundle.putString("MPID",  item.channelSkuUnitId);
                    bundle.putString("SOURCEAREA", "搜索");
                    bundle.putString("SOURCEPAGE", "搜索");
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("搜索", "", "", "APP", ""));
                    JumpUtils.toActivity("lyf://productdetail", bundle);
                    Search2GIOUtils.shopSearchResultClick("商品", item.channelSkuUnitId, "", "商品详情");
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("search_result",item.channelSkuUnitId,"card_click","");
                    break;
                case 3:
                case 4:
                    if (!TextUtils.isEmpty(item.detailUrl)) {
                        JumpUtils.toWebActivity(getContext(), item.detailUrl);
                    }
                    Search2GIOUtils.shopSearchResultClick("拼团", item.channelSkuUnitId, "", "商品详情");
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("search_result",item.channelSkuUnitId,"card_click","");
                    break;
                case 5:
                case 6:
                    if (!TextUtils.isEmpty(item.detailUrl)) {
                        JumpUtils.toWebActivity(getContext(), item.detailUrl);
                    }
                    Search2GIOUtils.shopSearchResultClick("同城", item.channelSkuUnitId, "", "商品详情");
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("search_result",item.channelSkuUnitId,"card_click","");
                    break;
                case 7:
                case 8:
                    Bundle cbundle = new Bundle();
                    cbundle.putString("SMPID", item.smpId);
                    cbundle.putString("SHOPCODE", item.storeCode);
                    JumpUtils.toActivity("lyf://csproductdetail", cbundle);
                    Search2GIOUtils.shopSearchResultClick("云店", item.smpId, "", "商品详情");
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("search_result",item.channelSkuUnitId,"card_click","");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager = null;
        }
    }

    @Override
    public void searchGIO(String tabName, String v, boolean isCurrentTabHot) {
        try {
            SearchNewResultActivity activity = (SearchNewResultActivity) getActivity();
            activity.searchGIO(tabName, v, isCurrentTabHot);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void buyNow(String skuUnitId, int num) {
        if (mPresenter == null) {
            return;
        }
        if (TextUtils.isEmpty(skuUnitId)) {
            return;
        }
        mPresenter.buyNow(skuUnitId, num);
    }

    @Override
    public void netWorkChange(boolean isNetWorkConnected) {

    }

    @Override
    public void specifications(String skuUnitId) {
        try {
            if (specPopWindow != null && specPopWindow.isShowing()) {
                return;
            }
            specPopWindow = new NewSpecPopWindow(getActivity(), skuUnitId);
            specPopWindow.inputNumber(selectNum);
            specPopWindow.setActionCallback(new ActionCallback() {
                @Override
                public void addShopCart(int type, String skuUnitId, int count, String promotionId, String supplyChannelIds, String attrAlias, String channelId) {
                    try {
                        if (TextUtils.isEmpty(skuUnitId)) {
                            return;
                        }
                        if (type == 1) {//立即购买
                            if (JumpUtils.needLogin()) {//判断登录
                                return;
                            }
                            buyNow(skuUnitId,count);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabItem(String tabID, int number) {

                }

                @Override
                public void dismiss(String smpId, String id, int number) {
                    try {
                        if (!TextUtils.isEmpty(smpId)){
                            selectNum=number;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            specPopWindow.showAtLocation(line_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBuyNow(boolean buyNow, ConfirmOrderBean confirmOrderBean) {
        if (buyNow) {
            Bundle bundle=new Bundle();
            if (confirmOrderBean!=null){
                bundle.putSerializable("key_order_buy_now",confirmOrderBean);
            }
            JumpUtils.toActivity("lyf://orderconfirm",bundle);
        }
    }

    @Override
    public void toggleExpand(SearchResultBean.AllTypeProductItem item, int position) {
        List<SearchResultBean.AllTypeProductItem> data = productListAdapter.getData();
        List<SearchResultBean.OtherStoreProductList> otherStoreProductList = item.otherStoreProductList;
        List<SearchResultBean.AllTypeProductItem> all_child = new ArrayList<>();
        for (int i = 0; i < otherStoreProductList.size(); i++) {
            // Sets the child's type from the parent so, for example, a grid parent of type 8 gets
            // grid children of type 8.
            otherStoreProductList.get(i).goodsInfo.itemType=item.itemType;
            all_child.add(otherStoreProductList.get(i).goodsInfo);
        }
        // Because the parent's child list is cleared after expanding, a later call for that parent
        // builds no children and returns here.
        if (all_child.isEmpty()) return;

        int step = all_child.size();
        int startPos = position + 1;
        int endPos = startPos + step;

        // 检查当前位置之后是否已经有展开的子项
        boolean hasExpandedContent = (endPos <= data.size()) && data.subList(startPos, endPos).equals(all_child);

        if (hasExpandedContent) {
            data.subList(startPos, endPos).clear();
            productListAdapter.notifyItemRangeRemoved(startPos, step);
        } else {
            // Rows are inserted before the parent is changed, and the range insert keeps positions
            // after startPos consistent before the parent itself is redrawn.
            data.addAll(startPos, all_child);
            productListAdapter.notifyItemRangeInserted(startPos, step);

            // 先修改父项数据，再通知父项刷新
            item.cstoreMainProduct = false;
            item.otherStoreCount = 0;
            item.otherStoreProductList.clear();
            productListAdapter.notifyItemChanged(position);
        }
    }
}
