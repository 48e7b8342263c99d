/*
 * Body of the union (third-party) login request: which app authorized (authApp "0" WeChat, "1"
 * QQ) and the platform's authorization, tecentAuth, with its type and the app's tokens.
 */
package com.telrilor.login.bean.params;

import java.io.Serializable;

public class UnionLoginParams implements Serializable {
    private String authApp;
    private TecentAuthBean tecentAuth;

    public void setAuthApp(String authApp) {
        this.authApp = authApp;
    }

    public void setTecentAuth(TecentAuthBean tecentAuth) {
        this.tecentAuth = tecentAuth;
    }

    public static class TecentAuthBean implements Serializable {
        private String authType;
        private AppAuthBean appAuth;

        public void setAuthType(String authType) {
            this.authType = authType;
        }

        public void setAppAuth(AppAuthBean appAuth) {
            this.appAuth = appAuth;
        }

        public static class AppAuthBean implements Serializable {
            private String appId;
            private String accessToken;
            private String refreshToken;
            private String openId;

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setAccessToken(String accessToken) {
                this.accessToken = accessToken;
            }

            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public void setOpenId(String openId) {
                this.openId = openId;
            }
        }
    }
}
