/*
 * Request body holding only the list of chosen card selections.
 */
package com.telrilor.takeout2.order.orderconfirm.bean;

import java.util.List;

public class CalculateTimeCartRequest {

    public List<ProductCouponSelectionListBean> productCouponSelectionList;

}
