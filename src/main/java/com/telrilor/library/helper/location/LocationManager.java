/*
 * Obtains the device's location once through the AMap location SDK, adds a reverse-geocoded
 * address and server-side area codes, and hands the result to a single LocationListener. A caller
 * starts with startLocationByGD(Activity, ...), which checks location permissions and whether any
 * location provider is on before it starts the AMap client. The client's callback,
 * onLocationChanged, then leads to queryAddressByLatLong, then queryCodeByName, and finally
 * notifyLocation. When a fix or a geocode fails, startLocationByLocal supplies a cached location,
 * one fetched from the server for a logged-in user, or the fixed default from getDefaultLocation.
 * The Activity reference, dialog, broadcast receiver and AMap client are kept in fields between
 * these steps, and stopLocation releases all of them.
 */
package com.telrilor.library.helper.location;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.telrilor.library.R;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.base.BasePermissionRequest;
import com.telrilor.library.cloud_store.sp.CloudStoreSPUtil;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.address.AreaCode;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.helper.location.bean.SLocationResult;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the AMap location callback: createAMapLocationClient registers this instance on the
 * client, and stopLocation unregisters it.
 */
public class LocationManager extends AbsLocationManager implements AMapLocationListener {
    /**
     * Held weakly so that a pending location request does not keep the Activity alive. It is read
     * only to check that the Activity is still running before the dialog is dismissed.
     */
    private WeakReference<Activity> mActivityReference;
    //请求监听
    private LocationListener listener;
    /**
     * Provider-change receiver. showLocationServerDialog registers it on the application context
     * at most once, and stopLocation unregisters it.
     */
    private BroadcastReceiver receiver;
    /**
     * True only between showing the service dialog and either the user cancelling or the receiver
     * seeing location turned on. It keeps unrelated provider-change broadcasts from starting a
     * fix.
     */
    private boolean isSettingLocation;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Obtained lazily from RxManager.getInstance() by each method that sends a request, and
     * cleared in stopLocation.
     */
    private RxManager rxManager;
    /**
     * Last service dialog shown. The receiver dismisses it once location is enabled, and
     * stopLocation dismisses it on teardown.
     */
    private Dialog locationServerDialog;

    /**
     * Fixed fallback used whenever no real or server location can be obtained. Its from value is
     * 2, against 1 for server-fetched locations, and a new object is built on every call, so
     * callers may modify it.
     */
    public static MapLocation getDefaultLocation() {
        MapLocation mapLocation = new MapLocation();
        mapLocation.province = "上海";
        mapLocation.city = "上海市";
        mapLocation.district = "松江区";
        mapLocation.cityCode = "310100";
        mapLocation.adCode = "310117";
        mapLocation.aoiName = "示例大厦";
        mapLocation.poiName = "示例大厦";
        mapLocation.address = "上海市松江区示例路1号";
        mapLocation.lan = 31.137145;
        mapLocation.lon = 121.320432;
        mapLocation.from = 2;
        return mapLocation;
    }

    /**
     * Tells the caller why no fix was started: location providers are off (or the dialog was
     * cancelled or suppressed), or the location permission was denied.
     */
    public interface RequestPermissionListener {
        void disableLocationService();

        void disableLocationPermission();
    }

    /**
     * Only configures the option; the client is created later. mLocationOption is already non-null
     * here because field initializers run before the constructor body, even though the field is
     * declared below.
     */
    public LocationManager() {
        //设置定位参数
        mLocationOption.setOnceLocation(true);
        // One single fix with an 8 * 1000 = 8000 ms HTTP timeout and address data requested, so
        // onLocationChanged is expected once per startLocation.
        mLocationOption.setHttpTimeOut(8 * 1000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setNoLocReqCgiEnable(false);
        //高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    }

    /**
     * Null until the first start. stopLocation sets it back to null, so a later start builds a new
     * client.
     */
    public AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

    /**
     * Creates the client only if it is absent, so repeated starts reuse one client and one
     * listener registration. If construction throws, the field stays null and startLocationByGD()
     * does nothing.
     */
    private void createAMapLocationClient() {
        try {
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(Utils.getApp());
                mLocationClient.setLocationListener(this);
                mLocationClient.disableBackgroundLocation(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the three-argument form with the service dialog enabled.
     */
    public void startLocationByGD(Activity context, RequestPermissionListener requestPermissionListener) {
        startLocationByGD(context, true, requestPermissionListener);
    }

    /**
     * Runs the checks in order: permission, then location service, then the fix. Each failing
     * check returns early, and the later steps then run from the permission callback or the
     * provider-change receiver instead. Activities that are not a BasePermissionRequest skip the
     * permission check entirely.
     */
    public void startLocationByGD(Activity context, boolean isShowDialog, final RequestPermissionListener requestPermissionListener) {
        mActivityReference = new WeakReference<>(context);
        //1.请求定位权限
        if (context instanceof BasePermissionRequest) {
            BasePermissionRequest basePermissionRequest = (BasePermissionRequest) context;
            // Both fine and coarse permissions are checked. When they are not granted, the request
            // is handed off and this call returns without starting anything.
            if (!basePermissionRequest.checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                //未授权权限
                startLocationWithPermission(basePermissionRequest, isShowDialog, requestPermissionListener);
                return;
            }
        }

        //2.判断定位是否打开
        if (showLocationServerDialog(context, isShowDialog, requestPermissionListener)) return;

        //3.开始定位
        startLocationByGD();

    }

    /**
     * Builds the receiver that resumes the flow after the user returns from the location settings
     * screen.
     */
    private BroadcastReceiver createGpsServer() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    boolean isLocServiceEnable = isLocServiceEnable();
                    LogUtilsLib.i("LocationManager", "Receiver isLocServiceEnable:" + isLocServiceEnable);
                    // Acts only if providers are now on and the dialog flow is pending. A
                    // broadcast that leaves location off does nothing, so the dialog stays up.
                    if (isLocServiceEnable && isSettingLocation) {
                        // Dismissal is skipped when the Activity is gone or finishing, since its
                        // window can no longer be touched.
                        if (mActivityReference != null && mActivityReference.get() != null && !mActivityReference.get().isFinishing()) {
                            if (locationServerDialog != null && locationServerDialog.isShowing()) {
                                locationServerDialog.dismiss();
                            }
                        }
                        startLocationByGD();
                        // Reset after starting so that later provider broadcasts do not trigger
                        // another fix.
                        isSettingLocation = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Fallback path used when the AMap fix or geocoding fails: the in-memory GlobalLocation first,
     * then the server, then the fixed default.
     */
    public void startLocationByLocal() {
        //1.通过本地
        MapLocation mapLocation = getLocalLocation();
        if (mapLocation == null) {
            //2.通过服务器
            getRemoteLocalLocation();
        } else {
            notifyLocation(mapLocation);
        }
    }

    private MapLocation getLocalLocation() {
        GlobalLocation globalLocation = GlobalLocation.getInstance();
        return globalLocation.getLocation();
    }

    /**
     * Gives the default to a logged-out user at once. For a logged-in user, the default is also
     * notified on a null response, a non-"0" code, missing data, an empty coordinate or a network
     * error; otherwise a MapLocation built from the server result is notified.
     */
    private void getRemoteLocalLocation() {
        if (!GlobalUser.INSTANCE.isLogin()) {
            notifyLocation(getDefaultLocation());
            return;
        }

        if (rxManager == null) {
            rxManager = RxManager.getInstance();
        }
        Observable request = OpenV2RetrofitManager.getApiService(PublicApi.class).getUserLocation();
        rxManager.addObserver(request, new RxObservableListener<BaseResponse<SLocationResult>>(null) {

            @Override
            public void onNext(BaseResponse<SLocationResult> baseResponse) {
                super.onNext(baseResponse);
                try {
                    if (baseResponse == null) {
                        notifyLocation(getDefaultLocation());
                        return;
                    }
                    // "0" is the only response code treated as success here.
                    if (!"0".equals(baseResponse.getCode())) {
                        notifyLocation(getDefaultLocation());
                        return;
                    }

                    SLocationResult locationResult = baseResponse.getData();
                    if (locationResult == null) {
                        notifyLocation(getDefaultLocation());
                        return;
                    }
                    if (TextUtils.isEmpty(locationResult.getLongitude()) || TextUtils.isEmpty(locationResult.getLatitude())) {
                        notifyLocation(getDefaultLocation());
                        return;
                    }

                    MapLocation mapLocation = new MapLocation();
                    //高德地图
                    mapLocation.adCode = locationResult.getAdCode();
                    mapLocation.address = locationResult.getFormattedAddress();
                    // Coordinates arrive as strings and are parsed here; a non-numeric value
                    // throws into the catch below.
                    mapLocation.lon = Double.parseDouble(locationResult.getLongitude());
                    mapLocation.lan = Double.parseDouble(locationResult.getLatitude());
                    mapLocation.city = locationResult.getCity();
                    mapLocation.province = locationResult.getProvince();
                    mapLocation.district = locationResult.getDistrict();
                    mapLocation.cityCode = locationResult.getCityCode();

                    // Only the first AOI and the first POI are used, and a null first element
                    // leaves the name null.
                    if (locationResult.getAois() != null && !locationResult.getAois().isEmpty()) {
                        SLocationResult.AoisBean aoisBean = locationResult.getAois().get(0);
                        mapLocation.aoiName = aoisBean == null ? null : aoisBean.getName();
                    }

                    if (locationResult.getPois() != null && !locationResult.getPois().isEmpty()) {
                        SLocationResult.PoisBean poisBean = locationResult.getPois().get(0);
                        mapLocation.poiName = poisBean == null ? null : poisBean.getName();
                    }
                    // from = 1 marks a server-sourced location, distinguishing it from the
                    // default's 2.
                    mapLocation.from = 1;

                    notifyLocation(mapLocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                notifyLocation(getDefaultLocation());
            }
        });
    }

    /**
     * Returns false in this class, so every AMap failure falls back to startLocationByLocal
     * instead of notifying a MapLocation that carries only an error code.
     */
    public boolean isMustByGd() {
        return false;
    }

    /**
     * Returns false in this class, so queryCodeByName calls uploadLocationToServer only if a
     * subclass overrides this.
     */
    public boolean uploadToServer() {
        return false;
    }

    /**
     * Sends the location as an untyped map and ignores the response; it does nothing for
     * logged-out users.
     */
    public void uploadLocationToServer(MapLocation mapLocation) {
        if (!GlobalUser.INSTANCE.isLogin()) {
            return;
        }
        if (rxManager == null) {
            rxManager = RxManager.getInstance();
        }
        Map locationObject = new HashMap();
        locationObject.put("adCode", mapLocation.adCode);
        locationObject.put("city", mapLocation.city);
        locationObject.put("province", mapLocation.province);
        locationObject.put("cityCode", mapLocation.cityCode);
        locationObject.put("country", "中国");
        locationObject.put("district", mapLocation.district);
        // lan holds the latitude and lon the longitude, as queryCodeByName fills them in.
        locationObject.put("latitude", mapLocation.lan);
        locationObject.put("longitude", mapLocation.lon);
        locationObject.put("formattedAddress", mapLocation.address);

        List<Map<String, String>> aois = new ArrayList<>();
        // aois gets at most one entry, and only when aoiName is non-empty. Its location string is
        // latitude then longitude, e.g. "31.137145,121.320432".
        if (!TextUtils.isEmpty(mapLocation.aoiName)) {
            Map aoi = new HashMap();
            aoi.put("adCode", mapLocation.adCode);
            aoi.put("area", "0");
            aoi.put("distance", "0");
            aoi.put("location", mapLocation.lan + "," + mapLocation.lon);
            aoi.put("name", mapLocation.aoiName);
            aois.add(aoi);
        }
        locationObject.put("aois", aois);

        // street and number may be null when reverse geocoding returned no street number.
        Map streetNumber = new HashMap();
        streetNumber.put("street", mapLocation.street);
        streetNumber.put("number", mapLocation.streetNumber);
        locationObject.put("streetNumber", streetNumber);

        Observable request = OpenV2RetrofitManager.getApiService(PublicApi.class).uploadUserLocation(locationObject);
        rxManager.addObserver(request, new RxObservableListener<BaseResponse>(null) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
            }

            @Override
            public boolean showServerError() {
                return false;
            }
        });
    }

    // 逆编码转换
    public void queryAddressByLatLong(AMapLocation aMapLocation) throws AMapException {
        // Skips reverse geocoding when either coordinate is exactly 0 or the fix already carries a
        // country; in that case the AMap address fields are used as they are. Otherwise an
        // asynchronous query is sent, and queryCodeByName runs from its callback.
        if (aMapLocation.getLatitude() == 0 || aMapLocation.getLongitude() == 0 || !TextUtils.isEmpty(aMapLocation.getCountry())) {
            queryCodeByName(aMapLocation);
        } else {
            GeocodeSearch geocodeSearch = new GeocodeSearch(BaseApplication.getInstance());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // Only rCode 1000 with a non-null address is taken as success; anything else
                    // goes to the else branch below.
                    if (rCode == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        // An empty country counts as a failed lookup and takes the same fallback
                        // as a failed query.
                        if (TextUtils.isEmpty(regeocodeAddress.getCountry())) {
                            if (!isMustByGd()) {
                                startLocationByLocal();
                            } else {
                                MapLocation mapLocation = new MapLocation();
                                mapLocation.errorCode = -3;
                                mapLocation.errorInfo = "逆编码转换错误";
                                notifyLocation(mapLocation);
                            }
                            return;
                        }

                        // The geocoded fields overwrite those on the AMap fix itself, because
                        // queryCodeByName reads everything from that object.
                        aMapLocation.setProvince(regeocodeAddress.getProvince());
                        aMapLocation.setCity(regeocodeAddress.getCity());
                        aMapLocation.setDistrict(regeocodeAddress.getDistrict());
                        aMapLocation.setAddress(regeocodeAddress.getFormatAddress());
                        aMapLocation.setAdCode(regeocodeAddress.getAdCode());
                        if (regeocodeAddress.getStreetNumber() != null) {
                            aMapLocation.setStreet(regeocodeAddress.getStreetNumber().getStreet());
                            aMapLocation.setNumber(regeocodeAddress.getStreetNumber().getNumber());
                        }
                        List<AoiItem> aois = regeocodeAddress.getAois();
                        if (aois != null && !aois.isEmpty()) {
                            aMapLocation.setAoiName(aois.get(0).getAoiName());
                        }

                        // aoiName falls back in this order: first AOI name, first POI title,
                        // neighborhood, building, township. Each step runs only while the name is
                        // still empty.
                        if (TextUtils.isEmpty(aMapLocation.getAoiName())) {
                            List<PoiItem> pois = regeocodeAddress.getPois();
                            if (pois != null && !pois.isEmpty()) {
                                aMapLocation.setAoiName(regeocodeAddress.getPois().get(0).getTitle());
                            }
                        }

                        if (TextUtils.isEmpty(aMapLocation.getAoiName())) {
                            aMapLocation.setAoiName(regeocodeAddress.getNeighborhood());
                        }

                        if (TextUtils.isEmpty(aMapLocation.getAoiName())) {
                            aMapLocation.setAoiName(regeocodeAddress.getBuilding());
                        }

                        if (TextUtils.isEmpty(aMapLocation.getAoiName())) {
                            aMapLocation.setAoiName(regeocodeAddress.getTownship());
                        }

                        // Debug log of the whole geocode result, serializing several lists with
                        // Gson on every successful lookup.
                        String log = "queryAddressByLatLong:" + "Country=" + regeocodeAddress.getCountry()
                                + ";Province=" + regeocodeAddress.getProvince()
                                + ";City=" + regeocodeAddress.getCity()
                                + ";District=" + regeocodeAddress.getDistrict()
                                + ";Building=" + regeocodeAddress.getBuilding()
                                + ";pois=" + GsonUtils.toJson(regeocodeAddress.getPois())
                                + ";aois=" + GsonUtils.toJson(regeocodeAddress.getAois())
                                + ";Crossroads=" + GsonUtils.toJson(regeocodeAddress.getCrossroads())
                                + ";Neighborhood=" + regeocodeAddress.getNeighborhood()
                                + ";Roads=" + GsonUtils.toJson(regeocodeAddress.getRoads())
                                + ";Township=" + regeocodeAddress.getTownship()
                                + ";address=" + regeocodeAddress.getFormatAddress()
                                + ";BusinessAreas=" + GsonUtils.toJson(regeocodeAddress.getBusinessAreas());
                        LogUtilsLib.d("LocationManager", log);

                        queryCodeByName(aMapLocation);
                    } else {
                        //逆地理编码失败
                        if (!isMustByGd()) {
                            startLocationByLocal();
                        } else {
                            MapLocation mapLocation = new MapLocation();
                            mapLocation.errorCode = -3;
                            mapLocation.errorInfo = "逆编码转换错误";
                            notifyLocation(mapLocation);
                        }

                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                }
            });
            // Queries a radius of 150 around the fix using AMap coordinates. The listener above is
            // set before the asynchronous request starts so the callback is not missed.
            LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 150, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);// 异步逆地理编码请求
        }
    }

    /**
     * Copies the AMap fix into a new MapLocation and derives the province and city codes locally
     * from adCode. It then asks the server for area codes by province, city and district names.
     * Whether the request succeeds or fails, the location is notified once, so the caller always
     * gets a result with at least the local codes.
     */
    public void queryCodeByName(final AMapLocation aMapLocation) {
        if (rxManager == null) {
            rxManager = RxManager.getInstance();
        }
        final MapLocation location = new MapLocation();
        location.province = aMapLocation.getProvince();
        location.city = aMapLocation.getCity();
        location.district = aMapLocation.getDistrict();
        location.lan = aMapLocation.getLatitude();
        location.lon = aMapLocation.getLongitude();
        location.address = aMapLocation.getAddress();
        location.adCode = aMapLocation.getAdCode();
        location.aoiName = aMapLocation.getAoiName();
        location.poiName = aMapLocation.getPoiName();
        location.errorCode = aMapLocation.getErrorCode();
        location.errorInfo = aMapLocation.getErrorInfo();
        location.street = aMapLocation.getStreet();
        location.streetNumber = aMapLocation.getStreetNum();

        // If deriving the codes from adCode throws, for instance on a null adCode, they stay unset
        // and the server reply is their only source.
        try {
            String adCode = location.adCode;
            location.provinceCode = StringUtils.getProvinceCodeByAreaCode(adCode);
            location.cityCode = StringUtils.getCityCodeByAreaCode(adCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Observable<BaseResponse<AreaCode>> request = RetrofitManager.getApiService(PublicApi.class).getArea(aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict());
        rxManager.addObserver(request, new RxObservableListener<BaseResponse<AreaCode>>(null) {
            @Override
            public void onNext(BaseResponse<AreaCode> baseResponse) {
                super.onNext(baseResponse);
                try {
                    if (baseResponse != null && baseResponse.getData() != null && "0".equals(baseResponse.getCode())) {
                        AreaCode areaCode = baseResponse.getData();
                        int provinceCode = areaCode.getTwoCode();
                        int cityCode = areaCode.getThrCode();
                        int adCode = areaCode.getFouCode();

                        // Only non-zero server codes replace local ones. For example, a reply with
                        // twoCode 0 keeps the provinceCode derived from adCode, while a fouCode of
                        // 310117 replaces adCode with "310117".
                        if (provinceCode != 0) {
                            location.provinceCode = String.valueOf(provinceCode);
                        }
                        if (cityCode != 0) {
                            location.cityCode = String.valueOf(cityCode);
                        }
                        if (adCode != 0) {
                            location.adCode = String.valueOf(adCode);
                        }
                    }

                    //上传服务器
                    if (uploadToServer()) {
                        uploadLocationToServer(location);
                    }
                    notifyLocation(location);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure still notifies the location built so far, with the locally derived
            // codes.
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                //上传服务器
                if (uploadToServer()) {
                    uploadLocationToServer(location);
                }
                notifyLocation(location);

            }

            @Override
            public boolean showServerError() {
                return false;
            }
        });
    }

    /**
     * Requests both location permissions. On grant, the flow continues with the service check and
     * the fix; on denial, the listener is told.
     */
    private void startLocationWithPermission(BasePermissionRequest basePermissionRequest, boolean isShowDialog, final RequestPermissionListener requestPermissionListener) {
        basePermissionRequest.requestRxPermissionsEachCombined(R.string.string_location_content, permission -> {
            if (permission.granted) {
                //2.判断定位是否打开
                if (basePermissionRequest instanceof Activity) {
                    if (showLocationServerDialog((Activity) basePermissionRequest, isShowDialog, requestPermissionListener))
                        return;
                }

                //3.开始定位
                startLocationByGD();
            } else {
                if (requestPermissionListener != null) {
                    requestPermissionListener.disableLocationPermission();
                }
                // When the user denied with no rationale left to show (the "don't ask again"
                // state) and dialogs are allowed, the app's permission settings screen is opened
                // instead.
                if (!permission.shouldShowRequestPermissionRationale && isShowDialog) {
                    if (basePermissionRequest instanceof Activity) {
                        PhoneUtils.gotoPermissionSetting((Activity) basePermissionRequest, R.string.string_location_content);
                    }
                }
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    /**
     * Returns true when the caller must stop because location is off, and false when it may start
     * the fix. An exception also returns false, so the fix is attempted anyway.
     */
    private boolean showLocationServerDialog(final Activity context, boolean isShowDialog, final RequestPermissionListener requestPermissionListener) {
        try {
            //1.判断定位是否打开
            boolean isLocServiceEnable = isLocServiceEnable();
            if (isLocServiceEnable) {
                return false;
            } else {
                //不显示Dialog提醒
                if (!isShowDialog) {
                    if (requestPermissionListener != null) {
                        requestPermissionListener.disableLocationService();
                    }
                    return true;
                }

                //注册receiver
                if (receiver == null) {
                    receiver = createGpsServer();
                    BaseApplication.getInstance().registerReceiver(receiver, new IntentFilter(android.location.LocationManager.PROVIDERS_CHANGED_ACTION));
                }

                // Set before the dialog appears so that the receiver reacts when the user enables
                // location from the settings screen.
                isSettingLocation = true;
                //显示Dialog进行提醒
                locationServerDialog = DialogUtils.showPermissionTipsDialog(context, R.drawable.dialog_permission_location_bg, context.getString(R.string.string_location_server_title), context.getString(R.string.string_location_server_content), "去开启", new DialogUtils.OnClickListener2() {
                    @Override
                    public void clickOKBtn() {
                        // Opens the system location settings; the fix then starts from the
                        // receiver, not from here.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                    }

                    @Override
                    public void clickCancelBtn() {
                        isSettingLocation = false;
                        if (requestPermissionListener != null) {
                            requestPermissionListener.disableLocationService();
                        }
                    }
                });

                return true;

            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 开始高德定位
     */
    public void startLocationByGD() {
        // Reapplies the option on every start, since the client may have just been created.
        createAMapLocationClient();
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Releases everything in one pass: the client (so the next start creates a new one),
        // pending requests, the dialog, the listener, the receiver and the Activity reference.
        try {
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.unRegisterLocationListener(this);
                mLocationClient.onDestroy();
                mLocationClient = null;
            }

            if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
                compositeDisposable.dispose();
                compositeDisposable = null;
            }

            if (rxManager != null) {
                rxManager.clear();
            }

            if (mActivityReference != null && mActivityReference.get() != null && !mActivityReference.get().isFinishing()) {
                if (locationServerDialog != null && locationServerDialog.isShowing()) {
                    locationServerDialog.dismiss();
                }
            }

            // With listener null, a response that arrives later is still processed but delivered
            // to no one.
            listener = null;

            if (receiver != null) {
                BaseApplication.getInstance().unregisterReceiver(receiver);
                receiver = null;
            }
            clearActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除Activity引用
     */
    public void clearActivity() {
        // Clears and drops the weak reference; calling it again changes nothing.
        try {
            if (mActivityReference != null && mActivityReference.get() != null) {
                mActivityReference.clear();
            }
            mActivityReference = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one listener is kept, so a second call replaces the first. Returns this for chaining.
     */
    public LocationManager setLocationListener(LocationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Stops the client first so no further callbacks arrive while the result is resolved. A
        // null fix or a non-success error code takes the fallback path, and a successful one goes
        // on to reverse geocoding.
        try {
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
            }
            if (aMapLocation == null) {
                if (!isMustByGd()) {
                    startLocationByLocal();
                } else {
                    notifyLocation(null);
                }
                return;
            }

            LogUtilsLib.d("LocationManager", "aMapLocation :" + aMapLocation);
            if (aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                if (!isMustByGd()) {
                    startLocationByLocal();
                } else {
                    MapLocation mapLocation = new MapLocation();
                    mapLocation.errorCode = aMapLocation.getErrorCode();
                    mapLocation.errorInfo = aMapLocation.getErrorInfo();
                    notifyLocation(mapLocation);
                }
                return;
            }

            queryAddressByLatLong(aMapLocation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void notifyLocation(MapLocation mapLocation) {
        // Writes the coordinates to two stores, PreferencesUtils under GLOBAL_LATITUDE and
        // GLOBAL_LONGITUDE and CloudStoreSPUtil, then calls the listener. A null location still
        // reaches the listener but changes neither store.
        if (mapLocation != null) {
            PreferencesUtils.putString("GLOBAL_LATITUDE", String.valueOf(mapLocation.lan));
            PreferencesUtils.putString("GLOBAL_LONGITUDE", String.valueOf(mapLocation.lon));
        }

        //保存经纬度
        saveLanAndLon(mapLocation);

        if (listener != null) {
            listener.onLocationChanged(mapLocation);
        }


    }

    public void saveLanAndLon(MapLocation mapLocation) {
        if (mapLocation != null) {
            // Values are stored as strings; for example, 31.137145 becomes "31.137145".
            CloudStoreSPUtil.Companion.getInstance().setGlobalLat(mapLocation.lan + "");
            CloudStoreSPUtil.Companion.getInstance().setGlobalLon(mapLocation.lon + "");
        }
    }

    /**
     * True when either the GPS or the network provider is enabled. It says nothing about whether
     * the app holds the location permission.
     */
    public static boolean isLocServiceEnable() {
        android.location.LocationManager locationManager
                = (android.location.LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // gps定位
        boolean isGpsProvider
                = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 网络定位
        boolean isNetworkProvider
                = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        return (isGpsProvider || isNetworkProvider);
    }

    /**
     * Keyword POI search limited to the given city code, with page size and page number passed
     * through. Results arrive asynchronously on the supplied listener.
     */
    public void searchPOI(Context context, double lan, double lon, String keyWord, String cityCode, int pageSize, int pageNum, PoiSearch.OnPoiSearchListener listener) {
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", cityCode);
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查询页码
        query.setCityLimit(true);
        try {
            PoiSearch poiSearch = new PoiSearch(context, query);
            // The bound of radius 10000 around the point is added only when both coordinates are
            // non-zero. For example, lan 31.13 with lon 0 searches the whole city.
            if (lan != 0 && lon != 0) {
                LatLonPoint centerPoint = new LatLonPoint(lan, lon);
                PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(centerPoint, 10000);//半径
                poiSearch.setBound(searchBound);
            }
            poiSearch.setOnPoiSearchListener(listener);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

}
