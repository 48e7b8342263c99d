/*
 * Event a video host passes to its layers (ILayer.handleVideoEvent), or a layer passes back to
 * its host (ILayerHost.notifyEvent): an integer type and an optional parameter.
 */
package com.telrilor.library.layer;

/**
 * 功能描述：
 * <p> Layer事件接口
 */
public interface IVideoLayerEvent {

    int getType();

    Object getParam();
}
