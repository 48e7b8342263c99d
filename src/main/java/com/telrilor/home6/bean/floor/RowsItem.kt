/*
 * Wraps an optional IconsItem list; null and empty lists stay distinct.
 */
package com.telrilor.home6.bean.floor

class RowsItem(
        val icons: List<IconsItem>? = null
)
