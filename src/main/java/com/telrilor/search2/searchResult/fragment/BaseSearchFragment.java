/*
 * Shows one tab of product search results and drives its paging, sorting, filtering, layout
 * switching and exposure tracking. A subclass supplies getType(), which picks the visible toolbar,
 * the response list that is read (grouponList or itemList) and whether a city code or a location
 * fix is needed. Every user action changes shared fields (sortType, the filter values, lat/lon)
 * and usually resets pageNo to 1 before calling requestApi, which hands them to the presenter. The
 * presenter answers through searchTabListData, which fills or extends the adapter and advances
 * pageNo. Scrolling and each refresh run trackVisibleCells, which reports SKU ids that newly
 * become at least 30% visible.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.utils.DialogUtils;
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
 * Acts as the presenter's view and as the listener for the filter drawer, the sort popup and the
 * adapter's item clicks, so all of these callbacks land on one instance and share its fields.
 */
public abstract class BaseSearchFragment extends CommonFragment implements View.OnClickListener, SearchResult.SearchResultV, CustomDrawerPopupView.OnClickBtnTypeListener, CustomPartShadowPopupView.OnSelectedPopItemListener, ProductListAdapter.OnItemViewClickListener {
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Three sets of sort buttons: rbMultiple/rb_sales/rb_new_products sit in rlProduct, the
     * _Collage set sits in rlCollage and the _sameCity set sits in rlSameCity. All are bound and
     * given listeners, but only the set in the toolbar that getType() makes visible can be tapped.
     */
    private RadioButton rbMultiple, rb_sales, rb_new_products, rb_multiple_Collage, rb_sales_Collage, rb_new_products_Collage, rb_multiple_sameCity, rb_sales_sameCity, rb_new_products_sameCity, rb_filter;
    private ProductListAdapter productListAdapter;
    private ImageView imageSwitch, imageSwitchCollage, imageSwitchSameCity;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private RecyclerView productRecyclerView;
    private CustomPartShadowPopupView popupView;
    private CustomDrawerPopupView drawerPopupView;
    /**
     * Page number sent with the next request. It is 1 for a refresh and is increased only after a
     * successful response, so after the first page arrives it is 2 and a load-more asks for page
     * 2. A failed response leaves it unchanged, so a retry asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * sortType is sent with every request. selectedSortType keeps the last code picked in the sort
     * popup. Example: pick an item with code s, so both hold s; tap sales, so sortType becomes
     * "21"; tap the combined button again and setSortType copies s back into sortType.
     */
    private String sortType = "10", selectedSortType = "10";
    /**
     * True means a LinearLayoutManager with odd item types. False means the two-column staggered
     * grid with even item types (see setItemType).
     */
    private boolean isOneColumn = true;
    /**
     * Filter values from the drawer. They stay null until the first confirm and become empty
     * strings after a reset. Either way they are passed to the presenter as they are.
     */
    private String salesUnitCode, minPrice, maxPrice;
    private BasePopupView basePopupView;
    /**
     * Empty until a location result with errorCode 0 arrives. They are sent with every request,
     * whatever the type.
     */
    private String lat = "", lon = "";
    /**
     * Makes onResume trigger the first load only once, so returning to the fragment does not
     * reload.
     */
    private boolean isLoaded = false;
    private String keyWord;
    private String searchSource;
    /**
     * Must be registered in onCreate, because the ActivityResult API only accepts registration
     * before the fragment is started.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    /**
     * Compared against SearchTypeEnum MAIL, GROUPON and COMMUNITY wherever the behaviour differs
     * per tab.
     */
    abstract String getType();

    public SearchResultP mPresenter;
    /**
     * Last successful response, even when its list was empty. The filter drawer reads
     * saleUnitTypes from it, so before any success the drawer gets null.
     */
    private SearchResultBean mSearchResultBeanList;
    private LinearLayout rlCollage, rlSameCity, rlProduct;
    /**
     * isShowLoading keeps getLocation from showing the loading indicator twice; callers reset it
     * before a fresh attempt. isSelectedDistance records whether the distance sort is currently
     * active in the same-city toolbar.
     */
    private boolean isShowLoading, isSelectedDistance;

    /**
     * No-op, because the first load is started from onResume instead.
     */
    @Override
    public void initData() {

    }

    /**
     * Section expand/collapse is not used by this list, so the callback does nothing.
     */
    @Override
    public void toggleExpand(SearchResultBean.AllTypeProductItem sectionItem, int position) {

    }

    /**
     * Connectivity changes are ignored; a failed request shows the error view, whose refresh
     * button retries.
     */
    @Override
    public void netWorkChange(boolean connect) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is kept across view re-creation. setMV still runs every time, so it is
        // always bound to a fresh model and to this fragment before the view is built.
        if (mPresenter == null) {
            mPresenter = new SearchResultP();
        }
        mPresenter.setMV(new SearchResultM(), this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the user comes back from the system location settings. It resets paging and
        // clears isShowLoading so getLocation shows the loader again. Because isClickDistance is
        // still true, the permission and service checks run again before any fix is requested.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            pageNo = 1;
            isShowLoading = false;
            getLocation();
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.search2_fragment_product;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads. A same-city tab without coordinates goes through
        // getLocation, which calls requestApi once the location result arrives. Other tabs, or a
        // same-city tab whose coordinates are already known, request at once.
        if (!isLoaded) {
            isLoaded = true;
            if (SearchTypeEnum.COMMUNITY.type.equals(getType())) {
                if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
                    requestApi();
                } else {
                    getLocation();
                }
            } else {
                requestApi();
            }
        }
    }

    @Override
    public void initView(View view) {
        // Keyword and source come only from the arguments. Without them both stay null and are
        // sent as null.
        if (getArguments() != null) {
            keyWord = getArguments().getString("search_keyWord");
            searchSource = getArguments().getString("search_source");
        }
        rb_sales = view.findViewById(R.id.rb_sales);
        line_root = view.findViewById(R.id.line_root);
        rb_new_products = view.findViewById(R.id.rb_new_products);
        rlProduct = view.findViewById(R.id.rlProduct);
        rlCollage = view.findViewById(R.id.rlCollage);
        rlSameCity = view.findViewById(R.id.rlSameCity);
        rb_sales_sameCity = view.findViewById(R.id.rb_sales_sameCity);
        rb_new_products_sameCity = view.findViewById(R.id.rb_new_products_sameCity);
        // Exactly one of the three toolbars is shown, matching getType(). For an unknown type, all
        // three are hidden.
        rlProduct.setVisibility(SearchTypeEnum.MAIL.type.equals(getType()) ? View.VISIBLE : View.GONE);
        rlCollage.setVisibility(SearchTypeEnum.GROUPON.type.equals(getType()) ? View.VISIBLE : View.GONE);
        rlSameCity.setVisibility(SearchTypeEnum.COMMUNITY.type.equals(getType()) ? View.VISIBLE : View.GONE);
        rbMultiple = view.findViewById(R.id.rb_multiple);
        smartRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Paging is driven by the adapter's own load-more listener, so the refresh layout is used
        // only for pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        rb_multiple_Collage = view.findViewById(R.id.rb_multiple_Collage);
        rb_multiple_sameCity = view.findViewById(R.id.rb_multiple_sameCity);
        rb_sales_Collage = view.findViewById(R.id.rb_sales_Collage);
        rb_new_products_Collage = view.findViewById(R.id.rb_new_products_Collage);
        rb_filter = view.findViewById(R.id.rb_filter);
        imageSwitch = view.findViewById(R.id.imageSwitch);
        imageSwitchCollage = view.findViewById(R.id.imageSwitchCollage);
        imageSwitchSameCity = view.findViewById(R.id.imageSwitchSameCity);
        productRecyclerView = view.findViewById(R.id.productRecyclerView);

        imageSwitch.setOnClickListener(this);
        imageSwitchCollage.setOnClickListener(this);
        imageSwitchSameCity.setOnClickListener(this);
        rbMultiple.setOnClickListener(this);
        rb_new_products.setOnClickListener(this);
        rb_sales.setOnClickListener(this);
        rb_multiple_Collage.setOnClickListener(this);
        rb_multiple_sameCity.setOnClickListener(this);
        rb_filter.setOnClickListener(this);
        rb_sales_sameCity.setOnClickListener(this);
        rb_new_products_Collage.setOnClickListener(this);
        rb_sales_Collage.setOnClickListener(this);
        rb_new_products_sameCity.setOnClickListener(this);

        drawerPopupView = new CustomDrawerPopupView(getContext());
        drawerPopupView.setOnClickBtnTypeListener(this);

        // Sets the initial icon and layout manager to match isOneColumn; onClick flips the flag
        // and keeps all three icons in step.
        imageSwitch.setImageResource(isOneColumn ? R.drawable.search2_switch_one_line : R.drawable.search2_switch_tab);
        imageSwitchCollage.setImageResource(isOneColumn ? R.drawable.search2_switch_one_line : R.drawable.search2_switch_tab);
        imageSwitchSameCity.setImageResource(isOneColumn ? R.drawable.search2_switch_one_line : R.drawable.search2_switch_tab);
        linearLayoutManager = new LinearLayoutManager(getContext());
        // Wraps the grid's layout pass so that an exception there is printed instead of crashing;
        // that layout pass is then skipped.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        productRecyclerView.setLayoutManager(isOneColumn ? linearLayoutManager : staggeredGridLayoutManager);
        List<SearchResultBean.AllTypeProductItem> data = new ArrayList<>();
        // Starts with no data; searchTabListData supplies the first page through setNewData.
        productListAdapter = new ProductListAdapter(null, getContext());
        // Gives item change animations zero duration, so the full notifyDataSetChanged after a
        // layout switch does not animate.
        productRecyclerView.getItemAnimator().setChangeDuration(0);
        productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    FragmentActivity activity = getActivity();
                    // Glide.with throws for a destroyed activity, so a finishing or destroyed host
                    // returns early.
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
                    // Image loading pauses while the finger drags the list and resumes when it is
                    // idle or flinging.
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
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Exposure is re-evaluated on every scroll step; currentlyExposedIds keeps this
                // from reporting the same item twice.
                trackVisibleCells();
            }
        });
        productRecyclerView.setAdapter(productListAdapter);
        productListAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        // Load-more calls requestApi with the current pageNo, which the previous success has
        // already advanced to the next page.
        productListAdapter.setOnLoadMoreListener(this::requestApi, productRecyclerView);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh starts over at page 1, which searchTabListData treats as a refresh
            // that replaces the data.
            pageNo = 1;
            requestApi();
        });
        productListAdapter.setOnItemViewClickListener(this);
    }

    /**
     * SKU ids already reported and still on screen. An id is reported again only after it has left
     * the visible set and come back.
     */
    private Set<String> currentlyExposedIds = new HashSet<>();

    /**
     * Finds the visible adapter range, measures how much of each item's height overlaps the list's
     * on-screen rectangle and collects SKU ids at or above 30%. Example: an item 400 px tall with
     * 150 px inside the list gives 0.375 and counts; 100 px gives 0.25 and does not. All
     * exceptions are printed, so a failure only skips one round of tracking.
     */
    private void trackVisibleCells() {
        try {
            RecyclerView recyclerView = productRecyclerView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) return;

            // 获取 RecyclerView 的可视区域（全局坐标）
            Rect recyclerViewRect = new Rect();
            recyclerView.getGlobalVisibleRect(recyclerViewRect);

            int firstVisibleItemPosition;
            int lastVisibleItemPosition;

            // 处理单列布局 (LinearLayoutManager)
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                // 处理多列布局 (StaggeredGridLayoutManager)
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
                // The staggered manager returns one position per span, -1 for an empty span;
                // passing null lets it allocate the arrays.
                int[] firstVisibleItemPositions = staggeredManager.findFirstVisibleItemPositions(null);
                int[] lastVisibleItemPositions = staggeredManager.findLastVisibleItemPositions(null);

                // 计算整体第一个和最后一个可见位置
                firstVisibleItemPosition = getMin(firstVisibleItemPositions);
                lastVisibleItemPosition = getMax(lastVisibleItemPositions);

            } else {
                // 其他类型的LayoutManager，不处理
                return;
            }

            // 确保位置有效
            if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1) return;

            // 存储本次屏幕中可见的可曝光item
            List<String> exposureIds = new ArrayList<>();
            Set<String> currentVisibleIds = new HashSet<>();

            // 遍历所有可见的item
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                // Positions in range that are not laid out have no view holder and are skipped.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder == null) continue;

                View itemView = viewHolder.itemView;
                Rect itemRect = new Rect();
                itemView.getGlobalVisibleRect(itemRect);  // 获取item全局坐标区域

                // 计算可见面积
                float visibleHeight = 0;
                if (Rect.intersects(recyclerViewRect, itemRect)) {
                    // Only vertical overlap is measured; horizontal clipping does not lower the
                    // ratio.
                    visibleHeight = Math.min(recyclerViewRect.bottom, itemRect.bottom) - Math.max(recyclerViewRect.top, itemRect.top);
                }

                // 计算可见比例
                float visibilityRatio = 0;
                // A zero-height item keeps ratio 0, so it is never reported.
                float itemHeight = itemView.getHeight();
                if (itemHeight > 0) {
                    visibilityRatio = visibleHeight / itemHeight;
                }

                // 获取当前item的跟踪ID
                String trackingId = getSkuIdAtPosition(i);

                // 只记录可曝光率达到30%的item
                if (trackingId != null && visibilityRatio >= 0.3f) { // 30%判断
                    currentVisibleIds.add(trackingId);

                    // 只添加不是已经曝光过的、本次屏幕新增的
                    if (!currentlyExposedIds.contains(trackingId)) {
                        exposureIds.add(trackingId); // 不存在于当前集合 → 新增曝光
                    }
                }
            }

            // 保留当前屏幕内继续可见的、删除已经不可见的
            currentlyExposedIds.retainAll(currentVisibleIds); // 只保留"当前可见"的曝光数据

            // 将本次才曝光的item添加到曝光集合
            currentlyExposedIds.addAll(exposureIds);

            // 如果找到新增的可曝光item
            if (!exposureIds.isEmpty()) {
                // All new ids from this pass go out in one comma-joined event, for example "C,D".
                String ids = String.join(",", exposureIds);
                GoodsExposureUtils.INSTANCE.trackingMallGoodsPoint("search_result", ids, "goods_show", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores -1 entries from empty spans. Example: [-1, 4] gives 4; an array of only -1 values
     * gives -1, which makes the caller stop.
     */
    private int getMin(int[] array) {
        int min = Integer.MAX_VALUE;
        for (int value : array) if (value != -1 && value < min) min = value;
        return min == Integer.MAX_VALUE ? -1 : min;
    }

    /**
     * Same -1 filtering as getMin, starting from -1. Example: [3, -1] gives 3, and all -1 values
     * give -1.
     */
    private int getMax(int[] array) {
        int max = -1;
        for (int value : array) if (value != -1 && value > max) max = value;
        return max;
    }

    /**
     * Treats adapter position i as index i of getData(). Returns null when the index is past the
     * end, the item is null or it has no channelSkuUnitId. Any exception, such as a negative
     * index, is printed and also yields null.
     */
    private String getSkuIdAtPosition(int index) {
        try {
            if (index >= productListAdapter.getData().size() || productListAdapter.getData().get(index) == null || TextUtils.isEmpty(productListAdapter.getData().get(index).channelSkuUnitId))
                return null;
            return productListAdapter.getData().get(index).channelSkuUnitId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Set true when the same-city distance button is tapped; nothing in this class sets it back to
     * false, so later location results are handled the distance way.
     */
    private boolean isClickDistance;
    private LocationManager locationManager;

    /**
     * For a distance tap, it first requires either location permission and an enabled location
     * service, returning through a permission request or a settings dialog otherwise. It then
     * checks the distance button, sets sortType "31" and page 1, and starts one location attempt.
     * A fix with errorCode 0 stores the coordinates and requests. A null or failed fix requests
     * only when not in distance mode, so a distance sort is never sent from that failed attempt.
     */
    private void getLocation() {
        try {
            if (isClickDistance && !checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && !checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Either location permission is enough to pass. With isServer false, the dialog
                // helper skips the dialog and asks for the runtime permission directly.
                showSettingPermissionDialog(getString(R.string.string_location_content), getString(R.string.string_location_content), "立即开启", false);
                return;
            }
            // Permission is granted but the location service is off, so the dialog leads to the
            // system settings; the launcher retries on return.
            if (isClickDistance && !PhoneUtils.isOpenLocService()) {
                showSettingPermissionDialog(getString(R.string.string_location_server_title), getString(R.string.string_location_server_title), "开启服务", true);
                return;
            }

            // The distance button is checked and bold before the fix arrives; sortType "31" is
            // sent only with the request made from a successful fix.
            if (isClickDistance) {
                rb_multiple_sameCity.setChecked(false);
                rb_sales_sameCity.setChecked(false);
                rb_new_products_sameCity.setChecked(true);
                rb_multiple_sameCity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_sales_sameCity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_new_products_sameCity.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                sortType = "31";
                pageNo = 1;
                isSelectedDistance = true;
            }

            // Stops any earlier attempt before starting a new one, so at most one listener can
            // trigger requestApi.
            if (locationManager != null){
                locationManager.stopLocation();
            }

            locationManager = new LocationManager();
            // Shown once per attempt; onNetFinish hides it after the request, and callers clear
            // isShowLoading before a new attempt.
            if (!isShowLoading) {
                showLoading(0);
                isShowLoading = true;
            }

            locationManager.setLocationListener(location -> {
                try {
                    if (location == null) {
                        if (!isClickDistance)
                            requestApi();
                        else
                            hideLoading();
                        return;
                    }
                    if (location.errorCode == 0) {
                        lon = String.valueOf(location.lon);
                        // lon comes from location.lon and lat from location.lan, both stored as
                        // strings for the request.
                        lat = String.valueOf(location.lan);
                        requestApi();
                    } else {
                        if (!isClickDistance)
                            requestApi();
                        else
                            hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            locationManager.startLocationByGD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With isServer true, it shows a tips dialog whose confirm opens the location source settings
     * through the launcher, so coming back re-runs getLocation. With isServer false, title,
     * content and rightText are ignored and the runtime permission is requested.
     */
    private void showSettingPermissionDialog(String title, String content, String rightText, boolean isServer) {
        try {
            if (isServer) {
                DialogUtils.showPermissionTipsDialog(getActivity(), R.drawable.dialog_permission_location_bg, title, content, rightText, () -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intentActivityResultLauncher.launch(intent);
                });
            } else {
                requestLocationPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestLocationPermission() {
        try {
            // A granted result re-enters getLocation, which now passes the permission check; a
            // denial does nothing further.
            requestRxPermissionsEach(R.string.string_location_content, permission -> {
                if (permission.granted) {
                    getLocation();
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one search request from the shared fields. cityCode is sent only for the group-buy
     * tab, and isFirstPage is true exactly when pageNo is 1. Example: on a refresh, pageNo 1 is
     * sent as "1" with isFirstPage true.
     */
    private void requestApi() {
        // 拼团时取当前城市编码，为空默认上海
        String cityCode = SearchTypeEnum.GROUPON.type.equals(getType()) ? (!TextUtils.isEmpty(GlobalLocation.getInstance().getCityCode()) ? GlobalLocation.getInstance().getCityCode() : "310100") : "";
        boolean isFirstPage = pageNo == 1;
        mPresenter.searchProduct(cityCode, getType(), keyWord, lat, lon, maxPrice, minPrice, pageNo + "", salesUnitCode, sortType, isFirstPage,searchSource);
    }

    /**
     * Handles all toolbar taps by view id. Sales and new-product buttons request at once. The
     * combined buttons open the sort popup, the filter button opens the drawer and the switch
     * icons change the layout. Exceptions are printed so a tap never crashes the screen.
     */
    @Override
    public void onClick(View v) {
        try {
            // Combined buttons map to setSortType 1 for the mall toolbar, 2 for same-city and 3
            // for group-buy. The same-city one also leaves distance mode.
            if (v.getId() == R.id.rb_multiple) {
                setSortType(1, v);
            } else if (v.getId() == R.id.rb_multiple_sameCity) {
                isSelectedDistance = false;
                setSortType(2, v);
            } else if (v.getId() == R.id.rb_multiple_Collage) {
                setSortType(3, v);
            } else if (v.getId() == R.id.rb_filter) {
                // A RadioButton checks itself on tap, so its state is reset here to show only
                // whether any filter value is set.
                if (!TextUtils.isEmpty(salesUnitCode) || !TextUtils.isEmpty(minPrice) || !TextUtils.isEmpty(maxPrice)) {
                    rb_filter.setChecked(true);
                } else {
                    rb_filter.setChecked(false);
                }
                drawerPopupView.setData(mSearchResultBeanList != null ? mSearchResultBeanList.saleUnitTypes : null, rb_filter.isChecked());
                // A new popup wrapper is built on each tap and destroyed on dismiss, while the
                // same drawerPopupView instance is reused.
                basePopupView = new XPopup.Builder(getContext()).isDestroyOnDismiss(true)//对于只使用一次的弹窗，建议开启
                        .popupPosition(PopupPosition.Right)
                        .asCustom(drawerPopupView).show();
            } else if (v.getId() == R.id.imageSwitch || v.getId() == R.id.imageSwitchCollage || v.getId() == R.id.imageSwitchSameCity) {
                // 真：单列，假：多列
                isOneColumn = !isOneColumn;
                imageSwitch.setImageResource(isOneColumn ? R.drawable.search2_switch_one_line : R.drawable.search2_switch_tab);
                imageSwitchCollage.setImageResource(isOneColumn ? R.drawable.search2_switch_one_line : R.drawable.search2_switch_tab);
                imageSwitchSameCity.setImageResource(isOneColumn ? R.drawable.search2_switch_one_line : R.drawable.search2_switch_tab);
                // Item types are rewritten before the manager swap and notify, so every row is
                // rebound with the layout for the new mode.
                setItemType(productListAdapter.getData());
                productRecyclerView.setLayoutManager(isOneColumn ? linearLayoutManager : staggeredGridLayoutManager);
                productListAdapter.notifyDataSetChanged();
            } else if (v.getId() == R.id.rb_sales) {
                rbMultiple.setChecked(false);
                rb_new_products.setChecked(false);
                rb_sales.setChecked(true);
                // Each sort button passes its own code to switchSortType, which also resets the
                // page and requests.
                switchSortType("21");
                rbMultiple.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_sales.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_new_products.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (v.getId() == R.id.rb_new_products) {
                rbMultiple.setChecked(false);
                rb_sales.setChecked(false);
                rb_new_products.setChecked(true);
                switchSortType("12");
                rbMultiple.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_sales.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_new_products.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (v.getId() == R.id.rb_sales_sameCity) {
                // Choosing sales leaves distance mode, so a later distance tap goes back through
                // the unchecked path.
                isSelectedDistance = false;
                rb_multiple_sameCity.setChecked(false);
                rb_sales_sameCity.setChecked(true);
                rb_new_products_sameCity.setChecked(false);
                switchSortType("21");
                rb_multiple_sameCity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_sales_sameCity.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_new_products_sameCity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (v.getId() == R.id.rb_new_products_sameCity) {
                // The button checks itself on tap; if distance mode is not yet active, that check
                // is undone. getLocation checks the button again once the permission and service
                // checks pass.
                if (!isSelectedDistance) {
                    rb_new_products_sameCity.setChecked(false);
                    rb_new_products_sameCity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // Clears the loading flag so this attempt shows its own loader, then enters
                // distance mode.
                isShowLoading = false;
                isClickDistance = true;
                getLocation();
            } else if (v.getId() == R.id.rb_sales_Collage) {
                rb_multiple_Collage.setChecked(false);
                rb_sales_Collage.setChecked(true);
                rb_new_products_Collage.setChecked(false);
                switchSortType("23");
                rb_multiple_Collage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_sales_Collage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_new_products_Collage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (v.getId() == R.id.rb_new_products_Collage) {
                rb_multiple_Collage.setChecked(false);
                rb_sales_Collage.setChecked(false);
                rb_new_products_Collage.setChecked(true);
                switchSortType("32");
                rb_multiple_Collage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_sales_Collage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_new_products_Collage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every direct sort change starts from page 1, so the adapter receives a refresh rather than
     * an appended page.
     */
    private void switchSortType(String salesSubType) {
        sortType = salesSubType;
        pageNo = 1;
        requestApi();
    }

    /**
     * Styles the combined button of the given toolbar bold and unchecks its siblings, then toggles
     * the sort popup. When the popup opens, sortType is restored to selectedSortType; if that
     * changes it, the list reloads from page 1. Picking an item requests in onSelectedItem.
     */
    private void setSortType(int type, View container) {
        try {
            if (type == 1) {
                rb_sales.setChecked(false);
                rb_new_products.setChecked(false);
                rbMultiple.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_sales.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_new_products.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (type == 2) {
                rb_sales_sameCity.setChecked(false);
                rb_new_products_sameCity.setChecked(false);
                rb_multiple_sameCity.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_sales_sameCity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_new_products_sameCity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (type == 3) {
                rb_sales_Collage.setChecked(false);
                rb_new_products_Collage.setChecked(false);
                rb_multiple_Collage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_sales_Collage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_new_products_Collage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (popupView != null && popupView.isShow()) {
                popupView.dismiss();
            } else {
                if (!selectedSortType.equals(sortType)) {
                    sortType = selectedSortType;
                    pageNo = 1;
                    requestApi();
                }
                showPartShadow(container);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetStart(String url, String key) {
        super.onNetStart(url, key);
        // Only first-page requests show the full loader; load-more relies on the adapter's footer.
        if (pageNo == 1) {
            showLoading(0);
        }
    }

    @Override
    public void onNetFinish(String url, String key) {
        super.onNetFinish(url, key);
        hideLoading();
    }

    /**
     * Type 1 builds the network-error view with a refresh button; any other type builds the
     * no-results view without buttons. The view is sized to fill the list.
     */
    private View initEmptyView(int type) {
        View view = getLayoutInflater().inflate(R.layout.search2_load_error_layout, productRecyclerView, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
        ImageView imageBg = view.findViewById(R.id.imageBg);
        TextView tvContent = view.findViewById(R.id.tvContent);
        TextView tvLeft = view.findViewById(R.id.tvLeft);
        TextView tvRight = view.findViewById(R.id.tvRight);
        TextView tvMiddle = view.findViewById(R.id.tvMiddle);
        imageBg.setImageResource(type == 1 ? R.drawable.lib_net_error : R.drawable.lib_empty_img);
        tvMiddle.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tvMiddle.setText("刷新一下");
        tvContent.setText(type == 1 ? "网络被外星人偷走了～" : "被你难到了，换个词试试吧～");
        tvLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        // Retries with the current pageNo. After a failure that is still the page that failed,
        // because pageNo only advances on success.
        tvMiddle.setOnClickListener(view1 -> requestApi());
        return view;
    }


    /**
     * The popup is built once and reused afterwards. Its show and dismiss callbacks swap the arrow
     * drawable on the combined button of the current tab.
     */
    private void showPartShadow(View container) {
        try {
            if (popupView == null) {
                // 弹窗
                popupView = (CustomPartShadowPopupView) new XPopup.Builder(getContext())
                        // atView为参照View，必须不为空才能实现局部弹出效果
                        .atView(container)
                        // 点击事件透传
                        .isClickThrough(true)
                        // 点击rbMultiple时不关闭弹窗
                        .notDismissWhenTouchInView(rbMultiple)
                        // 设置半透明黑色阴影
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
                        .asCustom(new CustomPartShadowPopupView(getContext(), getType()));
                popupView.setOnSelectedPopItemListener(this);
            }
            popupView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to its
     * minimum size first.
     */
    private void setDrawable(int drawableId) {
        try {
            Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (SearchTypeEnum.MAIL.type.equals(getType())) {
                rbMultiple.setCompoundDrawables(null, null, drawable, null);
            } else if (SearchTypeEnum.COMMUNITY.type.equals(getType())) {
                rb_multiple_sameCity.setCompoundDrawables(null, null, drawable, null);
            } else if (SearchTypeEnum.GROUPON.type.equals(getType())) {
                rb_multiple_Collage.setCompoundDrawables(null, null, drawable, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure, shows the error view and marks load-more as failed without touching pageNo. On
     * success, it stores the bean and advances pageNo even when the list is empty. An empty or
     * missing list clears the data on a refresh, or ends paging on a load-more. Otherwise it
     * copies the list, sets item types for the current mode and replaces or appends the data.
     */
    @Override
    public void searchTabListData(SearchResultBean bean, boolean isSuccess, boolean isRefresh) {
        try {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
            if (!isSuccess) {
                hideLoading();
                productListAdapter.setEmptyView(initEmptyView(1));
                productListAdapter.loadMoreFail();
                return;
            }
            mSearchResultBeanList = bean;
            pageNo++;
            // The group-buy tab reads grouponList and the others read itemList; a null bean, a
            // null list or an empty list all count as no results.
            if (bean == null || (SearchTypeEnum.GROUPON.type.equals(getType()) ? bean.grouponList == null : bean.itemList == null) || (SearchTypeEnum.GROUPON.type.equals(getType()) ? bean.grouponList.isEmpty() : bean.itemList.isEmpty())) {
                if (isRefresh) {
                    productListAdapter.setNewData(null);
                    productListAdapter.setEmptyView(initEmptyView(2));
                } else {
                    productListAdapter.loadMoreEnd(false);
                }
                return;
            }
            List<SearchResultBean.AllTypeProductItem> list = new ArrayList<>(SearchTypeEnum.GROUPON.type.equals(getType()) ? bean.grouponList : bean.itemList);
            setItemType(list);
            if (isRefresh) {
                productListAdapter.setNewData(list);
                // A new first page arrives without any scroll event, so exposure tracking is
                // posted to run after the list has laid it out.
                productRecyclerView.post(this::trackVisibleCells);
            } else {
                productListAdapter.addData(list);
                productListAdapter.loadMoreComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item types come in pairs: 1/2 regular goods, 3/4 group-buy, 5/6 same-city, with the odd
     * value for one column and the even value for the grid. Example: type 4 becomes 3 when
     * isOneColumn is true. Other types are left as they are. Items are changed in place.
     */
    private void setItemType(List<SearchResultBean.AllTypeProductItem> data) {
        if (!data.isEmpty()) {
            for (SearchResultBean.AllTypeProductItem item : data) {
                switch (item.getItemType()) {
                    // 普通商品
                    case 1:
                    case 2:
                        item.itemType = isOneColumn ? 1 : 2;
                        break;
                    // 拼团
                    case 3:
                    case 4:
                        item.itemType = isOneColumn ? 3 : 4;
                        break;
                    // 同城
                    case 5:
                    case 6:
                        item.itemType = isOneColumn ? 5 : 6;
                }
            }
        }
    }

    /**
     * Closes the drawer, stores the three values and marks the filter button if any of them is
     * non-empty; otherwise the button keeps its current checked state. The search then restarts
     * from page 1.
     */
    @Override
    public void onConfirm(String salesUnitCode, String filterMinPrice, String filterMaxPrice) {
        try {
            dismissDialog();
            this.salesUnitCode = salesUnitCode;
            minPrice = filterMinPrice;
            maxPrice = filterMaxPrice;
            if (!TextUtils.isEmpty(salesUnitCode) || !TextUtils.isEmpty(filterMinPrice) || !TextUtils.isEmpty(filterMaxPrice)) {
                rb_filter.setChecked(true);
            }
            pageNo = 1;
            requestApi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the filters to empty strings rather than null and restarts the search from page 1.
     */
    @Override
    public void onReset() {
        dismissDialog();
        salesUnitCode = "";
        minPrice = "";
        maxPrice = "";
        rb_filter.setChecked(false);
        pageNo = 1;
        requestApi();
    }

    /**
     * basePopupView is the wrapper built in onClick; it is destroyed on dismiss, and the next
     * filter tap builds a new one.
     */
    private void dismissDialog() {
        if (basePopupView != null) {
            basePopupView.dismiss();
        }
    }

    /**
     * Stores the picked sort code in both fields and labels and checks all three combined buttons,
     * so hidden toolbars stay consistent. It then closes the popup and restarts from page 1.
     */
    @Override
    public void onSelectedItem(String itemName, String salesSubType) {
        try {
            selectedSortType = salesSubType;
            sortType = selectedSortType;
            rbMultiple.setText(itemName);
            rbMultiple.setChecked(true);
            rb_multiple_sameCity.setText(itemName);
            rb_multiple_sameCity.setChecked(true);
            rb_multiple_Collage.setText(itemName);
            rb_multiple_Collage.setChecked(true);
            if (popupView != null && popupView.isShow()) {
                popupView.dismiss();
            }
            pageNo = 1;
            requestApi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a tapped card by item-type pair. Regular goods open the product-detail route with the
     * SKU id. Group-buy and same-city cards open detailUrl only when it is non-empty, but their
     * click tracking is sent either way. Other types do nothing.
     */
    @Override
    public void onItemViewClick(SearchResultBean.AllTypeProductItem item, int position) {
        try {
            switch (item.getItemType()) {
                case 1:
                case 2:
                    Bundle bundle = new Bundle();
                    bundle.putString("MPID", item.channelSkuUnitId);
                    bundle.putString("SOURCEAREA", "搜索");
                    bundle.putString("SOURCEPAGE", "搜索");
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("搜索", "", "", "APP", ""));
                    JumpUtils.toActivity("lyf://productdetail", bundle);

                    // 商城-c搜索结果页-搜索结果点击"商品"
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("search_result", item.channelSkuUnitId, "card_click", "");
                    Search2GIOUtils.shopSearchResultClick("商品", item.channelSkuUnitId, "", "商品详情");
                    break;
                case 3:
                case 4:
                    if (!TextUtils.isEmpty(item.detailUrl)) {
                        JumpUtils.toWebActivity(getContext(), item.detailUrl);
                    }

                    // 商城-c搜索结果页-搜索结果点击"拼团"
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("search_result", item.channelSkuUnitId, "card_click", "");
                    Search2GIOUtils.shopSearchResultClick("拼团", item.channelSkuUnitId, "", "商品详情");
                    break;
                case 5:
                case 6:
                    if (!TextUtils.isEmpty(item.detailUrl)) {
                        JumpUtils.toWebActivity(getContext(), item.detailUrl);
                    }

                    // 商城-c搜索结果页-搜索结果点击"同城"
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("search_result", item.channelSkuUnitId, "card_click", "");
                    Search2GIOUtils.shopSearchResultClick("同城", item.channelSkuUnitId, "", "商品详情");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (locationManager != null) {
                locationManager.stopLocation();
                locationManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void searchGIO(String text, String word, boolean isNo) {
        try {
            ((SearchNewResultActivity) getActivity()).searchGIO(text, word, isNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores calls when no presenter exists or the order id is empty; the presenter's answer
     * arrives in setBuyNow.
     */
    @Override
    public void buyNow(String orderId, int count) {
        if (mPresenter == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        mPresenter.buyNow(orderId, count);
    }

    /**
     * specPopWindow is the current spec popup, selectNum carries the quantity from its last
     * dismissal into the next one, and line_root is the view the popup is anchored to.
     */
    private NewSpecPopWindow specPopWindow;
    private int selectNum = 1;//第一次购买默认数量1
    private LinearLayout line_root;
    @Override
    public void specifications(String orderId) {
        try {
            // 判断pop是否处于打开状态
            if (specPopWindow != null && specPopWindow.isShowing()) {
                return;
            }
            // 初始化pop,
            specPopWindow = new NewSpecPopWindow(getActivity(), orderId);
            //输入数量
            specPopWindow.inputNumber(selectNum);
            //设置回调
            specPopWindow.setActionCallback(new ActionCallback() {
                @Override
                public void addShopCart(int type, String str, int num, String num_type, String spec_type, String spec_info, String skuId) {
                    try {
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }
                        // 类型1且已登录时直接购买
                        if (type == 1) {
                            if (!JumpUtils.needLogin()) {
                                buyNow(str, num);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabItem(String str, int num) {
                }

                @Override
                public void dismiss(String str, String num_type, int num) {
                    try {
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }
                        // 输入数量
                        selectNum = num;
                    } catch (Exception e) {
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
    public void setBuyNow(boolean success, ConfirmOrderBean confirmOrderBean) {
        if (success) {
            Bundle bundle = new Bundle();
            if (confirmOrderBean != null) {
                bundle.putSerializable("key_order_buy_now", confirmOrderBean);
            }
            JumpUtils.toActivity("lyf://orderconfirm", bundle);
        }
    }
}
