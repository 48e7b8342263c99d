/*
 * Pairs a label name with a checked flag; both are var and may be null.
 */
package com.telrilor.foodConsultant.bean

data class LabelListBean(
    var labelName:String?,
    var checked:Boolean?
)
