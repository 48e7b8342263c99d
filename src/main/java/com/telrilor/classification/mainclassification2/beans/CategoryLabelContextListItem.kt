/*
 * Holds one label string of a CustomLabel's label list, nullable.
 */
package com.telrilor.classification.mainclassification2.beans

data class CategoryLabelContextListItem(
		val label: String? = null
)
