package com.telrilor.app.entity.php;

import java.io.Serializable;
import java.util.List;

/** refund.detail: the refund's first entry and the log of what happened to it since. */
public class RefundDetailBean extends BaseBean {
    public RefundDetailData data;

    public class RefundDetailData implements Serializable {
        public ActionLogs detail;
        public List<ActionLogs> actionlogs;
    }

    public class ActionLogs implements Serializable {
        public String datetime;
        public String title;
        public String content;
    }
}
