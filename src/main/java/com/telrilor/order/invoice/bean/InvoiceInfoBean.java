/*
 * Plain data holder for invoice details (holder name, taxpayer code, registered address and phone,
 * bank and account, owning user), exposed as public mutable fields with no behaviour.
 */
package com.telrilor.order.invoice.bean;

public class InvoiceInfoBean {
    public String id;

    /**
     * 单位名称或姓名
     */
    public String unitName;

    /**
     * 纳税人识别码
     */
    public String taxpayerIdentificationCode;

    /**
     * 注册地址
     */
    public String registerAddress;

    /**
     * 注册电话
     */
    public String registerPhone;

    /**
     * 开户行
     */
    public String bankDeposit;

    /**
     * 账号
     */
    public String bankAccount;

    /**
     * 用户ID
     */
    public String userId;
}
