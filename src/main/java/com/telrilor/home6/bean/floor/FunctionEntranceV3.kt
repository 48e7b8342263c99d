/*
 * Holds a background, combo type and nullable list of possibly null blocks.
 */
package com.telrilor.home6.bean.floor

class FunctionEntranceV3(
	val bgReserved: String? = null,
	val blocks: List<BlocksItem?>? = null,
	val comboType: String? = null
)
