package com.telrilor.library.layer;

/**
 * 功能描述：
 * <p> Layer状态查询器
 */
public interface LayerStateInquirer {
}
