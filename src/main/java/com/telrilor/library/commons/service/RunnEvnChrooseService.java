/*
 * ARouter service "/app/RunnEvnChrooseServiceImpl": lists the server environments and switches
 * between them.
 */
package com.telrilor.library.commons.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

public interface RunnEvnChrooseService extends IProvider {

    List<String> getEvnList();

    void chrooseEvn(String evn, boolean isRestartApp);

    String selectEvnStr();
}
