package com.telrilor.app.entity.php;

import java.io.Serializable;
import java.util.List;

/** A member's red envelopes: what was sent and received, with counts and sums. */
public class RedenvelopesDetailBean extends BaseBean {
    public RedenvelopesDetailData data;

    public class RedenvelopesDetailData implements Serializable {
        public String name;
        public String totalamount;
        public String totalnum;
        public String getnum;
        public String getamount;
        public String bestred;
        public List<RedenvelopesListBean> sendred;
        public List<RedenvelopesListBean> getred;
    }
}
