package com.telrilor.home6.bean.floor

/**
 * describe:
 * 新版金刚区V6：支持多行/多列
 */
class JingGangV6(
    val rows: List<RowsItem>? = null,
    val cols: Int?= null,
)
