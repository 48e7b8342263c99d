/*
 * Presents a city picker that returns the chosen city's name and code to the caller as an activity
 * result. The choice can come from the full city list, from search results shown while the search
 * box has text, or from the device's current location. The full list comes from the presenter's
 * getCityList with isSearch false, and search results come with isSearch true. showCityList routes
 * each result to the matching adapter. A letter side bar and a scroll listener share index and
 * isMoveToPosition so that a jump to a letter header ends with that header at the top of the list.
 */
package com.telrilor.address2.city;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.telrilor.address.R;
import com.telrilor.address2.View.ITextWatcher;
import com.telrilor.address2.View.SelectCitySideBar;
import com.telrilor.address2.View.TextWatcherWrapper;
import com.telrilor.address2.city.adapter.ChooseCityAdapter;
import com.telrilor.address2.city.adapter.TakeOut2SearchCityTipsAdapter;
import com.telrilor.address2.city.bean.CityBean;
import com.telrilor.address2.city.bean.POIItemBean;
import com.telrilor.address2.city.mvp.ChooseCityContract;
import com.telrilor.address2.city.mvp.ChooseCityM;
import com.telrilor.address2.city.mvp.ChooseCityP;
import com.telrilor.library.commons.bean.address.AddressCheckBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseCityActivity extends CommonActivity<ChooseCityM, ChooseCityP> implements BaseQuickAdapter.OnItemClickListener, ChooseCityContract.IChooseCityV {
    private RecyclerView mcityList;
    private RecyclerView mSearchTips;
    private View mHeaderFix;
    //原城市列表adapter
    private ChooseCityAdapter mcityAdapterChoose;
    /**
     * Created only on the first non-empty search text, so it stays null until showTips(true) has
     * run.
     */
    private TakeOut2SearchCityTipsAdapter mTipsAdapter;
    private SelectCitySideBar mSideBar;
    private EditText mSearch;
    private ImageView mClear;
    private TextView tvSelect;
    private TextView location_address;
    private TextView do_location_btn;
    private AppBarLayout abl_location;
    private QMUIFrameLayout qfl_select;
    private ConstraintLayout group_city;
    /**
     * Holds the last successful fix only; it is cleared on any failure so that a tap on the
     * location label starts a new lookup instead of returning stale data.
     */
    private MapLocation currentLocation;
    private LocationManager locationManager;
    /**
     * Set when the target header lies below the visible range; the scroll listener reads it once
     * to finish the jump and then clears it.
     */
    private boolean isMoveToPosition;
    private boolean isGlobalUpdateLocation;
    /**
     * Adapter position of the last header matched by moveToHeader, read by the scroll listener to
     * finish a two-step jump.
     */
    private int index;
    /**
     * Set only by toSelfSetting so that onStart retries location once after the user comes back
     * from the app's settings page.
     */
    private boolean settingPermission = false;
    private Disposable disposable;
    /**
     * Request code for the system location-settings screen; onActivityResult matches it to rerun
     * the location check.
     */
    private final int RC_GPS_REQUEST = 10001;

    @Override
    public int bindLayout() {
        return R.layout.address_choose_city_activity;
    }

    @Override
    public void initView(final Activity activity) {
        mcityList = findViewById(R.id.city_list);
        mSearchTips = findViewById(R.id.search_tips);
        mHeaderFix = findViewById(R.id.header_wrapper);
        mSideBar = findViewById(R.id.characterRv);

        mSearch = findViewById(R.id.search_box);
        mClear = findViewById(R.id.clear_content);
        location_address = findViewById(R.id.location_address);
        do_location_btn = findViewById(R.id.do_location_btn);
        group_city = findViewById(R.id.cl_location);
        abl_location = findViewById(R.id.abl_location);
        tvSelect = findViewById(R.id.tv_select);
        qfl_select = findViewById(R.id.qfl_select);
        // The relocate button's clicks go through ViewClickProxy, while the label and clear icon
        // are handled directly by onClick below.
        do_location_btn.setOnClickListener(new ViewClickProxy(this));
        location_address.setOnClickListener(this);
        mClear.setOnClickListener(this);
        mcityAdapterChoose = new ChooseCityAdapter(null);
        mcityList.setLayoutManager(new LinearLayoutManager(this));
        mcityAdapterChoose.bindToRecyclerView(mcityList);
        TextView header = mHeaderFix.findViewById(R.id.character_header);
        // Must run after the adapter is bound so the listener sees the list's rows and keeps the
        // floating letter header in step with scrolling.
        initSmoothHeader(mcityList, header, mHeaderFix);
        mcityAdapterChoose.setOnItemClickListener(this);
        setTitleText("选择城市");
        setTitleLineGone(View.GONE);
        mSearch.addTextChangedListener(new TextWatcherWrapper(mSearch, new ITextWatcher() {
            @Override
            public void afterTxtChange(TextWatcherWrapper helper) {
                Editable strConent = helper.getEds();
                // Any untrimmed text shows the tips, so text of only spaces still switches to
                // search mode and queries with an empty cityName; clearing the box returns to the
                // full list.
                showTips(!TextUtils.isEmpty(strConent), strConent.toString().trim());
            }
        }));
        mSideBar.setOnTouchingLetterChangedListener(new SelectCitySideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, float v, float v1) {
                // Collapses the location bar first so that the header can be scrolled fully to the
                // top of the list.
                abl_location.setExpanded(false);
                moveToHeader(s);
                qfl_select.setVisibility(View.VISIBLE);
                tvSelect.setText(s);
                // Places the letter bubble so its bottom edge sits at the touch's y value.
                qfl_select.setY(v1 - tvSelect.getHeight());
            }

            @Override
            public void onTouchingUp() {
                qfl_select.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Finds the first row whose pinyin equals the letter, which is how header rows are matched, on
     * an IO thread, then scrolls on the main thread; no match gives -1 and nothing moves.
     */
    public void moveToHeader(String letter) {
        try {
            List<CityBean> data = mcityAdapterChoose.getData();
            Observable.just(data).map(new Function<List<CityBean>, Integer>() {
                @Override
                public Integer apply(List<CityBean> data1) throws Exception {
                    int position = -1;
                    // Iterates the captured adapter list rather than data1; both are the same list
                    // passed to just().
                    for (int i = 0; i < data.size(); i++) {
                        CityBean item = data.get(i);
                        if (TextUtils.equals(item.pinyin, letter)) {
                            position = i;
                            break;
                        }
                    }
                    return position;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Integer position) {
                            if (position.equals(-1)) {
                                return;
                            }
                            index = position;
                            try {
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mcityList.getLayoutManager();
                                if (linearLayoutManager == null) {
                                    return;
                                }
                                int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                                int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                                // A target at or above the first visible row is brought to the top
                                // by scrollToPosition alone.
                                if (position <= firstItem) {
                                    //如果跳转位置在第一个可见位置之前，使用scrollToPosition
                                    mcityList.scrollToPosition(position);
                                } else if (position <= lastItem) {
                                    // The target is on screen, so its child index is position
                                    // minus firstItem; for example first 10, last 20 and target 15
                                    // scroll by the top of child 5.
                                    int top = mcityList.getChildAt(position - firstItem).getTop();
                                    mcityList.smoothScrollBy(0, top);
                                } else {
                                    //如果要跳转的位置在最后可见项之后，则先调用scrollToPosition将要跳转的位置滚动到可见位置
                                    //再在onScrolled中将其滚动到顶部
                                    mcityList.scrollToPosition(position);
                                    // scrollToPosition only brings a lower target into view at the
                                    // bottom, so onScrolled then scrolls it up to the top.
                                    isMoveToPosition = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(final Context activity) {
        try {
            // Location lookup and the full city list load are started together; the null params
            // and false flag request the unfiltered list.
            updateLocation();
            mPresenter.getCityList(null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Handles the return from the permission settings page opened by toSelfSetting; the flag
        // is cleared first so later starts do not relocate again.
        if (settingPermission) {
            settingPermission = false;
            updateLocation();
        }
    }

    @Override
    public void setAddressCheckBean(AddressCheckBean bean, Boolean canEat, Boolean canShip, POIItemBean poiItem) {
        //do nothing
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View r, int f) {
        try {
            // Both adapters hold CityBean rows, so a tap in either list returns the same CITYNAME
            // and CITYCODE extras as the location label does.
            if (adapter == mcityAdapterChoose || adapter == mTipsAdapter) {
                CityBean item = (CityBean) adapter.getData().get(f);
                Intent i = new Intent();
                i.putExtra("CITYNAME", item.name)
                        .putExtra("CITYCODE", item.code);
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTips(final boolean show, String conent) {
        try {
            if (show) {
                // The tips list is built lazily here, which guarantees showCityList has a non-null
                // tips adapter before any search result arrives.
                if (mTipsAdapter == null) {
                    mTipsAdapter = new TakeOut2SearchCityTipsAdapter(null);
                    mSearchTips.setLayoutManager(new LinearLayoutManager(this));
                    mTipsAdapter.bindToRecyclerView(mSearchTips);
                    mTipsAdapter.setOnItemClickListener(this);
                }
                //把索引栏、原始城市列表隐藏
                mSideBar.setVisibility(View.GONE);
                mSearchTips.setVisibility(View.VISIBLE);
                group_city.setVisibility(View.GONE);
                mClear.setVisibility(View.VISIBLE);
                HashMap<String, String> params = new HashMap<>();
                params.put("cityName", conent);
                // Each text change sends a new query; its result comes back through showCityList
                // with isSearch true.
                mPresenter.getCityList(params, true);
            } else {
                // Restores the full list and side bar; the previous tips stay in the hidden
                // adapter until the next search replaces them.
                group_city.setVisibility(View.VISIBLE);
                mSearchTips.setVisibility(View.GONE);
                mClear.setVisibility(View.GONE);
                mSideBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateLocation() {
        // Checks in order: the system location service first, then either location permission.
        // Dialog 2 leads to the system settings screen, and dialog 0 leads to a runtime permission
        // request.
        if (!LocationManager.isLocServiceEnable()) {
            location_address.setText("未开启位置服务");
            showPermissionDialog(2);
        } else if (checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                || checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocation();
        } else {
            location_address.setText("未开启定位权限");
            showPermissionDialog(0);
        }
    }

    private void requestPermission() {
        // Location starts if either permission is granted; a denial only leaves the label text set
        // by updateLocation.
        requestRxPermissionsEach(R.string.string_location_content, permission -> {
            if (permission.granted) {
                startLocation();
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }


    private void startLocation() {
        // Stops any earlier manager so only one location session reports into updateLocationView
        // at a time.
        if (locationManager != null) {
            locationManager.stopLocation();
        }
        LocationManager.RequestPermissionListener requestPermissionListener = new LocationManager.RequestPermissionListener() {
            @Override
            public void disableLocationPermission() {
                // These callbacks only change the label; currentLocation keeps whatever value it
                // had.
                location_address.setText("请允许定位权限");
            }

            @Override
            public void disableLocationService() {
                location_address.setText("请允许定位服务");
            }
        };

        locationManager = new LocationManager();
        locationManager.setLocationListener(this::updateLocationView);
        locationManager.startLocationByGD(this, requestPermissionListener);
    }


    private void updateLocationView(MapLocation mapLocation) {
        // A null result is ignored, leaving the label and currentLocation unchanged.
        if (mapLocation == null) {
            return;
        }
        try {
            LogUtilsLib.i("App___", "" + mapLocation);
            // A fix is accepted only when the error code is 0 and a city name is present; an error
            // code of 0 with an empty city falls into the generic failure text.
            if (!TextUtils.isEmpty(mapLocation.city) && mapLocation.errorCode == 0) {
                location_address.setText(mapLocation.city);
                currentLocation = mapLocation;
            } else if (mapLocation.errorCode == 12) {
                location_address.setText("未开启位置服务");
                currentLocation = null;
            } else {
                location_address.setText("定位失败,请重试！");
                currentLocation = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPermissionDialog(int permissionPosition) {
        // Only 2 opens the service-settings dialog; every other value, including the 0 used above,
        // requests runtime permissions.
        if (permissionPosition == 2) {
            DialogUtils.showPermissionTipsDialog(this, R.drawable.dialog_permission_location_bg, getString(R.string.string_location_server_title), getString(R.string.string_location_server_content), "立即开启", () -> {
                //打开系统定位服务设置页面
                ChooseCityActivity.this.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), RC_GPS_REQUEST);
            });
        } else {
            requestPermission();
        }
    }


    public void toSelfSetting(int stringResId) {
        try {
            PhoneUtils.gotoPermissionSetting(this, stringResId);
            // Set after the settings page is launched; if launching throws, the flag stays false
            // and onStart does not retry.
            settingPermission = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GPS_REQUEST) {
            // Rechecks whatever the result code is, because the service state is only known by
            // checking again.
            updateLocation();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops updates so the listener no longer writes to this activity's views after it is
        // gone.
        if (locationManager != null) {
            locationManager.stopLocation();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            if (v == do_location_btn) {
                // When neither permission is granted, a runtime request is skipped and the app
                // settings page opens instead; onStart then retries via settingPermission.
                if (!checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                        && !checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    toSelfSetting(R.string.string_location_content);
                    return;
                }
                // Clears the old fix before relocating so a tap on the label during the lookup
                // starts another lookup rather than returning stale data.
                currentLocation = null;
                location_address.setText("定位中...");
                isGlobalUpdateLocation = true;
                updateLocation();
            } else if (v == location_address) {
                // Repeated quick taps are dropped so the activity does not finish twice or start
                // overlapping lookups.
                if (AntiShakeUtils.isInvalidClick(v)) return;
                // With no successful fix yet, the tap starts a lookup instead of returning a city.
                if (currentLocation == null) {
                    location_address.setText("定位中...");
                    isGlobalUpdateLocation = true;
                    updateLocation();
                    return;
                }
                Intent i = new Intent();
                i.putExtra("CITYNAME", currentLocation.city)
                        .putExtra("CITYCODE", currentLocation.cityCode);
                setResult(Activity.RESULT_OK, i);
                finish();
            } else if (v == mClear) {
                // Clearing the text fires the watcher with empty content, which hides the tips and
                // restores the full list.
                mSearch.setText(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCityList(ArrayList<CityBean> citys, boolean isSearch) {
        // A null result leaves both lists as they were.
        if (citys == null) {
            return;
        }
        try {
            if (isSearch) {
                // Relies on showTips having created mTipsAdapter; a search result with no adapter
                // would throw and be caught below.
                mTipsAdapter.setNewData(citys);
                // The empty view is attached once and reused, so later empty searches show the
                // same no-city message.
                if (mTipsAdapter.getEmptyView() == null) {
                    ErrorLoadView errorLoadView = new ErrorLoadView(this);
                    errorLoadView.setErrorImage(R.drawable.lib_def_nolocation);
                    errorLoadView.setErrorText("没有找到相关城市～");
                    errorLoadView.setActionVisibility(View.GONE);
                    mTipsAdapter.setEmptyView(errorLoadView);
                }
            } else {
                mcityAdapterChoose.setNewData(citys);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showSearchMapPOI(List<POIItemBean> poiItems, int type, boolean isSearchTips) {

    }


    @Override
    public void showSearchPOI(List<POIItemBean> items, int position, boolean isFromLocation) {
        //do nothing
    }

    @Override
    public void onNetStart(String tag, String msg) {
        super.onNetStart(tag, msg);
        // Shows the loading indicator every time a request starts, including each search
        // keystroke.
        showLoading();
    }


    /**
     * 初始化RecyclerView滚动至UI上方指示器信息,让指示器和列表的滑动有时序上的关系
     */
    private void initSmoothHeader(final RecyclerView recyclerView, final TextView header, final View headerFixView) {
        // Each scroll either finishes a pending jump from moveToHeader or updates the floating
        // header's text and offset.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                super.onScrolled(r, dx, dy);
                try {
                    LinearLayoutManager manager = (LinearLayoutManager) r.getLayoutManager();
                    if (manager == null) {
                        return;
                    }
                    if (isMoveToPosition) {
                        isMoveToPosition = false;
                        // Converts the saved adapter position to a child index; if it falls
                        // outside the children now on screen, the jump stops where
                        // scrollToPosition left it.
                        int n = index - manager.findFirstVisibleItemPosition();
                        if (n >= 0 && n < r.getChildCount()) {
                            int top = r.getChildAt(n).getTop();
                            r.smoothScrollBy(0, top);
                        }
                    } else {
                        float middleX = headerFixView.getMeasuredWidth() / 2f;
                        //获取中上方位置的子View
                        View child = r.findChildViewUnder(middleX, 1);
                        if (child != null) {
                            header.setText(child.getContentDescription());
                        }

                        //headerFixView下方1个像素处的子View(正好是被顶起的那个布局item)
                        child = r.findChildViewUnder(middleX, headerFixView.getMeasuredHeight() + 1);
                        if (child == null) return;
                        FrameLayout c = child.findViewById(R.id.header_wrapper);
                        if (c == null) return;
                        // Rows without a tag on their header wrapper leave the fixed header's
                        // offset unchanged.
                        if (c.getTag() != null) {
                            int offsetY = child.getTop() - headerFixView.getMeasuredHeight();
                            int anHint = (int) c.getTag();
                            // With tag 1 and the row still below the list top, the fixed header
                            // moves up by the overlap; for example a header 40 tall and a row top
                            // of 25 give a translation of -15.
                            if (anHint == 1) {
                                if (child.getTop() > 0) {
                                    headerFixView.setTranslationY(offsetY);
                                } else {
                                    headerFixView.setTranslationY(0);
                                }
                            } else if (anHint == 2) {
                                headerFixView.setTranslationY(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

}
