/*
 * A community post kept on the device while its files upload: its feed id, its type (VIDEO or a
 * picture post) and its status ("preload" while waiting for the upload, "success" after it).
 * Stored in the POST_BEAN table through PostBeanDao.
 */
package com.telrilor.library.dbbean;

public class PostBean {

    private Long id;
    private String feedid;
    private String postType;
    private String status;
    /** The post's text, its writer's context and id, as the server gave them; not kept in the table. */
    public String content;
    public String userContext;
    public String userId;

    public PostBean() {
    }

    public PostBean(String feedid, String postType, String content, String userContext, String userId) {
        this.feedid = feedid;
        this.postType = postType;
        this.content = content;
        this.userContext = userContext;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeedid() {
        return feedid;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "PostBean{id=" + id + ", feedid='" + feedid + "', postType='" + postType + "', status='" + status + "'}";
    }
}
