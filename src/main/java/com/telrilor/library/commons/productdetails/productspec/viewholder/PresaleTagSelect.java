/*
 * Callback contract for reporting a tag toggle with its property id and NewSpecBean value entry.
 */
package com.telrilor.library.commons.productdetails.productspec.viewholder;

import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;

public interface PresaleTagSelect {
    void onSelectTag(boolean isSelect, String propertyId, NewSpecBean.SpecificationRulePropertyDTOListDTO.ValuesDTO valuesBean);
}
