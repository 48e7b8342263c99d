/*
 * Shows a refreshable list of nearby stores for the search keyword, fetched through the presenter
 * with a latitude and longitude pair. The coordinates come either from a fresh location fix or
 * from an address passed to setAddress. A value of zero or less in either means no position yet.
 * Loading is gated by isLoaded in onResume. Every way back into the page (system location
 * settings, app permission settings, retry buttons) clears that flag and calls onResume again.
 * Results arrive in searchTabListData, which fills the adapter or shows a lazily inflated error
 * layout whose text and buttons depend on a numeric type.
 */
package com.telrilor.search2.searchResult.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.search.bean.StoreListDTO;
import com.telrilor.library.utils.NetUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.search2.R;
import com.telrilor.search2.searchResult.SearchNewResultActivity;
import com.telrilor.search2.searchResult.adapter.TakeOutListAdapter;
import com.telrilor.search2.searchResult.bean.SearchResultBean;
import com.telrilor.search2.searchResult.request.SearchResult;
import com.telrilor.search2.searchResult.request.SearchResultM;
import com.telrilor.search2.searchResult.request.SearchResultP;
import com.telrilor.search2.tools.Search2GIOUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖门店搜索结果页：先检查定位权限与定位服务，拿到经纬度后再请求门店列表
 */
public class TakeOutFragment extends CommonFragment<SearchResultM, SearchResultP> implements View.OnClickListener, SearchResult.SearchResultV, BaseQuickAdapter.OnItemClickListener {

    /**
     * Registered in onCreate because registration must happen before the fragment reaches STARTED.
     * Launching it later from the error layout opens the system location settings.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    private final int RC_GPS_REQUEST = 10001;
    private final int RC_SETTING_PERMISSION = 10002;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView storeRecyclerView;
    /**
     * Both values are checked with <= 0 before use, so a coordinate that is zero or negative makes
     * the page request a new location fix instead of searching.
     */
    private double longitude;//定位的结果，或者选择的地址的结果
    private double latitude;
    /**
     * Set only by setAddress; requestApi sends it just when keyWord, read from the arguments, is
     * empty.
     */
    private String mSearchKeyWord;
    private String keyWord;
    /**
     * Stays null until the error layout is first inflated, so its null check tells whether
     * errorConstraintLayout and the text views exist yet.
     */
    private ViewStub vs_error_view;
    private View mView;
    private ImageView imageBg;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;
    private ConstraintLayout errorConstraintLayout;
    private TextView tvMiddle;

    private LocationManager locationManager;
    /**
     * A value of 1 marks a refresh; it is passed as the refresh flag and rises by one after every
     * successful response.
     */
    private int pageNo = 1;

    private TakeOutListAdapter takeOutListAdapter;
    /**
     * The price bounds, sales unit and sort type are sent unchanged with every request.
     */
    private String maxPrice = "";
    private String minPrice = "";
    private String salesUnitCode = "";
    private String sortType = "31";
    /**
     * Stops getLocation from showing the loading dialog again; it is cleared only when the user
     * comes back from system location settings.
     */
    private boolean isShowLoading;
    /**
     * Set by toSelfSetting and used once in onStart, so returning from the app permission screen
     * triggers exactly one reload.
     */
    private boolean settingPermission = false;
    /**
     * Makes onResume load only once; any code that wants a reload clears it first and then calls
     * onResume.
     */
    private boolean isLoaded = false;


    @Override
    public int bindLayout() {
        return R.layout.search2_fragment_takeout;
    }

    /**
     * After a trip to the app permission settings, clear isLoaded and run the load path right
     * away. The system's own onResume that follows then finds isLoaded true and does not load a
     * second time.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (settingPermission) {
            isLoaded = false;
            onResume();
            settingPermission=false;
        }
    }


    /**
     * Offline shows the network error (type 3) and nothing else. Without coordinates it starts a
     * location fix; otherwise it searches with the stored ones. isLoaded is set before these
     * branches, so a failed branch still blocks later automatic reloads until something clears the
     * flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded) {//首次加载
            isLoaded = true;
            if (!NetUtils.isConnected()) {
                showLocationPermission(3);
                return;
            }
            if (longitude <= 0 || latitude <= 0) {
                getLocation();
            }else {
                requestApi(String.valueOf(latitude), String.valueOf(longitude));
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 从系统定位设置页返回后重新加载
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            isShowLoading = false;
            isLoaded = false;
            onResume();
        });
    }

    @Override
    public void initView(View view) {
        // Assumes the fragment was created with an arguments Bundle; a null one throws here.
        keyWord = getArguments().getString("search_keyWord");
        mView = view;
        storeRecyclerView = view.findViewById(R.id.storeRecyclerView);
        smartRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        storeRecyclerView.setLayoutManager(manager);
        takeOutListAdapter = new TakeOutListAdapter(R.layout.search2_near_store_item);
        takeOutListAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        takeOutListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, storeRecyclerView);
        // Pull-to-refresh resets to page 1 so the request is sent as a refresh. It reuses stored
        // coordinates when valid and otherwise relocates.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;

            if (longitude <= 0 || latitude <= 0) {
                getLocation();
            }else {
                requestApi(String.valueOf(latitude), String.valueOf(longitude));
            }
        });
        storeRecyclerView.setAdapter(takeOutListAdapter);
        // Pauses Glide image loads while the user drags and resumes them when settling or idle.
        // The alive check avoids calling Glide.with on a finishing or destroyed activity, which
        // Glide rejects.
        storeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    if (getActivity() != null) {
                        final FragmentActivity fragmentActivity = getActivity();
                        if (fragmentActivity != null && !fragmentActivity.isFinishing() && !fragmentActivity.isDestroyed()) {
                            if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                                Glide.with(fragmentActivity).resumeRequests();
                            } else if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                                Glide.with(fragmentActivity).pauseRequests();
                            } else if (RecyclerView.SCROLL_STATE_SETTLING == newState) {
                                Glide.with(fragmentActivity).resumeRequests();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        takeOutListAdapter.setOnItemClickListener(this);
    }

    /**
     * Hides the list and any error layout, then clears the coordinates so a failed attempt leaves
     * no stale position. Either coarse or fine permission is enough to continue. Without
     * permission it shows type 0; with the location service off it shows type 1. In both cases the
     * refresh spinner is stopped because no request will follow.
     */
    private void getLocation() {
        //获取定位结果
        try {
            storeRecyclerView.setVisibility(View.GONE);
            showErrorLayout(false);
            longitude = 0;
            latitude = 0;

            if (!checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION)&&
                    !checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showLocationPermission(0);
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                return;
            }

            if (LocationManager.isLocServiceEnable()) {
                // Stops the previous manager first so only one location listener can call
                // requestApi.
                if (locationManager != null) {
                    locationManager.stopLocation();
                }
                //开始定位
                locationManager = new LocationManager();
                if (!isShowLoading) {
                    showLoading(0);
                    isShowLoading = true;
                }
                // On a fix, the stored coordinates are updated and the list searched; the fields
                // lon and lan feed longitude and latitude.
                locationManager.setLocationListener(location -> {
                    try {
                        hideLoading();
                        longitude = location.lon;
                        latitude = location.lan;
                        storeRecyclerView.setVisibility(View.VISIBLE);
                        requestApi(String.valueOf(location.lan), String.valueOf(location.lon));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).startLocationByGD();
            } else {
                showLocationPermission(1);
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the error layout for one case. Type 0 means no permission, 1 means the location
     * service is off, 2 means location failed, 3 means no network, 4 means no stores nearby and 5
     * means no results for the word. Types 0 to 2 show the left and right buttons; 3 and 4 show
     * only the middle one; 5 shows none. The click listeners are replaced on every call, so they
     * always act on the latest type.
     */
    private void showLocationPermission(int type) {
        try {
            showErrorLayout(true);
            tvLeft.setText("手动定位");
            imageBg.setImageResource(R.drawable.lib_def_nolocation);
            tvRight.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
            tvMiddle.setVisibility(View.GONE);
            if (type == 0) {
                tvContent.setText("您未开通定位，无法为您推荐附近门店");
                tvRight.setText("开启定位");
            } else if (type == 1) {
                tvContent.setText("您未开通定位服务，无法为您推荐附近门店");
                tvRight.setText("开启服务");
            } else if (type == 2) {//没有定位结果的显示
                tvContent.setText("定位失败，请重试");
                tvRight.setText("重新定位");
            } else if (type == 3) {
                tvMiddle.setText("刷新一下");
                tvContent.setText("网络被外星人偷走了～");

                imageBg.setImageResource(R.drawable.lib_net_error);
                tvMiddle.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                tvLeft.setVisibility(View.GONE);
            } else if (type == 4) {
                tvContent.setText("附近暂无门店");
                imageBg.setImageResource(R.drawable.lib_def_no_store);
                tvMiddle.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                tvLeft.setVisibility(View.GONE);
                tvMiddle.setText("换个地址试试");
            } else if (type == 5) {
                tvContent.setText("被你难到了，换个词试试吧～");
                imageBg.setImageResource(R.drawable.lib_empty_img);
                tvMiddle.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                tvLeft.setVisibility(View.GONE);
            }
            // Type 0 asks for runtime permission, type 2 reloads in place, and any other type that
            // keeps this button visible (type 1) opens the system location settings through the
            // launcher.
            tvRight.setOnClickListener(v -> {
                if (type == 0) {
                    requestLocationPermission();
                } else if (type == 2) {//定位失败后重新定位
                    isLoaded = false;
                    onResume();
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intentActivityResultLauncher.launch(intent);
                }
            });
            tvLeft.setOnClickListener(view -> {
                startAddressPage();
            });
            // Type 3 retries the whole load; type 4 lets the user pick an address instead of
            // relocating.
            tvMiddle.setOnClickListener(view -> {
                if (type == 3) {
                    isLoaded = false;
                    onResume();
                } else if (type == 4) {
                    startAddressPage();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The refresh flag is derived from pageNo, for example true when pageNo is 1. The keyword
     * falls back to mSearchKeyWord only when the argument keyword is empty. Latitude is passed
     * before longitude.
     */
    private void requestApi(String lat, String log) {
        boolean bool = pageNo == 1;
        mPresenter.searchProduct("", "o2o", TextUtils.isEmpty(keyWord) ? mSearchKeyWord : keyWord, lat, log, maxPrice, minPrice, String.valueOf(pageNo), salesUnitCode, sortType, bool, "");
    }

    /**
     * Users who are not logged in are sent to phone verification with a tracking source. Logged-in
     * users open address selection for a result with request code 1000 and SELECTTYPE 2.
     */
    private void startAddressPage() {
        if (!GlobalUser.INSTANCE.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("外卖", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("SELECTTYPE", 2);
            JumpUtils.startActivityForResult(getActivity(), 1000, "lyf://selectaddress", bundle);
        }
    }


    /**
     * When the adapter already holds stores, the error layout is always hidden, so it never covers
     * a list. Otherwise the first show inflates the ViewStub and looks up its views, and later
     * calls only toggle visibility. A hide before inflation does nothing.
     */
    private void showErrorLayout(boolean show) {
        try {
            if (takeOutListAdapter != null && takeOutListAdapter.getData() != null && takeOutListAdapter.getData().size() > 0) {
                if (vs_error_view != null) {
                    errorConstraintLayout.setVisibility(View.GONE);
                }
            } else {
                if (show) {
                    if (vs_error_view == null) {
                        if (mView != null) {
                            vs_error_view = (ViewStub) mView.findViewById(R.id.vs_error_view);
                            vs_error_view.inflate();
                            errorConstraintLayout = (ConstraintLayout) mView.findViewById(R.id.errorConstraintLayout);
                            imageBg = (ImageView) mView.findViewById(R.id.imageBg);
                            tvContent = (TextView) mView.findViewById(R.id.tvContent);
                            tvLeft = (TextView) mView.findViewById(R.id.tvLeft);
                            tvRight = (TextView) mView.findViewById(R.id.tvRight);
                            tvMiddle = mView.findViewById(R.id.tvMiddle);
                        }
                    } else {
                        errorConstraintLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (vs_error_view != null) {
                        errorConstraintLayout.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void requestLocationPermission() {
        try {
            // Granted leads to a location fix. A denial with "don't ask again" sends the user to
            // the app settings. A denial that can still show a rationale does nothing.
            requestRxPermissionsEachCombined(R.string.string_location_content, permission -> {
                if (permission.granted) {
                    getLocation();
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    toSelfSetting(R.string.string_location_content);
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The flag is set only after the settings page was opened without an exception, so a failed
     * jump does not trigger a reload in onStart.
     */
    public void toSelfSetting(int msg) {
        try {
            PhoneUtils.gotoPermissionSetting(getActivity(),msg);
            settingPermission=true;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Searches with the chosen address and the given search text without relocating. pageNo is
     * reset so the result replaces the list. The stored coordinates are updated so later refreshes
     * and store clicks use this address.
     */
    public void setAddress(AddressBean event, String searchValue) {
        //用所选地址的经纬度直接刷新列表，不重新定位
        storeRecyclerView.setVisibility(View.VISIBLE);
        pageNo = 1;
        mSearchKeyWord = searchValue;
        longitude = event.getLongitude();//更新本地经纬度
        latitude = event.getLatitude();
        requestApi(String.valueOf(event.getLatitude()), String.valueOf(event.getLongitude()));
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Shows the loading dialog only for the first page, so appended pages load without it.
     */
    @Override
    public void onNetStart(String actionFlag, String requestFlag) {
        super.onNetStart(actionFlag, requestFlag);
        if (pageNo == 1) {
            showLoading(0);
        }
    }

    @Override
    public void netWorkChange(boolean hasNetwork) {
    }

    /**
     * Hides loading after every request, whatever its page.
     */
    @Override
    public void onNetFinish(String actionFlag, String requestFlag) {
        super.onNetFinish(actionFlag, requestFlag);
        hideLoading();
    }


    @Override
    public void setBuyNow(boolean fromSourcePrice, ConfirmOrderBean confirmOrderBean) {

    }

    /**
     * Stops location here so a late fix cannot call requestApi on a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (locationManager != null) {
                locationManager.stopLocation();//不管定位是否在进行都在这里销毁
                locationManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The refresh spinner is always stopped first. A failure with an empty list shows the network
     * error (type 3). pageNo rises on any successful response, even an empty one. An empty refresh
     * clears the list and shows "no stores" (type 4). Any other empty result only ends load-more,
     * so an old list stays visible. For example, a refresh returning 3 stores replaces the list,
     * moves pageNo from 1 to 2, and marks the end at once.
     */
    @Override
    public void searchTabListData(SearchResultBean searchResultBean, boolean isSuccess, boolean isRefresh) {
        try {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
            if (!isSuccess) {
                if (takeOutListAdapter.getData().isEmpty()) {
                    showLocationPermission(3);
                    takeOutListAdapter.setEmptyView(vs_error_view);
                    hideLoading();
                }
                takeOutListAdapter.loadMoreFail();
                return;
            }
            pageNo++;
            if (searchResultBean == null || searchResultBean.storeList == null || searchResultBean.storeList.isEmpty()) {
                if (isRefresh) {
                    takeOutListAdapter.setNewData(null);
                    showLocationPermission(4);
                    takeOutListAdapter.setEmptyView(vs_error_view);
                    return;
                }
                takeOutListAdapter.loadMoreEnd(false);
                return;
            }
            showErrorLayout(false);
            //刷新逻辑
            if (isRefresh) {
                takeOutListAdapter.setNewData(searchResultBean.storeList);
                takeOutListAdapter.loadMoreEnd();
            } else {
                takeOutListAdapter.addData(searchResultBean.storeList);
                takeOutListAdapter.loadMoreComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //打开门店详情页
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            StoreListDTO item = (StoreListDTO) adapter.getData().get(position);
            String storeCode = item.getStoreCode();
            if (TextUtils.isEmpty(storeCode)) {
                return;
            }
            List<StoreListDTO.ProductListDTO> productListDTOList = item.getProductList();
            ArrayList<String> arrayList = new ArrayList<>();
            if (!(productListDTOList == null || productListDTOList.size() <= 0)) {
                arrayList.clear();
                for (StoreListDTO.ProductListDTO productListDTO : productListDTOList) {
                    arrayList.add(productListDTO.getChannelSkuUnitId());
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("STORECODE", storeCode);
            bundle.putDouble("LONGITUDE",longitude);
            bundle.putDouble("LATITUDE",latitude);
            if (arrayList.size() > 0) {
                bundle.putStringArrayList("SkuUnitIdarrayList", arrayList);
                bundle.putString("select_keyword", TextUtils.isEmpty(keyWord) ? mSearchKeyWord : keyWord);
            }
            JumpUtils.toActivity("lyf://otohome", bundle);
            Search2GIOUtils.shopSearchResultClick("30分钟达", storeCode, "", "店铺详情");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void searchGIO(String totalResult, String deliveryResult, boolean isRefresh) {
        try {
            ((SearchNewResultActivity) getActivity()).searchGIO(totalResult, deliveryResult, isRefresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
