/*
 * Picture-and-link entry reused by several modules. Its width and height arrive as strings and are
 * parsed each time they are asked for.
 */
package com.telrilor.home5.top.bean.floor;

import java.io.Serializable;

public class PicBean implements Serializable {

    public String picUrl;
    public String linkUrl;
    public String activityName;//标题
    public String name;        //标题
    public String title;        //标题
    public String bgColor;
    /**
     * JumpLink requires login only when this is exactly "1".
     */
    public String isNeedLogin;
    public String width;
    public String height;
    public String backUrl;
    public String tagUrl;
    public String color;

    /**
     * Parses width on every call. A non-numeric string is logged and yields 0, so a result of 0
     * can also mean the width was unparseable.
     */
    public double getWidth() {
        double i = 0;
        try {
            i = width == null ? 0 : Double.parseDouble(width);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return i;
    }

    public double getHeight() {
        double i = 0;
        try {
            i = height == null ? 0 : Double.parseDouble(height);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

}
