/*
 * Holds a code and a message String plus a DataBean whose fields cover growth, a sign-in count,
 * isSignIn and isShow ints, a reward description, a sign-in link and a groupScroll String. All
 * accessors store and return values unchanged, so data is null and the ints are 0 until set.
 */
package com.netease.nim.imlib.session.module;

public class FansTeamInfoModel {

    /**
     * code is a String, not an int, so any check against it must compare strings.
     */
    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be built and filled without a FansTeamInfoModel instance.
     */
    public static class DataBean {

        private String groupScroll;
        private int growth;
        /**
         * isShow and isSignIn are ints rather than booleans, and no accessor limits them to any
         * set of values.
         */
        private int isShow;
        private int isSignIn;
        private String rewardDesc;
        private int signInCount;
        private String signInLink;

        public String getRewardDesc() {
            return rewardDesc;
        }

        public void setRewardDesc(String rewardDesc) {
            this.rewardDesc = rewardDesc;
        }

        public String getSignInLink() {
            return signInLink;
        }

        public void setSignInLink(String signInLink) {
            this.signInLink = signInLink;
        }

        public int getSignInCount() {
            return signInCount;
        }

        public void setSignInCount(int signInCount) {
            this.signInCount = signInCount;
        }

        public int getGrowth() {
            return growth;
        }

        public void setGrowth(int growth) {
            this.growth = growth;
        }

        public String getGroupScroll() {
            return groupScroll;
        }

        public void setGroupScroll(String groupScroll) {
            this.groupScroll = groupScroll;
        }

        public int getIsSignIn() {
            return isSignIn;
        }

        public void setIsSignIn(int isSignIn) {
            this.isSignIn = isSignIn;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
    }
}
