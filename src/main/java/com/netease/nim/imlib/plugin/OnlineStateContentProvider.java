/*
 * Contract that gives a short and a detailed display string for each account.
 */
package com.netease.nim.imlib.plugin;

public interface OnlineStateContentProvider {

    String getSimpleDisplay(String account);

    String getDetailDisplay(String account);
}
