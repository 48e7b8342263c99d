/*
 * The location action's map screen (NimDemoLocationProvider.requestLocation): the AMap map centred on
 * the device's position, or on the place chosen in AmapSearchActivity; 发送 hands that place to the
 * caller's callback (longitude first, as LocationAction reads it) and closes. Where AMap gives no
 * position (as on this host), the screen says so and a place can still be searched.
 */
package com.netease.nim.imlib.location.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.plugin.LocationProvider;
import com.telrilor.library.utils.ToastLibUtils;

public class LocationAmapActivity extends UI implements AMapLocationListener {

    private static final int REQUEST_CODE_SEARCH = 1;
    /** 回调带不进 Intent：start 时记下 */
    private static LocationProvider.Callback callback;

    private MapView mapView;
    private AMapLocationClient locationClient;
    private TextView tvName, tvAddress;
    private Double latitude, longitude;
    private String name, address;

    public static void start(Context context, LocationProvider.Callback callback) {
        LocationAmapActivity.callback = callback;
        context.startActivity(new Intent(context, LocationAmapActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_location_amap);
        mapView = findView(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        tvName = findView(R.id.tv_location_name);
        tvAddress = findView(R.id.tv_location_address);
        findView(R.id.iv_back).setOnClickListener(v -> finish());
        findView(R.id.tv_search).setOnClickListener(v ->
                startActivityForResult(new Intent(this, AmapSearchActivity.class), REQUEST_CODE_SEARCH));
        findView(R.id.tv_send).setOnClickListener(v -> send());
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        } catch (Exception e) {
            onLocationChanged(null);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            showPlace(location.getLatitude(), location.getLongitude(), location.getPoiName(), location.getAddress());
        } else if (latitude == null) {
            tvName.setText("无法获取当前位置");
            tvAddress.setText("请搜索地点");
        }
    }

    private void showPlace(double latitude, double longitude, String name, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.address = address;
        tvName.setText(name);
        tvAddress.setText(address);
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
    }

    private void send() {
        if (latitude == null) {
            ToastLibUtils.show("请先选择位置");
            return;
        }
        if (callback != null) {
            callback.onSuccess(longitude, latitude, name, address);
            callback = null;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == RESULT_OK && data != null) {
            if (locationClient != null) {
                locationClient.stopLocation();
            }
            showPlace(data.getDoubleExtra("Lat", 0), data.getDoubleExtra("Lng", 0), data.getStringExtra("Name"), data.getStringExtra("Address"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        mapView.onDestroy();
    }
}
