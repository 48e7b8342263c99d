/*
 * Picture or link entry on a promotion floor; each field carries a Gson @SerializedName whose key
 * equals the field name. Width and height are stored as text, and the two methods turn them into
 * numbers.
 */
package com.telrilor.home6.bean.floor;

import com.google.gson.annotations.SerializedName;

public class PromotionProduct {

    @SerializedName("id")
    public int id;
    @SerializedName("height")
    public String height;
    @SerializedName("isNeedLogin")
    public int isNeedLogin;
    @SerializedName("linkUrl")
    public String linkUrl;
    @SerializedName("picUrl")
    public String picUrl;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("subtitleColor")
    public String subtitleColor;
    @SerializedName("title")
    public String title;
    @SerializedName("titleColor")
    public String titleColor;
    @SerializedName("width")
    public String width;

    /**
     * Parses the width text; "12.5" gives 12.5, while null (NullPointerException) or "abc"
     * (NumberFormatException) is caught, printed and yields 0, so callers must treat 0 as
     * "unknown" before using it as a divisor or aspect ratio.
     */
    public double getWidth() {
        try {
            return Double.parseDouble(width);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same conversion for height: a numeric string gives its double, and a null or unparsable
     * value gives 0 after the stack trace is printed.
     */
    public double getHeight() {
        try {
            return Double.parseDouble(height);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
