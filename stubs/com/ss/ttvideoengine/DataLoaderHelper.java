/*
 * Stand-in for Volcengine TTVideoEngine (com.ss.ttvideoengine.DataLoaderHelper): the engine's
 * download/cache loader, which reports its logs to the video service when asked; there is no such
 * service here, so nothing is reported.
 */
package com.ss.ttvideoengine;

public class DataLoaderHelper {
    private static final DataLoaderHelper INSTANCE = new DataLoaderHelper();

    public static DataLoaderHelper getDataLoader() {
        return INSTANCE;
    }

    public void setReportLogEnable(boolean enable) {
    }
}
