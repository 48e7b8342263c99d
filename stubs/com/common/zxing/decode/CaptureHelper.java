/*
 * Stand-in for the camera capture helper of the scan screen (camera preview, frame decoding, torch,
 * zoom by touch), which the first commit doesn't hold. This host has no camera: the helper opens
 * none, reads no code from the preview and reports the torch switch hidden; a code comes only from a
 * picked picture (ScanQRCodeFragment's photo button). The builder calls keep their settings.
 */
package com.common.zxing.decode;

import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.common.zxing.OnCaptureCallback;
import com.common.zxing.view.TorchCallBack;

public class CaptureHelper {
    private final TorchCallBack torchCallBack;
    private OnCaptureCallback onCaptureCallback;
    private boolean vibrate, fullScreenScan, supportVerticalCode, supportLuminanceInvert, continuousScan;

    public CaptureHelper(Fragment fragment, SurfaceView surfaceView, View viewfinderView, TorchCallBack torchCallBack) {
        this.torchCallBack = torchCallBack;
    }

    public void setOnCaptureCallback(OnCaptureCallback callback) {
        this.onCaptureCallback = callback;
    }

    public void onCreate() {
    }

    public void onResume() {
        Log.w("CaptureHelper", "no camera on this host: the preview stays empty");
        if (torchCallBack != null) torchCallBack.torchListener(false, false);
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void changeTorch() {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public CaptureHelper fullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        this.supportVerticalCode = supportVerticalCode;
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean supportLuminanceInvert) {
        this.supportLuminanceInvert = supportLuminanceInvert;
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }
}
