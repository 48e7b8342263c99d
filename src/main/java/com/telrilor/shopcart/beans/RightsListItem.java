/*
 * A Parcelable item for one membership benefit: an image URL, a main and a sub text, and a colour
 * string for each of the two texts. It travels inside ShopCarMemberCheck's rightsList. The dialog
 * reads it through the getters to build one benefit column. Its parcel order is textUp, picUrl,
 * textDown, main colour, sub colour, which differs from the field declaration order.
 */
package com.telrilor.shopcart.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class RightsListItem implements Parcelable {
    /**
     * 图片
     */
    private String rightsPicUrl;
    /**
     * 主文案
     */
    private String rightsTextUp;
    /**
     * 副文案
     */
    private String rightsTextDown;

    /**
     * Colour string for the main text. The dialog passes it to ColorUtils.getColorByStr together
     * with a fixed default, so it may be null or empty.
     */
    private String rightsMainTextColor;
    /**
     * Colour string for the sub text, handled the same way as the main text colour.
     */
    private String rightsSubTextColor;

    public void setRightsTextUp(String rightsTextUp) {
        this.rightsTextUp = rightsTextUp;
    }

    public void setRightsPicUrl(String rightsPicUrl) {
        this.rightsPicUrl = rightsPicUrl;
    }

    public void setRightsTextDown(String rightsTextDown) {
        this.rightsTextDown = rightsTextDown;
    }

    public String getRightsMainTextColor() {
        return rightsMainTextColor;
    }

    public void setRightsMainTextColor(String rightsMainTextColor) {
        this.rightsMainTextColor = rightsMainTextColor;
    }

    public String getRightsSubTextColor() {
        return rightsSubTextColor;
    }

    public void setRightsSubTextColor(String rightsSubTextColor) {
        this.rightsSubTextColor = rightsSubTextColor;
    }

    public String getRightsTextUp() {
        return rightsTextUp;
    }

    public String getRightsPicUrl() {
        return rightsPicUrl;
    }

    public String getRightsTextDown() {
        return rightsTextDown;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The five strings are written in a fixed order. readFromParcel and the Parcel constructor
     * read them in that same order, so any added field must go at the same position in all three
     * methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rightsTextUp);
        dest.writeString(this.rightsPicUrl);
        dest.writeString(this.rightsTextDown);
        dest.writeString(this.rightsMainTextColor);
        dest.writeString(this.rightsSubTextColor);
    }

    /**
     * Overwrites every field of an existing instance, using the same order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.rightsTextUp = source.readString();
        this.rightsPicUrl = source.readString();
        this.rightsTextDown = source.readString();
        this.rightsMainTextColor = source.readString();
        this.rightsSubTextColor = source.readString();
    }

    public RightsListItem() {
    }

    /**
     * Used by CREATOR when a list or Bundle is unparceled.
     */
    protected RightsListItem(Parcel in) {
        this.rightsTextUp = in.readString();
        this.rightsPicUrl = in.readString();
        this.rightsTextDown = in.readString();
        this.rightsMainTextColor = in.readString();
        this.rightsSubTextColor = in.readString();
    }

    public static final Parcelable.Creator<RightsListItem> CREATOR = new Parcelable.Creator<RightsListItem>() {
        @Override
        public RightsListItem createFromParcel(Parcel source) {
            return new RightsListItem(source);
        }

        @Override
        public RightsListItem[] newArray(int size) {
            return new RightsListItem[size];
        }
    };
}
