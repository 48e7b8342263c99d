/*
 * How many IM results a search word has (friends, teams and message records, as the IM search
 * lists them), told to the callback once the caller's current pass (a list binding its row) is over.
 */
package com.netease.nim.imlib.util;

import com.telrilor.library.commons.service.IMChatService;
import com.netease.nim.imlib.contact.core.provider.ContactDataProvider;
import com.netease.nim.imlib.contact.core.query.TextQuery;

public class SearchUtils {
    private IMChatService.SearchListCallBack searchListCallBack;

    public void setSearchListCallBack(IMChatService.SearchListCallBack searchListCallBack) {
        this.searchListCallBack = searchListCallBack;
    }

    public void startTeamMemberQuery(String keyword) {
        int size = new ContactDataProvider(1, 2, 4).provide(new TextQuery(keyword), false).size();
        if (searchListCallBack != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> searchListCallBack.size(size));
        }
    }
}
