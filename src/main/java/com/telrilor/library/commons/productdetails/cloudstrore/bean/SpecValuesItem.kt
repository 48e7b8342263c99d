/*
 * One selectable value of a spec property: its id and name, whether it can be chosen at all, and
 * whether it is the chosen one.
 */
package com.telrilor.library.commons.productdetails.cloudstrore.bean

class SpecValuesItem {
    var id: Int = 0
    var valueName: String? = null
    var canSelect: Boolean = false
    var isSelected: Boolean = false
}
