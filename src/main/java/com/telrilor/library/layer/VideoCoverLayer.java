/*
 * Draws a cover image over the video and sizes it from the video's own width and height against
 * the screen. The host calls onCreateView to get a full-size, centered ImageView. refresh then
 * resizes it, loads the cover URL from the host's current video item through Glide with the shared
 * request options, and shows it. Event 112 clears the Glide request and hides the view, while
 * event 115 resizes and reloads exactly as refresh does. The layer sits at z-index 300 and reports
 * every event as handled.
 */
package com.telrilor.library.layer;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.telrilor.library.R;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.UiUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：视频播放封面层
 *
 */
public class VideoCoverLayer extends BaseVideoLayer {

    private ImageView mCoverView;
    /**
     * Only these event types are listed for handleVideoEvent; the double-brace initializer creates
     * an anonymous ArrayList subclass.
     */
    private ArrayList<Integer> mSupportEvents = new ArrayList<Integer>() {
        {
            add(112);
            add(115);
        }
    };
    /**
     * A zero in either dimension makes fixSize fall back to filling the parent.
     */
    private int videoHeight;
    private int videoWidth;

    public VideoCoverLayer(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    public Pair<View, RelativeLayout.LayoutParams> onCreateView(Context context, LayoutInflater parent) {
        // A second call reuses the same ImageView, so later Glide loads keep targeting that one
        // view.
        if (mCoverView == null) {
            mCoverView = new ImageView(context);
            mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        return new Pair<View, RelativeLayout.LayoutParams>(mCoverView, params);
    }

    @Override
    public void refresh() {
        LogUtilsLib.i("VideoCoverLayer", "refresh");
        if (mCoverView != null) {
            fixSize();
            // The URL is read through mHost, so refresh needs a host that already holds a video
            // item with video info.
            Glide.with(mCoverView).load(mHost.getVideoItem().getVideoInfo().getCoverImageUrl()).apply(getRequestOptions()).into(mCoverView);
            UiUtils.setViewVisibility(mCoverView, View.VISIBLE);
        }
    }

    private void fixSize() {
        try {
            int statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(mCoverView.getContext());
            float screenWidth = QMUIDisplayHelper.getScreenWidth(mCoverView.getContext());
            // The status bar height is added to the reported screen height before the screen ratio
            // is taken.
            float screenHeight = QMUIDisplayHelper.getScreenHeight(mCoverView.getContext()) + statusBarHeight;
            LogUtilsLib.i("VideoCoverLayer", "screenWidth:" + screenWidth + " screenHeight:" + screenHeight + " navMenuHeight:" + QMUIDisplayHelper.getNavMenuHeight(mCoverView.getContext()) + " statusBarHeight:" + statusBarHeight);

            //视频分辨率
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCoverView.getLayoutParams();
            if (videoWidth != 0 && videoHeight != 0) {

                // Example: a 1080x2400 video on a 1080x2340 screen gives 2.22 >= 2.17, so the view
                // is screen-wide and 2400/1080*1080 = 2400 px tall, taller than the screen.
                if (((float) videoHeight) / videoWidth >= screenHeight / screenWidth) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = (int) (((float) videoHeight) / videoWidth * screenWidth);
                } else if (videoWidth >= videoHeight) {
                    //横向视频宽度填满屏幕，高度按比例计算
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Example: a 1920x1080 video on a 1080-wide screen gets 1080/1920*1080 = 607
                    // px of height.
                    layoutParams.height = (int) (((float) videoHeight) / videoWidth * screenWidth);
                } else if (((float) videoHeight) / videoWidth >= 16f / 9) {
                    //高度太大，则填充满
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // This branch is reached only by portrait videos whose ratio is at least 16/9
                    // but below the screen's ratio, e.g. 1080x1920 (1.78) on a 2.17 screen, and
                    // the view then fills the parent.
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    //正常按宽计算等比
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Example: a 1080x1440 portrait video on a 1080-wide screen gets
                    // 1440/1080*1080 = 1440 px of height.
                    layoutParams.height = (int) (((float) videoHeight) / videoWidth * screenWidth);
                }
            } else {
                // With an unknown video size the cover simply fills the parent.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // The params are set back explicitly so the changed width and height cause a new
            // layout.
            mCoverView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            // Null or non-RelativeLayout params throw inside the try and are only printed, leaving
            // the previous size in place.
            e.printStackTrace();
        }
    }

    /**
     * Static so the same settings can be used elsewhere. The default cover drawable shows while
     * loading, on error and for a null model. Bitmaps decode as RGB_565 and GIFs as ARGB_8888. The
     * memory cache is skipped while all disk caching stays on, and hardware bitmaps are
     * disallowed.
     */
    public static RequestOptions getRequestOptions() {
        return new RequestOptions()
                .disallowHardwareConfig()
                .placeholder(R.drawable.lib_short_video_cover_defult)
                .error(R.drawable.lib_short_video_cover_defult)
                .fallback(R.drawable.lib_short_video_cover_defult)
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public List<Integer> getSupportEvents() {
        return mSupportEvents;
    }

    @Override
    public boolean handleVideoEvent(IVideoLayerEvent event) {
        try {
            int type = event.getType();
            LogUtilsLib.i("VideoCoverLayer", "handleVideoEvent: type = " + type);
            if (type == 112) {
                if (mCoverView == null) {
                    return true;
                }
                // Cancels any pending load and releases the image before hiding, so an in-flight
                // request cannot fill the hidden view later.
                Glide.with(mCoverView).clear(mCoverView);
                UiUtils.setViewVisibility(mCoverView, View.GONE);
            } else if (type == 115) {
                if (mCoverView == null) {
                    // A missing view still counts as handled.
                    return true;
                }
                fixSize();
                Glide.with(mCoverView).load(mHost.getVideoItem().getVideoInfo().getCoverImageUrl()).apply(getRequestOptions()).into(mCoverView);
                UiUtils.setViewVisibility(mCoverView, View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns true in every case, including unlisted types and after a caught exception.
        return true;
    }

    @Override
    public int getZIndex() {
        return 300;
    }

}
