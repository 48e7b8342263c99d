/*
 * Moves a paged list of headline articles between Android components by writing itself into a
 * Parcel and rebuilding itself from one. It also implements Serializable. The outer bean writes
 * two ints, then pageResult as a nested Parcelable, then categoryLink, and its Parcel constructor
 * reads them back in that same order. The nested PageResult and CmsPageArticleVO follow the same
 * pattern on their own. The outer pageResult field is typed as the library's
 * HeadLinesBean.PageResult, not the PageResult declared here.
 */
package com.telrilor.home4.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrilor.library.view.scrollbanner.HeadLinesBean;

import java.io.Serializable;
import java.util.List;

public class NewHeadLineBean implements Parcelable, Serializable {

    /**
     * CREATOR is the static field the Parcel framework looks up by name to rebuild instances;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<NewHeadLineBean> CREATOR = new Creator<NewHeadLineBean>() {
        @Override
        public NewHeadLineBean createFromParcel(Parcel in) {
            return new NewHeadLineBean(in);
        }

        @Override
        public NewHeadLineBean[] newArray(int size) {
            return new NewHeadLineBean[size];
        }
    };

    public int total;
    public int totalPage;
    public HeadLinesBean.PageResult pageResult;
    public String categoryLink;

    /**
     * Reads fields in exactly the order writeToParcel wrote them, because Parcel values are
     * positional and untyped, so reordering one side alone shifts every later read. The class
     * loader given to readParcelable lets the framework find the CREATOR of
     * HeadLinesBean.PageResult, and a null written by writeParcelable comes back as null.
     */
    protected NewHeadLineBean(Parcel in) {
        total = in.readInt();
        totalPage = in.readInt();
        pageResult = in.readParcelable(HeadLinesBean.PageResult.class.getClassLoader());
        categoryLink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(totalPage);
        dest.writeParcelable(pageResult, flags);
        dest.writeString(categoryLink);
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wraps a list of the library's CmsPageArticleVO items. writeTypedList and
     * createTypedArrayList must be used as a pair, with the element CREATOR rebuilding each entry,
     * and a null list comes back as null.
     */
    public static class PageResult implements Parcelable {
        public List<HeadLinesBean.CmsPageArticleVO> listObj;

        protected PageResult(Parcel in) {
            listObj = in.createTypedArrayList(HeadLinesBean.CmsPageArticleVO.CREATOR);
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

    public static class CmsPageArticleVO implements Parcelable {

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
