package com.telrilor.library.commons.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The shake-to-win service ("/app/ShakeServiceImpl"): a screen starts and pauses the shake watch, asks
 * the server whether shaking is on (checkShak), says whether the ad page has closed, and may hear each
 * shake.
 */
public interface ShakeService extends IProvider {

    interface SharkCallBack {
        void shark();
    }

    void isCloseADPage(boolean isClose);

    void setSharkCallBack(SharkCallBack callBack);

    void onStart();

    void onPause();

    void checkShak();
}
