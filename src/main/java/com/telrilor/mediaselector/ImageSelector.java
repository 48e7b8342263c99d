/*
 * Collects picker settings in a chainable builder and, on start, opens either the crop screen or
 * the media selection screen for a result. Each setter stores one value and returns the same
 * builder, so calls can be chained in any order before start. Nothing is validated, the selected
 * list is kept by reference, and any value never set keeps its field default.
 */
package com.telrilor.mediaselector;

import android.app.Activity;

import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.mediaselector.activity.ClipImageActivity;
import com.telrilor.mediaselector.activity.MediaInfoSelectorActivity;

import java.util.ArrayList;

/**
 * <p>图片选择器构建者</p>
 */
public class ImageSelector {
    /**
     * Each call returns a fresh builder, so settings never carry over from one picker launch to
     * the next.
     */
    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {

        /**
         * 是否单选
         */
        private boolean isSingle;

        /**
         * 最大可选数
         */
        private int maxSelectCount;

        /**
         * 是否用照相机
         */
        private boolean useCamera = true;

        /**
         * 已选项
         */
        private ArrayList<MediaInfo> selected;

        /**
         * 是否裁剪
         */
        private boolean isCrop = false;

        /**
         * 是否包含视频
         */
        private int isContainsVideo = 0;

        /**
         * 是否单选视频
         */
        private boolean isSingleVideoMaxEnd = false;

        /**
         * Choosing crop switches start to the crop screen and makes most other settings
         * irrelevant.
         */
        public ImageSelectorBuilder setCrop(boolean isCrop) {
            this.isCrop = isCrop;
            return this;
        }

        /**
         * 是否单选
         */
        public ImageSelectorBuilder setSingle(boolean isSingle) {
            this.isSingle = isSingle;
            return this;
        }

        /**
         * 是否用照相机
         */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        /**
         * 是否包含视频
         */
        public ImageSelectorBuilder isContainsVideo(int  isContainsVideo) {
            this.isContainsVideo = isContainsVideo;
            return this;
        }

        /**
         * 是否单选视频
         */
        public ImageSelectorBuilder isSingleVideoMaxEnd(boolean  isSingleVideoMaxEnd) {
            this.isSingleVideoMaxEnd = isSingleVideoMaxEnd;
            return this;
        }

        /**
         * 最大可选数
         */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /**
         * 已选项
         */
        public ImageSelectorBuilder setSelected(ArrayList<MediaInfo> selected) {
            this.selected = selected;
            return this;
        }

        /**
         * 启动裁剪页或选择页
         */
        public void start(Activity activity, int requestCode) {
            // When cropping is on, only useCamera and selected are passed, so single mode, max
            // count and both video settings have no effect. Otherwise all seven settings go to the
            // selector, with selected null, max count 0 and video flag 0 if they were never set.
            if (isCrop) {
                ClipImageActivity.openActivity(activity,  requestCode, useCamera, selected);
            } else {
                MediaInfoSelectorActivity.openActivity(activity, requestCode, isSingle, useCamera, maxSelectCount, selected,isContainsVideo,isSingleVideoMaxEnd);
            }
        }
    }
}
