package com.telrilor.library.commons.bean.community;

import com.telrilor.library.dbbean.ImagesUrlBean;

import java.util.List;

/**
 * The server's answer to a post published: the post (feedInfo), its kind (TEXT, IMAGE or VIDEO)
 * and its files, which the app then uploads.
 */
public class PublishNewsResponse1 {
    public FeedInfoBean feedInfo;
    public String snsPostType;
    public List<ImagesUrlBean> imagesUrl;

    public static class FeedInfoBean {
        public String id;
        public String content;
        public String userContext;
        public String userId;
    }
}
