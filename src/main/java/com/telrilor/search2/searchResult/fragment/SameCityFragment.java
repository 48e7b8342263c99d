/*
 * Search tab whose only role is to return SearchTypeEnum.COMMUNITY's type.
 */
package com.telrilor.search2.searchResult.fragment;

import com.telrilor.search2.tools.SearchTypeEnum;

public class SameCityFragment extends BaseSearchFragment {

    @Override
    String getType() {
        return SearchTypeEnum.COMMUNITY.type;
    }

}
