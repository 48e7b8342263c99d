/*
 * Search tab whose only role is to return SearchTypeEnum.MAIL's type.
 */
package com.telrilor.search2.searchResult.fragment;

import com.telrilor.search2.tools.SearchTypeEnum;

public class ProductFragment extends BaseSearchFragment {

    @Override
    String getType() {
        return SearchTypeEnum.MAIL.type;
    }

}
