/*
 * Name and image of a top category; isSelected is mutable and defaults to false.
 */
package com.telrilor.classification.mainclassification2.beans

data class TopClassificationBean(
    val name: String?,
    val iamge: String?,
    var isSelected:Boolean?=false)
