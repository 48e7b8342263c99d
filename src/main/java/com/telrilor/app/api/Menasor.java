package com.telrilor.app.api;

/**
 * 付款相关接口
 */
public interface Menasor {

}
