/*
 * Headline news shown in a scrolling banner: the headline floor's articles (data.pageResult.listObj,
 * the same shape as the headline call's answer) and the link of its "more" button (data.categoryLink).
 */
package com.telrilor.library.view.scrollbanner;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class HeadLinesBean implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public String categoryLink;
        public PageResult pageResult;
    }

    public static class PageResult implements Parcelable, Serializable {
        public List<CmsPageArticleVO> listObj;

        public PageResult() {
        }

        protected PageResult(Parcel in) {
            listObj = in.createTypedArrayList(CmsPageArticleVO.CREATOR);
        }

        public static final Creator<PageResult> CREATOR = new Creator<PageResult>() {
            @Override
            public PageResult createFromParcel(Parcel in) {
                return new PageResult(in);
            }

            @Override
            public PageResult[] newArray(int size) {
                return new PageResult[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(listObj);
        }
    }

    public static class CmsPageArticleVO implements Parcelable, Serializable {

        public long id;
        public long cmsArticleId;
        public String articleLink;
        public String displayTitle;
        public String description;
        public String articleContent;
        public String categoryName;
        public String categoryType;
        public String categoryCode;
        public String images;
        public String createTime;
        public long companyId;

        /**
         * Reads two longs, nine strings and a final long in the same order writeToParcel writes
         * them, so a new field must be added at the same position on both sides.
         */
        public CmsPageArticleVO() {
        }

        protected CmsPageArticleVO(Parcel in) {
            id = in.readLong();
            cmsArticleId = in.readLong();
            articleLink = in.readString();
            displayTitle = in.readString();
            description = in.readString();
            articleContent = in.readString();
            categoryName = in.readString();
            categoryType = in.readString();
            categoryCode = in.readString();
            images = in.readString();
            createTime = in.readString();
            companyId = in.readLong();
        }

        public static final Creator<CmsPageArticleVO> CREATOR = new Creator<CmsPageArticleVO>() {
            @Override
            public CmsPageArticleVO createFromParcel(Parcel in) {
                return new CmsPageArticleVO(in);
            }

            @Override
            public CmsPageArticleVO[] newArray(int size) {
                return new CmsPageArticleVO[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeLong(cmsArticleId);
            dest.writeString(articleLink);
            dest.writeString(displayTitle);
            dest.writeString(description);
            dest.writeString(articleContent);
            dest.writeString(categoryName);
            dest.writeString(categoryType);
            dest.writeString(categoryCode);
            dest.writeString(images);
            dest.writeString(createTime);
            dest.writeLong(companyId);
        }
    }
}
