/*
 * Search tab whose only role is to return SearchTypeEnum.GROUPON's type.
 */
package com.telrilor.search2.searchResult.fragment;

import com.telrilor.search2.tools.SearchTypeEnum;

public class CollageFragment extends BaseSearchFragment {

    @Override
    String getType() {
        return SearchTypeEnum.GROUPON.type;
    }


}
