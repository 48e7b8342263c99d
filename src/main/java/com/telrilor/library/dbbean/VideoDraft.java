/*
 * A short video kept as a draft on the phone: its file and cover, size and length, the text and
 * product written for it, when it was made, how far its upload has gone, and whether it is chosen
 * in the draft list. It travels between screens as a Parcelable.
 */
package com.telrilor.library.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoDraft implements Parcelable {

    /**
     * The draft's row id in the draft table; null until it is stored.
     */
    public Long id;
    public String videoPath;
    public String coverPath;
    public int videoWidth;
    public int videoHeight;
    /**
     * In ms.
     */
    public long duration;
    /**
     * The text written for the video.
     */
    public String content;
    /**
     * The product the video is about.
     */
    public String mpid;
    public String mpname;
    public long createTime;
    /**
     * 0..1 while it is being uploaded.
     */
    public double uploadProgress;
    /**
     * Chosen in the draft list.
     */
    public boolean check;

    public VideoDraft() {
    }

    protected VideoDraft(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        videoPath = in.readString();
        coverPath = in.readString();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        duration = in.readLong();
        content = in.readString();
        mpid = in.readString();
        mpname = in.readString();
        createTime = in.readLong();
        uploadProgress = in.readDouble();
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(videoPath);
        dest.writeString(coverPath);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeLong(duration);
        dest.writeString(content);
        dest.writeString(mpid);
        dest.writeString(mpname);
        dest.writeLong(createTime);
        dest.writeDouble(uploadProgress);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoDraft> CREATOR = new Creator<VideoDraft>() {
        @Override
        public VideoDraft createFromParcel(Parcel in) {
            return new VideoDraft(in);
        }

        @Override
        public VideoDraft[] newArray(int size) {
            return new VideoDraft[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMpid() {
        return mpid;
    }

    public void setMpid(String mpid) {
        this.mpid = mpid;
    }

    public String getMpname() {
        return mpname;
    }

    public void setMpname(String mpname) {
        this.mpname = mpname;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(double uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    /** Whether the draft was made this year (the draft list then leaves the year out). */
    public boolean isNowYear() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar made = java.util.Calendar.getInstance();
        made.setTimeInMillis(createTime);
        return now.get(java.util.Calendar.YEAR) == made.get(java.util.Calendar.YEAR);
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
