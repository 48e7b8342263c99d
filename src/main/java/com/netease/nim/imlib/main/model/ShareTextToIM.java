/*
 * Body of a "lyf://shareMsgToIM?body=" link that shares plain text to IM.
 */
package com.netease.nim.imlib.main.model;

public class ShareTextToIM {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String text;

        public String getText() {
            return text;
        }
    }
}
