/*
 * Hook for setting up a TTVideoEngine in two steps: once right after it is created, then when a
 * video source is attached. Stub is a default that turns on looping and plays the item's URL
 * through the engine's data loader, keyed by an MD5 of that URL.
 */
package com.telrilor.library.controller;

import android.content.Context;

import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.utils.UiUtils;
import com.ss.ttvideoengine.TTVideoEngine;

/**
 * 播放前设置engine用，提供接口方便外部更改engine配置
 */
public interface EngineSetter {

    public class Stub implements EngineSetter{
        private Context context;

        public Stub(Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return this.context;
        }

        public final void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void justCreate(TTVideoEngine engine, VideoController controller) {
            // Both the engine and the controller must be non-null; otherwise no option is set.
            if (engine == null){
                return;
            }
            if (controller == null) {
                return;
            }
            engine.setIntOption(160, 1);
            engine.setIntOption(21, 1);
            // 默认循环播放
            engine.setLooping(true);
        }

        @Override
        public void setDataSource(TTVideoEngine engine, VideoItem videoItem) {
            if (engine == null){
                return;
            }
            if (videoItem == null) {
                return;
            }

            // 使用DataLoader播放，以视频地址的MD5作为缓存key
            String cacheKey = UiUtils.md5(videoItem.getVideoInfo().getVideoUrl());
            engine.setDirectUrlUseDataLoader(videoItem.getVideoInfo().getVideoUrl(), cacheKey);
        }
    }

    /**
     * engine创建后进行配置
     */
    void justCreate(TTVideoEngine engine, VideoController controller);

    /**
     * 为engine设置播放源
     */
    void setDataSource(TTVideoEngine engine, VideoItem videoItem);

}
