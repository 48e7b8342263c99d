/*
 * The unread count shown on the launcher icon. Android offers no common launcher-badge API (the
 * vendors' ones are not among the sources), so the count is only kept here.
 */
package com.netease.nim.imlib.common.badger;

public class Badger {
    private static int badgerCount;

    public static void updateBadgerCount(int unreadCount) {
        badgerCount = Math.max(0, unreadCount);
    }
}
