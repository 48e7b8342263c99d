/*
 * Enterprise title data with nullable fields; CloudTitleAdapter shows enterpriseName and
 * enterpriseCode.
 */
package com.telrilor.invoice_center.bean

data class CloudTitleBean(
        val account: String?,
        val address: String?,
        val bankBranchName: String?,
        val enterpriseCode: String?,
        val enterpriseName: String?,
        val phone: String?
)
