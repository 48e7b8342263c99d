/*
 * Wraps a nullable list of SimpleSubSkusBean items, the type the carry-casually adapter binds.
 */
package com.telrilor.cloud_store.confirm_order.bean

data class SimpleSkusBean(
	val list: List<SimpleSubSkusBean>?
)
