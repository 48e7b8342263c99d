/*
 * Reports one user-behaviour event: it looks up the dot service through ARouter, turns the current
 * and previous schemas into routes, fills the shared UbtEvent and hands it to the service, which
 * sends it. Callers set the public fields first, then the task pool runs execute.
 */
package com.telrilor.library.commons.dot;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.dot.bean.UbtEvent;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.dot.task.BasicTask;
import com.telrilor.library.commons.service.DotService;

public class DotEvent extends BasicTask {
    public String currentAroute;
    public String currentSchema;
    public String eventId;
    public String lastAroute;
    public String lastschema;
    public int pn;
    public UbtPageData ubtPageData;

    @Override
    public void execute() {
        DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
        // When the service lookup yields null, the event is dropped silently.
        if (dotService != null) {
            if (this.ubtPageData == null) {
                this.ubtPageData = new UbtPageData();
            }
            String str = this.currentSchema;
            if (!TextUtils.isEmpty(str)) {
                this.currentAroute = str.replace("lyf://", "");
            }
            String str2 = this.lastschema;
            if (!TextUtils.isEmpty(str2)) {
                this.lastAroute = str2.replace("lyf://", "");
            }
            UbtEvent ubtEvent = UbtEvent.getInstance();
            // pn and rf are always written into the page data, so values a caller put there are
            // overwritten.
            this.ubtPageData.pn = this.pn;
            this.ubtPageData.rf = this.lastAroute;
            ubtEvent.setCommonParams(this.currentAroute, this.eventId, UbtEvent.bt_event, this.lastAroute, this.ubtPageData);
            dotService.commonDotEvent(ubtEvent);
        }
    }
}
