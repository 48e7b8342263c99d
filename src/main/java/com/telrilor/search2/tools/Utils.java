/*
 * Helpers of the search screens: the height a view takes when laid out unbounded, and the link of
 * each search-result tab, keyed by the tab key (the SearchTypeEnum type) the server sends.
 */
package com.telrilor.search2.tools;

import android.view.View;

import com.telrilor.library.commons.router.MappingPath;

import java.util.HashMap;
import java.util.Map;

public class Utils {

    private static final Map<String, String> ROUTER_MAP = new HashMap<>();

    static {
        ROUTER_MAP.put(SearchTypeEnum.ALL.type, MappingPath.Path.SEARCH2_ALL);
        ROUTER_MAP.put(SearchTypeEnum.MAIL.type, MappingPath.Path.SEARCH2_PRODUCT);
        ROUTER_MAP.put(SearchTypeEnum.CLOUD_STORE.type, MappingPath.Path.SEARCH2_CLOUD_STORE);
        ROUTER_MAP.put(SearchTypeEnum.COMMUNITY.type, MappingPath.Path.SEARCH2_SAMECITY);
        ROUTER_MAP.put(SearchTypeEnum.GROUPON.type, MappingPath.Path.SEARCH2_COLLAGE);
        ROUTER_MAP.put(SearchTypeEnum.O2O.type, MappingPath.Path.SEARCH2_TAKEOUT);
        ROUTER_MAP.put(SearchTypeEnum.IM.type, MappingPath.Path.SEARCH2_SEARCHCHAT);
    }

    public static Map<String, String> getRouterMap() {
        return ROUTER_MAP;
    }

    public static int getViewHeight(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredHeight();
    }
}
