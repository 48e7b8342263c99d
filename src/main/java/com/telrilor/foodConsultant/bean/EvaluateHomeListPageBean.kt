/*
 * Holds one page of evaluation entries; the list and every count may be null.
 */
package com.telrilor.foodConsultant.bean

data class EvaluateHomeListPageBean(
        val list: List<EvaluateHomePageBean>?,
        val total: Int?,
        val totalNumber: Int?,
        val totalPage: Int?
)
