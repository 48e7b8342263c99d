/*
 * Follows the NavigateMap contract by opening a route-planning URI. The destination latitude goes
 * in dlat, the longitude in dlon and the store name in dname. Any exception from parsing or
 * launching is caught and printed, so the call never throws.
 */
package com.telrilor.library.commons.bean.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GaodeMap implements NavigateMap {

    private String mapName;

    public GaodeMap(String mapName) {
        this.mapName = mapName;
    }

    @Override
    public String getMapName() {
        return mapName;
    }

    @Override
    public void startNavigate(String lat, String lng, String storeName, Context context) {

        //通过URI唤起高德地图原生App进行路线规划
        try {
            String url = "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dname=" + storeName + "&dev=0&t=2";
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
