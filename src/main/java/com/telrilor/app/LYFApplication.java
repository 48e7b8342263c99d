/*
 * The older app's application class, the base of the running App: it keeps the "mine" and
 * "cart count" changed flags that the older screens set and read, and points the older API
 * (lyfframework's Retrofit) at its Java host; it starts Fresco, which the older screens' images
 * (SimpleDraweeView, FrescoUtils) need.
 */
package com.telrilor.app;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.telrilor.app.api.Config;
import com.telrilor.library.commons.common.CommonApplication;
import com.telrilor.lyfframework.network.Retrofit;

public class LYFApplication extends CommonApplication {

    private static boolean sMineChange;
    private boolean mCatNumberChange;

    @Override
    public void onCreate() {
        super.onCreate();
        Retrofit.setBaseUrl(Config.host);
        Fresco.initialize(this);
    }

    public static void setMineChange(boolean change) {
        sMineChange = change;
    }

    public static boolean isMineChange() {
        return sMineChange;
    }

    public void setCatNumberChaneg(boolean change) {
        mCatNumberChange = change;
    }

    public boolean isCatNumberChaneg() {
        return mCatNumberChange;
    }
}
