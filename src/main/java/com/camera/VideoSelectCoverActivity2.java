/*
 * Offers the same cover picker as VideoSelectCoverActivity, but renders frames with a muted
 * MediaPlayer instead of a hardware decoder. initView registers the TextureView listener; once the
 * surface exists, a player is created on it and prepared asynchronously, and onPrepared parks it
 * at position 0. initData reads size, rotation and duration, which is kept in milliseconds here,
 * sizes the preview and loads thumbnails. Drags over ChoiceCoverView become seeks, thinned out
 * through currentSeek, and the finish button saves the TextureView's current frame as a JPEG whose
 * path is returned to the caller.
 */
package com.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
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

import com.camera.trim.VideoSelectCoverAdapter;
import com.camera.view.ChoiceCoverView;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.SingleCallback;
import com.telrilor.library.utils.VideoTrimmerUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

public class VideoSelectCoverActivity2 extends CommonActivity implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

    private static final String TAG = "VideoSelectCoverActivity2";

    /**
     * Created only in onSurfaceTextureAvailable and null until then, which the drag listener
     * checks before seeking.
     */
    private MediaPlayer mediaPlayer;
    private Surface mSurface;
    private boolean isPrepared;
    private TextureView iv_preview;
    private RecyclerView rv_thumb;
    private VideoSelectCoverAdapter videoTrimmerAdapter;
    private ChoiceCoverView ccv_rv_thumb;
    private TextView cancelBtn;
    private FrameLayout fl_video_control;
    private String videoPath;
    private TextView finishBtn;
    /**
     * Video length in milliseconds, taken straight from metadata; it is the unit both the
     * thumbnail request and MediaPlayer.seekTo use.
     */
    private long mDuration;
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

    @Override
    public void initView(Activity activity) {

        // An empty or missing "URL" extra closes the screen before any view is looked up or the
        // surface listener is registered.
        videoPath = getIntent().getStringExtra("URL");
        if(TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }

        iv_preview = (TextureView) activity.findViewById(R.id.iv_preview);
        fl_video_control = (FrameLayout) activity.findViewById(R.id.fl_video_control);
        rv_thumb = (RecyclerView) activity.findViewById(R.id.rv_thumb);
        rv_thumb.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        videoTrimmerAdapter = new VideoSelectCoverAdapter(this);
        rv_thumb.setAdapter(videoTrimmerAdapter);
        ccv_rv_thumb = (ChoiceCoverView) activity.findViewById(R.id.ccv_rv_thumb);
        cancelBtn = (TextView) activity.findViewById(R.id.cancelBtn);
        finishBtn = (TextView) activity.findViewById(R.id.finishBtn);

        cancelBtn.setOnClickListener(this);
        finishBtn.setOnClickListener(this);

        // Registered at view setup, so the player is built as soon as the TextureView's surface
        // becomes available.
        iv_preview.setSurfaceTextureListener(this);

    }

    /**
     * Configures the player in the order MediaPlayer requires, with surface and data source set
     * before preparing. Any exception is only printed, which leaves mediaPlayer either unprepared
     * or not set up at all.
     */
    private void initMediaPlayer(Surface surface) {
        try {
            mediaPlayer = new MediaPlayer();
            // Both channels are set to 0, so seeking never plays sound.
            mediaPlayer.setVolume(0f, 0f);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            // Returns immediately; preparation finishes later in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context context) {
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

        // All four metadata values must be present and numeric, because parseInt and parseLong
        // throw on null or non-numeric text.
        int width = Integer.parseInt(w);
        int height = Integer.parseInt(h);
        // A rotation of 90 or 270 degrees swaps width and height (270 / 90 is 3), while 0 and 180
        // leave them as they are.
        int rotation = Integer.parseInt(rotationStr);
        //视频宽高需要根据其旋转角度进行变化，由于显示在固定方向的view中，需要以此为依据调整view和player的方向
        if (Math.abs(rotation) / 90 == 1 || Math.abs(rotation) / 90 == 3) {
            int temp = width;
            width = height;
            height = temp;
        }
        fixSurfaceSize(width, height);
        // No scaling is applied, so an 8000 ms clip stores 8000.
        mDuration = Long.parseLong(d);
        //离线加载视频当前页缓存图
        shootVideoThumbInBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        //清除该视频产生的缓存图
        VideoTrimmerUtil.deleteThumbCache(this);
    }

    private void shootVideoThumbInBackground() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        if (videoTrimmerAdapter != null) {
            videoTrimmerAdapter.clearBitmaps();
        }
        // The duration is passed as is, because mDuration is already in milliseconds; null
        // thumbnail paths are skipped.
        disposable = VideoTrimmerUtil.shootVideoThumbInBackground(this, videoPath, 10,0, mDuration , new SingleCallback<String, Integer>() {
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
                // Drags made before the player has been created and prepared are ignored.
                if(mediaPlayer == null || !isPrepared) return;
                // The offset becomes a fraction of the selector width: 250 px on a 1000 px view of
                // an 8000 ms clip gives a seek to 2000 ms.
                double result = (double) distanceX / ccv_rv_thumb.getWidth();
                LogUtilsLib.i(TAG, "result:" + result);
                long seek = (long) (mDuration * result);
                // Seeks equal to the last one, or within 20 ms of it, are dropped. With
                // currentSeek at 2000, a target of 2015 is skipped and 2030 goes through.
                if (seek == currentSeek) {
                    return;
                }
                // Skip seeks too close to the current position
                if (Math.abs(seek - currentSeek) < 20) {
                    return;
                }
                // currentSeek moves only when a seek is actually issued, so many small drags can
                // add up past the 20 ms threshold.
                currentSeek = seek;
                // On API 26 and above, SEEK_CLOSEST asks for the frame nearest the exact time;
                // older devices use the int overload in milliseconds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo(seek, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer.seekTo((int) seek);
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

    /**
     * Last position handed to seekTo, in milliseconds; it starts at 0 to match the seekTo(0) in
     * onPrepared.
     */
    private long currentSeek = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v==cancelBtn) {
            finish();

        } else if (v==finishBtn) {
            // Grabs the frame currently on the TextureView; a null bitmap makes the tap do
            // nothing.
            Bitmap cur = iv_preview.getBitmap();
            if (cur==null) return;
            File bitmapFile = new File(getCacheDir(), "cover_temp_" + System.currentTimeMillis() + ".jpg");
            // The "Image_Url" result is set only when the JPEG save succeeds; on failure the
            // screen stays open.
            if (FileUtils.saveBitmapFile(cur, bitmapFile)) {
                Intent intent = new Intent();
                intent.putExtra("Image_Url", bitmapFile.getAbsolutePath());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Each call creates a new player on a new Surface wrapping the texture.
        mSurface = new Surface(surface);
        initMediaPlayer(mSurface);

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        isPrepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Fits the preview inside fl_video_control with the video's aspect ratio, filling width for
     * landscape and height otherwise.
     */
    private void fixSurfaceSize(int videoWidth, int videoHeight) {

        // Posted so it runs after layout, when the container's size is known.
        fl_video_control.post(() -> {
            int width = fl_video_control.getWidth();
            int height = fl_video_control.getHeight();

            // 1920x1080 in a 1080 px wide container gives a height of 1080 * 1080 / 1920 = 607; a
            // 1080x1920 clip in a 1500 px tall container gives a width of 843.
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

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Moves to the start without calling start(), so the player stays paused.
        isPrepared = true;
        mp.seekTo(0);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

}
