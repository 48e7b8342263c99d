/*
 * Groups four optional activity objects; as a data class it compares by all four.
 */
package com.telrilor.home6.bean.floor

data class FunctionEntranceV2(
	val liveModuleDTO: LiveModuleDTO? = null,
	val activityDTO: ActivityDTO? = null,
	val grouponActivityDTO: GrouponActivityDTO? = null,
	val rushActivityDTO: RushActivityDTO? = null
)
