package com.telrilor.app.api;

/**
 * 订单相关接口
 */
public interface Snapdragon {

}
