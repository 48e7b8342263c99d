/*
 * A live's data page: the live, its figures and its products.
 */
package com.telrilor.live.bean;

import java.io.Serializable;
import java.util.List;

public class LiveDataV2Bean implements Serializable {
    private LiveInfoBean liveInfo;
    private List<LiveDataListBean> liveDataList;
    private List<LivePersonalProductBean> productList;

    public LiveInfoBean getLiveInfo() {
        return liveInfo;
    }

    public List<LiveDataListBean> getLiveDataList() {
        return liveDataList;
    }

    public List<LivePersonalProductBean> getProductList() {
        return productList;
    }

    /** The live the figures belong to. */
    public static class LiveInfoBean implements Serializable {
        private String number;
        private String title;
        private String label;
        private String squareCover;
        private int status;
        private String startTime;
        private String endTime;

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getLabel() {
            return label;
        }

        public String getSquareCover() {
            return squareCover;
        }

        public int getStatus() {
            return status;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    /** One figure: its name and value. */
    public static class LiveDataListBean implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
