/*
 * Reply of the IM backend's queryPrivilegedUser: the account's file size limit (MB) and video length
 * limit (minutes).
 */
package com.netease.nim.imlib.main.model;

public class SendLimitModel {
    private SendLimit result;

    public SendLimit getResult() {
        return result;
    }

    public static class SendLimit {
        private int fileSize;
        private int videoTime;

        public int getFileSize() {
            return fileSize;
        }

        public int getVideoTime() {
            return videoTime;
        }
    }
}
