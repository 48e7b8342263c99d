/*
 * The paid order as the payment-result page reads it back from the order service.
 */
package com.telrilor.library.commons.bean.pay;

import java.io.Serializable;
import java.util.List;

public class PaySuccessInfoBean implements Serializable {

    public String orderCode;
    /**
     * Promotion type of the order; the share-gift page is opened with it.
     */
    public int orderPromotionType;
    public String amount;
    public String userId;
    /** seconds left to pay */
    public long cancelTime;
    /** 2: show the share-gift guide */
    public int needGuide;
    public List<ChildOrderListBean> childOrderList;

    public static class ChildOrderListBean implements Serializable {
        public List<PackageListBean> packageList;

        public static class PackageListBean implements Serializable {
            public List<ProductListBean> productList;

            public static class ProductListBean implements Serializable {
                public String mpId;
            }
        }
    }
}
