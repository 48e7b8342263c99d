/*
 * Carries an integer event type and an optional parameter object between a video host and its
 * layers.
 */
package com.telrilor.library.layer;

public class VideoCommonLayerEvent implements IVideoLayerEvent {

    private final int type;

    private final Object param;

    public VideoCommonLayerEvent(int type) {
        this(type, null);
    }

    public VideoCommonLayerEvent(int type, Object param) {
        this.type = type;
        this.param = param;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public Object getParam() {
        return param;
    }
}
