/*
 * Sample goods data: a fixed tag list, a rating number and a lazily created list of TestPhotoBean
 * entries. Each TestPhotoBean tracks one photo's upload state and progress, or marks the entry
 * that acts as the add button.
 */
package com.telrilor.evaluate.bean;

import com.telrilor.library.commons.bean.mediaselector.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class TestGoodsBean {
    public float number;
    private List<TestPhotoBean> photoList;


    public List<String> getList() {
        List<String> list = new ArrayList<>();
        list.add("品味十足");
        list.add("新鲜有保障");
        list.add("商品包装完好");
        list.add("保质期新鲜");
        list.add("品质保障");
        list.add("品味十足");
        list.add("品味十足");
        return list;
    }


    /**
     * Creates the list on the first call, so callers always get the same non-null list and can add
     * to it directly.
     */
    public List<TestPhotoBean> getPhotoList() {
        if(photoList == null)
            photoList = new ArrayList<>();
        return photoList;
    }


    /**
     * Keeps scanning after a match, so the result is true when at least one entry has isAddIcon
     * set.
     */
    private boolean isHasAdd() {
        boolean isHas = false;
        for(TestPhotoBean itemBean : photoList) {
            if(itemBean.isAddIcon)
                isHas = true;
        }
        return isHas;
    }

    public static class TestPhotoBean {
        /**
         * Upload states run from 0 to 3, each one more than the last: not uploaded, uploading,
         * failed, uploaded.
         */
        public static final int NO_UPLOAD = 0;
        public static final int UPLOADING = NO_UPLOAD + 1;
        public static final int UPLOAD_ERROR = UPLOADING + 1;
        public static final int UPLOADED = UPLOAD_ERROR + 1;

        public boolean isAddIcon;//是否是添加按钮
        public int uploadState = NO_UPLOAD;//上传状态
        public MediaInfo mediaInfo;
        public int progress = 0;//上传进度
        public int parentPosition;//父类中的位置

        @Override
        public String toString() {
            return "TestPhotoBean{" +
                    "isAddIcon=" + isAddIcon +
                    ", uploadState=" + uploadState +
                    ", mediaInfo=" + mediaInfo +
                    ", progress=" + progress +
                    ", parentPosition=" + parentPosition +
                    '}';
        }
    }

}
