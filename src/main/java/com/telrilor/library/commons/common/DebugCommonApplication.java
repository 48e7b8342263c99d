/*
 * Startup entry that runs the parent onCreate first, then Utils.init with this context, then the
 * inherited route, mapping, X5, config and network-listener setup in that order.
 */
package com.telrilor.library.commons.common;

import com.telrilor.library.commons.router.MappingPath;
import com.telrilor.library.utils.Utils;

public class DebugCommonApplication extends CommonApplication{

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        initRoute();
        MappingPath.initMaping();
        initX5();
        initConfig();
        netWorkChangeListener();
    }
}
