/*
 * Holds the parsed message-list response: a list of messages, each with a read flag, operation
 * details, a preview of the target post and the acting user.
 */
package com.telrilor.community.message.bean;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListBean {

    public List<PullMessage> list;


    public static class PullMessage {
        /**
         * Kept as a string; the adapter parses it as a long.
         */
        public String createTime;
        public String hasRead;
        public String id;
        public String operateContent;//操作内容
        public String operateType;//操作类型
        public String postContent;//动态的内容
        public String postFeedId;
        public String postImgUrl;//动态的图片
        public PullMessage.User operateUser;//操作人信息

        public static class User {
            public String avatarUrl;
            public String level;
            public String nickName;
            public String type;
        }
    }


}
