/*
 * What a tap on a person in the IM lists (nearby people, contacts) does; source names the list.
 */
package com.netease.nim.imlib.contact;

import android.content.Context;

public interface ContactEventListener {
    void onItemClick(Context context, String account, String source);
}
