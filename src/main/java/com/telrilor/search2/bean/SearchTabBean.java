/*
 * One tab of the search result page as the server groups it: its key (a SearchTypeEnum type) and
 * its title.
 */
package com.telrilor.search2.bean;

import java.io.Serializable;

public class SearchTabBean implements Serializable {

    private String tabKey;
    private String tabName;

    public String getTabKey() {
        return tabKey;
    }

    public String getTabName() {
        return tabName;
    }
}
