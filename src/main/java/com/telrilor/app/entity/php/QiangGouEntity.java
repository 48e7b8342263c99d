package com.telrilor.app.entity.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * qianggou.index without a slot: the day's flash-sale slots (QiangGouActivity's pages). A slot is
 * handed to its QiangGouFragment as the "timeScroll" parcel; status 1 ended, 2 running, 3 to come,
 * the times in seconds.
 */
public class QiangGouEntity extends BaseBean {
    public QiangGouData data;

    public static class QiangGouData {
        public List<timeScroll> timeScroll;

        public static class timeScroll implements Parcelable {
            public String timeID;
            public String intro;
            public String desc;
            public String status;
            public long stimestamp;
            public long etimestamp;

            public timeScroll() {
            }

            protected timeScroll(Parcel in) {
                timeID = in.readString();
                intro = in.readString();
                desc = in.readString();
                status = in.readString();
                stimestamp = in.readLong();
                etimestamp = in.readLong();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(timeID);
                dest.writeString(intro);
                dest.writeString(desc);
                dest.writeString(status);
                dest.writeLong(stimestamp);
                dest.writeLong(etimestamp);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<timeScroll> CREATOR = new Creator<timeScroll>() {
                @Override
                public timeScroll createFromParcel(Parcel in) {
                    return new timeScroll(in);
                }

                @Override
                public timeScroll[] newArray(int size) {
                    return new timeScroll[size];
                }
            };
        }
    }
}
