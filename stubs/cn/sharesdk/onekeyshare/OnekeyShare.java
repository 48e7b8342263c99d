/*
 * Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare.OnekeyShare). No share service or
 * app is reachable here: show() tells the callback that sharing to the chosen platform failed.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    /** The action code ShareSDK reports for a share. */
    public static final int ACTION_SHARE = 9;

    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (callback == null) {
            return;
        }
        String name = platform == null ? "" : platform;
        callback.onError(new Platform() {
            @Override
            public String getName() {
                return name;
            }
        }, ACTION_SHARE, new IllegalStateException("no share service for " + name + ": " + title + " " + url));
    }
}
