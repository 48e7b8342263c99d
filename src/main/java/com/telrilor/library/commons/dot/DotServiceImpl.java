/*
 * Implements the dot service that the event tasks look up through ARouter. init starts the task
 * pool and queues the init task. commonDotEvent is the path that actually sends data: it turns the
 * filled UbtEvent into a string map and posts it through Retrofit and RxManager. Sending is
 * skipped whenever the collection switch in preferences is off, and responses are ignored.
 */
package com.telrilor.library.commons.dot;

import android.content.Context;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.dot.bean.UbtEvent;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.dot.task.TaskPoolManager;
import com.telrilor.library.commons.dot.utils.UbtObjectUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PreferencesUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DotServiceImpl implements DotService {
    private AtomicInteger mAtomicInteger = new AtomicInteger();
    private String lastschema;

    @Override
    public void addPv(String pageId) {
        addPv(pageId, null);
    }

    @Override
    public void addPv(String pageId, UbtPageData ubtPageData) {
        // Page views default to ev_EnterPage as their event id; the next overload then adds an
        // empty bt.
        addPv(pageId, UbtEvent.ev_EnterPage ,ubtPageData);
    }

    @Override
    public void addCrash(String ev) {
    }

    @Override
    public void addEvent(String pageId, String ev, UbtPageData ubtPageData) {
    }

    @Override
    public String getLastDotSchema() {
        return this.lastschema;
    }

    @Override
    public void commonDotEvent(UbtEvent ubtEvent) {
        initDotData(ubtEvent);
    }
    
    @Override
    public void addPv(String pageId, String ev, String bt, UbtPageData ubtPageData) {
    }

    @Override
    public void addPv(String pageId, String ev, UbtPageData ubtPageData) {
        addPv(pageId, ev, "", ubtPageData);
    }

    private void initDotData(final UbtEvent ubtEvent) {
        // Collection stays on unless the flag has been stored as false, so a fresh install
        // reports.
        boolean isCollectionData = PreferencesUtils.getBoolean("IS_COLLECTIONDATAENABLE", true);
        if (!isCollectionData) {
            return;
        }
        //使用RxJava上报打点
        Map<String, String> map = UbtObjectUtils.toMap(ubtEvent);
        // Fire-and-forget: showServerError returns false and onNext does nothing, so a failed or
        // rejected post is not passed back to the caller.
        RxManager.getInstance().addObserver(RetrofitManager.getApiService(PublicApi.class)
                .getDotData(EvnConstants.tracker(), map), new RxObservableListener<BaseResponse>(null) {
            
            @Override
            public boolean showServerError() {
                return false;
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                //不做处理
            }
        });
    }

    @Override
    public void init(Context context) {
        LogUtilsLib.d("DotServiceImpl", "init：");
        // DotInit is queued right after the pool is started.
        TaskPoolManager.getInstance().start();
        DotInit dotInit = new DotInit();
        TaskPoolManager.getInstance().add(dotInit);
    }
}
