/*
 * Declares the ARouter-provided analytics contract. It covers page views through four overloads
 * that each add one more field, named events, generic UbtEvent objects and crash text, plus a
 * query for the most recently recorded schema.
 */
package com.telrilor.library.commons.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.telrilor.library.commons.dot.bean.UbtEvent;
import com.telrilor.library.commons.dot.bean.UbtPageData;

public interface DotService extends IProvider {

    void addPv(String path);

    void addPv(String path, UbtPageData ubtPageData);

    void addPv(String path, String targetName, UbtPageData ubtPageData);

    void addPv(String path, String abtest, String targetName, UbtPageData ubtPageData);

    void addEvent(String eventId, String eventName, UbtPageData ubtPageData);

    void commonDotEvent(UbtEvent ubtEvent);

    void addCrash(String error);

    String getLastDotSchema();
}
