/*
 * Wraps a possibly null list of temporary-order product entries.
 */
package com.telrilor.activity.singleStore.cloudstore.bean

data class TemporaryProductBeanList(
    val list:List<TemporaryProductBean>?
)
