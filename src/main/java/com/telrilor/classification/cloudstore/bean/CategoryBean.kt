/*
 * Describes one category node; categoryChildren nests further CategoryBean values, forming a tree
 * of any depth.
 */
package com.telrilor.classification.cloudstore.bean

data class CategoryBean(
    var channelCode: String?,
    var categoryId: String?,
    var categoryType: String?,
    var categoryName: String?,
    var sort: Int?,
    val pictureUrl:String?,
    var categoryChildren: List<CategoryBean>?)
