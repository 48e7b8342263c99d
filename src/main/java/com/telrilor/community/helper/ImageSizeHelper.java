/*
 * Reads an image's width and height from the w and h query parameters of its URL. The parsed
 * result is cached per URL in a static map that lives for the whole process.
 */
package com.telrilor.community.helper;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 图片尺寸处理
 */
public class ImageSizeHelper {

    public static HashMap<String, ImageListWHSizeBean> imageListWHSize;

    public static ImageListWHSizeBean getImageListWHSizeBean(String imgUrl) {
        try {
            if (imageListWHSize == null) {
                imageListWHSize = new HashMap<>();
            }
            ImageListWHSizeBean imageListWHSizeBean = imageListWHSize.get(imgUrl);
            if(imageListWHSizeBean != null){
                return imageListWHSizeBean;
            }
            imageListWHSizeBean = new ImageListWHSizeBean();
            // A missing or empty parameter leaves that field at 0.0. A non-numeric value throws,
            // and the method then returns null without caching anything.
            String w= Uri.parse(imgUrl).getQueryParameter("w");
            if(!TextUtils.isEmpty(w)){
                imageListWHSizeBean.w = Double.parseDouble(w);
            }
            String h= Uri.parse(imgUrl).getQueryParameter("h");
            if(!TextUtils.isEmpty(h)){
                imageListWHSizeBean.h = Double.parseDouble(h);
            }
            imageListWHSize.put(imgUrl, imageListWHSizeBean);
            return imageListWHSizeBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static class ImageListWHSizeBean {
        public double h;
        public double w;
    }
}
