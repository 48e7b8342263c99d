package com.telrilor.library.commons.discovery.bean.request;

/**
 * A like of a post (the type of the path says like or unlike), with the user's token.
 */
public class PraiseRequest {
    public String feedId;
    public String ut;
    public String appId;
    public String platformId;

    public PraiseRequest(String feedId, String ut, String appId, String platformId) {
        this.feedId = feedId;
        this.ut = ut;
        this.appId = appId;
        this.platformId = platformId;
    }
}
