/*
 * Carries one operation result: a nullable code, a message and an Int alert value.
 */
package com.telrilor.user.bean

data class UserBindECardBean(
    val operationCode: String?,
    val operationMessage: String,
    val alert:Int
)
