/*
 * Shows a map screen for walking to one store and hands off turn-by-turn navigation to an
 * installed third-party map app. The store and, when known, the user's coordinates arrive in a
 * serialized LocateBean extra. If no user position is passed, the screen gets one through a
 * permission check, a location-service check and a fix from LocationManager or
 * GlobalLocationManager. Every successful fix runs updateLocationView, which sets the start point,
 * refreshes the distance text, sets up the map and starts an asynchronous walk search. The search
 * result comes back in onWalkRouteSearched and is drawn with Takeout2RouteOverlay. The navigate
 * button lists the installed map apps and opens the chosen one with a URI that has the store as
 * its destination.
 */
package com.telrilor.takeout2.order.orderconfirm;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.telrilor.library.commons.bean.lib.LocateBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.helper.location.GlobalLocationListener;
import com.telrilor.library.helper.location.GlobalLocationManager;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.map.MapSelectBean;
import com.telrilor.library.map.MapSelectDialog;
import com.telrilor.library.utils.AppUtils;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.utils.Takeout2RouteOverlay;

import java.util.ArrayList;
import java.util.List;

public class TakeOut2MapActivity extends CommonActivity implements RouteSearch.OnRouteSearchListener, GlobalLocationListener {
    private LocationManager locationManager;
    private MapView mapView;
    private AMap aMap;
    /**
     * The user's position, taken from the extra or from a later location fix; the camera move and
     * the route search both wait until it is set.
     */
    private LatLonPoint mStartPoint;
    /**
     * The store's position, taken from the extra; initView finishes the activity when it stays
     * null.
     */
    private LatLonPoint mEndPoint;
    // 起终点规划线路
    private RouteSearch mRouteSearch;
    /**
     * Set only after a successful walk search; the recenter button does nothing while it is null.
     */
    private Takeout2RouteOverlay walkRouteOverlay;
    private WalkRouteResult mWalkRouteResult;
    // 代表路线类型
    private int ROUTE_TYPE_BUS = 1001;
    private int ROUTE_TYPE_DRIVE = 1002;
    private int ROUTE_TYPE_WALK = 1003;

    /**
     * Request code that ties the return from the system location settings screen to
     * onActivityResult.
     */
    private final int RC_GPS_REQUEST = 10001;//请求启用gps

    private TextView tv_store_name;
    private TextView tv_store_distance;
    private TextView tv_store_address;

    /**
     * Holds both the store and user coordinates; myLan/myLon equal to -1 means no user position
     * was passed, and updateLocationView and initDistance write into this object in place.
     */
    private LocateBean locateBean;//定位数据
    /**
     * When true, getLocation asks the shared GlobalLocationManager for a fix instead of creating
     * its own LocationManager.
     */
    private boolean isGlobalLocationUpdate;//是否通过全局定位更新过坐标

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // mapView is assigned only in initView, so this forwarding happens only if the view
        // already exists when super.onCreate returns.
        if (mapView != null) {
            mapView.onCreate(bundle);// 此方法必须重写
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.takeout2_activity_map;
    }

    @Override
    public void initView(Activity activity) {
        // Registered first so fixes from the shared manager reach onGlobalLocationChanged;
        // onDestroy unregisters it.
        GlobalLocationManager.getInstance().addGlobalLocationListener(this);
        setTitleText("导航");
        try {
            mapView = findViewById(R.id.mv_map);//初始化地图控制器对象
            tv_store_name = findViewById(R.id.tv_store_name);
            tv_store_distance = findViewById(R.id.tv_store_distance);
            tv_store_address = findViewById(R.id.tv_store_address);

            findViewById(R.id.btn_nav).setOnClickListener(this);
            findViewById(R.id.btn_back).setOnClickListener(this);
            findViewById(R.id.iv_location).setOnClickListener(this);

            Intent intent = getIntent();
            // The caller must put a LocateBean under this key; without one mEndPoint stays null
            // and the screen closes.
            locateBean = (LocateBean) intent.getSerializableExtra("Key_Around_Shop_Bean");
            if (locateBean != null) {
                mEndPoint = new LatLonPoint(locateBean.storeLan, locateBean.storeLon);//门店终点
                tv_store_name.setText(locateBean.storeName);
                tv_store_address.setText(locateBean.storeAddress);
                tv_store_distance.setText(locateBean.distanceUnified);
            }
            // With no destination there is nothing to route to, so the activity closes at once.
            if (mEndPoint == null) {
                finish();
                return;
            }
            // If the start point is not known yet, map setup is put off until a fix arrives and
            // updateLocationView calls initAMap itself.
            if (!initStartPoint()) {
                return;
            }
            initAMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化起点
     */
    private boolean initStartPoint() {
        // Returns true only when the extra already holds a user position; otherwise it starts
        // getting a fix and returns false, which it also does when locateBean is null or an
        // exception is caught.
        try {
            if (locateBean != null) {
               // -1 in either coordinate marks a missing user position.
               if (locateBean.myLan != -1 && locateBean.myLon != -1) {
                    mStartPoint = new LatLonPoint(locateBean.myLan, locateBean.myLon);//起点
                    return true;
                }else {
                   // Both coarse and fine location must already be granted to skip the runtime
                   // request.
                   if (checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                           checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                       getLocation();
                   } else {
                       requestLocationPermission();
                   }
               }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void initData(Context context) {
        // Does nothing until both points exist, so it can run early with no effect and run again
        // from updateLocationView once a fix arrives.
        if (mStartPoint == null) {
            return;
        }
        if (mEndPoint == null) {
            return;
        }
        // The mode argument does not matter here, because the walk branch builds its query from
        // the two points only.
        searchRouteResult(ROUTE_TYPE_WALK, RouteSearch.DrivingDefault);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries whatever the user did in settings; getLocation shows the dialog again if the
        // service is still off.
        if (requestCode == RC_GPS_REQUEST) {
            initStartPoint();
        }
    }

    private void showSettingGPSDialog() {
        try {
            // The dialog button's callback opens the system location settings through
            // gotoGPSSetting.
            DialogUtils.showPermissionTipsDialog(this, R.drawable.dialog_permission_location_bg, getString(R.string.string_location_server_title), getString(R.string.string_location_server_content), "立即开启", () -> gotoGPSSetting());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotoGPSSetting() {
        ToastLibUtils.show("请开启定位服务");
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started for a result so that coming back lands in onActivityResult with RC_GPS_REQUEST.
        startActivityForResult(intent, RC_GPS_REQUEST);
    }

    private void requestLocationPermission() {
        // The callback gets the combined grant result for both location permissions; a denial
        // sends the user to the app's permission settings page.
        requestRxPermissions(R.string.string_location_content, (granted) -> {
            if (granted) {
                getLocation(); //成功
            } else {
                toSelfSetting(R.string.string_location_content);//失败
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void getLocation() {
        try {
            // With the location service off, no fix is requested; the user is sent toward settings
            // instead.
            if (!LocationManager.isLocServiceEnable()) {
                showSettingGPSDialog();
                return;
            }
            if (isGlobalLocationUpdate) {
                GlobalLocationManager.getInstance().startLocationByGD();
                return;
            }

            // A fresh LocationManager is made for each call and kept in the field so onDestroy can
            // stop it.
            locationManager = new LocationManager();
            locationManager.setLocationListener(mapLocation -> {
                updateLocationView(mapLocation);
            }).startLocationByGD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLocationView(MapLocation mapLocation) {
        try {
            // On errorCode 0 the order matters: initAMap creates mRouteSearch, which
            // searchRouteResult (reached through initData) uses, so the map must be set up before
            // the search.
            if (mapLocation.errorCode == 0) {
                locateBean.myLan = mapLocation.lan;
                locateBean.myLon = mapLocation.lon;
                mStartPoint = new LatLonPoint(locateBean.myLan,locateBean.myLon);
                initDistance();
                initAMap();
                initData(this);
            } else if (mapLocation.errorCode == 12) {
                showSettingGPSDialog();
            } else {
                ToastLibUtils.show("定位失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recomputes the straight-line distance between the user and the store and shows it with a
     * "距您" prefix.
     */
    private void initDistance() {
        if (locateBean == null) {
            return;
        }
        LatLng latLng1 = new LatLng(locateBean.myLan, locateBean.myLon);
        LatLng latLng2 = new LatLng(locateBean.storeLan, locateBean.storeLon);
        float distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
        String distanceStr;
        // A worked case: 856.7 m is below 1000, so the int cast gives "856m"; 1000 m or more is
        // divided by 1000 and formatted by getOnePointCount with a "km" suffix.
        if (distance >= 1000) {
            distanceStr = StringUtils.getOnePointCount(distance / 1000) + "km";
        } else {
            distanceStr = (int) distance + "m";
        }
        // Stored back on locateBean so the route overlay built later gets the same label.
        locateBean.distanceUnified = "距您" + distanceStr;
        tv_store_distance.setText(locateBean.distanceUnified);
    }

    /**
     * 跳转到设置页面引导用户开启权限
     *
     * @param permissionsId 指定权限
     */
    public void toSelfSetting(int permissionsId) {
        try {
            // permissionsId is a string resource used by PhoneUtils when it opens the permission
            // settings page.
            PhoneUtils.gotoPermissionSetting(this, permissionsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // AMap's MapView needs the host's lifecycle calls forwarded; the null check covers any
        // call that comes before initView has found the view.
        if(mapView != null){
            mapView.onResume();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_nav) {//导航
            showSelectDialog();
        } else if (id == R.id.btn_back) {
            finish();
        }else if (id == R.id.iv_location) {//居中显示 上一点到下一店
            // Fits the camera to the drawn route again after the user has panned or zoomed.
            if (walkRouteOverlay != null) {
                walkRouteOverlay.zoomToSpan();
            }
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(mapView != null){
            mapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mapView != null){
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mapView != null){
            mapView.onDestroy();
        }
        // Stops the private locator if getLocation created one, so no more fixes arrive after
        // destruction.
        if (locationManager != null) {
            locationManager.stopLocation();
        }
        GlobalLocationManager.getInstance().removeGlobalLocationListener(this);
    }

    /**
     * 初始化AMap对象
     */
    private void initAMap() {
        // The map controller is kept once fetched, so a second call reuses it.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMapUiSetting();
        registerListener();
        initLocate();
        try {
            // A new RouteSearch is made on each call, with this activity as listener, so results
            // arrive in onWalkRouteSearched and the other route callbacks.
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    private void initLocate() {
        if (mStartPoint == null) {
            return;
        }
        LatLng latLng = new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude());
        // Centers on the start point at zoom 17 with no tilt or rotation; the walk result later
        // replaces this view through zoomToSpan.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 0, 0));
        if (aMap != null) {
            aMap.moveCamera(cameraUpdate);   //移动到指定位置
        }
    }

    private void aMapUiSetting() {
        if (aMap == null) {
            return;
        }
        // Hides the built-in zoom buttons.
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * 注册监听
     */
    private void registerListener() {
    }


    /**
     * 开始搜索路径规划方案
     *
     * @param routeType 路线类别
     * @param mode      多路径
     */
    public void searchRouteResult(int routeType, int mode) {
        // Both points must be non-null here; initData checks this before calling.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_BUS) {// 公交路径规划
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, mode, "", 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
            mRouteSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
        } else if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else if (routeType == ROUTE_TYPE_WALK) {// 步行路径规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            mRouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }

    /**
     * 步行路线搜索回调
     *
     * @param walkRouteResult 搜索结果
     * @param errorCode       结果码，1000表示成功
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        // Without a map there is nowhere to draw, so the result is dropped.
        if (aMap == null) {
            return;
        }
        // Clearing first removes any earlier route and markers, even when this search failed,
        // which leaves an empty map.
        aMap.clear();
        // 1000 is the success code; any other code leaves the map cleared and walkRouteOverlay
        // unchanged.
        if (errorCode == 1000) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    mWalkRouteResult = walkRouteResult;
                    // Only the first path of the result is drawn.
                    final WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
                    walkRouteOverlay = new Takeout2RouteOverlay(
                            this, aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos(),locateBean.distanceUnified);
                    // Removing before adding keeps a reused overlay from being drawn twice;
                    // zoomToSpan then fits the camera to the whole route.
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                }
            }
        }
    }

    /**
     * ConvertToLatLng
     *
     * @param latLonPoint 定位点
     * @return LatLng
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // A null point becomes (0, 0) instead of throwing.
        if (latLonPoint == null) {
            return new LatLng(0, 0);
        }
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Left empty, along with the drive and ride callbacks, since initData only issues walk
     * searches.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

    private void showSelectDialog() {
        final List<MapSelectBean> mapSelectBeans = initMapSelectData();
        if (mapSelectBeans.size() > 0) {
            showDialog(new MapSelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same list the dialog shows, so the flag on that entry
                    // picks the app to open.
                    MapSelectBean mapSelectBean = mapSelectBeans.get(position);
                    if (mapSelectBean.flag == 1) {
                        goToBaiduMap();//百度
                    } else if (mapSelectBean.flag == 2) {
                        goToGaodeMap();//高德地图
                    } else if (mapSelectBean.flag == 3) {
                        goToTencentMap();//腾讯
                    } else if (mapSelectBean.flag == 4) {
                        try {
                            // Flag 4 opens the store page for the AMap package so the user can
                            // install it.
                            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, mapSelectBeans);
        } else {
            ToastLibUtils.show("请安装地图软件");
        }
    }

    private void goToDefaultMap() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Builds a geo URI from the store coordinates with the store name as the query, for any
        // app that handles geo links.
        intent.setData(Uri.parse("geo:" + locateBean.storeLan + "," + locateBean.storeLon + "?q=" + locateBean.storeName));
        startActivity(intent);
    }

    private List<MapSelectBean> initMapSelectData() {
        List<MapSelectBean> mapSelectBeans = new ArrayList<>();
        // For example, with only Tencent Maps installed the list is just flag 3, so the dialog's
        // only row opens goToTencentMap.
        boolean installBaiduMap = AppUtils.isAvilible(this, "com.baidu.BaiduMap");
        if (installBaiduMap) {
            mapSelectBeans.add(new MapSelectBean(1, "百度地图"));
        }
        boolean installGaodeMap = AppUtils.isAvilible(this, "com.autonavi.minimap");
        if (installGaodeMap) {
            mapSelectBeans.add(new MapSelectBean(2, "高德地图"));
        }
        boolean installTencentMap = AppUtils.isAvilible(this, "com.tencent.map");
        if (installTencentMap) {
            mapSelectBeans.add(new MapSelectBean(3, "腾讯地图"));
        }
        // The install entry is added only when none of the three apps are found.
        if (mapSelectBeans.size() == 0) {
            mapSelectBeans.add(new MapSelectBean(4, "高德地图(安装)"));
        }
        return mapSelectBeans;
    }

    private MapSelectDialog showDialog(MapSelectDialog.SelectDialogListener selectDialogListener, List<MapSelectBean> mapSelectBeans) {
        // 提示弹窗
        MapSelectDialog mapSelectDialog = new MapSelectDialog(this, R.style.CustomDialog, selectDialogListener, mapSelectBeans);
        mapSelectDialog.show();
        return mapSelectDialog;
    }

    private void goToGaodeMap() {
        // The app is checked again with a second helper before the intent is built.
        if (!AppUtils.isInstalled("com.autonavi.minimap")) {
            ToastLibUtils.show("请先安装高德地图客户端");
            return;
        }
        // Builds an AMap route-plan URI with this app's package as the source and the store's
        // coordinates and name as the destination.
        StringBuffer stringBuffer = new StringBuffer()
                .append("amapuri://route/plan/?sourceApplication=").append(getPackageName())
                .append("&dlat=").append(locateBean.storeLan)
                .append("&dlon=").append(locateBean.storeLon)
                .append("&dname=").append(locateBean.storeName)
                .append("&dev=").append(0)
                .append("&t=").append(2);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        // Setting the package makes only the AMap app receive this intent.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    /**
     * 百度坐标转高德(GCJ-02)坐标
     */
    public static LatLng BD2GCJ(LatLng latLng) {
        // Shifts the point by fixed offsets, turns it into a radius and angle with small sine and
        // cosine corrections, then turns it back into latitude and longitude.
        double x = latLng.longitude - 0.0065;
        double y = latLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lon);
    }

    private void goToBaiduMap() {
        if (!AppUtils.isInstalled("com.baidu.BaiduMap")) {
            ToastLibUtils.show("请先安装百度地图客户端");
            return;
        }
        Intent intent = new Intent();
        // Asks Baidu Maps for walking directions to the store and marks the passed coordinates as
        // gcj02.
        intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:"
                + locateBean.storeLan + ","
                + locateBean.storeLon
                + "|name:" + locateBean.storeName                                    //终点
                + "&mode=walking"                                                  //导航路线方式
                + "&coord_type=gcj02"                                              //经纬度类型
                + "&src=" + getPackageName()));
        startActivity(intent); // 启动调用
    }

    private void gotoGoogleMap() {
        if (!AppUtils.isInstalled("com.google.android.apps.maps")) {
            ToastLibUtils.show("请先安装谷歌地图客户端");
            return;
        }
        // Builds a Google navigation URI with the store's latitude and longitude and mode d.
        StringBuffer stringBuffer = new StringBuffer()
                .append("google.navigation:q=")
                .append(locateBean.storeLan)
                .append(",")
                .append(locateBean.storeLon)
                .append("&mode=d");
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        intent.setPackage("com.google.android.apps.maps");
        startActivity(intent);
    }

    private void goToTencentMap() {
        if (!AppUtils.isInstalled("com.tencent.map")) {
            ToastLibUtils.show("请先安装腾讯地图客户端");
            return;
        }
        // Builds a Tencent walking route-plan URI from CurrentLocation to the store's coordinates
        // and name.
        StringBuffer stringBuffer = new StringBuffer()
                .append("qqmap://map/routeplan?")
                .append("type=").append("walk")
                .append("&tocoord=").append(locateBean.storeLan).append(",").append(locateBean.storeLon)
                .append("&to=" + locateBean.storeName)
                .append("&fromcoord=").append("CurrentLocation");

        // No package is set, so any app that handles the qqmap scheme can receive this intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        startActivity(intent);
    }

    @Override
    public void onGlobalLocationChanged(MapLocation mapLocation) {
        // Fixes from the shared manager take the same path as local ones, so they also move the
        // start point and run a new route search.
        updateLocationView(mapLocation);
    }
}
