package com.telrilor.selectspecifications.bean

/**
 * Description:  多规格子弹窗实体
 */
data class SimpleSkusBean(
        val list: List<SimpleSubSkusBean>?
)
