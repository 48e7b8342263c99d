/*
 * Declares a listener for a tag choice that receives an isInit flag, an id and a value item.
 */
package com.telrilor.library.commons.productdetails.adapter.viewholder

import com.telrilor.library.commons.productdetails.cloudstrore.bean.SpecValuesItem

interface TagSelectCallBack {
    fun onSelectTag(isInit: Boolean, id: String?, valuesBean: SpecValuesItem?)
}
