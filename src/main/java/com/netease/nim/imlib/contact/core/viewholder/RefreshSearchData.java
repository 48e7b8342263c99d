/*
 * Asks the open global search to search again for a word.
 */
package com.netease.nim.imlib.contact.core.viewholder;

public class RefreshSearchData {
    public final String msg;

    public RefreshSearchData(String msg) {
        this.msg = msg;
    }
}
