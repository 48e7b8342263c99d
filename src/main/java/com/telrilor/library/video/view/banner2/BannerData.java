/*
 * Holds one banner entry, a type code plus two strings, that can be passed through a Parcel and
 * shown by a multi-type adapter. writeToParcel and the Parcel constructor must handle type, url
 * and previewurl in the same order.
 */
package com.telrilor.library.video.view.banner2;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BannerData implements Parcelable,MultiItemEntity {

    public int type;
    public String url;
    public String previewurl;

    /** type 为 -1 时返回占位类型，否则返回数据类型 */
    @Override
    public int getItemType() {
        // Any type except -1 maps to 10087, so only -1 selects item type 10086.
        return type == -1 ? 10086 : 10087;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.previewurl);
    }

    public BannerData() {
    }

    protected BannerData(Parcel in) {
        // Reads fields in exactly the order writeToParcel wrote them, so adding a field means
        // changing both methods.
        this.type = in.readInt();
        this.url = in.readString();
        this.previewurl = in.readString();
    }

    public static final Creator<BannerData> CREATOR = new Creator<BannerData>() {
        @Override
        public BannerData createFromParcel(Parcel source) {
            return new BannerData(source);
        }

        @Override
        public BannerData[] newArray(int size) {
            return new BannerData[size];
        }
    };
}
