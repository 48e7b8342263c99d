package com.telrilor.app.entity.php;

import java.util.List;

/** A month of the member's pay or buy records (where, the bill number, the amount). */
public class PayHistoryBeen extends BaseBean {
    public List<PayBeen> data;

    public static class PayBeen {
        public String orgname;
        public String related_id;
        public String amount;
    }
}
