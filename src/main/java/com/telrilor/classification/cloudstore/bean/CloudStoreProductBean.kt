/*
 * Wraps one product page: a nullable list plus total and totalPage counts.
 */
package com.telrilor.classification.cloudstore.bean

data class CloudStoreProductBean(
    var list: List<ProductBean>?,
    var total: Int,
    var totalPage: Int
)
