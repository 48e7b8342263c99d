/*
 * Mutable label pairing a name with a nullable checked flag; both are reassignable.
 */
package com.telrilor.evaluate.bean

data class LabelListBean(
    var labelName:String?,
    var checked:Boolean?
)
