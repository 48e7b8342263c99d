/*
 * Describes one spec property row with its id, its name and its selectable values. It also has a
 * row type that getItemType reports to multi-type adapters, which is TAG_TYPE (0) by default.
 */
package com.telrilor.library.commons.productdetails.cloudstrore.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class SpecRuleProperty : MultiItemEntity{
    //type 类型
    val TAG_TYPE = 0

    //执行的编号
    var propertyId: String? = null
    //name 类型携带的数值
    var propertyName: String? = null
    //value 对应的type 对象类
    var values: List<SpecValuesItem>? = null

    val EDIT_TYPE = 1

    var type :Int = TAG_TYPE

    //编辑型的唯一项 最高加购数量
    var maxNum: Int = 99999

    override fun getItemType(): Int {
       return type
    }

}
