/*
 * Holds one invoice application's details as an immutable value. Every property is nullable, so a
 * record with any field missing still builds, and readers must handle null.
 */
package com.telrilor.invoice_center.bean

/**
 * As a data class, it gets equals, hashCode, toString and copy from all listed properties.
 */
data class InvoiceDetailBean(
    val address: String?,//注册地址
    val applyInvoiceAmount: Double?,//发票申请金额
    val bankName: String?,//开户银行
    val bankNo: String?,//开户账号
    val createTime: String?,
    val emilAddress: String?,//邮箱
    val invoiceCode: String?,//发票代码
    val invoiceNum: String?,//发票号码
    val invoiceStatus: Int?,//是否开票
    val invoiceStatusName: String?,
    val invoiceStyle: Int?,//开票类型
    val invoiceTitle: String?,
    val invoiceTitleType: Int?,
    val invoiceTitleTypeName: String?,
    val invoiceType: Int?,
    val invoiceTypeName: String?,
    val invoiceUrl: String?,
    val msg: String?,//拒绝开票原因
    val orderNum: Int?,//合并开票订单数量
    val phone: String?,//手机号
    val seqInvoiceNo: String?,//发票申请流水号
    val taxpayerIdentificationCode: String?,//纳税人识别号
    val tel: String?,//注册电话
    val reapplyStatus: Int?,//重新申请开票按钮状态
)
