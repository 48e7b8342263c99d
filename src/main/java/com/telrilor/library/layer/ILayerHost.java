/*
 * Contract that a video player container offers its layers. It gives access to the Android
 * context, the current video model and item, and the playback state inquirer. It manages layer
 * add, remove, lookup and placement. It has two channels: execCommand, for requests to the player,
 * and notifyEvent, for events sent to layers.
 */
package com.telrilor.library.layer;

import android.content.Context;
import android.view.ViewGroup;

import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.controller.VideoStateInquirer;
import com.ss.ttvideoengine.model.VideoModel;

/**
 * 功能描述：
 * <p> Layer宿主
 */
public interface ILayerHost {
    Context getContext();

    VideoModel getVideoModel();

    VideoItem getVideoItem();

    VideoStateInquirer getVideoStateInquirer();

    void addLayer(ILayer layer);

    void removeLayer(ILayer layer);

    void refreshLayers();

    ILayer getLayer(int index);

    int findPositionForLayer(ILayer layer, ViewGroup parent);

    void execCommand(IVideoLayerCommand command);

    boolean notifyEvent(IVideoLayerEvent event);

    <T extends LayerStateInquirer> T getLayerStateInquirer(Class<T> inquirer);
}
