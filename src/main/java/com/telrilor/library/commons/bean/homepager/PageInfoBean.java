/*
 * The CMS page settings of an H5 page, looked up by page id.
 */
package com.telrilor.library.commons.bean.homepager;

import java.io.Serializable;

public class PageInfoBean implements Serializable {

    public PageInfo pageInfo;

    public static class PageInfo implements Serializable {
        /**
         * The page's share link, text, title and picture.
         */
        public String previewUrl;
        public String shareDesc;
        public String shareTitle;
        public String shareImg;
    }
}
