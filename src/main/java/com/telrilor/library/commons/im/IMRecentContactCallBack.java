/*
 * Receives a list of recent IM contacts in one call.
 */
package com.telrilor.library.commons.im;

import java.util.ArrayList;

public interface IMRecentContactCallBack {

    public void onRecentContact(ArrayList<IMRecentContact> list);
}
