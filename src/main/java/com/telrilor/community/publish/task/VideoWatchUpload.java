/*
 * Reports how long and how much of a video was watched through a lazily created singleton, which
 * sends the duration, percent, video id, source and the device id as the session id to the OpenV2
 * API service, without waiting for or using the result.
 */
package com.telrilor.community.publish.task;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;

import java.util.HashMap;

/**
 * 视频观看上传
 */

public class VideoWatchUpload {

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile VideoWatchUpload mInstance;

    public static VideoWatchUpload getInstance() {
        if (null == mInstance) {
            synchronized (VideoWatchUpload.class) {
                // This second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (null == mInstance)
                    mInstance = new VideoWatchUpload();
            }
        }
        return mInstance;
    }

    private VideoWatchUpload() {
    }


    public static final String TAG = "VideoWatchUpload";

    /**
     * @param duration    观看时长
     * @param percent     观看百分比
     * @param videoId     视频id
     * @param videoSource 视频来源
     */
    public void uploadVideoWatch(long duration, int percent, String videoId, String videoSource) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("duration", duration);
        map.put("percent", percent);
        map.put("videoId", videoId);
        map.put("videoSource", videoSource);
        // The device id is used as sessionId, so every report from one device carries the same
        // value.
        map.put("sessionId", RunningEnv.getDeviceId());

        // Fire-and-forget: the listener only overrides showServerError to return false, turning
        // off the base listener's server-error display.
        new RxManager().addObserver(OpenV2RetrofitManager.getApiService(PublicApi.class).uploadVideoWatch(map), new RxObservableListener<BaseResponse>(null) {

            @Override
            public boolean showServerError() {
                return false;
            }
        });
    }


}
