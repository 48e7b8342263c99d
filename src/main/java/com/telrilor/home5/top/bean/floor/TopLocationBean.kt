/*
 * Mutable holder for a top bar's member and message entries and its colors; every field starts as
 * null.
 */
package com.telrilor.home5.top.bean.floor

class TopLocationBean{

    var member: TypeItem? = null
    var message: TypeItem? = null
    var bgColor: String? = null
    var fontColor: String? = null

    class TypeItem{

        var icon: String? = null
        var route: String? = null
        var title: String? = null
    }

}
