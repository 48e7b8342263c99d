/*
 * Holds one groupon entry; grouponProductPrice is typed Any?, so readers must check its runtime
 * type.
 */
package com.telrilor.home6.bean.floor

class ExpressHomeActivityListItem(
	val mode: Int? = null,
	val grouponCompleteCount: Int? = null,
	val grouponProductPrice: Any? = null,
	val routeUrl: String? = null,
	val grouponCompleteCountDesc: String? = null,
	val modeDesc: String? = null,
	val productUrl: String? = null
)
