package com.netease.nim.imlib.contact.core.query;

import com.netease.nim.imlib.contact.core.item.AbsContactItem;

import java.util.List;

/**
 * 1、定义IContactDataProvider接口，为数据源提供者梳理出下列方法；
 */

public interface IContactDataProvider {

    /**
     * @param query 搜索关键字
     * @param needPre 是否需要预处理
     */
    List<AbsContactItem> provide(TextQuery query, boolean needPre);
}
