/*
 * The result a third-party sign-in hands back to the page that asked for it.
 */
package com.telrilor.library.commons.bean.auth;

import java.io.Serializable;

public class AppAuthBean implements Serializable {
    private String appId;
    private String accessToken;
    private String refreshToken;
    private String openId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
