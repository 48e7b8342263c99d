/*
 * Holds one love-value record: every field is nullable except the amount, which defaults to 0.0.
 */
package com.telrilor.user.loveaccount.bean

data class AssistanceLoveValueList(
    val recordTime: String?= null,
    val recordType: Int?= null,
    val recordLoveValueAmount : Double = 0.0,
    val scene : String?= null
)
