/*
 * Lets the user trim a video whose path arrives in the "path" extra, and returns the trimmed
 * file's path to the caller. data() hands the parsed URI to VideoTrimmerView and registers this
 * activity as its trim listener. The finish button calls trim(), and the trimmer view calls back
 * into this activity through onStartTrim, onFinishTrim and onCancel. The result goes back with
 * RESULT_OK under the same "path" key.
 */
package com.telrilor.live.apply;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.utils.videoupload.cut.interfaces.VideoTrimListener;
import com.telrilor.live.utils.videoupload.cut.widget.VideoTrimmerView;

/**
 * 视频裁剪
 */
public class LiveVideoTrimmerActivity extends LiveBaseActivity implements VideoTrimListener {

    private VideoTrimmerView trimmerView;
    /**
     * Created lazily by buildDialog on the first trim and reused after that.
     */
    private ProgressDialog mProgressDialog;
    @Override
    public int layout() {
        return R.layout.live_video_trimmer_activity;
    }

    @Override
    public void view(Activity act) {
        ((TextView) findViewById(R.id.title_text)).setText("视频裁剪");
        findViewById(R.id.canle_image).setOnClickListener(this);
        findViewById(R.id.finish_text).setOnClickListener(this);
        trimmerView = (VideoTrimmerView) findViewById(R.id.trimmerView);
    }

    @Override
    public void data(Context context) {
        String path;
        path=getIntent().getStringExtra("path");
        // An empty or missing path closes the screen before the listener is set or any video is
        // loaded.
        if(TextUtils.isEmpty(path)){finish();return;}
        trimmerView.setOnTrimVideoListener(this);
        LogUtilsLib.d("path:"+path);
        trimmerView.initVideoByURI(Uri.parse(path));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Any click other than the cancel icon, which here is the finish text, starts trimming.
        if (view.getId()==R.id.canle_image)finish();
        else trimmerView.trim();
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止时调用
        trimmerView.onVideoPause();
        // Pauses playback when the screen leaves the foreground and flags the trimmer view to
        // restore its state afterwards.
        trimmerView.setRestoreState(true);
    }

    @Override
    public void onStartTrim() {
        buildDialog("正在裁剪视频..").show();
    }

    @Override
    public void onFinishTrim(String url) {
        // Relies on onStartTrim having created the dialog; the check avoids dismissing one that is
        // already closed.
        if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
        LogUtilsLib.d("path:"+url);
        ToastLibUtils.show("视频裁剪完成！");
        // The caller reads the trimmed file path from the "path" extra when the result is
        // RESULT_OK.
        setResult(Activity.RESULT_OK,new Intent().putExtra("path",url));
        finish();

    }

    private ProgressDialog buildDialog(String msg) {

        // ProgressDialog.show creates and displays the dialog only once; later calls only change
        // the message, and the caller's show() displays it again.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, "", msg);
        }
        mProgressDialog.setMessage(msg);
        return mProgressDialog;
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the trimmer view's resources after the base teardown.
        trimmerView.onDestroy();
    }
}
