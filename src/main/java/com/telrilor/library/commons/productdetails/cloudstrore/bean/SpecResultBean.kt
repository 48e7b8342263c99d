/*
 * Holds the spec combinations and spec property rows, and either list may be null.
 */
package com.telrilor.library.commons.productdetails.cloudstrore.bean

class SpecResultBean {
    var specificationProductDTOList: List<SpecProductInfoBean>? = null
    var specificationRulePropertyDTOList: List<SpecRuleProperty>? = null
}
