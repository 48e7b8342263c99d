/*
 * Response body: hint text shown above the list, plus the packages.
 */
package com.telrilor.order2.orderpackage.bean;

import java.util.List;

/**
 * @Description: 物流详情返回数据（提示信息 + 包裹列表）
 */
public class OrderPackageResponse {
    public String message;
    public List<OrderPackageBean> deliveryList;

}
