/*
 * Which ends of a RefreshRecyclerView refresh: none, the top, the bottom or both.
 */
package com.telrilor.lyfframework.recyclerview.manager;

public enum RecyclerMode {
    NONE, TOP, BOTTOM, BOTH
}
