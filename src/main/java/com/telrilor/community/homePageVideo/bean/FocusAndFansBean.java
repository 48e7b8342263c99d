package com.telrilor.community.homePageVideo.bean;

import java.util.List;

/**
 * A page of the users one follows or who follow one.
 */
public class FocusAndFansBean {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * One user of the page: who it is, its fans and how the viewer and it follow each other
     * (0 none, 3 it follows the viewer: both show 关注).
     */
    public static class ListDTO {
        /** The row's id, from which the next page goes on. */
        private String id;
        private String userId;
        private String authorId;
        private String nickName;
        private String headImage;
        private String certHeadIcon;
        private int certType;
        private long fansCount;
        private int relationStatus;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getAuthorId() {
            return authorId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getCertHeadIcon() {
            return certHeadIcon;
        }

        public int getCertType() {
            return certType;
        }

        public long getFansCount() {
            return fansCount;
        }

        public void setFansCount(long fansCount) {
            this.fansCount = fansCount;
        }

        public int getRelationStatus() {
            return relationStatus;
        }

        public void setRelationStatus(int relationStatus) {
            this.relationStatus = relationStatus;
        }
    }
}
