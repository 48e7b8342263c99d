/*
 * Holds a floor's product lists, the main module list and the special-zone list, plus a saved
 * scroll position and offset for the zone, in parcelable and serializable form.
 */
package com.telrilor.home4.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrilor.library.commons.bean.homepager.CmsModuleDataVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModuleData implements Parcelable, Serializable {

    /**
     * 模板对应的二级商品列表
     */
    public List<CmsModuleDataVO> moduleDataList;

    /**
     * 专区(神排二级商品)数据集合
     */
    public List<CmsModuleDataVO> spModuleDataList;


    //专区
    public int leftPosition = 0;
    //保持原有的offset
    public int leftOffset = 0;


    public ModuleData() {
    }

    /**
     * Fresh ArrayLists are created before readList fills them, so both lists are non-null after
     * unparceling. The reading order mirrors writeToParcel.
     */
    protected ModuleData(Parcel in) {
        moduleDataList = new ArrayList<>();
        in.readList(moduleDataList, CmsModuleDataVO.class.getClassLoader());
        spModuleDataList = new ArrayList<>();
        in.readList(spModuleDataList, CmsModuleDataVO.class.getClassLoader());
        leftPosition = in.readInt();
        leftOffset = in.readInt();
    }

    public static final Creator<ModuleData> CREATOR = new Creator<ModuleData>() {
        @Override
        public ModuleData createFromParcel(Parcel in) {
            return new ModuleData(in);
        }

        @Override
        public ModuleData[] newArray(int size) {
            return new ModuleData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes both lists and then leftPosition and leftOffset, so a restored floor keeps its saved
     * position and offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(moduleDataList);
        dest.writeList(spModuleDataList);
        dest.writeInt(leftPosition);
        dest.writeInt(leftOffset);
    }
}
