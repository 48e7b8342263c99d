/*
 * Shows a walking route on an embedded map from the user's position to a store, and offers a
 * handoff to an installed navigation app. The coordinates arrive as a serialized LocateBean in the
 * launch Intent. initView reads them and finishes the activity if either end is missing; otherwise
 * it sets up the map, camera, route search and end markers. initData starts an asynchronous
 * walking search, and its callback draws the first path. Every lifecycle call is forwarded to the
 * MapView, and the guide button opens a dialog listing only the map apps found installed.
 */
package com.telrilor.activity.aroundshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.telrilor.activity.R;
import com.telrilor.library.commons.bean.lib.LocateBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.map.MapSelectBean;
import com.telrilor.library.map.MapSelectDialog;
import com.telrilor.takeout2.utils.Takeout2RouteOverlay;
import com.telrilor.library.utils.AppUtils;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车、步行路径规划
 */
public class MapActivity extends CommonActivity implements RouteSearch.OnRouteSearchListener {
    private ImageView iv_guide;
    /**
     * Start is the user's position and end is the store, both taken from the LocateBean. If either
     * stays null, initView finishes the activity and searchRouteResult refuses to query.
     */
    private LatLonPoint mStartPoint, mEndPoint;
    private MapView mapView;
    private AMap aMap;
    private RouteSearch mRouteSearch;
    /**
     * These route type codes are compared in searchRouteResult, and initData uses only the walk
     * type.
     */
    private int ROUTE_TYPE_BUS = 1001;
    private int ROUTE_TYPE_DRIVE = 1002;
    private int ROUTE_TYPE_WALK = 1003;
    private WalkRouteResult mWalkRouteResult;
    private Marker myMaker, desMaker;
    private LocationManager locationManager;
    /**
     * Kept so that the handoff methods can read the store's coordinates and name after setup.
     */
    private LocateBean locateBean;
    private Bundle mSavedInstanceState;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Bundle is stored before super.onCreate, so it is already available if initView runs
        // inside that call. initView has no Bundle parameter but must pass the saved state to
        // mapView.onCreate.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_map;
    }
    @Override
    public void initView(Activity ac) {
        try {
            iv_guide = (ImageView) findViewById(R.id.iv_guide);
            mapView = (MapView) findViewById(R.id.mv_map);
            // The MapView must receive onCreate before getMap or any other use.
            mapView.onCreate(mSavedInstanceState);
            iv_guide.setOnClickListener(this);

            initValues();
            // Without both points there is nothing to route, so the screen closes before the map
            // is initialised. The surrounding catch only logs, so an exception thrown in these
            // steps leaves the screen open.
            if (mStartPoint == null || mEndPoint == null) {
                finish();
                return;
            }
            initAMap();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    private void initValues() {
        try {
            // A missing extra, a wrong type or unparsable distance text only logs here and leaves
            // both points null, because the parse runs before they are assigned. initView then
            // finishes the activity.
            Bundle bundle = getIntent().getExtras();
            if(bundle!=null){
                locateBean = (LocateBean) bundle.getSerializable("Key_Around_Shop_Bean");
                if(locateBean!=null){
                    setTitleText(locateBean.storeName);
                    // Above 10000 only a toast is shown, and the walking search still runs.
                    if(Float.parseFloat(locateBean.distanceUnified)>10000){
                        ToastLibUtils.show("距离太远，暂无步行路径规划");
                    }
                    // LatLonPoint takes latitude first, so myLan and storeLan serve as the
                    // latitudes.
                    mStartPoint = new LatLonPoint(locateBean.myLan,locateBean.myLon);
                    mEndPoint = new LatLonPoint(locateBean.storeLan,locateBean.storeLon);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context context) {
        // Only a walking route is requested, and mode 0 is passed unchanged to the walk query.
        searchRouteResult(ROUTE_TYPE_WALK, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle method forwards to the MapView after the activity's own handling, as the
        // map SDK expects. onSaveInstanceState lets the map put its state into the Bundle that is
        // later given to mapView.onCreate.
        mapView.onResume();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.iv_guide){
            showSelectDialog();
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
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

    }


    /**
     * 初始化
     */
    private void initAMap() {
        // getMap is called once and cached. Every later method uses aMap, so initAMap must run
        // before any of them.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMapUiSetting();
        registerListener();
        initLocate();

        try {
            // The RouteSearch constructor can throw AMapException. If it does, the markers are not
            // added and mRouteSearch stays null.
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);

            setfromandtoMarker();//设置起始点图标


        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    private void initLocate() {
        if (mStartPoint == null) {
            return;
        }
        LatLng myLatLng = new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude());
        // Centres the camera on the start point at zoom 17, with no tilt and no bearing.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(myLatLng, 17, 0, 0));
        aMap.moveCamera(cameraUpdate);
    }


    private void aMapUiSetting() {
        aMap.getUiSettings().setZoomControlsEnabled(false);//禁止显示缩放控件
    }

    /**
     * 设置起始点图标
     */
    private void setfromandtoMarker() {
        // aMap.clear removes these markers again when the walking search answers.
        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.lib_icon_map_start)));
        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.lib_icon_map_end)));
    }


    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // Both ends are checked again, so a call with a missing point shows a toast instead of
        // building a query.
        if (mStartPoint == null) {
            ToastLibUtils.show("起点未设置");
            return;
        }
        if (mEndPoint == null) {
            ToastLibUtils.show("终点未设置");
            return;
        }

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // ROUTE_TYPE_BUS does nothing. Drive and walk queries are sent asynchronously and answer
        // through the listener callbacks below.
        if (routeType == ROUTE_TYPE_BUS) {// 公交路径规划不处理
        } else if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            // The two nulls and the empty string mean no waypoints, no avoid areas and no avoid
            // road.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                    null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else if (routeType == ROUTE_TYPE_WALK) {// 步行路径规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, mode);
            mRouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // The map is cleared before the result is checked, so the start and end markers disappear
        // even when the search fails.
        aMap.clear();// 清理地图上的所有覆盖物
        // Only code 1000 is treated as success, and any other code leaves the map empty.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mWalkRouteResult = result;
                    // Only the first path is drawn. For example, if three paths come back, only
                    // index 0 is used.
                    final WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
                    // The overlay gets the result's own start and target positions rather than
                    // mStartPoint and mEndPoint.
                    Takeout2RouteOverlay routeOverlay = new Takeout2RouteOverlay(this, aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos(), null);
                    routeOverlay.removeFromMap();
                    routeOverlay.addToMap();
                    routeOverlay.zoomToSpan();
                } else if (result != null) {
                    result.getPaths();
                }
            }
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    private void registerListener() {

    }

    public static LatLng convertToLatLng(LatLonPoint point) {
        // A null point becomes latitude 0, longitude 0 instead of throwing.
        if (point == null) {
            return new LatLng(0, 0);
        } else {
            return new LatLng(point.getLatitude(), point.getLongitude());
        }
    }

    private void showSelectDialog() {
        // The dialog lists only installed apps. Each row's flag, not its position, picks the
        // handoff: 1, 2 and 3 call goToBaiduMap, goToGaodeMap and goToTencentMap. With nothing
        // installed, a toast asks the user to install one.
        final List<MapSelectBean> mapSelectBeans = initMapSelectData();
        if (mapSelectBeans.size() > 0) {
            showDialog(new MapSelectDialog.SelectDialogListener() {
                           @Override
                           public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                               MapSelectBean bean = mapSelectBeans.get(position);
                               if (bean.flag == 1) {
                                   goToBaiduMap();
                               } else if (bean.flag == 2) {
                                   goToGaodeMap();
                               } else if (bean.flag == 3) {
                                   goToTencentMap();
                               }
                           }
                       },
                    mapSelectBeans);
        } else {
            ToastLibUtils.show("请安装地图软件");
        }
    }

    //跳转到系统默认地图
    private void goToDefaultMap() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        StringBuffer stringBuffer = new StringBuffer("geo:")
                .append(locateBean.storeLan)
                .append(",")
                .append(locateBean.storeLon)
                .append("?q=")
                .append(Uri.encode(locateBean.storeName));
        intent.setData(Uri.parse(stringBuffer.toString()));
        startActivity(intent);
    }

    private List<MapSelectBean> initMapSelectData() {
        List<MapSelectBean> mapSelectBeans = new ArrayList<>();
        // The checks run in a fixed order. For example, with only the second and third apps
        // installed, the list holds flags 2 and 3 at positions 0 and 1.
        if (AppUtils.isAvilible(this, "com.baidu.BaiduMap")) {
            mapSelectBeans.add(new MapSelectBean(1, "百度地图"));
        }
        if (AppUtils.isAvilible(this, "com.autonavi.minimap")) {
            mapSelectBeans.add(new MapSelectBean(2, "高德地图"));
        }
        if (AppUtils.isAvilible(this, "com.tencent.map")) {
            mapSelectBeans.add(new MapSelectBean(3, "腾讯地图"));
        }
        return mapSelectBeans;
    }

    private MapSelectDialog showDialog(MapSelectDialog.SelectDialogListener listener, List<MapSelectBean> mapSelectBeans) {
        MapSelectDialog dialog = new MapSelectDialog(this, R.style.CustomDialog,
                listener, mapSelectBeans);
        dialog.show();
        return dialog;
    }

   //跳转到高德
    private void goToGaodeMap() {
        // Installation is checked again on click. The store point goes through BD2GCJ before it
        // enters the route URI, and setPackage delivers the Intent only to that app.
        if (!AppUtils.isInstalled("com.autonavi.minimap")) {
            ToastLibUtils.show("请先安装高德地图客户端");
            return;
        }
        LatLng endPoint = BD2GCJ(new LatLng(locateBean.storeLan, locateBean.storeLon));
        StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=")
                .append("amap")
                .append("&dlat=")
                .append(endPoint.latitude)
                .append("&dlon=")
                .append(endPoint.longitude)
                .append("&dname=")
                .append(Uri.encode(locateBean.storeName))
                .append("&dev=")
                .append(0)
                .append("&t=")
                .append(0);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }
    //跳转到百度
    private void goToBaiduMap() {
        // This handoff passes the store coordinates without BD2GCJ and asks for a driving route.
        // No package is set, so any app that handles the URI scheme may open it.
        if (!AppUtils.isInstalled("com.baidu.BaiduMap")) {
            ToastLibUtils.show("请先安装百度地图客户端");
            return;
        }
        Intent intent = new Intent();
        StringBuffer stringBuffer = new StringBuffer("baidumap://map/direction?")
                .append("destination=")
                .append("latlng:")
                .append(locateBean.storeLan)
                .append(",")
                .append(locateBean.storeLon)
                .append("|name:")
                .append(Uri.encode(locateBean.storeName))
                .append("&mode=driving&src=")
                .append(getPackageName());
        intent.setData(Uri.parse(stringBuffer.toString()));
        startActivity(intent);
    }

    private void gotoGoogleMap() {
        if (!AppUtils.isInstalled("com.google.android.apps.maps")) {
            ToastLibUtils.show("请先安装谷歌地图客户端");
            return;
        }
        StringBuffer stringBuffer = new StringBuffer("google.navigation:q=")
                .append(locateBean.storeLan)
                .append(",")
                .append(locateBean.storeLon)
                .append("&mode=d");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        intent.setPackage("com.google.android.apps.maps");
        startActivity(intent);
    }
    //跳转腾讯地图
    private void goToTencentMap() {
        // The destination goes through BD2GCJ, as in goToGaodeMap, and the store name is appended
        // to the URI encoded.
        if (!AppUtils.isInstalled("com.tencent.map")) {
            ToastLibUtils.show("请先安装腾讯地图客户端");
            return;
        }
        LatLng endPoint = BD2GCJ(new LatLng(locateBean.storeLan, locateBean.storeLon));
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive")
                .append("&tocoord=")
                .append(endPoint.latitude)
                .append(",")
                .append(endPoint.longitude)
                .append("&to=" + Uri.encode(locateBean.storeName));
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString())));
    }

    //百度地图坐标转换成高德地图坐标
    public static LatLng BD2GCJ(LatLng origin) {
        // 按换算公式将百度地图的经纬度转换成高德地图的经纬度
        double x = origin.longitude - 0.0065, y = origin.latitude - 0.006;
        // x and y are the input shifted by fixed offsets. z and theta are that point's radius and
        // angle, each adjusted by a small sine or cosine term, and the output is rebuilt from
        // them. For example, latitude 0.006 and longitude 0.0065 give x = y = 0, so z = 0 and the
        // output is 0, 0.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI);
        double newLon = z * Math.cos(theta);
        double newLat = z * Math.sin(theta);
        return new LatLng(newLat, newLon);
    }

}
