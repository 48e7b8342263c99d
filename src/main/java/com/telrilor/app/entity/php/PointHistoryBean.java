package com.telrilor.app.entity.php;

import java.io.Serializable;
import java.util.List;

/** A member's points history: each purchase with its store, number, amount and points. */
public class PointHistoryBean extends BaseBean {
    public List<PointHistoryData> data;

    public class PointHistoryData implements Serializable {
        public String orgname;
        public String related_id;
        public String amount;
        public String change_point;
        public String addtime;
    }
}
