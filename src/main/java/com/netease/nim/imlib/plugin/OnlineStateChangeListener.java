/*
 * Single-method listener that receives a set of accounts whose state changed.
 */
package com.netease.nim.imlib.plugin;

import java.util.Set;

public interface OnlineStateChangeListener {

    void onlineStateChange(Set<String> accounts);
}
