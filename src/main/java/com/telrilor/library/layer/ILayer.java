/*
 * One layer of a video player: the host (an ILayerHost) registers it, asks it for its view and
 * stacks the views by z-index, then hands it every event type it lists in getSupportEvents.
 */
package com.telrilor.library.layer;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * 功能描述：
 * <p> 播放器Layer
 */
public interface ILayer {

    /**
     * Called by the host when the layer is added; the host is the layer's channel for commands
     * and events from then on.
     */
    void onRegister(ILayerHost host);

    void onUnregister(ILayerHost host);

    /**
     * The layer's view and how the host places it in its RelativeLayout.
     */
    Pair<View, RelativeLayout.LayoutParams> onCreateView(Context context, LayoutInflater inflater);

    /**
     * Event types this layer wants; the host sends only these to handleVideoEvent.
     */
    List<Integer> getSupportEvents();

    /**
     * @return true when the layer consumed the event
     */
    boolean handleVideoEvent(IVideoLayerEvent event);

    /**
     * Resets the layer for a reused host (a new video item).
     */
    void refresh();

    /**
     * Stacking order among the host's layers, higher on top; also the key of ILayerHost.getLayer.
     */
    int getZIndex();
}
