/*
 * Lets the user pick a cover frame from a local video and returns it as a saved JPEG. initData
 * reads the video's size, rotation and duration with MediaMetadataRetriever and sizes the preview.
 * It then starts a hardware decoder on the TextureView's surface, fills the thumbnail strip in the
 * background and starts a VideoTrimmerUtil job that reports back to this activity. Dragging over
 * ChoiceCoverView seeks the decoder, and the finish button grabs whatever frame the TextureView
 * currently shows. mDuration is held in microseconds, so it is used as is for the decoder and
 * divided by 1000 wherever milliseconds are wanted.
 */
package com.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.camera.trim.VideoSelectCoverAdapter;
import com.camera.utils.HardwareDecode;
import com.camera.utils.HardwareDecodeAsync;
import com.camera.utils.HardwareDecodeInterface;
import com.camera.view.ChoiceCoverView;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.SingleCallback;
import com.telrilor.library.utils.VideoTrimListener;
import com.telrilor.library.utils.VideoTrimmerUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

public class VideoSelectCoverActivity extends CommonActivity implements TextureView.SurfaceTextureListener, VideoTrimListener {


    private static final String TAG = "VideoSelectCoverActivity";
    private TextureView iv_preview;
    private RecyclerView rv_thumb;

    private VideoSelectCoverAdapter videoTrimmerAdapter;
    private ChoiceCoverView ccv_rv_thumb;
    private TextView cancelBtn;
    private FrameLayout fl_video_control;
    private String videoPath;
    private TextView finishBtn;
    private HardwareDecodeInterface hardwareDecode;
    /**
     * Session id returned by VideoTrimmerUtil.setFrameToI; onDestroy cancels that FFmpegKit
     * session unless the id is -1.
     */
    private long ffmpegSessionId;
    /**
     * Video length in microseconds: the metadata duration in milliseconds times 1000, so 8000 ms
     * is stored as 8,000,000.
     */
    private long mDuration;
    /**
     * Subscription for the background thumbnail job; onDestroy disposes it if it is still running.
     */
    private Disposable disposable;


    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        return true;
    }

    @Override
    public int bindLayout() {
        return R.layout.camera_video_select_cover_activity;
    }
    /**
     * Receives a finished video path, makes it the new videoPath and restarts decoding on it;
     * startDecode also hides the loading view that onStartTrim showed.
     */
    @Override
    public void onFinishChange(String selectedVideo) {

        startDecode(selectedVideo);
    }


    @Override
    public void initView(Activity activity) {

        // The caller passes the video path in the "URL" extra; an empty or missing path closes the
        // screen before any view is looked up.
        videoPath = getIntent().getStringExtra("URL");
        if(TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }

        iv_preview = (TextureView) activity.findViewById(R.id.iv_preview);
        fl_video_control = (FrameLayout) activity.findViewById(R.id.fl_video_control);
        rv_thumb = (RecyclerView) activity.findViewById(R.id.rv_thumb);
        // Thumbnails are laid out left to right in a horizontal list under the ChoiceCoverView.
        rv_thumb.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        videoTrimmerAdapter = new VideoSelectCoverAdapter(this);
        rv_thumb.setAdapter(videoTrimmerAdapter);
        ccv_rv_thumb = (ChoiceCoverView) activity.findViewById(R.id.ccv_rv_thumb);
        cancelBtn = (TextView) activity.findViewById(R.id.cancelBtn);
        finishBtn = (TextView) activity.findViewById(R.id.finishBtn);

        cancelBtn.setOnClickListener(this);
        finishBtn.setOnClickListener(this);

    }

    /**
     * Builds a fresh decoder for the given path. Any earlier decoder is released first, so only
     * one decoder is alive on the preview surface at a time, and each call wraps the
     * SurfaceTexture in a new Surface.
     */
    private void startDecode(String videoPath) {
        hideLoading();
        this.videoPath = videoPath;
        LogUtilsLib.i("VideoSelectCoverActivity: url"+ videoPath);
        // Without a SurfaceTexture there is nothing to render into, so the else branch waits for
        // onSurfaceTextureAvailable, which calls this method again with videoPath.
        if (iv_preview.getSurfaceTexture() != null) {

            if (hardwareDecode!=null){
                hardwareDecode.release();
            }

            // API 23 (M) and above get HardwareDecodeAsync, older devices HardwareDecode; both
            // take the same surface, path and start position.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                // The start position is getLeftInterval() times the microsecond duration; for
                // example, 0.5 on an 8000 ms video gives 4,000,000.
                hardwareDecode = new HardwareDecodeAsync(new Surface(iv_preview.getSurfaceTexture()), videoPath,(long) (ccv_rv_thumb.getLeftInterval() * mDuration));
            }else {
                hardwareDecode = new HardwareDecode(new Surface(iv_preview.getSurfaceTexture()), videoPath,(long) (ccv_rv_thumb.getLeftInterval() * mDuration));
            }

            hardwareDecode.decode();


        } else {
            // Decoding starts once the surface becomes available
            iv_preview.setSurfaceTextureListener(this);
        }
    }


    @Override
    public void initData(Context context) {

        // Metadata is read synchronously on the calling thread, and every value comes back as a
        // string.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(videoPath);
        String w = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String h = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String d = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String rotationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION); //视频的旋转方向
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Width, height, rotation and duration must all be present and numeric, because parseInt
        // and parseLong throw on null or non-numeric text.
        int width = Integer.parseInt(w);
        int height = Integer.parseInt(h);
        // Only 90 and 270 degrees, or their negatives, swap the dimensions: 270 / 90 is 3, while
        // 180 / 90 is 2 and keeps them. So a 1920x1080 clip tagged 90 is laid out as 1080x1920.
        int rotation = Integer.parseInt(rotationStr);
        //视频宽高需要根据其旋转角度进行变化，由于显示在固定方向的view中，需要以此为依据调整view和player的方向
        if (Math.abs(rotation) / 90 == 1 || Math.abs(rotation) / 90 == 3) {
            int temp = width;
            width = height;
            height = temp;
        }
        fixSurfaceSize(width, height);
        // Must be set before startDecode, the thumbnail request and the seek listener, since all
        // of them read it.
        mDuration = Long.parseLong(d)*1000;

        // Decoding starts at whatever position getLeftInterval() gives before any drag.
        startDecode(videoPath);
        //离线加载视频当前页缓存图
        shootVideoThumbInBackground();

        // This activity is passed in as the VideoTrimListener, so the job's start, progress, error
        // and cancel callbacks land on the methods below.
        ffmpegSessionId = VideoTrimmerUtil.setFrameToI(videoPath, getCacheDir().getAbsolutePath(), 1, true, this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each resource is released only if it was created; the thumbnail cache is deleted last,
        // after the job writing to it has been disposed.
        if (hardwareDecode != null) {
            hardwareDecode.release();
        }

        if (ffmpegSessionId != -1) {
            FFmpegKit.cancel(ffmpegSessionId);
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        //清除该视频产生的缓存图
        VideoTrimmerUtil.deleteThumbCache(this);
    }

    /**
     * Clears any earlier thumbnails, then starts loading new ones and wires drags on the cover
     * selector to decoder seeks.
     */
    private void shootVideoThumbInBackground() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        if (videoTrimmerAdapter != null) {
            videoTrimmerAdapter.clearBitmaps();
        }
        // The range end is given in milliseconds, hence mDuration / 1000. Each callback appends
        // one cached image path to the adapter, and null paths are skipped.
        disposable = VideoTrimmerUtil.shootVideoThumbInBackground(this, videoPath, 10,0, mDuration / 1000, new SingleCallback<String, Integer>() {
            @Override
            public void onSingleCallback(String path,  Integer interval) {
                if (path != null && videoTrimmerAdapter != null) {
                    videoTrimmerAdapter.addBitmaps(path);
                }
            }
        });

        ccv_rv_thumb.setOnScrollBorderListener(new ChoiceCoverView.OnScrollBorderListener() {
            @Override
            public void OnScrollBorder(float distanceX, float distanceY) {
                // The drag offset becomes a fraction of the ChoiceCoverView width and then of the
                // duration: 250 px on a 1000 px view of an 8000 ms video seeks to 2,000,000 in
                // mDuration's microsecond units.
                double result = (double) distanceX / ccv_rv_thumb.getWidth();

                long seek = (long) (mDuration * result);
                // Drags made before any decoder exists are ignored.
                if (hardwareDecode != null) {
                    hardwareDecode.seekTo(seek);
                }
            }

            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onStopTrackingTouch() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v==cancelBtn) {
            finish();

        } else if (v==finishBtn) {
            // Captures the frame currently on the TextureView, so the cover is whatever was last
            // rendered there; a null bitmap means nothing is available yet, and the tap does
            // nothing.
            Bitmap cur = iv_preview.getBitmap();
            if (cur==null) return;
            // The timestamp in the name makes each save a new file in the app cache directory.
            File bitmapFile = new File(getCacheDir(), "cover_temp_" + System.currentTimeMillis() + ".jpg");
            // The result, an absolute path under "Image_Url", is set only when the save succeeds;
            // otherwise the screen stays open.
            if (FileUtils.saveBitmapFile(cur, bitmapFile)) {
                Intent intent = new Intent();
                intent.putExtra("Image_Url", bitmapFile.getAbsolutePath());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }

    }

    /**
     * Fires when startDecode found no surface and registered this listener; decoding then starts
     * with the current videoPath.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startDecode(videoPath);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Paired with the hideLoading calls in onError, onCancel and startDecode.
     */
    @Override
    public void onStartTrim() {
        showLoading();
    }

    @Override
    public void onFinishTrim(Object onSuccess, String outputPath) {

    }

    @Override
    public void onError(String message) {
        hideLoading();
        LogUtilsLib.e(TAG, "url"+message);
    }

    @Override
    public void onProgress(String progress) {
        LogUtilsLib.i(TAG, "progress:"+progress);
    }

    @Override
    public void onCancel() {
        hideLoading();
    }

    /**
     * Fits the TextureView inside fl_video_control while keeping the video's aspect ratio; the
     * sizes passed in are already rotation-adjusted.
     */
    private void fixSurfaceSize(int videoWidth, int videoHeight) {

        // Posted so it runs after the container has been laid out, since getWidth and getHeight
        // return 0 before the first layout pass.
        fl_video_control.post(() -> {
            int width = fl_video_control.getWidth();
            int height = fl_video_control.getHeight();


            // Landscape video fills the container width and takes its height from the ratio:
            // 1920x1080 in a 1080 px wide container gives 1080 * 0.5625 = 607. Portrait and square
            // video fill the height instead.
            if (videoWidth>videoHeight) {
                ViewGroup.LayoutParams layoutParams = iv_preview.getLayoutParams();
                layoutParams.width = fl_video_control.getWidth();
                layoutParams.height = (int)(layoutParams.width * ((float)videoHeight/(float)videoWidth));
                iv_preview.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = iv_preview.getLayoutParams();
                layoutParams.height = fl_video_control.getHeight();
                layoutParams.width = (int)(layoutParams.height * ((float)videoWidth/(float)videoHeight));
                iv_preview.setLayoutParams(layoutParams);
            }
        });

    }


}
