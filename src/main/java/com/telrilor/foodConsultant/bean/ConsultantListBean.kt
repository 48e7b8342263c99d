/*
 * Holds one page of consultant entries together with its paging counts.
 */
package com.telrilor.foodConsultant.bean

data class ConsultantListBean(
        val list: List<ConsultantBean>?,
        val total: Int,
        val totalNumber: Int,
        val totalPage: Int

)
