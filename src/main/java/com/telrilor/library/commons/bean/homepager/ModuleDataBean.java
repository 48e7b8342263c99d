/*
 * Wraps a list of CmsModuleDataVO entries with int totals and a few string fields, and can be sent
 * as a Parcel. The list is parceled through CmsModuleDataVO.CREATOR, so its layout depends on that
 * class keeping its own read and write order.
 */
package com.telrilor.library.commons.bean.homepager;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ModuleDataBean implements Parcelable,MultiItemEntity {
    public String title;
    public String content;
    public String appRouteUrl;
    public List<CmsModuleDataVO> listObj;
    public int total;
    public int totalPage;

    /**
     * Reads listObj, total, totalPage, title, content and appRouteUrl in the same order writeToParcel writes them.
     */
    protected ModuleDataBean(Parcel in) {
        listObj = in.createTypedArrayList(CmsModuleDataVO.CREATOR);
        total = in.readInt();
        totalPage = in.readInt();
        title = in.readString();
        content = in.readString();
        appRouteUrl = in.readString();
    }

    public static final Creator<ModuleDataBean> CREATOR = new Creator<ModuleDataBean>() {
        @Override
        public ModuleDataBean createFromParcel(Parcel in) {
            return new ModuleDataBean(in);
        }

        @Override
        public ModuleDataBean[] newArray(int size) {
            return new ModuleDataBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(listObj);
        dest.writeInt(total);
        dest.writeInt(totalPage);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(appRouteUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ModuleDataBean() {
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
