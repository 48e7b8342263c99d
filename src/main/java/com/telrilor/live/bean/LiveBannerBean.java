/*
 * A banner of the live square: picture, name, type ("0" opens a web page) and URL.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveBannerBean implements Serializable {
    private String pic;
    private String name;
    private String type;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
