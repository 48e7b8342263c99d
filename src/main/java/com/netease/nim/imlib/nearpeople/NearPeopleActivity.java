/*
 * Shows a map and a list of nearby users, and lets the user filter that list by name or pinyin. On
 * first start it checks that location services are on and that a location permission is granted.
 * If either is missing, it sends the user to system settings or asks for the permission. Once both
 * hold, it sets up the map, centres the camera and builds a location manager that calls back into
 * this activity. Each non-null fix updates the address line, sends the user's own position to the
 * server and fetches nearby users. That reply refills both the full list and the shown list that
 * the adapter reads, and the refresh button runs the same checks again.
 */
package com.netease.nim.imlib.nearpeople;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.location.helper.NimGeocoder;
import com.netease.nim.imlib.location.helper.NimLocationManager;
import com.netease.nim.imlib.location.model.NimLocation;
import com.netease.nim.imlib.main.util.Cn2Spell;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.session.activity.BaseMessageActivity;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.TrackerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearPeopleActivity extends UI implements ActivityCompat.OnRequestPermissionsResultCallback,
        NimLocationManager.NimLocationListener, AMap.OnCameraChangeListener {

    /**
     * Request code for the system location-settings screen; onActivityResult matches it to run the
     * checks again on return.
     */
    private final int RC_GPS_REQUEST = 10001;
    private MapView mapView;
    private AMap amap;
    private NimGeocoder geocoder;
    private NimLocationManager locationManager;
    private TextView address;
    private RecyclerView mRcv;
    private NearPeopleAdapter mNearPeopleAdapter;
    private ImageView mRefresh;
    private EditText et_search;

    private Location mLocation;
    /**
     * The list the adapter displays, passed to NearPeopleAdapter as the same instance, so it is
     * only cleared and refilled, never reassigned.
     */
    private List<NearPeopleModel.DataBean> mPeopleModels = new ArrayList<>();
    /**
     * Full server result kept apart from the shown list, so clearing the search box can restore
     * every entry.
     */
    private List<NearPeopleModel.DataBean> mAllPeopleModels = new ArrayList<>();
    /**
     * True makes the next onStart re-run the location checks; it starts true for the first start
     * and is set again when the user is sent to the app's permission settings, so returning from
     * there retries.
     */
    private boolean settingPermission = true;
    /**
     * True until the first onStart, whose location checks run whether or not a permission is granted.
     */
    private boolean firstStart = true;
    /**
     * True between onResume and onPause.
     */
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_layout_near_people);
        mapView = (MapView) findViewById(R.id.autonavi_mapView);
        // The map view needs the activity's lifecycle forwarded to it, starting here with the
        // saved state; onResume, onPause and onDestroy forward the rest.
        mapView.onCreate(savedInstanceState);
        // Shared static flag that stays true for the life of this screen; onDestroy resets it to
        // false.
        BaseMessageActivity.isNearEnter = true;
        initView();
        TrackerHelper.tracker("82","",this);
    }

    @Override
    protected void onDestroy() {
        BaseMessageActivity.isNearEnter = false;
        super.onDestroy();
        // Location setup may never have run, for example when permission was refused, so each
        // resource is checked for null before release.
        if (locationManager != null) {
            locationManager.stop();
        }
        if (mLocation != null) {
            mLocation.reset();
        }
        if (geocoder != null) {
            geocoder.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        // amap is cleared so a later initAmap would fetch the map again instead of returning
        // early.
        if (amap != null) {
            amap.stopAnimation();
            amap = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Location updates stop while the screen is hidden and are requested again in onResume.
        mapView.onPause();
        if (locationManager != null) {
            locationManager.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        mapView.onResume();
        if (locationManager != null) {
            // On the first launch onStart runs before onResume, so a manager built by
            // startLocation during that onStart is asked for updates here.
            locationManager.request();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs only when the flag is set, so an ordinary return to this screen does not repeat the
        // permission checks; a return from the settings repeats them only with a location permission granted.
        if(settingPermission){
            if(firstStart||checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION)||checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
                updateLocation();
            }
            settingPermission = false;
        }
        firstStart = false;
    }

    /**
     * 定位相关
     */

    private NimGeocoder.NimGeocoderListener geocoderListener = new NimGeocoder.NimGeocoderListener() {
        @Override
        public void onGeoCoderResult(NimLocation nimLocation) {

        }
    };

    /**
     * Replaces any earlier location manager with a new one that reports to this activity, then
     * centres the map and stops the refresh spinner. Example: with no zoom_level extra, as from
     * start(), and no last known location, the camera moves to the fixed fallback point at zoom 17
     * with tilt and bearing 0.
     */
    private void initLocation() {
        // Stopping the previous manager first keeps a refresh from leaving two managers running.
        if (locationManager != null) {
            locationManager.stop();
        }
        locationManager = new NimLocationManager(this, this);
        if (resumed) {
            locationManager.request();
        }
        Location location = locationManager.getLastKnownLocation();
        Intent intent = getIntent();
        // getIntExtra yields an int that widens to float; 17 is used when the extra is absent.
        float zoomLevel = intent.getIntExtra("zoom_level", 17);
        LatLng latLng = null;
        if (location == null) {
            latLng = new LatLng(39.90923, 116.397428);
        } else {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoomLevel, 0, 0));
        amap.moveCamera(cameraUpdate);
        if (geocoder != null) {
            geocoder.destroy();
        }
        geocoder = new NimGeocoder(this, geocoderListener);
        mRefresh.clearAnimation();

    }

    /**
     * 加载amap
     */
    private void initAmap() {
        try {
            // The map is fetched and configured only once, and later refreshes reuse it; any
            // exception here is printed and swallowed.
            if (amap != null) {
                return;
            }
            amap = mapView.getMap();
            amap.setOnCameraChangeListener(this);
            UiSettings settings = amap.getUiSettings();
            settings.setZoomControlsEnabled(true);
            settings.setMyLocationButtonEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the screen with no extras, so initLocation falls back to zoom 17.
     */
    public static void start(Activity activity) {
        Intent intent2 = new Intent(activity, NearPeopleActivity.class);
        activity.startActivity(intent2);
    }


    /**
     * 检查定位服务和定位权限，满足条件后开始定位
     */
    private void updateLocation() {
        //gps模块未打开
        if (!LocationManager.isLocServiceEnable()) {
            // The spinner stops here because no location work follows until the user acts on the
            // dialog.
            mRefresh.clearAnimation();
            showPermissionDialog(2);
        }else if(!checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION)&&
                !checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
            // Reached only when neither coarse nor fine permission is granted; either one alone is
            // enough to go on to startLocation.
            mRefresh.clearAnimation();
            showPermissionDialog(0);
        } else {
            startLocation();
        }
    }

    /**
     * 开启定位获取地图
     */
    private void startLocation(){
        //执行定位
        initAmap();
        // initAmap must run first because initLocation moves the camera through amap.
        initLocation();
    }


    /*
    以下操作为了处理无权限申请时需要跳转到系统设置时的状态
     */

    /**
     * GPS未开启时提示去系统设置开启，否则申请定位权限
     *
     * @param type 2 GPS未开启，其他值申请定位权限
     */
    public void showPermissionDialog(int type) {
        // Type 2 opens the system location-source settings for a result; on return
        // onActivityResult calls updateLocation to check again.
        if (type == 2) {
            String title = getString(R.string.string_location_server_title);
            String content = getString(R.string.string_location_server_content);
            DialogUtils.showPermissionTipsDialog(this, R.drawable.dialog_permission_location_bg,
                    title, content, "立即开启", () -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, RC_GPS_REQUEST);
                    });
        } else {
            requestPermission();
        }
    }

    private void requestPermission() {
       // A granted result starts location. A refusal for which no rationale should be shown, which
       // on Android means the user chose not to be asked again, sends the user to the app's
       // settings. Any other refusal does nothing.
       requestRxPermissionsEach(R.string.string_location_content, permission -> {
                            if(permission.granted){
                                startLocation();
                            }else if (!permission.shouldShowRequestPermissionRationale) {
                                toSelfSetting(R.string.string_location_content);
                            }
                        },Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 跳转设置页面
     */
    public void toSelfSetting(int msgStrID) {
        try {
            // If opening settings throws, the exception is printed and settingPermission keeps its
            // old value, so the next onStart may not re-check.
            PhoneUtils.gotoPermissionSetting(this, msgStrID);
            //设置为true 表示进行开启权限页面逻辑了;
            settingPermission = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 更新位置信息
     *
     * @param location
     */
    private void showLocation(NimLocation location) {
        // Runs for every non-null fix: it refreshes the address text, asks for nearby users and
        // sends the user's own position.
        updateWithNewLocation(location);
        //查询附近的人员
        queryFriendNear(location);
        //更新自己的位置
        updateLocation(location);
    }

    /**
     * 将自己位置更新上去
     *
     * @param location
     */
    private void updateLocation(NimLocation location) {
        // The token and coordinates go in the param map as strings, and the body is the serialized
        // empty map; both callbacks ignore the reply.
        Map<String, String> param = new HashMap<>();
        param.put("token", GlobalUser.INSTANCE.getLoginUt());
        param.put("longitude", String.valueOf(location.getLongitude()));
        param.put("latitude", String.valueOf(location.getLatitude()));
        HashMap<String, Object> Body = new HashMap<>();

        OKhttpHelper.putWithHeader(param, GsonUtils.GsonString(Body), Common.AdapterPath + "user/location", new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String s) {
            }

            @Override
            public void onSendFail(String s) {
            }
        });
    }

    private void updateWithNewLocation(NimLocation location) {
        address.setText(location.getFullAddr());
    }

    /**
     * 查询附近的人
     */
    private void queryFriendNear(NimLocation location) {
        // Unlike the position update, the token and numeric coordinates are serialized into the
        // JSON body.
        Map<String, Object> params = new HashMap<>();
        params.put("token", GlobalUser.INSTANCE.getLoginUt());
        params.put("longitude", location.getLongitude());
        params.put("latitude", location.getLatitude());
        OKhttpHelper.send(this, GsonUtils.GsonString(params), Common.AdapterPath + "users_by_location", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String s) {
                // If the reply cannot be parsed, the exception is swallowed, and the finally block
                // still stops the spinner and the location manager. Location updates therefore
                // stop after the first reply that reaches this callback.
                try {
                    NearPeopleModel nearPeopleModel = GsonUtils.GsonToBean(s, NearPeopleModel.class);
                    // Both lists are refilled from the same data, so search text typed earlier is
                    // no longer applied to what is shown.
                    mPeopleModels.clear();
                    mAllPeopleModels.clear();
                    mAllPeopleModels.addAll(nearPeopleModel.getData());
                    mPeopleModels.addAll(nearPeopleModel.getData());
                    mNearPeopleAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                } finally {
                    mRefresh.setAnimation(null);
                    locationManager.stop();
                }


            }

            @Override
            public void onSendFail(String s) {
                // On failure only the spinner is cleared and the location manager keeps running,
                // so a later fix sends another query.
                mRefresh.setAnimation(null);
            }
        });

    }

    /**
     * Platform location callbacks that keep mLocation current and show a toast; a disabled
     * provider stores null.
     */
    private LocationListener locationListener = new LocationListener() {

        //当位置变化时触发
        @Override
        public void onLocationChanged(Location location) {
            mLocation = updateToNewLocation(location);
        }

        //当Provider被disable时触发(如GPS关闭，还有一种是当Provider不可用时触发(如GPS搜星从30颗掉到3个))
        @Override
        public void onProviderDisabled(String arg0) {
            mLocation = updateToNewLocation(null);
        }

        //当Provider被enable时触发(如GPS打开)
        @Override
        public void onProviderEnabled(String arg0) {

        }

        //当Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {


        }

    };

    /**
     * Returns its argument unchanged, after a toast with either the coordinates or, for null, a
     * please-wait message.
     */
    private Location updateToNewLocation(Location location) {
        //提示纬度(latitude)和经度(longitude)
        String latLongStr = null;
        //当位置为空的时候，无法获取经纬度
        if (location != null) {
            latLongStr = "纬度:" + location.getLatitude() + "\n经度:" + location.getLongitude();
        } else {
            latLongStr = "无法获取地理信息，请稍后...";
        }
        ToastLibUtils.show(latLongStr);
        return location;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // The title is given as text, so titleId keeps its default 0.
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "附近的人";
        setToolBar(R.id.toolbar, options);
        address = (TextView) findViewById(R.id.tv_address);
        mRcv = (RecyclerView) findViewById(R.id.rcv);

        mNearPeopleAdapter = new NearPeopleAdapter(this, mPeopleModels);
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        mRcv.setAdapter(mNearPeopleAdapter);
        mRefresh = (ImageView) findViewById(R.id.iv_refresh);

        //更新定位轮子
        findViewById(R.id.ll_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAnim();
            }
        });

        et_search = (EditText) findViewById(R.id.et_search);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box restores the full list; otherwise filtering always starts from
                // mAllPeopleModels, so deleting characters widens the result again.
                String inputString = s.toString();
                if ("".equals(inputString)) {
                    mPeopleModels.clear();
                    mPeopleModels.addAll(mAllPeopleModels);
                    mNearPeopleAdapter.notifyDataSetChanged();
                    return;
                }
                // A person is kept if the typed text is a substring of the name, its full pinyin
                // or its pinyin initials, checked in that order, and continue stops at the first
                // match so nobody is added twice. Example: with 5 people of whom 2 match, the
                // shown list becomes those 2 in their original order. Matching is case-sensitive,
                // as String.contains is.
                List<NearPeopleModel.DataBean> tmpModelList = new ArrayList<>();
                // 按昵称、拼音或拼音首字母匹配
                for (NearPeopleModel.DataBean people : mAllPeopleModels) {
                    String nickname = people.getUserName();
                    if (nickname.contains(inputString)) {
                        tmpModelList.add(people);
                        continue;
                    }
                    String firstLetter = Cn2Spell.getPinYin(nickname);
                    if (firstLetter.contains(inputString)) {
                        tmpModelList.add(people);
                        continue;
                    }
                    String firstLetter2 = Cn2Spell.getPinYinHeadChar(nickname);
                    if (firstLetter2.contains(inputString)) {
                        tmpModelList.add(people);
                    }
                }
                mPeopleModels.clear();
                mPeopleModels.addAll(tmpModelList);
                mNearPeopleAdapter.notifyDataSetChanged();
            }
        });
        address.setSelected(true);
    }

    /**
     * 轮子动画
     */
    private void doAnim() {
        // Turns the icon once around its own centre every 1500 ms and repeats until cleared. The
        // spinner is cleared by initLocation, by the dialog branches of updateLocation, or when
        // the nearby query replies.
        final RotateAnimation animation = new RotateAnimation(
                0,
                360,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        //设置插补器
        animation.setInterpolator(new LinearInterpolator());
        //设置动画执行的时间
        animation.setDuration(1500);
        //将其设置为无限制循环
        animation.setRepeatCount(Animation.INFINITE);
        //设置动画结束之后的状态是否是动画的最终状态
        animation.setFillAfter(true);
        //设置动画的延迟时间
        animation.setStartOffset(10);
        //将动画加入到图片当中去
        mRefresh.startAnimation(animation);
        // The animation starts before the checks so the user sees activity even when a dialog
        // follows and stops it.
        updateLocation();
    }


    /**
     * Callback from NimLocationManager; null fixes are ignored so showLocation never receives one.
     */
    @Override
    public void onLocationChanged(NimLocation location) {
        // 更新自己位置和地址文本
        if (location != null) {
            showLocation(location);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's result code is not checked, because updateLocation reads the
        // service state again anyway.
        if (requestCode == RC_GPS_REQUEST) {//GPS开启 重新请求定位
            updateLocation();
        }
    }
}
