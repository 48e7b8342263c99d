package com.telrilor.home6;

/**
 * 指引页回调
 */
public interface GuideCallback {

    /**
     * 数据获取成功
     */
    void loadSuccess();

}
