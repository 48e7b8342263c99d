/*
 * Opens an installed map app through an ACTION_VIEW intent with a deep-link URI that asks for a
 * walking route to the store. The store name and coordinates go into the URI exactly as given.
 * Failures, such as no app handling the URI, are caught and only printed.
 */
package com.telrilor.library.commons.bean.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMap implements NavigateMap {

    private String mapName;

    public BaiduMap(String mapName) {
        this.mapName = mapName;
    }

    @Override
    public String getMapName() {
        return mapName;
    }

    @Override
    public void startNavigate(String lat, String lng, String storeName, Context context) {
        //通过URI唤起百度地图原生App进行步行导航
        try {
            // The coordinates are declared as gcj02, so lat and lng must already be in that
            // system.
            String url = "baidumap://map/direction?destination=name:" + storeName + "|latlng:" + lat + "," + lng + "&coord_type=gcj02&mode=walking&src=andr.examplecorp.ExampleApp";
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
