/*
 * Wraps an optional CustomLabel; the field defaults to null when absent.
 */
package com.telrilor.classification.mainclassification2.beans

data class CloudStorePromotion(
		val customLabel: CustomLabel? = null
)
