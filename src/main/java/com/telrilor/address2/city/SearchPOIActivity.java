/*
 * Lets the user pick a delivery address in two ways: by panning an AMap map, whose center marker
 * drives a paged list of nearby POIs, or by typing a keyword, which drives a paged search list.
 * Both lists feed the same item click handler. Requests go through the presenter (getSearchMapPOI,
 * getSearchPOI, addressCheck), and replies come back through showSearchMapPOI, showSearchPOI and
 * setAddressCheckBean, with index and mapIndex as the page counters those callbacks advance.
 * Device fixes come from either a private LocationManager or the shared GlobalLocationManager, and
 * both end in updateLocationView, which moves the camera and so starts a new map search. A chosen
 * POI is returned to the caller as a MapLocation under "SELECTLOCATION", after a server check when
 * an order code was passed in.
 */
package com.telrilor.address2.city;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.address.R;
import com.telrilor.address2.city.adapter.TakeOut2SearchMapPOIAdapter;
import com.telrilor.address2.city.adapter.TakeOut2SearchPOIAdapter;
import com.telrilor.address2.city.bean.CityBean;
import com.telrilor.address2.city.bean.POIItemBean;
import com.telrilor.address2.city.mvp.ChooseCityContract;
import com.telrilor.address2.city.mvp.ChooseCityM;
import com.telrilor.address2.city.mvp.ChooseCityP;
import com.telrilor.library.commons.bean.address.AddressCheckBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.helper.location.GlobalLocationListener;
import com.telrilor.library.helper.location.GlobalLocationManager;
import com.telrilor.library.helper.location.LocationListener;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.KeyboardHelper;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.flow2.FlowLayout;
import com.telrilor.library.view.flow2.TagAdapter;
import com.telrilor.library.view.flow2.TagFlowLayout;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchPOIActivity extends CommonActivity<ChooseCityM, ChooseCityP> implements TextWatcher, BaseQuickAdapter.OnItemClickListener, ChooseCityContract.IChooseCityV, BaseQuickAdapter.RequestLoadMoreListener, GlobalLocationListener {
    /**
     * Request code for the city picker opened from tv_choose_city; onActivityResult matches it to
     * read back CITYCODE and CITYNAME.
     */
    public static final int SELECT_CITY_CODE = 1001;

    private TakeOut2SearchPOIAdapter takeOut2SearchPOIAdapter;

    /**
     * When non-empty, a picked POI first goes through the server check in
     * checkAddressWithOrderCode and is returned only if setAddressCheckBean accepts it.
     */
    private String orderCode;
    private String fromType;
    private EditText search_txt;
    private ImageView clear_content;
    private ConstraintLayout cl_history;
    private ImageView clear_history_btn;
    private TagFlowLayout history_search_content;
    private RecyclerView search_tips;
    private ImageButton iv_update_location;
    private TextView tv_choose_city;
    private TextView tv_cancel;
    private ConstraintLayout cl_map;
    private RecyclerView rlv_map;

    private MapView mapView;
    private TakeOut2SearchMapPOIAdapter takeOut2SearchMapPOIAdapter;

    /**
     * Set just before the camera moves to a fresh device fix. The next onCameraChangeFinish
     * consumes it and keeps the relocate button disabled, because the map already sits on the
     * current position.
     */
    private boolean isMoveToLocation;

    private ErrorLoadView errorLoadView;
    private ErrorLoadView mapErrorLoadView;
    Disposable disposable;
    /**
     * Page number of the keyword search. It is reset to 1 on every text change, sent by
     * searchKeyWork and advanced only by a successful showSearchPOI, so a failed page is requested
     * again on retry.
     */
    private int index;
    /**
     * Page number of the map POI list. It is reset to 1 whenever the camera settles and advanced
     * only by a successful showSearchMapPOI.
     */
    private int mapIndex;

    private String cityCode;
    private String cityName;
    /**
     * Marker held at the screen center; its info window shows either a locating placeholder or the
     * first nearby POI's name.
     */
    private Marker locationMarker;
    /**
     * A zero in either coordinate counts as "no position" in setUpMap and onMapLoaded. After the
     * map settles, these hold the last camera target.
     */
    private double longitude;
    private double latitude;
    private LocationManager locationManager;

    private AMap aMap;
    /**
     * Read from the intent; the value 2033334 opens the screen in search mode with
     * updateLocationName prefilled.
     */
    private int type;

    /**
     * Sent with every map POI request when non-empty, and prefilled into the search box in the
     * 2033334 case.
     */
    private String updateLocationName;
    private String shopCode;

    @Override
    public int bindLayout() {
        return R.layout.address_search_store_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mapView is assigned only in initView, so this forward reaches the map only if initView
        // has already run inside super.onCreate.
        super.onCreate(savedInstanceState);
        if (mapView != null)
            mapView.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Activity activity) {
        // Registers for shared location results, which arrive in onGlobalLocationChanged;
        // onDestroy removes the listener again.
        GlobalLocationManager.getInstance().addGlobalLocationListener(this);
        Intent intent = getIntent();
        orderCode = intent.getStringExtra("ORDERCODE");
        fromType = intent.getStringExtra("BUSINESSLINETYPE");
        shopCode = intent.getStringExtra("STORECODE");
        // A missing extra yields 0, which the map code reads as no preset position; the map then
        // locates the device instead.
        longitude = Double.valueOf(intent.getDoubleExtra("SELECT_LONGITUDE", 0)).doubleValue();
        latitude = Double.valueOf(intent.getDoubleExtra("SELECT_LATITUDE", 0)).doubleValue();
        updateLocationName = intent.getStringExtra("SELECT_ADDRESS_NAME");
        type = intent.getIntExtra("SELECT_ADDRESS_NAME_TAG", 0);

        cityName = intent.getStringExtra("CITYNAME");
        cityCode = intent.getStringExtra("CITYCODE");

        String search_edit_hint = intent.getStringExtra("SEARCH_EDIT_HINT");
        // Only a placeholder: startLocation stops and replaces this instance before each private
        // fix.
        locationManager = new LocationManager();

        mapView = findViewById(R.id.mv_view);
        tv_cancel = findViewById(R.id.tv_cancel);
        cl_map = findViewById(R.id.cl_map);
        rlv_map = findViewById(R.id.rlv_map);
        iv_update_location = findViewById(R.id.iv_update_location);
        search_txt = activity.findViewById(R.id.search_txt);
        tv_choose_city = activity.findViewById(R.id.tv_choose_city);
        search_tips = activity.findViewById(R.id.search_tips);
        cl_history = activity.findViewById(R.id.cl_history);
        clear_history_btn = activity.findViewById(R.id.clear_history_btn);
        clear_content = activity.findViewById(R.id.clear_content);
        history_search_content = activity.findViewById(R.id.history_search_content);


        // A single proxy routes all these clicks to onClick, which tells the views apart by
        // identity.
        ViewClickProxy proxy = new ViewClickProxy(this);
        tv_choose_city.setOnClickListener(proxy);
        clear_content.setOnClickListener(proxy);
        clear_history_btn.setOnClickListener(proxy);

        search_txt.clearFocus();
        setTitleText("选择地址");
        setTitleLineGone(View.GONE);
        // The map takes two fifths of the window height, e.g. 800 px on a window 2000 px tall.
        // the map's own parent params, resized: plain ViewGroup params make its layout parent's cast fail
        ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = RunningEnv.getWindowHeight(this) * 2 / 5;
        mapView.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(search_edit_hint)) {
            search_txt.setHint(search_edit_hint);
        }

        search_tips.setLayoutManager(new LinearLayoutManager(this));
        // Added before the prefill further down, so setting text there already fires
        // afterTextChanged and starts a search.
        search_txt.addTextChangedListener(this);

        takeOut2SearchPOIAdapter = new TakeOut2SearchPOIAdapter(null);
        takeOut2SearchMapPOIAdapter = new TakeOut2SearchMapPOIAdapter(null);

        rlv_map.setLayoutManager(new LinearLayoutManager(this));
        rlv_map.setAdapter(takeOut2SearchMapPOIAdapter);

        search_tips.setAdapter(takeOut2SearchPOIAdapter);
        LoadMoreAndFooterView loadMoreAndFooterView = new LoadMoreAndFooterView();
        LoadMoreAndFooterView loadMoreAndFooterView2 = new LoadMoreAndFooterView();
        takeOut2SearchPOIAdapter.setLoadMoreView(loadMoreAndFooterView);
        takeOut2SearchMapPOIAdapter.setLoadMoreView(loadMoreAndFooterView2);
        // Only the keyword list pages through this activity's onLoadMoreRequested; the map list
        // gets its own listener at the end of this method.
        takeOut2SearchPOIAdapter.setOnLoadMoreListener(this, search_tips);
        // Both lists share onItemClick, which works for either because both hold POIItemBean data.
        takeOut2SearchPOIAdapter.setOnItemClickListener(this);
        takeOut2SearchMapPOIAdapter.setOnItemClickListener(this);
        iv_update_location.setOnClickListener(proxy);
        tv_cancel.setOnClickListener(proxy);
        // Names longer than three characters are cut to their first three characters plus "...",
        // so a five-character name shows as three characters and an ellipsis.
        if (!TextUtils.isEmpty(cityName) && cityName.length() > 3) {
            tv_choose_city.setText(cityName.substring(0, 3) + "...");
        } else if (!TextUtils.isEmpty(cityName)) {
            tv_choose_city.setText(cityName);
        }
        // In the 2033334 case with a known city, the screen starts in search mode: the prefilled
        // name triggers a keyword search, the map is hidden and cancel is shown.
        if (type == 2033334 && !TextUtils.isEmpty(cityName)) {
            search_txt.setText(updateLocationName);
            tv_cancel.setVisibility(View.VISIBLE);
            cl_map.setVisibility(View.GONE);
        }
        initMap();
        // Focusing the search box swaps the map area for the search layout; tv_cancel in onClick
        // swaps it back.
        search_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_cancel.setVisibility(View.VISIBLE);
                    cl_map.setVisibility(View.GONE);
                }
            }
        });
        // Loading more on the map list requests the next page using the current mapIndex and the
        // last settled coordinates.
        takeOut2SearchMapPOIAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMapPoi();
            }
        }, rlv_map);

    }

    /**
     * Requests one page of POIs around latitude and longitude. The reply lands in
     * showSearchMapPOI, which fills the map list and advances mapIndex.
     */
    private void getMapPoi() {
        try {
            // On a first page the marker shows a locating placeholder until showSearchMapPOI
            // replaces the title with the nearest POI name.
            if (mapIndex == 1) {
                if (locationMarker != null) {
                    locationMarker.setTitle("定位中...");
                    locationMarker.showInfoWindow();
                }
            }
            HashMap<String, String> objectObjectHashMap = new HashMap<>();
            objectObjectHashMap.put("latitude", String.valueOf(latitude));
            objectObjectHashMap.put("longitude", String.valueOf(longitude));
            if (!TextUtils.isEmpty(updateLocationName))
                objectObjectHashMap.put("updateLocationName", updateLocationName);
            mPresenter.getSearchMapPOI(objectObjectHashMap, mapIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        try {
            // The AMap and its style are set up only once; the listeners below are re-attached on
            // each call.
            if (aMap == null) {
                aMap = mapView.getMap();
                setUpMap();
            }
            // This camera listener is what ties map panning to the POI list.
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // Hides the title while dragging, so a stale POI name is not shown over a
                    // moving map.
                    if (locationMarker != null) {
                        locationMarker.hideInfoWindow();
                    }
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    LogUtilsLib.e("App___", "onCameraChangeFinish");
                    // Bounces the center marker each time the map settles.
                    startJumpAnimation();
                    if (cameraPosition != null && cameraPosition.target != null) {
                        // A move that came from a device fix leaves the relocate button disabled.
                        // A user pan enables it, so the user can jump back to their own position.
                        if (isMoveToLocation) {
                            isMoveToLocation = false;
                            iv_update_location.setEnabled(false);
                        } else {
                            iv_update_location.setEnabled(true);
                        }
                        latitude = cameraPosition.target.latitude;
                        longitude = cameraPosition.target.longitude;

                        // A new center starts a fresh list, so paging restarts at 1 before the
                        // request.
                        mapIndex = 1;
                        getMapPoi();
                    }
                }
            });
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    try {
                        // Placed only after the map has loaded, when the camera target and
                        // projection are valid; passing null puts the marker at the current
                        // target.
                        addMarkerInScreenCenter(null);
                        // A preset position from the intent is shown at zoom 16. Without one, the
                        // relocate button is disabled and the device is located instead, and that
                        // result moves the camera later.
                        if (longitude != 0d && latitude != 0d) {
                            LatLng latLng = new LatLng(latitude, longitude);
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16f, 0, 0));
                            aMap.moveCamera(cameraUpdate);
                        } else {
                            iv_update_location.setEnabled(false);
                            updateLocation();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bounces the center marker: projects its position to screen pixels, takes a point 25 dp
     * higher, converts that back to a LatLng and animates toward it for 600 ms.
     */
    public void startJumpAnimation() {
        if (locationMarker != null) {
            LatLng latLng = locationMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= DensityUtils.dip2px(this, 25);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            // The fraction rises from 0 to 0.5 at the halfway input and falls back to 0 at the
            // end, so the marker lifts part of the way toward the target and lands where it began.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // Parabola on the first half: input 0 gives 0, input 0.25 gives 0.5 - 2 *
                        // 0.0625 = 0.375, and input 0.5 gives 0.5.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // Falls along a half circle on the second half: input 0.75 gives 0.5 -
                        // sqrt(0.25 * 0.75), about 0.07, and input 1 gives 0.5 - sqrt(0.5 * 0.5) =
                        // 0.
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            locationMarker.setAnimation(animation);
            //开始动画
            locationMarker.startAnimation();
        } else {
            LogUtilsLib.e("ama", "screenMarker is null");
        }
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        // With no explicit position, the marker goes at the current camera target.
        LatLng latLng = locationLatLng;
        if (latLng == null) {
            latLng = aMap.getCameraPosition().target;
        }
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        // Anchored at bottom center, so the tip of the icon points at the target.
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.address_icon_location_select)));
        // Fixing the marker to screen pixels keeps it at the center while the map moves under it,
        // which is why the camera target can stand for the marker's position.
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1);
    }

    /**
     * 初始化AMap对象
     */
    private void setUpMap() {
        //设置定位蓝点的Style
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // With preset coordinates, the blue dot is only shown and the camera stays on those
        // coordinates. Without them, the locate type lets the map move to the first fix.
        if (latitude != 0d && longitude != 0d) {
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        } else {
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        }

        //myLocationIcon设置定位蓝点的图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.address_local_location));
        // Transparent stroke and fill with zero width leave only the dot icon, with no accuracy
        // circle.
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));// 设置圆形的边框颜色
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
        myLocationStyle.showMyLocation(true);
        myLocationStyle.anchor(0.5f, 0.5f); // 设置定位蓝点的锚点

        aMap.setMyLocationStyle(myLocationStyle);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置缩放按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        // Every info window is a custom view that shows only the marker title, which getMapPoi and
        // showSearchMapPOI set.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(final Marker arg0) {
                String title = arg0.getTitle();
                View view = View.inflate(SearchPOIActivity.this, R.layout.address_map_select_marker_title, null);
                TextView tv_title = view.findViewById(R.id.tv_title);
                tv_title.setText(title);
                return view;
            }

            @Override
            public View getInfoContents(final Marker arg0) {
                // Returns null because getInfoWindow already builds the whole window view.
                return null;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity lifecycle forwarded to it; onPause, onSaveInstanceState and
        // onDestroy forward in the same way.
        mapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // settingPermission is set when the user was sent to the system permission page. On
        // return, locating is tried again once if a location permission was granted there, and
        // the flag is cleared.
        if (settingPermission) {
            if (checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) || checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                updateLocation();
            }
            settingPermission = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void initData(Context context) {
        initHistorySearch();
    }

    /**
     * Builds the history tags from getSearchOrderList; a null or empty list hides both the header
     * and the tag area.
     */
    private void initHistorySearch() {
        final ArrayList<POIItemBean> searchAddressList = getSearchOrderList();
        if (searchAddressList == null || searchAddressList.size() == 0) {
            cl_history.setVisibility(View.GONE);
            history_search_content.setVisibility(View.GONE);
        } else {
            history_search_content.setVisibility(View.VISIBLE);
            // The header stays hidden in both branches; only the tag area is shown here.
            cl_history.setVisibility(View.GONE);
            TagAdapter<POIItemBean> tagAdapter = new TagAdapter<POIItemBean>(searchAddressList) {
                @Override
                public View getView(FlowLayout parent, int position, POIItemBean data) {
                    View view = LayoutInflater.from(SearchPOIActivity.this).inflate(R.layout.address_item_search_history, null);
                    TextView txt = view.findViewById(R.id.history_txt);
                    txt.setText(data.getName());
                    return view;
                }
            };
            history_search_content.setAdapter(tagAdapter);
        }

        // The click listener is set even when the list is empty, so the position is checked
        // against the list before use.
        history_search_content.setOnTagClickListener((view, position, parent) -> {
            if (searchAddressList != null && searchAddressList.size() > position) {
                POIItemBean search_data = searchAddressList.get(position);
                // Moves the tapped entry to the front of the history before returning it.
                saveOrderSearchKeyList(search_data);
                MapLocation location = new MapLocation();
                location.lan = search_data.getLan();
                location.lon = search_data.getLon();
                location.city = search_data.getCityName();
                location.province = search_data.getPname();
                location.district = search_data.getAdName();
                location.address = search_data.getIncompleteDetailAddress();
                location.adCode = search_data.getAdCode();
                location.aoiName = search_data.getName();
                location.poiName = search_data.getName();
                // City and province codes are derived from the area code rather than read from the
                // entry.
                location.cityCode = StringUtils.getCityCodeByAreaCode(location.adCode);
                location.provinceCode = StringUtils.getProvinceCodeByAreaCode(location.adCode);
                Intent mIntent = new Intent();
                mIntent.putExtra("SELECTLOCATION", location);
                // Returns the entry to the caller in the same way a list pick does in
                // selectAddressSucess.
                setResult(RESULT_OK, mIntent);
                finish();
            }
            return false;
        });


    }

    private ArrayList<POIItemBean> getSearchOrderList() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The picked city comes back in onActivityResult under SELECT_CITY_CODE.
        if (v == tv_choose_city) {
            JumpUtils.startActivityForResult(this, SELECT_CITY_CODE, "lyf://locationcityselect", null);
        } else if (v == clear_content) {
            search_txt.setText("");
        } else if (v == clear_history_btn) {
            showDeleteDialog();
        } else if (v == iv_update_location) {
            // Rapid repeat taps are dropped, so only one locate runs.
            if (AntiShakeUtils.isInvalidClick(v)) {
                return;
            }
            // Stays disabled while locating; updateLocationView or the permission paths enable it
            // again.
            iv_update_location.setEnabled(false);
            // Routes this locate through the shared GlobalLocationManager instead of a private
            // LocationManager.
            isGlobalUpdateLocation = true;
            updateLocation();
        } else if (v == tv_cancel) {
            // Clearing the text also runs afterTextChanged, which empties the results and rebuilds
            // the history.
            search_txt.setText(null);
            search_txt.clearFocus();
            tv_cancel.setVisibility(View.GONE);
            cl_map.setVisibility(View.VISIBLE);
            KeyboardHelper.hideSoftKeyboard(SearchPOIActivity.this, search_txt);
        }
    }

    private void showDeleteDialog() {
        try {
            final CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setMessage("确认删除全部历史记录?");
            commonDialog.setMessageColor(R.color.c333333);
            commonDialog.setMessageSize(16);
            commonDialog.setNegtive("取消");
            commonDialog.setPositive("删除");
            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // Empties the stored history under "search_address_history" and redraws the
                    // tags.
                    PreferencesUtils.putString("search_address_history", "");
                    initHistorySearch();
                    commonDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    commonDialog.dismiss();
                }
            });
            commonDialog.setCanceledOnTouchOutside(true);
            commonDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit that leaves text restarts paging at 1 and searches; clearing the box drops the
        // results and shows the history instead.
        if (!TextUtils.isEmpty(search_txt.getText().toString())) {
            clear_content.setVisibility(View.VISIBLE);
            cl_history.setVisibility(View.GONE);
            search_tips.setVisibility(View.VISIBLE);
            index = 1;
            searchKeyWork();
        } else {
            search_tips.setVisibility(View.GONE);
            clear_content.setVisibility(View.GONE);
            search_tips.setVisibility(View.GONE);
            initHistorySearch();
            if (takeOut2SearchPOIAdapter != null) {
                takeOut2SearchPOIAdapter.setNewData(null);
            }
        }
    }

    /**
     * Requests page index for the current text. cityName is always sent, even when null; cityCode
     * is sent only when known. showSearchPOI takes the reply.
     */
    private void searchKeyWork() {
        String s = search_txt.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("city", cityName);
        if (!TextUtils.isEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
        mPresenter.getSearchPOI(s, params, index);

    }

    @Override
    public void showCityList(ArrayList<CityBean> cityBean, boolean isLocation) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Both lists hold POIItemBean, so either adapter's data can be cast the same way.
            POIItemBean poiItem = (POIItemBean) adapter.getData().get(position);
            // With an order code the pick must pass addressCheck first, and the verdict arrives in
            // setAddressCheckBean.
            if (!TextUtils.isEmpty(orderCode)) {
                checkAddressWithOrderCode(poiItem);
                return;
            }
            selectAddressSucess(poiItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the POI to history, converts it into a MapLocation and finishes with RESULT_OK. This
     * is the end point both for direct picks and for picks accepted by the address check.
     */
    private void selectAddressSucess(POIItemBean poiItem) {
        try {
            saveOrderSearchKeyList(poiItem);
            MapLocation location = new MapLocation();
            location.city = poiItem.getCityName();
            location.province = poiItem.getPname();
            location.district = poiItem.getAdName();
            location.lan = poiItem.getLan();
            location.lon = poiItem.getLon();
            location.address = poiItem.getIncompleteDetailAddress();
            location.adCode = poiItem.getAdCode();
            location.aoiName = poiItem.getName();
            location.poiName = poiItem.getName();
            // Both codes come from the POI's area code through StringUtils, not from separate POI
            // fields.
            location.cityCode = StringUtils.getCityCodeByAreaCode(location.adCode);
            location.provinceCode = StringUtils.getProvinceCodeByAreaCode(location.adCode);
            Intent mIntent = new Intent();
            mIntent.putExtra("SELECTLOCATION", location);
            setResult(RESULT_OK, mIntent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the server check request: regionCode only when the POI has an area code,
     * detailAddress only when it has a detail address, plus the coordinates and the order code.
     * fromType and the POI travel along, so the reply can finish this exact pick.
     */
    private void checkAddressWithOrderCode(POIItemBean poiItem) {
        HashMap parmsMap = new HashMap<>();
        //地址编码
        if (!TextUtils.isEmpty(poiItem.getAdCode())) {
            parmsMap.put("regionCode", poiItem.getAdCode());
        }
        if (!TextUtils.isEmpty(poiItem.getIncompleteDetailAddress())) {
            //具体详细地址
            String address = poiItem.getIncompleteDetailAddress() + poiItem.getName();
            parmsMap.put("detailAddress", address);
        }
        //纬度
        parmsMap.put("latitude", poiItem.getLan());
        //经度
        parmsMap.put("longitude", poiItem.getLon());
        parmsMap.put("orderCode", orderCode);
        mPresenter.addressCheck(parmsMap, fromType, poiItem);
    }

    /**
     * Puts the POI at the head of the history list, removing any equal entry first so the same
     * place is not listed twice; null is ignored.
     */
    public void saveOrderSearchKeyList(POIItemBean poiItem) {
        if (poiItem == null) {
            return;
        }
        try {
            ArrayList<POIItemBean> searchOrderList = getSearchOrderList();
            if (searchOrderList == null) {
                searchOrderList = new ArrayList<>();
            }
            searchOrderList.remove(poiItem);
            searchOrderList.add(0, poiItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by toSelfSetting and consumed by onStart.
     */
    private boolean settingPermission;
    /**
     * Set only by the relocate button; from then on, startLocation uses the shared
     * GlobalLocationManager.
     */
    private boolean isGlobalUpdateLocation;
    /**
     * Request code for the system location settings screen; onActivityResult retries locating
     * whenever that screen returns.
     */
    private final int RC_GPS_REQUEST = 10001;

    /**
     * Gate before locating. With neither coarse nor fine permission granted it asks for them; with
     * the location service off it offers the settings screen; only otherwise does it start
     * locating. Either one of the two permissions is enough.
     */
    private void updateLocation() {
        boolean coarseLocationIsGranted = checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean fineLocationIsGranted = checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!coarseLocationIsGranted && !fineLocationIsGranted) {
            showPermissionDialog(0);
            return;
        }
        boolean enable = LocationManager.isLocServiceEnable();
        if (!enable) {
            showPermissionDialog(2);
            return;
        }
        startLocation();
    }

    private void requestPermission() {
        // Called for each permission result. A grant starts locating. A denial with no rationale,
        // meaning the user chose not to be asked again, enables the button again and opens the
        // app's permission settings.
        requestRxPermissionsEach(R.string.string_location_content, new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    startLocation();
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    iv_update_location.setEnabled(true);
                    toSelfSetting(R.string.string_location_content);
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The global path reports through onGlobalLocationChanged. The private path first stops any
     * previous LocationManager, so only one listener feeds updateLocationView.
     */
    private void startLocation() {
        if (isGlobalUpdateLocation) {
            GlobalLocationManager.getInstance().startLocationByGD();
        } else {
            if (locationManager != null) {
                locationManager.stopLocation();
            }
            locationManager = new LocationManager();
            locationManager.setLocationListener(new LocationListener() {
                @Override
                public void onLocationChanged(MapLocation mapLocation) {
                    updateLocationView(mapLocation);
                }
            });
            locationManager.startLocationByGD();
        }
    }

    /**
     * 根据定位结果更新城市和地图位置
     *
     * @param mapLocation
     */
    void updateLocationView(MapLocation mapLocation) {
        // A null fix only enables the relocate button again.
        if (mapLocation == null) {
            iv_update_location.setEnabled(true);
            return;
        }
        // A fix counts only when it has a city and error code 0.
        if (!TextUtils.isEmpty(mapLocation.city) && mapLocation.errorCode == 0) {
            // The located city fills in only when no city name or code is known yet, so a city
            // from the intent or the picker is kept.
            if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode)) {
                cityName = mapLocation.city;
                if (!TextUtils.isEmpty(cityName) && cityName.length() > 3) {
                    tv_choose_city.setText(cityName.substring(0, 3) + "...");
                } else {
                    tv_choose_city.setText(cityName);
                }
                cityCode = mapLocation.cityCode;
                if (type == 2033334) {
                    search_txt.setText(updateLocationName);
                    tv_cancel.setVisibility(View.VISIBLE);
                    cl_map.setVisibility(View.GONE);
                }
            }
            // Flags the coming camera move so onCameraChangeFinish keeps the relocate button
            // disabled; the move itself triggers a fresh map POI search.
            isMoveToLocation = true;
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(mapLocation.lan, mapLocation.lon), 16f, 0, 0));
            aMap.moveCamera(cameraUpdate);
        } else {
            // Error code 12 also leads to the location-service dialog; every other error only
            // enables the button again.
            if (mapLocation.errorCode == 12) {
                iv_update_location.setEnabled(true);
                showPermissionDialog(2);
            } else {
                iv_update_location.setEnabled(true);
            }
        }
    }

    /**
     * State 2 opens the location-service dialog, whose button launches the system settings under
     * RC_GPS_REQUEST; any other state requests the runtime permissions.
     */
    public void showPermissionDialog(int state) {
        try {
            if (state == 2) {
                DialogUtils.showPermissionTipsDialog(this, R.drawable.dialog_permission_location_bg, getString(R.string.string_location_server_title),
                        getString(R.string.string_location_server_content), "立即开启", () -> {
                            startActivityForResult(new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS), RC_GPS_REQUEST);
                        });
            } else {
                requestPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Checked before the null data test because the settings screen returns no data;
            // locating is retried whatever the result code.
            if (requestCode == RC_GPS_REQUEST) {
                updateLocation();
                return;
            }
            if (data == null) {
                return;
            }
            // Only a confirmed city pick replaces cityCode and cityName; a cancelled pick leaves
            // them unchanged.
            if (resultCode == RESULT_OK && requestCode == SELECT_CITY_CODE) {
                cityCode = data.getStringExtra("CITYCODE");
                cityName = data.getStringExtra("CITYNAME");
                if (!TextUtils.isEmpty(cityName) && cityName.length() > 3) {
                    tv_choose_city.setText(cityName.substring(0, 3) + "...");
                } else if (!TextUtils.isEmpty(cityName)) {
                    tv_choose_city.setText(cityName);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showSearchPOI(List<POIItemBean> locationData, int searchPage, boolean isSuccess) {
        try {
            if (isSuccess) {
                if (locationData != null && locationData.size() > 0) {
                    takeOut2SearchPOIAdapter.loadMoreComplete();
                } else {
                    takeOut2SearchPOIAdapter.loadMoreEnd();
                }
                if (searchPage == 1) {
                    takeOut2SearchPOIAdapter.setNewData(locationData);
                    // An empty first page shows the no-result view without a retry action.
                    if (locationData == null || locationData.size() == 0) {
                        showEmptyView(false);
                    }
                } else {
                    takeOut2SearchPOIAdapter.addData(locationData);
                }
                index++;
            } else {
                // A failed first page clears the list and shows the retry view. A failed later
                // page only marks load-more as failed, and index is kept, so the retry asks for
                // the same page.
                if (searchPage == 1) {
                    showEmptyView(true);
                    takeOut2SearchPOIAdapter.setNewData(null);
                }
                takeOut2SearchPOIAdapter.loadMoreFail();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showSearchMapPOI(List<POIItemBean> locationData, int searchPage, boolean isSuccess) {
        try {
            if (isSuccess) {
                if (locationData != null && locationData.size() > 0) {
                    takeOut2SearchMapPOIAdapter.loadMoreComplete();
                } else {
                    takeOut2SearchMapPOIAdapter.loadMoreEnd();
                }
                if (searchPage == 1) {
                    takeOut2SearchMapPOIAdapter.setNewData(locationData);
                    if (locationData == null || locationData.size() == 0) {
                        showMapEmptyView(false);
                    } else {
                        // The nearest POI's name replaces the locating placeholder on the center
                        // marker.
                        POIItemBean poiItemBean = locationData.get(0);
                        if (locationMarker != null) {
                            locationMarker.setTitle(poiItemBean.getName());
                            locationMarker.showInfoWindow();
                        }
                    }
                    // Jumps back to the top so the first results for the new center are visible.
                    rlv_map.scrollToPosition(0);
                } else {
                    takeOut2SearchMapPOIAdapter.addData(locationData);
                }
                mapIndex++;
            } else {
                if (searchPage == 1) {
                    showMapEmptyView(true);
                    takeOut2SearchMapPOIAdapter.setNewData(null);
                }
                takeOut2SearchMapPOIAdapter.loadMoreFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setAddressCheckBean(AddressCheckBean addressCheckBean, Boolean isServer, Boolean isReachService, POIItemBean poiItemBean) {
        try {
            if (isServer && addressCheckBean != null && !TextUtils.isEmpty(orderCode)) {
                if (addressCheckBean.isIsDeliveryFeeChange()) {
                    ToastLibUtils.show(" 抱歉，地址导致运费变化，暂不支持修改");
                } else {
                    selectAddressSucess(poiItemBean);
                }

            } else {
                // In the other case, the out-of-range toast appears only when isReachService is
                // true; other rejections show nothing.
                if (isReachService) {
                    ToastLibUtils.show("抱歉。当前所选地址超出配送范围");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates one ErrorLoadView on first use and attaches it as the keyword list's empty view;
     * later calls only switch it between failure mode, with retry, and no-result mode.
     */
    private void showEmptyView(boolean isFail) {
        try {
            if (errorLoadView == null) {
                errorLoadView = new ErrorLoadView(this);
                takeOut2SearchPOIAdapter.setEmptyView(errorLoadView);
            }
            // Retry repeats the current page, which is still 1 after a failed first page because
            // index did not advance.
            fillEmptyView(errorLoadView, isFail, "未找到相关地址\n换个词试试～", view -> searchKeyWork());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The map list's own empty view, made on first use like the keyword list's; its retry asks
     * for the map's first page again.
     */
    private void showMapEmptyView(boolean isFail) {
        try {
            if (mapErrorLoadView == null) {
                mapErrorLoadView = new ErrorLoadView(this);
                takeOut2SearchMapPOIAdapter.setEmptyView(mapErrorLoadView);
            }
            fillEmptyView(mapErrorLoadView, isFail, "未找到相关地址", view -> getMapPoi());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts an empty view in failure mode, with its retry, or in no-result mode with the given
     * text.
     */
    private static void fillEmptyView(ErrorLoadView emptyView, boolean isFail, String noResultText,
                                      ErrorLoadView.OnActionListener retry) {
        if (isFail) {
            emptyView.setErrorText("网络被外星人偷走了～");
            emptyView.setActionVisibility(View.VISIBLE);
            emptyView.setErrorImage(R.drawable.lib_net_error);
            emptyView.setOnActionListener(retry);
        } else {
            emptyView.setErrorText(noResultText);
            emptyView.setActionVisibility(View.GONE);
            emptyView.setErrorImage(R.drawable.lib_def_nolocation);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        searchKeyWork();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Undoes the registration from initView, so the shared manager stops calling into this
            // finished activity.
            GlobalLocationManager.getInstance().removeGlobalLocationListener(this);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            if (locationManager != null) {
                // Stops the private locator, so it no longer reports to updateLocationView.
                locationManager.stopLocation();
            }
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            if (mapView != null)
                mapView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetStart(String status, String msg) {
        super.onNetStart(status, msg);
    }

    private CommonDialog permissionDialog;

    public void toSelfSetting(int perId) {

        try {
            // Opens the system permission page and sets settingPermission, so onStart retries
            // locating when the user comes back.
            PhoneUtils.gotoPermissionSetting(this, perId);
            settingPermission = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGlobalLocationChanged(MapLocation location) {
        updateLocationView(location);
    }
}
