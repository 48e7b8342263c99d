/*
 * Body of a post: its text, author, media source and up state, plus cached layout results.
 * isShowCheckAll and getMaxLine each measure content through SpanUtils once and keep the answer.
 * isExpanded holds the expand toggle, so list rows can be bound again without measuring again.
 */
package com.telrilor.library.commons.discovery.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.commons.discovery.span.SpanUtils;

import java.io.Serializable;

public class FriendMessageItem implements Serializable, Parcelable {
    public String content;
    public String address;
    public long sourceCreateTime;
    public CommunityUser userContext;
    public Source source;
    public int upFlag;

    public String upCt;
    public String commentCt;


    /**
     * isCheck marks that isShowCheckAll has already been computed. All three flags are parceled,
     * so a restored item keeps its cached answer.
     */
    private boolean isExpanded;
    private boolean isShowCheckAll;
    private boolean isCheck;

    /**
     * -1 means not yet measured. This field is not parceled, so a copy read from a parcel starts
     * at -1 again and measures again.
     */
    public float maxLine = -1;   //扩展到多少行
    public String viewCts = "0";

    public SpannableStringBuilder praiseSpan;
    //判断是否显示全文
    public boolean isShowCheckAll(Context context) {
        // The first call decides the value; later calls return the cached value even when given
        // another Context.
        if (!isCheck) {
            isShowCheckAll = SpanUtils.calculateShowCheckAllText(context, new SpannableStringBuilder(content).toString());
            isCheck = true;
        }
        return isShowCheckAll;
    }

    //判断帖子内容多少行
    public float getMaxLine(Context context) {
        // Empty or null content returns 0 without caching, so maxLine stays at -1.
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        // Only a negative value triggers a new measurement; any measured result of 0 or more is
        // kept.
        if (maxLine < 0) {
            maxLine = SpanUtils.calculateShowCheckAllTextLine(context, content);
        }
        return maxLine;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * praiseSpan is only stored here and set from outside; nothing in this class builds it.
     */
    public void setPraiseSpan(SpannableStringBuilder praiseSpan) {
        this.praiseSpan = praiseSpan;
    }

    public SpannableStringBuilder getPraiseSpan() {
        return praiseSpan;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is content, sourceCreateTime, userContext, source, upFlag, then the
        // three flags. address, upCt, commentCt, viewCts and praiseSpan are not written and read
        // back as null or their initial values.
        dest.writeString(this.content);
        dest.writeLong(this.sourceCreateTime);
        dest.writeParcelable(this.userContext, flags);
        dest.writeParcelable(this.source, flags);
        dest.writeInt(this.upFlag);
        dest.writeByte(this.isExpanded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowCheckAll ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);

    }

    public FriendMessageItem() {
    }

    protected FriendMessageItem(Parcel in) {
        this.content = in.readString();
        this.sourceCreateTime = in.readLong();
        this.userContext = in.readParcelable(CommunityUser.class.getClassLoader());
        this.source = in.readParcelable(Source.class.getClassLoader());
        this.upFlag = in.readInt();
        this.isExpanded = in.readByte() != 0;
        this.isShowCheckAll = in.readByte() != 0;
        this.isCheck = in.readByte() != 0;

    }

    public static final Parcelable.Creator<FriendMessageItem> CREATOR = new Parcelable.Creator<FriendMessageItem>() {
        @Override
        public FriendMessageItem createFromParcel(Parcel source) {
            return new FriendMessageItem(source);
        }

        @Override
        public FriendMessageItem[] newArray(int size) {
            return new FriendMessageItem[size];
        }
    };

    @Override
    public String toString() {
        return "FriendMessageItem{" +
                "content='" + content + '\'' +
                ", address='" + address + '\'' +
                ", sourceCreateTime=" + sourceCreateTime +
                ", userContext=" + userContext +
                ", source=" + source +
                ", upFlag=" + upFlag +
                ", isExpanded=" + isExpanded +
                ", isShowCheckAll=" + isShowCheckAll +
                ", isCheck=" + isCheck +
                ", praiseSpan=" + praiseSpan + '}';
    }
}
