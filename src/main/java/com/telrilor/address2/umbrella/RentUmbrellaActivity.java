/*
 * Shows a map with a pinned centre marker and a list of nearby stores for the point under that
 * marker, refreshing the list whenever the camera stops moving. Intent extras give the order,
 * channel, starting coordinates and city; with no usable coordinates the page runs a device
 * location fix first. Each finished camera move stores the new centre in latitude/longitude and
 * calls the presenter's nearStorePage, whose answer comes back through showRentUmbrella, which
 * rebuilds the list and the store markers (kept in markerMap by store code). Tapping a list row
 * selects it and opens the matching marker's info window. Location runs through either a
 * page-owned LocationManager or the global manager, and both paths end in updateLocationView,
 * which moves the camera and so starts another fetch.
 */
package com.telrilor.address2.umbrella;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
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
import com.telrilor.address2.city.bean.POIItemBean;
import com.telrilor.address2.umbrella.adapter.NearRentUmbrellaAdapter;
import com.telrilor.address2.umbrella.bean.RentUmbrellaBean;
import com.telrilor.address2.umbrella.mvp.RentUmbrellaContract;
import com.telrilor.address2.umbrella.mvp.RentUmbrellaM;
import com.telrilor.address2.umbrella.mvp.RentUmbrellaP;
import com.telrilor.library.commons.common.CommonActivity;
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
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.StatusBarUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.dialog.CommonDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 租借页面
 */
public class RentUmbrellaActivity extends CommonActivity<RentUmbrellaM, RentUmbrellaP> implements BaseQuickAdapter.OnItemClickListener,
        RentUmbrellaContract.IRentUmbrellaV, BaseQuickAdapter.RequestLoadMoreListener, GlobalLocationListener, AMap.InfoWindowAdapter {
    /**
     * Request code checked in onActivityResult; the city code and name are read from the returned
     * data only when the result is RESULT_OK and data is non-null.
     */
    public static final int SELECT_CITY_CODE = 1001;
    /**
     * Request code used to open the system location-source settings; when that screen returns,
     * onActivityResult re-runs updateLocation whatever the result code.
     */
    private final int RC_GPS_REQUEST = 10001;
    Disposable disposable;
    private AMap aMap;

    private ConstraintLayout cl_map;
    private ImageButton iv_update_location;
    //显示地图
    private MapView mapView;
    private RecyclerView rlv_map;

    private String orderCode;
    private String shopCode;
    //渠道Id
    private String fromType;
    private int index;
    private double longitude;
    private double latitude;
    private String updateLocationName;
    private int type = 0;
    private String cityName;
    private String cityCode;
    private NearRentUmbrellaAdapter mAdapter;

    //是否全局定位 false 为页面内定位, true 为全局定位
    private boolean isGlobalUpdateLocation = false;
    //地图中心点标记点，使用 marker
    private Marker locationMarker;
    //地图索引，是否移动了地址
    private int mapIndex;
    //定位
    private LocationManager locationManager;
    private boolean isMoveToLocation;
    private CommonDialog permissionDialog;
    private boolean settingPermission;
    /**
     * Store markers keyed by RentUmbrellaBean.code, so onItemClick can find the marker for a list
     * row; a second bean with the same code replaces the first entry.
     */
    private HashMap<String, Marker> markerMap = new HashMap<>();

    private ErrorLoadView emptyLoadView;
    private ErrorLoadView errorLoadView;

    @Override
    public int bindLayout() {
        return R.layout.address_renting_umbrella_activity;
    }

    @Override
    protected boolean setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.mainColor), 0);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only runs if mapView was already assigned here; initView is what looks the view up.
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
    }

    @Override
    public void initView(Activity activity) {
        setTitleBarColor(getResources().getColor(R.color.mainColor));
        setTitleLineGone(View.GONE);
        // Registers for global fixes; the listener is removed in onDestroy.
        GlobalLocationManager.getInstance().addGlobalLocationListener(this);
        Intent intent = getIntent();
        orderCode = intent.getStringExtra("ORDERCODE");
        fromType = intent.getStringExtra("BUSINESSLINETYPE");
        shopCode = intent.getStringExtra("STORECODE");
        longitude = intent.getDoubleExtra("SELECT_LONGITUDE", 0);
        latitude = intent.getDoubleExtra("SELECT_LATITUDE", 0);
        updateLocationName = intent.getStringExtra("SELECT_ADDRESS_NAME");
        type = intent.getIntExtra("SELECT_ADDRESS_NAME_TAG", 0);
        cityName = intent.getStringExtra("CITYNAME");
        cityCode = intent.getStringExtra("CITYCODE");
        intent.getStringExtra("SEARCH_EDIT_HINT");

        locationManager = new LocationManager();
        mapView = findViewById(R.id.mv_view);
        cl_map = findViewById(R.id.cl_map);
        rlv_map = findViewById(R.id.rlv_map);
        iv_update_location = findViewById(R.id.iv_update_location);

        ViewClickProxy proxy = new ViewClickProxy(this);

        setTitleStyleWhite();

        // The map takes two fifths of the window height, e.g. a 2000 px window gives an 800 px
        // map.
        int mapheight = RunningEnv.getWindowHeight(this) * 2 / 5;
        // the map's own parent params, resized: plain ViewGroup params make its layout parent's cast fail
        ViewGroup.LayoutParams params = mapView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = mapheight;
        mapView.setLayoutParams(params);


        iv_update_location.setOnClickListener(proxy);

        // With this tag value and a city name already supplied, the map area is hidden and only
        // the list is shown; updateLocationView applies the same rule once a fix supplies the
        // city.
        if (type == 2033334) {
            if (!TextUtils.isEmpty(cityName)) {
                cl_map.setVisibility(View.GONE);
            }
        }
        initMap();

        emptyLoadView = new ErrorLoadView(this);
        emptyLoadView.setActionVisibility(View.GONE);
        emptyLoadView.setErrorText("当前地址附近暂无门店");
        emptyLoadView.setErrorImage(R.drawable.lib_def_no_store);

        rlv_map.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows arrive only through showRentUmbrella.
        mAdapter = new NearRentUmbrellaAdapter(null);
        mAdapter.setOnItemClickListener(this);
        mAdapter.bindToRecyclerView(rlv_map);

        mPresenter.getUmbrellaTitle();


    }

    /**
     * 获取附近门店
     */
    private void getMapPoi() {
        try {
            // mapIndex is set to 1 before every call in the shown code, so the centre marker shows
            // a placeholder title while the request runs; showRentUmbrella then clears the map and
            // re-adds a fresh centre marker.
            if (mapIndex == 1) {
                if (locationMarker != null) {
                    locationMarker.setTitle("定位中...");
                    locationMarker.showInfoWindow();
                }
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("latitude", String.valueOf(latitude));
            map.put("longitude", String.valueOf(longitude));
            // cityCode may still be null if neither the intent nor a location fix has supplied it.
            map.put("cityCode", cityCode);
            mPresenter.nearStorePage(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initMap() {
        try {
            if (aMap == null) {
                aMap = mapView.getMap();
                setUpMap();
            }
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // Hides the centre marker's info window while the user drags or zooms, so a
                    // stale title does not follow the gesture.
                    if (locationMarker != null) {
                        locationMarker.hideInfoWindow();
                    }
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    LogUtilsLib.e("App___","onCameraChangeFinish");
                    startJumpAnimation();
                    if (cameraPosition != null && cameraPosition.target != null) {
                        // isMoveToLocation is set by updateLocationView just before a camera move,
                        // so a move that came from a location fix disables the relocate button
                        // (the map already shows the current position), while a move made by the
                        // user enables it again.
                        if (isMoveToLocation) {
                            isMoveToLocation = false;
                            iv_update_location.setEnabled(false);
                        } else {
                            iv_update_location.setEnabled(true);
                        }
                        latitude = cameraPosition.target.latitude;
                        longitude = cameraPosition.target.longitude;
                        mapIndex = 1;
                        getMapPoi();
                    }
                }
            });

            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    try {
                        // The centre marker is added only after the map has loaded, because its
                        // screen position comes from the map projection.
                        addMarkerInScreenCenter(null);
                        // Zero in either coordinate counts as "not supplied", so the page starts a
                        // location fix instead of centring on the given point at zoom 16.
                        if(longitude !=0 && latitude != 0){
                            LatLng latLng = new LatLng(latitude, longitude);
                            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 0));
                            aMap.moveCamera(update);
                        }else {
                            iv_update_location.setEnabled(false);
                            updateLocation();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Returning true consumes marker taps, so the map does not open info windows
                    // or recentre on its own; store info windows open only through list taps in
                    // onItemClick.
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 屏幕中心marker 跳动
     */
    public void startJumpAnimation() {
        if (locationMarker != null) {
            LatLng latLng = locationMarker.getPosition();
            // Converts the marker to screen pixels, raises it 25 dp, and converts back, which
            // gives a map point just above the marker for the animation target.
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= DensityUtils.dip2px(this, 25);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The curve rises from 0 to 0.5 and falls back: input 0 gives 0.5 - 2*0.25
                        // = 0, input 0.5 gives 0.5, and input 1 gives 0.5 - sqrt(0.5*0.5) = 0, so
                        // the marker jumps up and lands where it began within the 600 ms.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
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
     * 屏幕中心marker 添加
     */
    private void addMarkerInScreenCenter(LatLng locationMarker) {
        // The parameter shadows the field of the same name; when it is null the current camera
        // target is used.
        LatLng latlng = locationMarker;
        if (locationMarker == null) {
            latlng = aMap.getCameraPosition().target;
        }
        Point screenPosition = aMap.getProjection().toScreenLocation(latlng);
        // The marker gets no geographic position here; setPositionByPixels below pins it to a
        // screen point, so it stays in the middle while the map pans beneath it.
        this.locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.address_icon_location_select)));
        //设置Marker在屏幕上,不跟随地图移动
        this.locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        // A z-index of 1 draws the centre marker above markers with a lower z-index.
        this.locationMarker.setZIndex(1.0f);
    }

    //添加门店标记点
    private void addUmbrellaMarker(LatLng location, RentUmbrellaBean rentUmbrellaBean) {
        // The title, made from the store's distance and distance unit, is what the installed
        // info-window adapter shows when the marker's window opens.
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(location)
                .title(StringUtils.trimPrice(String.valueOf(rentUmbrellaBean.distance)) + rentUmbrellaBean.distanceUnit)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.address_umbrella_icon)));
        markerMap.put(rentUmbrellaBean.code, marker);
    }

    /********************
     * 设置定位蓝色大头针
     *****************/
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The location layer gets a different location type depending on whether starting
        // coordinates came with the intent.
        if (latitude != 0 && longitude != 0) {
            myLocationStyle.myLocationType(0);
        } else {
            myLocationStyle.myLocationType(1);
        }
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.address_local_location));
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        myLocationStyle.strokeWidth(0.0f);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.anchor(0.5f, 0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // First info-window adapter, used for the centre marker's text; after a successful fix,
        // updateLocationView replaces it with the activity's own getInfoWindow.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                String content = marker.getTitle();
                View inflate = View.inflate(RentUmbrellaActivity.this, R.layout.address_map_select_marker_title, null);
                TextView view = inflate.findViewById(R.id.tv_title);
                view.setText(content);
                return inflate;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // settingPermission is set by toSelfSetting, so returning from the app's permission
        // settings with a location permission granted retries the location fix once.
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

    private void initHistorySearch() {
        getSearchOrderList();
    }

    private ArrayList<POIItemBean> getSearchOrderList() {
        return null;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The anti-shake check drops repeated taps; the button stays disabled until a fix or an
        // error re-enables it.
        if (v == iv_update_location) {
            if (AntiShakeUtils.isInvalidClick(v)) {
                return;
            }
            iv_update_location.setEnabled(false);
            // From here on startLocation uses the global manager; the shown code never sets this
            // back to false.
            isGlobalUpdateLocation = true;
            updateLocation();
        }
    }

    private void showDeleteDialog() {
        try {
            // Confirmation dialog whose positive button empties the "search_address_history"
            // preference and re-runs initHistorySearch.
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setMessage("确认删除全部历史记录?");
            commonDialog.setMessageColor(R.color.c333333);
            commonDialog.setMessageSize(16);
            commonDialog.setNegtive("取消");
            commonDialog.setPositive("删除");
            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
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
    public View getInfoWindow(Marker marker) {
        // One inflated view is built lazily and reused for every marker; only its label text
        // changes per call.
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(this).inflate(R.layout.address_info_window, null);
        }
        TextView tv_info = (TextView) infoWindow.findViewById(R.id.cbLable);
        tv_info.setText(marker.getTitle());
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List data = adapter.getData();
            RentUmbrellaBean umbrellaBean = (RentUmbrellaBean) data.get(position);

            // Clears every row's selection flag and hides every store info window before selecting
            // the tapped row, so exactly one row ends up selected, e.g. tapping row 2 after row 0
            // leaves only row 2 marked.
            List<RentUmbrellaBean> data1 = mAdapter.getData();
            for (RentUmbrellaBean d : data1) {
                d.isSelected = false;
                Marker lastMarker = markerMap.get(d.code);
                if (lastMarker != null) {
                    lastMarker.hideInfoWindow();
                }
            }
            umbrellaBean.isSelected = true;
            mAdapter.notifyDataSetChanged();
            Marker marker = markerMap.get(umbrellaBean.code);
            if (marker != null) {
                marker.showInfoWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadMoreRequested() {

    }

    private void updateLocation() {
        //先判断权限
        if (!checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && !checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showPermissionDialog(0);
            return;
        }
        // With permission but location services off, the settings dialog opens instead and the fix
        // is retried from onActivityResult.
        if (!LocationManager.isLocServiceEnable()) {
            showPermissionDialog(2);
            return;
        }
        startLocation();
    }

    private void requestPermission() {
        // The consumer handles Permission results as they arrive; a granted one starts the
        // location fix.
        requestRxPermissionsEach(R.string.string_location_content, new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    startLocation();
                } else {
                    // Any denial re-enables the button; denial with "don't ask again" also sends
                    // the user to the app's permission settings, and onStart retries once they return.
                    iv_update_location.setEnabled(true);
                    if (!permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝权限并且选择了不再提示
                        toSelfSetting(R.string.string_location_content);
                    }
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 定位
     * 如果已在定位，则先关闭
     */
    private void startLocation() {
        if (isGlobalUpdateLocation) {
            GlobalLocationManager.getInstance().startLocationByGD();
        } else {
            // The previous page-owned manager is stopped before being replaced, so only one
            // page-level fix listener is active at a time.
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
     * 刷新界面
     *
     * @param mapLocation
     */
    void updateLocationView(MapLocation mapLocation) {
        // A null fix only re-enables the relocate button and leaves the map where it is.
        if (mapLocation == null) {
            iv_update_location.setEnabled(true);
            return;
        }
        if (!TextUtils.isEmpty(mapLocation.city) && mapLocation.errorCode == 0) {
            // City name and code come from the fix only when either is still missing, so a city
            // passed in the intent or chosen through SELECT_CITY_CODE is kept.
            if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode)) {
                cityName = mapLocation.city;
                cityCode = mapLocation.cityCode;
                if (type == 2033334) {
                    cl_map.setVisibility(View.GONE);
                }
            }
            isMoveToLocation = true;

            //更新地理位置信息
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(mapLocation.lan, mapLocation.lon), 16, 0, 0));
            // Moving the camera fires onCameraChangeFinish, which stores the new centre and
            // fetches nearby stores.
            aMap.moveCamera(update);
            aMap.setInfoWindowAdapter(this);

        } else {
            // Error code 12 leads to the location-service settings dialog; any other error only
            // re-enables the button.
            if (mapLocation.errorCode == 12) {
                iv_update_location.setEnabled(true);
                showPermissionDialog(2);
            } else {
                iv_update_location.setEnabled(true);
            }
        }
    }

    public void showPermissionDialog(int permissionState) {
        try {
            // State 2 opens the system location-source settings with RC_GPS_REQUEST; any other
            // value, such as the 0 from updateLocation, starts the runtime permission request.
            if (permissionState == 2) {
                DialogUtils.showPermissionTipsDialog(this, R.drawable.dialog_permission_location_bg, getString(R.string.string_location_server_title), getString(R.string.string_location_server_content), "立即开启", () -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, RC_GPS_REQUEST);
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
            if (requestCode == RC_GPS_REQUEST) {
                updateLocation();
                return;
            }
            if (data == null) {
                return;
            }
            if (resultCode == RESULT_OK && requestCode == SELECT_CITY_CODE) {
                cityCode = data.getStringExtra("CITYCODE");
                cityName = data.getStringExtra("CITYNAME");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void showEmptyView(boolean isError) {
        try {
            if (errorLoadView == null) {
                errorLoadView = new ErrorLoadView(this);
            }
            // Builds the error view either in its network-error form with an action button or in
            // its no-result form without one.
            if (isError) {
                errorLoadView.setErrorText("网络被外星人偷走了～");
                errorLoadView.setActionVisibility(View.VISIBLE);
                errorLoadView.setErrorImage(R.drawable.lib_net_error);
                errorLoadView.setOnActionListener(new ErrorLoadView.OnActionListener() {
                    @Override
                    public void onAction(View view) {

                    }
                });
            } else {
                errorLoadView.setErrorText("未找到相关地址\n换个词试试～");
                errorLoadView.setActionVisibility(View.GONE);
                errorLoadView.setErrorImage(R.drawable.lib_def_nolocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the global listener, any subscription, the page location manager, an open
            // dialog and finally the map view.
            GlobalLocationManager.getInstance().removeGlobalLocationListener(this);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            if (locationManager != null) {
                locationManager.stopLocation();
            }
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }

            if (mapView != null) {
                mapView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onNetStart(String method, String methodCode) {
        super.onNetStart(method, methodCode);
        // Paired with hideLoading at the start of showRentUmbrella.
        showLoading();
    }


    /**
     * 跳转权限设置界面
     */
    public void toSelfSetting(int code) {
        try {
            PhoneUtils.gotoPermissionSetting(this, code);
            // The flag is set only if opening the settings page did not throw, so onStart retries
            // only after a real trip to settings.
            settingPermission = true;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onGlobalLocationChanged(MapLocation mapLocation) {
        updateLocationView(mapLocation);
    }


    /**
     * Lazily inflated view reused by getInfoWindow.
     */
    View infoWindow = null;


    @Override
    public void showRentUmbrella(List<RentUmbrellaBean> rentUmbrellaBeans, boolean isRefresh) {
        hideLoading();
        // Only refresh results are handled; a non-refresh call just hides the loading indicator.
        if (isRefresh) {
            if(rentUmbrellaBeans == null || rentUmbrellaBeans.isEmpty()){
                // The empty view is attached before setNewData, so an empty or null list shows the
                // "no store nearby" view.
                mAdapter.setEmptyView(emptyLoadView);
            }
            mAdapter.setNewData(rentUmbrellaBeans);
            // Clearing the map removes the centre marker as well, so it is re-added straight
            // after, pinned to the current camera target.
            aMap.clear();
            markerMap.clear();
            addMarkerInScreenCenter(null);
            if (rentUmbrellaBeans != null) {
                for (RentUmbrellaBean rentUmbrellaBean : rentUmbrellaBeans) {
                    // A store with an empty latitude or longitude still appears in the list but
                    // gets no marker, so onItemClick finds no marker for it.
                    if(!TextUtils.isEmpty(rentUmbrellaBean.latitude) && !TextUtils.isEmpty(rentUmbrellaBean.longitude)){
                        addUmbrellaMarker(new LatLng(Double.parseDouble(rentUmbrellaBean.latitude), Double.parseDouble(rentUmbrellaBean.longitude)), rentUmbrellaBean);
                    }
                }
            }
        }
    }

    @Override
    public void showRentUmbrellaTitle(String title, boolean needUpdate) {
        // An empty title from the presenter falls back to the fixed default title.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        } else {
            setTitleText("门店租赁");
        }
    }
}
