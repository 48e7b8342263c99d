package com.telrilor.takeout2.aftersales.bean

/**
 * @param: eventName   进度信息名字
 * @param:eventTime    信息时间
 * @param:ext      扩展字段
 * @param:poolName   进度信息
 * @param:relationNo    关联编号
 */
data class RefundProcessBean(

    val eventName: String?,
    val eventTime: String?,
    val ext: String?,
    val poolName: String?,
    val relationNo: String?,
    val type: String?
)
