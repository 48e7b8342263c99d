/*
 * Starts a walking route in an external map app through an ACTION_VIEW intent. The start point is
 * left empty in the URI, the store name goes into "to", and the destination goes into tocoord as
 * "lat,lng". Exceptions are caught and printed.
 */
package com.telrilor.library.commons.bean.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TencentMap implements NavigateMap {

    private String mapName;

    public TencentMap(String mapName) {
        this.mapName = mapName;
    }

    @Override
    public String getMapName() {
        return mapName;
    }

    @Override
    public void startNavigate(String lat, String lng, String storeName, Context context) {

        try {
            String url = "qqmap://map/routeplan?type=walk&from=&fromcoord=&to=" + storeName + "&tocoord=" + lat + "," + lng + "&policy=0&referer=appName";
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
