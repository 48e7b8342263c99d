/*
 * Describes one consultant row with an optional latest evaluation; storeName is the only non-null
 * field.
 */
package com.telrilor.foodConsultant.bean

data class ConsultantBean(
  val empNo: String?,
  val headImg: String?,
  val isHasScore: Boolean?,
  val name: String?,
  val orderNum: String?,
  val position: String?,
  val score: String?,
  val storeCode: String?,
  val storeName: String,
  val latestEvaluate: EvaluateHomePageBean?
)
