/*
 * Request body for a new post, filled from the editor and the chosen place. The constructor
 * derives snsPostType from the attached media and stamps the platform and device fields, and
 * setPOILocation adds the address and coordinates.
 */
package com.telrilor.community.publish.beans;

import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.dbbean.ImagesUrlBean;

import java.util.List;

public class PublishNews {

    public static final String Type_IMAGE = "IMAGE";
    public static final String Type_TEXT = "TEXT";
    public static final String Type_VIDEO = "VIDEO";

    public static final String statusPreLoad = "preload";
    public static final String statusUploading = "uploading";
    public static final String statusSuccess = "success";

    public static final String VideoPreveiw = "VideoPreveiw.jpg";


    public int postType;
    public int type;
    public String content;
    public List<ImagesUrlBean> imagesUrl;
    public long activityId;
    public String activityName;
    public String address;
    public double lat;
    public double lng;
    public List<LabelsVOBean> labelsVO;
    public String snsPostType;
    public String appver;
    public String appplt;

    public String deviceId;

    public PostContextVOBean postContextVO;
    public int schoolId;
    public int channelId;
    public List<Integer> friendList;

    public static class LabelsVOBean {
        public int id;
        public String name;
    }

    public static class PostContextVOBean {
        public int authority;
        public List<Integer> forumCategoryIds;
    }

    public PublishNews() {
    }

    public void setPOILocation(POIAddressBean location) {
        // A null bean, or one with isUseLocationAddress false, leaves address, lat and lng
        // untouched. Example: cityCode "A" and title "B" give the address "A·B".
        if (location != null && location.isUseLocationAddress) {
            this.address = location.cityCode + "·" + location.title;
            lat = location.lan;
            lng = location.lon;
        }
    }

    public PublishNews(int postType, int type, String content, List<ImagesUrlBean> imagesUrl, boolean isVideo) {
        this.postType = postType;
        this.type = type;
        this.content = content;
        this.imagesUrl = imagesUrl;
        // No images means a text post whatever isVideo says; with images, isVideo picks video over
        // image.
        if (imagesUrl == null || imagesUrl.size() == 0) {
            this.snsPostType = Type_TEXT;
        } else {
            if (isVideo) {
                this.snsPostType = Type_VIDEO;
            } else {
                this.snsPostType = Type_IMAGE;
            }
        }
        this.appplt = "Andorid";
        this.deviceId = RunningEnv.getDeviceId();
    }


}
