/*
 * Callback for a spec tag choice, flagging whether it came from a preselection made during
 * binding.
 */
package com.telrilor.library.commons.productdetails.productspec.viewholder;

import com.telrilor.library.commons.productdetails.productspec.bean.SpecBean;

public interface TagSelect {
    void onSelectTag(boolean isDefault, String propertyId, SpecBean.ValuesBean valuesBean);
}
