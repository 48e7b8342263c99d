/*
 * Lets callers pick among map apps by name and start navigation to given coordinates.
 */
package com.telrilor.library.commons.bean.map;

import android.content.Context;

public interface NavigateMap {
    String getMapName();
    void startNavigate(String lat, String lng, String storeName, Context context);

}
