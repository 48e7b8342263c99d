/*
 * Answer of the banner request of the IM task centre: the banners of its "im_banner" position.
 */
package com.netease.nim.imlib.task.model;

import java.util.List;

public class GetBannerModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<BannerModel> im_banner;

        public List<BannerModel> getIm_banner() {
            return im_banner;
        }
    }
}
