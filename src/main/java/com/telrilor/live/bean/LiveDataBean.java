/*
 * The figures shown when an anchor ends a live.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveDataBean implements Serializable {
    private LiveData liveData;

    public LiveData getLiveData() {
        return liveData;
    }

    /** Fans and likes of the live. */
    public static class LiveData implements Serializable {
        private String fansNum;
        private String likeNum;

        public String getFansNum() {
            return fansNum;
        }

        public String getLikeNum() {
            return likeNum;
        }
    }
}
