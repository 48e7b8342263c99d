/*
 * Reply of the IM backend's countAddTime check (how many friend requests may still be sent today):
 * code "200" allows the request, "-1" means the daily limit is reached, with a title and message to
 * show.
 */
package com.netease.nim.imlib.common.ui.dialog;

public class AddBuddyNumBean {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
