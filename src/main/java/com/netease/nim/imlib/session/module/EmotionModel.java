/*
 * The sticker (emotion) store's data; an EmotionPackage is one sticker set the user keeps, stored
 * per account as JSON. The store lists the sets the user has downloaded and the others it offers;
 * each set holds its stickers (EmotionItem), each with its set id (gid), its own id (eId), a name
 * and the image URL.
 */
package com.netease.nim.imlib.session.module;

import java.io.Serializable;
import java.util.List;

public class EmotionModel {
    private List<EmotionPackage> downLoadPackage;
    private List<EmotionPackage> othersPackage;

    public List<EmotionPackage> getDownLoadPackage() {
        return downLoadPackage;
    }

    public List<EmotionPackage> getOthersPackage() {
        return othersPackage;
    }

    public static class EmotionPackage implements Serializable {
        private String gid;
        private String name;
        private String url;
        private String detail;
        /** 1 when the user has downloaded the set, 0 when not */
        private int isDownload;
        /** 1 when the store recommends the set */
        private int isrecommend;
        private List<EmotionItem> lists;

        public String getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getDetail() {
            return detail;
        }

        public int getIsDownload() {
            return isDownload;
        }

        public void setIsDownload(int isDownload) {
            this.isDownload = isDownload;
        }

        public int getIsrecommend() {
            return isrecommend;
        }

        public List<EmotionItem> getLists() {
            return lists;
        }
    }

    public static class EmotionItem implements Serializable {
        private String gid;
        private String eId;
        private String name;
        private String url;

        public String getGid() {
            return gid;
        }

        public String geteId() {
            return eId;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
