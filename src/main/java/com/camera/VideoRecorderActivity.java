/*
 * Hosts the camera view for taking a photo or recording a short video and returns the resulting
 * file path to the caller under "URL". It reads the mode and an optional follow-up route from the
 * intent, configures the camera view, wires its callbacks, and then checks permissions. The
 * permission popup is created lazily and reused. Its dismiss listener reopens the camera and
 * re-checks permissions without showing the popup again. Videos picked from the gallery or
 * returned from trimming come back through onActivityResult, keyed by request codes 17, 1 and 2,
 * and are routed either to trimming or to draft editing.
 */
package com.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.camera.listener.CameraViewTopButtonListener;
import com.camera.listener.ClickListener;
import com.camera.listener.ErrorListener;
import com.camera.listener.WCameraListener;
import com.camera.view.WCameraView2;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.storage.AppStoragePaths;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.File;
import java.io.IOException;

public class VideoRecorderActivity extends CommonActivity {


    public final String TAG = this.getClass().getSimpleName();

    public WCameraView2 wCameraView; //視頻錄製控件
    private TextView tv_back;
    private ConstraintLayout fl_root;

    @Override
    public int bindLayout() {
        return R.layout.camera_short_video_recorder;
    }

    /**
     * Optional route opened with the recorded video's path. When it is null or empty, the video is
     * only returned to the caller.
     */
    private String jumpUrlForFinish;
    private int recorderType;

    @Override
    public void initView(final Activity ctx) {

        try {

            jumpUrlForFinish = getIntent().getStringExtra("TYPE_PUBLISH_URL");
            // 258 is used when the extra is absent, and any other unknown value is forced to 258
            // below. Later checks therefore only ever see 257 or 258.
            recorderType = getIntent().getIntExtra("mode", 258);

            tv_back = findViewById(R.id.tv_back);
            fl_root = findViewById(R.id.fl_root);
            wCameraView = findViewById(R.id.wCameraView);


            File rootFileDir = new File(AppStoragePaths.cameraOutputDir(this), "wCamera");
            wCameraView.setSaveVideoPath(rootFileDir.getAbsolutePath());
            wCameraView.setMediaQuality(1600 * 1000);

            // 257: 拍照, 258: 录像
            if (recorderType == 257) {
                wCameraView.setTip("轻触拍照");
            } else if (recorderType == 258) {
                wCameraView.setTip("按住不放拍摄90s短视频");
            } else {
                wCameraView.setTip("按住不放拍摄90s短视频");
                recorderType = 258;
            }

            wCameraView.setFeatures(recorderType);

            tv_back.setOnClickListener(this);

            // The status bar is made translucent in setStatusBar, so the back button is pushed
            // down by exactly the status bar height to stay clear of it.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tv_back.getLayoutParams();
            params.topMargin = QMUIStatusBarHelper.getStatusbarHeight(this);
            tv_back.setLayoutParams(params);

            //顶部button 点击事件
            wCameraView.setCameraViewTopButtonListener(new CameraViewTopButtonListener() {

                // A grant hides the microphone prompt inside the camera view. A permanent denial
                // opens settings, and a denial that can still be asked again changes nothing.
                @Override
                public void onMacButtonClick() {
                    requestRxPermissionsEachCombined(R.string.string_audio_content, permission -> {
                        if (permission.granted) {
                            wCameraView.showMacView(false);
                        } else if (!permission.shouldShowRequestPermissionRationale) {//永久禁止弹窗提示
                            PhoneUtils.gotoPermissionSetting(VideoRecorderActivity.this, R.string.string_audio_content);
                        }
                    }, Manifest.permission.RECORD_AUDIO);

                }

                // Uses request code 1. onActivityResult passes the trimmed path back into the
                // camera view with setVideoUrl.
                @Override
                public void onCutButtonClick(String videoUrl) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", videoUrl);
                    JumpUtils.startActivityForResult(VideoRecorderActivity.this, 1, "lyf://videotrim", bundle);
                }
            });


            wCameraView.setJCameraLisenter(new WCameraListener() {

                // Writes the bitmap to a cache file whose name includes the current millis, so
                // repeated captures do not overwrite each other. Only a successful write returns
                // the path and finishes. A failed write shows a toast and leaves the activity
                // open.
                @Override
                public void captureSuccess(Bitmap bitmap) {

                    //圖片存儲
                    File file = new File(getCacheDir() + "/capture_temp_" + System.currentTimeMillis() + "_img.jpg");
                    if (FileUtils.saveBitmapFile(bitmap, file)) {
                        Intent intent = new Intent();
                        intent.putExtra("URL", file.getAbsolutePath());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastLibUtils.show("保存图片失败");
                    }
                }

                @Override
                public void recordSuccess(String url, long duraion, Bitmap bitmap) {

                    //視頻url回傳
                    if (!TextUtils.isEmpty(jumpUrlForFinish)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", url);
                        JumpUtils.toActivity(jumpUrlForFinish, bundle);
                    }

                    Intent intent = new Intent();
                    intent.putExtra("URL", url);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            // Only a camera permission error triggers any action: it shows the popup, or refreshes
            // it if it is already on screen. The other two callbacks do nothing.
            wCameraView.setErrorLisenter(new ErrorListener() {
                @Override
                public void onError() {
                }

                @Override
                public void cameraPermissionError() {
                    showPermissionPop();
                }

                @Override
                public void AudioPermissionError() {

                }
            });


            wCameraView.setLeftClickListener(new ClickListener() {

                @Override
                public void onClick() {
                    finish();
                }
            });

            // Opens the single-item media picker with request code 17 and a minimum length of
            // 3000. The picked item is handled in onActivityResult.
            wCameraView.setRightClickListener(new ClickListener() {
                @Override
                public void onClick() {

                    Bundle bundle = new Bundle();
                    bundle.putLong("video_min_length", (long) 3000);
                    bundle.putInt("ContainsVideo", 2);
                    JumpUtils.startActivityForResult(VideoRecorderActivity.this, 17, "lyf://mediainfosingleselector", bundle);
                }
            });

            // Runs last, after all listeners are attached, so a popup shown here can reach a fully
            // configured camera view.
            checkPermissions(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * In photo mode (257) it hides the photo and microphone views and never shows the popup. In
     * video mode the microphone prompt is shown whenever audio is missing. The popup is raised
     * only when showPermissionDialog is true and either permission is missing. The dismiss
     * listener passes false, so closing the popup with a permission still missing does not
     * immediately reopen it.
     */
    private void checkPermissions(boolean showPermissionDialog) {

        boolean cameraPermission = checkPermissionsIsGranted(Manifest.permission.CAMERA);

        if (recorderType == 257) {
            wCameraView.showPhotoView(false);
            wCameraView.showMacView(false);
        } else {

            boolean showMacView = !checkPermissionsIsGranted(Manifest.permission.RECORD_AUDIO);

            wCameraView.showMacView(showMacView);
            wCameraView.setSelectImageRes(R.drawable.ic_select_photo_default);

            if (showPermissionDialog) {
                if (!cameraPermission || showMacView) {
                    // Posted to the root view so it runs after layout, because showAtLocation
                    // needs the anchor view to be attached to a window.
                    fl_root.post(() -> {
                        showPermissionPop();
                    });
                }
            }
        }

    }

    /**
     * Created on first use and then reused, so only one dismiss listener is ever registered.
     */
    private RecordCheckPermissionPopWindow recordCheckPermissionPopWindow;

    private void showPermissionPop() {
        if (recordCheckPermissionPopWindow == null) {
            recordCheckPermissionPopWindow = new RecordCheckPermissionPopWindow(this);
            // Does nothing once the activity is finishing. Otherwise it reopens the camera, whose
            // start may have been blocked while permissions were missing, and updates the
            // microphone view without re-raising the popup.
            recordCheckPermissionPopWindow.setOnDismissListener(() -> {

                try {

                    if (VideoRecorderActivity.this.isFinishing()) {
                        return;
                    }

                    if (wCameraView != null) {
                        wCameraView.openCamera();
                        checkPermissions(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        if (!recordCheckPermissionPopWindow.isShowing()) {
            recordCheckPermissionPopWindow.showAtLocation(fl_root, Gravity.CENTER, 0, 0);
        } else {
            recordCheckPermissionPopWindow.refreshPermission();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait orientation is requested before super.onCreate, so the layout is first inflated
        // in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    @Override
    public void initData(Context ctx) {

    }


    /**
     * After the user returns from system settings, this redraws a visible popup from the current
     * grants. If both permissions are now granted, the popup closes and its listener reopens the
     * camera.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (recordCheckPermissionPopWindow != null && recordCheckPermissionPopWindow.isShowing()) {
            recordCheckPermissionPopWindow.refreshPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            wCameraView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            wCameraView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            wCameraView.onDestroy();
            // A popup still showing is dismissed here so it does not outlive the activity's
            // window.
            if (recordCheckPermissionPopWindow != null && recordCheckPermissionPopWindow.isShowing()) {
                recordCheckPermissionPopWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tv_back) {
            finish();
        }
    }


    /**
     * Request 17 handles a picked video. METADATA_KEY_DURATION is in milliseconds, so a 95000 ms
     * clip (at least 91000) goes to trimming with request 2 and the activity stays open, while a
     * 60000 ms clip, or one whose duration can't be read, opens draft editing, sets result 100002
     * and finishes. If mediaInfo is null,
     * the result is still set and the activity finishes, but a null path returns early and the
     * activity stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 17 && resultCode == RESULT_OK && data != null) {
            MediaInfo mediaInfo = data.getParcelableExtra("select_result");

            if (mediaInfo != null) {
                String videoPath = mediaInfo.getPath();
                if (videoPath == null) {
                    return;
                }

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                try {
                    // The duration string has already been read, so releasing the retriever before
                    // parsing it loses nothing.
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (time != null && Long.parseLong(time) >= 91000) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", videoPath);
                    JumpUtils.startActivityForResult(VideoRecorderActivity.this, 2, "lyf://videotrim", bundle);
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", videoPath);
                    JumpUtils.toActivity("lyf://draftedit", bundle);
                }
            }
            setResult(100002, data);
            finish();
        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String videoPath = data.getStringExtra("URL");
            wCameraView.setVideoUrl(videoPath);
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            String videoPath = data.getStringExtra("URL");
            if (!TextUtils.isEmpty(videoPath)) {
                Bundle bundle = new Bundle();
                bundle.putString("URL", videoPath);
                JumpUtils.toActivity("lyf://draftedit", bundle);
                finish();
            }
        }
    }
}
