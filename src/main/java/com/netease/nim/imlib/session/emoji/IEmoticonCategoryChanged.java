/*
 * Callback fired when swiping the emoticon pager moves to another category position.
 */
package com.netease.nim.imlib.session.emoji;

/**
 * 表情分页滑动的回调监听接口
 */
public interface IEmoticonCategoryChanged {

    void onCategoryChanged(int position);
}
