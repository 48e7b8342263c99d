/*
 * Holds a card's logo and name, plus a selection flag.
 */
package com.telrilor.user.onecode.bean

data class CardSelectBean(
    var logo: String?,
    var name: String?,
) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, toString and copy
     * ignore it.
     */
    var selected = false // 是否选中
}
