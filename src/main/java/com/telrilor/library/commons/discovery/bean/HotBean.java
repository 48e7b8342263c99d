/*
 * List item that is only Serializable, not Parcelable. getItemType always returns 0, so every
 * HotBean uses the adapter's single default row type.
 */
package com.telrilor.library.commons.discovery.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class HotBean implements Serializable,MultiItemEntity {

    public int companyId;
    public String createTime;
    public String description;
    public int id;
    public String linkUrl;
    public int status;
    public int subjectId;
    public String summary;
    public String title;
    public String titleUrl;
    public String author;

    @Override
    public int getItemType() {
        return 0;
    }
}
