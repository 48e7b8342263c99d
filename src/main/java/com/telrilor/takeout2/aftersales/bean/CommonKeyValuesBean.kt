/*
 * Name-value pair of nullable strings, with a Boolean isCopy flag on each entry.
 */
package com.telrilor.takeout2.aftersales.bean

data class CommonKeyValuesBean(val paramName: String?,
                               val paramValue: String?,
                               val isCopy: Boolean)
