/*
 * Keeps the IM home screen's unread numbers: the recent sessions' total and the system
 * messages' (contacts) count, as the session list and the system-message observer report them.
 */
package com.netease.nim.imlib.main.reminder;

public class ReminderManager {
    private static final ReminderManager instance = new ReminderManager();

    private int sessionUnreadNum;
    private int contactUnreadNum;

    public static ReminderManager getInstance() {
        return instance;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        sessionUnreadNum = unreadNum;
    }

    public void updateContactUnreadNum(int unreadNum) {
        contactUnreadNum = unreadNum;
    }
}
