/*
 * Hosts a VideoTrimmerView for the video whose path arrives in the "URL" extra and returns the
 * trimmed file's path under the same key. The view reports through VideoTrimListener: onStartTrim
 * shows a blocking progress dialog, onFinishTrim hides it and finishes with RESULT_OK, and onError
 * only hides it. onCancel closes the screen without setting a result. Pausing the activity pauses
 * playback and sets the view's restore state.
 */
package com.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.camera.view.VideoTrimmerView;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.VideoTrimListener;
import com.telrilor.library.view.dialog.CustuomProgressDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class VideoTrimmerActivity extends CommonActivity implements VideoTrimListener {

    private VideoTrimmerView videoTrimmerView;

    @Override
    public void onStartTrim() {
        showLoadingNow("处理中");
    }

    @Override
    public void onFinishTrim(Object onSuccess, String outputPath) {
        hideLoading();
        //返回结果
        Intent intent = new Intent();
        // This is the same key the path came in under, so the caller reads the output path back
        // from "URL".
        intent.putExtra("URL", outputPath);
        setResult(Activity.RESULT_OK, intent);
        //返回结果之后，销毁本页面
        finish();
    }

    @Override
    public void onError(String message) {
        hideLoading();
    }

    /**
     * No setResult call is made here, so the caller receives the default RESULT_CANCELED.
     */
    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public int bindLayout() {
        return R.layout.camera_video_trim_activity;
    }

    @Override
    public void initView(Activity activity) {

        String videoPath = getIntent().getStringExtra("URL");
        if(TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }
        videoTrimmerView = activity.findViewById(R.id.video_trim);
        //注册监听
        videoTrimmerView.setOnTrimVideoListener(this);
        //初始化视频
        Uri uri = Uri.parse(videoPath);
        // The raw extra goes to Uri.parse, so a plain file path becomes a Uri with no scheme.
        videoTrimmerView.initVideoByURI(uri);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoTrimmerView != null) {
            // Playback is paused first, then the restore flag is set on every pause.
            videoTrimmerView.onVideoPause();
            videoTrimmerView.setRestoreState(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoTrimmerView != null) {
            videoTrimmerView.onDestroy();
        }
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void onFinishChange(String selectedVideo) {

    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        return true;
    }

    @Override
    public void onProgress(String progress) {

    }

    /**
     * 进度对话框：点击外部不关闭，按返回键时关闭对话框并取消裁剪。
     */
    @Override
    public Dialog createProgressDialog() {
        // The dialog shows the same "处理中" text that onStartTrim passes to showLoadingNow.
        CustuomProgressDialog custuomProgressDialog = CustuomProgressDialog.getInstance(this, "处理中", R.drawable.ic_lyfvideo_logo);
        custuomProgressDialog.setCanceledOnTouchOutside(false);
        custuomProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Only the back key is handled and consumed; any other key returns false and keeps
                // the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideLoading();
                    if (videoTrimmerView != null) {
                        videoTrimmerView.cancelTrim();
                    }
                    return true;
                }
                return false;
            }
        });
        return custuomProgressDialog;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The wrapper is installed before super.attachBaseContext, so every getSystemService
        // lookup through this activity's base context passes through it, and only AUDIO_SERVICE is
        // redirected.
        super.attachBaseContext(new ContextWrapper(base) {
            @Override
            public Object getSystemService(String name) {
                // Take the audio service from the application context
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }
}
