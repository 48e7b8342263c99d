/*
 * Custom label data with type, status, name, label list and time window; every field is nullable,
 * and dates and times are typed Any.
 */
package com.telrilor.classification.mainclassification2.beans

data class CustomLabel(
		val originType: Int? = null,
		val categoryLabelContextList: List<CategoryLabelContextListItem>? = null,
		val activityTimeType: Int? = null,
		val endDate: Any? = null,
		val name: String? = null,
		val startTime: Any? = null,
		val id: Int? = null,
		val endTime: Any? = null,
		val type: Int? = null,
		val startDate: Any? = null,
		val status: Int? = null
)
