/*
 * Stand-in for the recorder's camera view (a device: preview, photo and video capture). This host has
 * no camera: the view shows the recorder's tip, the microphone prompt and its side buttons, and
 * openCamera refuses, as a camera view does, with the missing permission or else a camera error.
 */
package com.camera.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.listener.CameraViewTopButtonListener;
import com.camera.listener.ClickListener;
import com.camera.listener.ErrorListener;
import com.camera.listener.WCameraListener;

public class WCameraView2 extends LinearLayout {

    private final TextView tip;
    private final TextView mac;
    private final TextView photo;
    private CameraViewTopButtonListener topButtonListener;
    private ErrorListener errorListener;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;

    public WCameraView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mac = text("开启麦克风", v -> {
            if (topButtonListener != null) topButtonListener.onMacButtonClick();
        });
        tip = text("", null);
        text("取消", v -> {
            if (leftClickListener != null) leftClickListener.onClick();
        });
        photo = text("相册", v -> {
            if (rightClickListener != null) rightClickListener.onClick();
        });
    }

    private TextView text(String text, OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(20, 20, 20, 20);
        view.setOnClickListener(click);
        addView(view);
        return view;
    }

    public void openCamera() {
        if (errorListener == null) return;
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            errorListener.cameraPermissionError();
        } else {
            errorListener.onError();
        }
    }

    public void setSaveVideoPath(String path) {
    }

    public void setMediaQuality(int bitRate) {
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    public void setFeatures(int features) {
    }

    public void setSelectImageRes(int res) {
        photo.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
    }

    public void showMacView(boolean show) {
        mac.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showPhotoView(boolean show) {
        photo.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** A picked video: the cut button hands it on. */
    public void setVideoUrl(String url) {
        if (topButtonListener != null) topButtonListener.onCutButtonClick(url);
    }

    public void setCameraViewTopButtonListener(CameraViewTopButtonListener listener) {
        topButtonListener = listener;
    }

    public void setJCameraLisenter(WCameraListener listener) {
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    public void setRightClickListener(ClickListener listener) {
        rightClickListener = listener;
    }

    public void onResume() {
        openCamera();
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
