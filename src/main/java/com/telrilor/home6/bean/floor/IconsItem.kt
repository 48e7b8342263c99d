/*
 * Holds one icon's picture, link, texts, font and colour strings, each defaulting to null.
 */
package com.telrilor.home6.bean.floor

class IconsItem(
    val picUrl: String? = null,
    val name: String? = null,
    val linkUrl: String? = null,
    val backgroundColor: String? = null,
    val titleColor: String? = null,
    val title: String? = null,
    val font: String? = null
)
