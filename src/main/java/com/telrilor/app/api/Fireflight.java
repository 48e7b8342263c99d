package com.telrilor.app.api;

/**
 * 购物车及订单确认相关接口
 */
public interface Fireflight {

}
