/*
 * A location message's place on the AMap map (NimDemoLocationProvider.openMap): a marker at the
 * message's longitude and latitude, and its address.
 */
package com.netease.nim.imlib.location.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;

public class NavigationAmapActivity extends UI {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_navigation_amap);
        mapView = findView(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        findView(R.id.iv_back).setOnClickListener(v -> finish());
        LatLng place = new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));
        String address = getIntent().getStringExtra("nim_address");
        ((TextView) findView(R.id.tv_location_address)).setText(address);
        mapView.getMap().addMarker(new MarkerOptions().position(place).title(address));
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(place, 16));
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
        mapView.onDestroy();
    }
}
