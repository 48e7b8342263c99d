/*
 * One file of a community post waiting for upload: the post's feed id, the file's place in the
 * post (index), its path on the device (localpath) and its type (IMAGE or VIDEO). Stored in the
 * IMAGES_URL_BEAN table through ImagesUrlBeanDao.
 */
package com.telrilor.library.dbbean;

public class ImagesUrlBean {

    private Long id;
    private String feedid;
    public int index;
    public String localpath;
    private String type;
    /** The file's address once uploaded; not kept in the table. */
    public String url;

    public ImagesUrlBean() {
    }

    public ImagesUrlBean(int index, String localpath, String url, String type) {
        this.index = index;
        this.localpath = localpath;
        this.url = url;
        this.type = type;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ImagesUrlBean{id=" + id + ", feedid='" + feedid + "', index=" + index + ", localpath='" + localpath + "', type='" + type + "'}";
    }
}
