/*
 * Models a paged list of order entries, each optionally carrying a nested invoice-check object;
 * every field is nullable, so readers must null-check before use.
 */
package com.telrilor.invoice_center.bean

/**
 * Nothing here ties total or totalPage to the size of list.
 */
data class InvoiceListBean(
    val list: List<ListBean>?,
    val total: Int?,
    val totalPage: Int?
) {
    /**
     * isCheck and isDis are mutable, default to false, and still accept null; because they are
     * constructor properties, changing them changes equals and hashCode.
     */
    data class ListBean(
        val actualAmount: Double?,
        val channel: String?,
        val channelCode: String?,
        val channelName: String?,
        val checkOrderInvoiceDTO: CheckOrderInvoiceDTO?,
        val companyCode: String?,
        val createTime: String?,
        val deliveryFee: Int?,
        val id: Int?,
        val orderNo: String?,
        val orderOutNo: String?,
        val orderTime: String?,
        val storeCode: String?,
        val storeName: String?,
        val storeType: String?,
        val appOrderDetailUrl: String?,
        val tradeStatus: Int?,
        val tradeType: Int?,
        val typeName: String?,
        var isCheck: Boolean?=false,
        var isDis:Boolean?=false
    ) {
        /**
         * Its orderNo is separate from the outer entry's orderNo, and nothing here checks that
         * they match.
         */
        data class CheckOrderInvoiceDTO(
            val appInvoiceUrl: String?,
            val buyerId: Int?,
            val canInvoiceStatus: Int?,
            val invoiceAmount: Double?,
            val isInvoiceComment: Int?,
            val isVisible: Int?,
            val mainTitle: String?,
            val miniappInvoiceUrl: String?,
            val orderNo: String?,
            val reason: String?,
            val subTitle: String?
        )
    }
}
