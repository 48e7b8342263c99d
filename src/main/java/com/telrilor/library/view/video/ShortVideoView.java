/*
 * The short-video player view: a TextureView the VideoController (one TTVideoEngine for one
 * VideoItem) draws on, with layers (cover, progress bar, loading, pause button, error cover)
 * stacked above it by their z-index. It is the layers' host: addLayer puts a layer's view in its
 * place, execCommand carries out a layer's request (play, pause, seek, replay, full screen) and
 * the player's callbacks go to the layers as events (notifyEvent hands an event to each layer
 * that lists its type):
 *   100 prepare, 101 prepared, 102 completed, 105 play, 106 pause, 107 buffer start,
 *   108 buffering percent, 109 buffer end, 111 retry, 112 render start, 113 error (param the
 *   engine's Error), 115 reset (a new video set up, or released), 200 progress (param
 *   Pair(position, duration)), 201 seek complete (param Pair(position, duration)),
 *   300 / 301 full screen entered / left.
 */
package com.telrilor.library.view.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.controller.EngineSetter;
import com.telrilor.library.controller.VideoContext;
import com.telrilor.library.controller.VideoController;
import com.telrilor.library.controller.VideoPlayListener;
import com.telrilor.library.controller.VideoStateInquirer;
import com.telrilor.library.layer.ILayer;
import com.telrilor.library.layer.ILayerHost;
import com.telrilor.library.layer.IVideoLayerCommand;
import com.telrilor.library.layer.IVideoLayerEvent;
import com.telrilor.library.layer.LayerStateInquirer;
import com.telrilor.library.layer.VideoCommonLayerEvent;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.utils.Error;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortVideoView extends RelativeLayout implements ILayerHost, VideoPlayListener {

    /**
     * Display modes: fit the whole video in the view, fill the view's width, or fill the view
     * cropping the rest.
     */
    public static final int DISPLAY_MODE_FIT = 1;
    public static final int DISPLAY_MODE_FILL_WIDTH = 2;
    public static final int DISPLAY_MODE_CENTER_CROP = 3;

    private final TextureView mTextureView;
    private final List<ILayer> mLayers = new ArrayList<>();
    private final Map<ILayer, View> mLayerViews = new HashMap<>();
    private Surface mSurface;
    private VideoItem mVideoItem;
    private VideoController mVideoController;
    private int mDisplayMode = DISPLAY_MODE_FIT;
    private int mVideoWidth;
    private int mVideoHeight;
    private OnByteVideoViewEventListener mEventListener;
    private OnByteVideoViewErrorListener mErrorListener;
    private OnBufferEndListener mOnBufferEndListener;

    /** Hears each event of the player before the layers do. */
    public interface OnByteVideoViewEventListener {
        boolean onByteVideoViewEvent(ShortVideoView shortVideoView, IVideoLayerEvent event);
    }

    /** Hears the player's errors. */
    public interface OnByteVideoViewErrorListener {
        boolean onByteVideoViewError(ShortVideoView shortVideoView, VideoItem videoItem, Error error);
    }

    /** Hears the end of each buffering. */
    public interface OnBufferEndListener {
        void onBufferEnded();
    }

    public void setEventListener(OnByteVideoViewEventListener listener) {
        mEventListener = listener;
    }

    public void setErrorListener(OnByteVideoViewErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnBufferEndListener(OnBufferEndListener listener) {
        mOnBufferEndListener = listener;
    }

    public ShortVideoView(Context context) {
        this(context, null);
    }

    public ShortVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextureView = new TextureView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
                    float videoRatio = (float) mVideoWidth / mVideoHeight;
                    float viewRatio = (float) width / height;
                    if (mDisplayMode == DISPLAY_MODE_FILL_WIDTH
                            || (mDisplayMode == DISPLAY_MODE_FIT) == (videoRatio > viewRatio)) {
                        height = (int) (width / videoRatio);
                    } else {
                        width = (int) (height * videoRatio);
                    }
                }
                setMeasuredDimension(width, height);
            }
        };
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                if (mVideoController != null) {
                    mVideoController.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mVideoController != null) {
                    mVideoController.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mTextureView, params);
    }

    /**
     * Makes the player of this video (dropping an earlier one); play() starts it.
     */
    public void setUpController(VideoItem videoItem, VideoContext videoContext, EngineSetter engineSetter) {
        if (mVideoController != null) {
            mVideoController.release();
        }
        mVideoItem = videoItem;
        mVideoController = new VideoController(getContext(), videoItem, videoContext);
        mVideoController.setEngineSetter(engineSetter);
        mVideoController.setVideoPlayListener(this);
        if (mSurface != null) {
            mVideoController.setSurface(mSurface);
        }
        notifyEvent(new VideoCommonLayerEvent(115));
    }

    public VideoController getVideoController() {
        return mVideoController;
    }

    public void setDisplayMode(int displayMode) {
        mDisplayMode = displayMode;
        mTextureView.requestLayout();
    }

    public int getDisplayMode() {
        return mDisplayMode;
    }

    public void play() {
        if (mVideoController != null) {
            mVideoController.play();
        }
    }

    public void pause() {
        if (mVideoController != null) {
            mVideoController.pause();
        }
    }

    public void seekTo(int position) {
        if (mVideoController != null) {
            mVideoController.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return mVideoController != null && mVideoController.isPlaying();
    }

    public void release() {
        if (mVideoController != null) {
            mVideoController.release();
        }
        notifyEvent(new VideoCommonLayerEvent(115));
    }

    // ILayerHost

    @Override
    public VideoModel getVideoModel() {
        return mVideoController == null ? null : mVideoController.getVideoModel();
    }

    @Override
    public VideoItem getVideoItem() {
        return mVideoItem;
    }

    @Override
    public VideoStateInquirer getVideoStateInquirer() {
        return mVideoController;
    }

    @Override
    public void addLayer(ILayer layer) {
        if (layer == null || mLayers.contains(layer)) {
            return;
        }
        layer.onRegister(this);
        Pair<View, LayoutParams> pair = layer.onCreateView(getContext(), LayoutInflater.from(getContext()));
        int position = findPositionForLayer(layer, this);
        int index = 0;
        while (index < mLayers.size() && mLayers.get(index).getZIndex() <= layer.getZIndex()) {
            index++;
        }
        mLayers.add(index, layer);
        if (pair != null && pair.first != null) {
            if (pair.first.getParent() instanceof ViewGroup) {
                ((ViewGroup) pair.first.getParent()).removeView(pair.first);
            }
            addView(pair.first, position, pair.second != null ? pair.second
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mLayerViews.put(layer, pair.first);
        }
    }

    @Override
    public void removeLayer(ILayer layer) {
        if (layer == null || !mLayers.remove(layer)) {
            return;
        }
        View view = mLayerViews.remove(layer);
        if (view != null) {
            removeView(view);
        }
        layer.onUnregister(this);
    }

    @Override
    public void refreshLayers() {
        for (ILayer layer : new ArrayList<>(mLayers)) {
            layer.refresh();
        }
    }

    /**
     * The layer whose z-index is index (e.g. 300 the cover layer); null when there is none.
     */
    @Override
    public ILayer getLayer(int index) {
        for (ILayer layer : mLayers) {
            if (layer.getZIndex() == index) {
                return layer;
            }
        }
        return null;
    }

    /**
     * Where the layer's view goes among the parent's children: above the video and every layer
     * with a lower (or the same) z-index.
     */
    @Override
    public int findPositionForLayer(ILayer layer, ViewGroup parent) {
        int position = parent.indexOfChild(mTextureView) + 1;
        for (ILayer added : mLayers) {
            if (added != layer && added.getZIndex() <= layer.getZIndex() && mLayerViews.containsKey(added)) {
                position++;
            }
        }
        return Math.min(position, parent.getChildCount());
    }

    @Override
    public void execCommand(IVideoLayerCommand command) {
        if (command == null) {
            return;
        }
        switch (command.getCommand()) {
            case IVideoLayerCommand.VIDEO_HOST_CMD_PLAY:
                play();
                break;
            case IVideoLayerCommand.VIDEO_HOST_CMD_PAUSE:
                pause();
                break;
            case IVideoLayerCommand.VIDEO_HOST_CMD_SEEK: {
                Integer position = command.getParam(Integer.class);
                if (position != null) {
                    seekTo(position);
                }
                break;
            }
            case IVideoLayerCommand.VIDEO_HOST_CMD_REPLY:
                seekTo(0);
                play();
                break;
            case IVideoLayerCommand.VIDEO_HOST_CMD_ENTER_FULLSCREEN:
                if (mVideoController != null) {
                    mVideoController.setFullScreen(true);
                }
                notifyEvent(new VideoCommonLayerEvent(300));
                break;
            case IVideoLayerCommand.VIDEO_HOST_CMD_EXIT_FULLSCREEN:
                if (mVideoController != null) {
                    mVideoController.setFullScreen(false);
                }
                notifyEvent(new VideoCommonLayerEvent(301));
                break;
            default:
                break;
        }
    }

    /**
     * Hands the event to every layer that lists its type, top layer first; true when one of them
     * took it.
     */
    @Override
    public boolean notifyEvent(IVideoLayerEvent event) {
        if (event == null) {
            return false;
        }
        if (mEventListener != null) {
            mEventListener.onByteVideoViewEvent(this, event);
        }
        boolean handled = false;
        List<ILayer> layers = new ArrayList<>(mLayers);
        for (int i = layers.size() - 1; i >= 0; i--) {
            ILayer layer = layers.get(i);
            List<Integer> events = layer.getSupportEvents();
            if (events != null && events.contains(event.getType())) {
                handled |= layer.handleVideoEvent(event);
            }
        }
        return handled;
    }

    @Override
    public <T extends LayerStateInquirer> T getLayerStateInquirer(Class<T> inquirer) {
        for (ILayer layer : mLayers) {
            if (inquirer.isInstance(layer)) {
                return inquirer.cast(layer);
            }
        }
        return null;
    }

    // VideoPlayListener: the player's callbacks as layer events

    private void notify(int type) {
        notifyEvent(new VideoCommonLayerEvent(type));
    }

    private void notifyProgress(int type, VideoStateInquirer inquirer) {
        notifyEvent(new VideoCommonLayerEvent(type, new Pair<>(inquirer.getCurrentPosition(), inquirer.getDuration())));
    }

    @Override
    public void onEngineInitPlay(VideoStateInquirer videoController, VideoItem videoItem) {
    }

    @Override
    public void onPlaybackStateChanged(VideoStateInquirer videoController, VideoItem mVideoItem, int state) {
    }

    @Override
    public void onLoadStateChanged(VideoStateInquirer videoController, VideoItem mVideoItem, int state) {
    }

    @Override
    public void onStreamChanged(VideoStateInquirer videoController, VideoItem mVideoItem, int type) {
    }

    @Override
    public void onVideoSizeChanged(VideoStateInquirer videoController, VideoItem mVideoItem, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        mTextureView.requestLayout();
    }

    @Override
    public void onBufferingUpdate(VideoStateInquirer videoController, VideoItem mVideoItem, int percent) {
        notifyEvent(new VideoCommonLayerEvent(108, percent));
    }

    @Override
    public void onBufferCount(VideoStateInquirer videoController, VideoItem mVideoItem, int count) {
    }

    @Override
    public void onVideoStatusException(VideoStateInquirer videoController, VideoItem mVideoItem, int status) {
    }

    @Override
    public void onVideoStreamBitrateChanged(VideoStateInquirer videoController, VideoItem mVideoItem, Resolution resolution, int bitrate) {
    }

    @Override
    public void onPrepare(VideoStateInquirer videoController, VideoItem mVideoItem) {
        notify(100);
    }

    @Override
    public void onPrepared(VideoStateInquirer videoController, VideoItem mVideoItem) {
        notify(101);
    }

    @Override
    public void onRenderStart(VideoStateInquirer videoController, VideoItem mVideoItem) {
        notify(112);
        notify(109);
    }

    @Override
    public void onEnginePlayStart(VideoStateInquirer videoController, VideoItem mVideoItem, int delay) {
    }

    @Override
    public void onRenderSeekComplete(VideoStateInquirer videoController, VideoItem mVideoItem, boolean completed) {
    }

    @Override
    public void onFetchVideoModel(VideoStateInquirer videoController, VideoItem mVideoItem, boolean success) {
    }

    @Override
    public void onBufferStart(VideoStateInquirer videoController, VideoItem mVideoItem) {
        notify(107);
    }

    @Override
    public void onBufferEnd(VideoStateInquirer videoController, VideoItem mVideoItem) {
        notify(109);
        if (mOnBufferEndListener != null) {
            mOnBufferEndListener.onBufferEnded();
        }
    }

    @Override
    public void onError(VideoStateInquirer videoController, VideoItem mVideoItem, Error error) {
        notifyEvent(new VideoCommonLayerEvent(113, error));
        if (mErrorListener != null) {
            mErrorListener.onByteVideoViewError(this, mVideoItem, error);
        }
    }

    @Override
    public void onVideoCompleted(VideoStateInquirer videoController, VideoItem mVideoItem) {
        notify(102);
    }

    @Override
    public void onVideoSeekStart(VideoStateInquirer videoController, VideoItem mVideoItem, long currentPosition) {
    }

    @Override
    public void onVideoSeekComplete(VideoStateInquirer videoController, VideoItem mVideoItem, boolean success) {
        notifyProgress(201, videoController);
    }

    @Override
    public void onProgressUpdate(VideoStateInquirer videoController, VideoItem mVideoItem, int currentPosition, int duration) {
        notifyEvent(new VideoCommonLayerEvent(200, new Pair<>(currentPosition, duration)));
    }

    @Override
    public void onVideoPlay(VideoStateInquirer videoController, VideoItem mVideoItem) {
        notify(105);
    }

    @Override
    public void onVideoPause(VideoStateInquirer videoController, VideoItem mVideoItem) {
        notify(106);
    }

    @Override
    public void onVideoPreRelease(VideoStateInquirer videoController, VideoItem mVideoItem) {
    }

    @Override
    public void onVideoReleased(VideoStateInquirer videoController, VideoItem mVideoItem) {
        notify(115);
    }

    @Override
    public void onVideoRetry(VideoStateInquirer videoController, VideoItem mVideoItem) {
        notify(111);
    }

    @Override
    public void onVideoReplay(VideoStateInquirer videoController, VideoItem mVideoItem) {
    }
}
