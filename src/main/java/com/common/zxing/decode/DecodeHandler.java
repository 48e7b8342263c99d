/*
 * Runs on a decode thread's looper. Each decode message carries a camera preview frame, which is
 * passed to the HMS scan kit; the handler then replies to the CaptureHandler with
 * decode_succeeded, holding the Result and an optional JPEG thumbnail, or with decode_failed. When
 * the kit finds a code it cannot read yet and suggests a zoom, the camera from CameraManager is
 * zoomed in before the failure is sent. A quit message clears running and stops the looper.
 */
package com.common.zxing.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.common.zxing.R;
import com.common.zxing.Result;
import com.common.zxing.camera.CameraManager;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.telrilor.library.utils.LogUtilsLib;

import java.io.ByteArrayOutputStream;
import java.util.List;

final class DecodeHandler extends Handler {
    /**
     * Built once and reused for every frame: it detects a single code, returns parsed results and
     * uses stream mode rather than photo mode.
     */
    private final HmsScanFrameOptions option = new HmsScanFrameOptions.Creator().setMultiMode(false).setParseResult(true).setPhotoMode(false).create();
    private final Context context;
    private final CameraManager cameraManager;
    private final CaptureHandler handler;
    /**
     * Checked first in handleMessage, so frames still queued behind the quit message are dropped.
     */
    private boolean running = true;

    DecodeHandler(Context context, CameraManager cameraManager, CaptureHandler handler) {
        this.context = context;
        this.cameraManager = cameraManager;
        this.handler = handler;
    }

    /**
     * Example: a 640x480 frame stores a quality-50 JPEG and a ratio of about 1.333. If anything
     * fails, such as a null bitmap, the error is printed and the bundle may lack one or both
     * entries.
     */
    private static void bundleThumbnail(Bitmap source, Bundle bundle) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            source.compress(Bitmap.CompressFormat.JPEG, 50, out);
            bundle.putByteArray("barcode_bitmap", out.toByteArray());
            bundle.putFloat("barcode_scaled_factor", (float) source.getWidth() / (float) source.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param message The MeSSAGE.
     */
    @Override
    public void handleMessage(Message message) {
        if (message == null || !running) {
            return;
        }
        // arg1 and arg2 carry the frame width and height; obj carries the raw bytes.
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            running = false;
            // myLooper is the looper of the thread running this handler, so this ends that
            // thread's message loop.
            Looper.myLooper().quit();
        }
    }

    /**
     * True when the default display is taller than it is wide, for example 1080x1920.
     */
    private boolean isScreenPortrait() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        return p.x < p.y;
    }

    /**
     * @param data   the data
     * @param width  the width
     * @param height the height
     */
    private void decode(byte[] data, int width, int height) {
        // The bytes are read as NV21. If they do not fit the width and height, the exception is
        // caught below and neither reply is sent.
        Result rawResult = null;
        try {
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
            HmsScanFrame frame = new HmsScanFrame(yuvImage);
            HmsScan[] hmsScan = ScanUtil.decode(context, frame, option).getHmsScans();
            // Only the first scan counts, and only if its text is non-empty.
            if (hmsScan != null && hmsScan.length > 0 && !TextUtils.isEmpty(hmsScan[0].getOriginalValue())) {
                rawResult = new Result(hmsScan[0].getOriginalValue());
            }
            if (rawResult != null) {
                if (handler != null) {
                    Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
                    // The JPEG is encoded only when the capture side asks for a bitmap.
                    if (handler.isReturnBitmap()) {
                        Bundle bundle = new Bundle();
                        Bitmap bitmap = frame.getBitmap();
                        bundleThumbnail(bitmap, bundle);
                        message.setData(bundle);
                    }
                    message.sendToTarget();
                }
            } else {
                // A code was detected but has no text, so the suggested zoom is applied before
                // failure is reported.
                if (hmsScan != null && hmsScan.length > 0 && TextUtils.isEmpty(hmsScan[0].getOriginalValue())) {
                    if (hmsScan[0].getZoomValue() != 1.0) {
                        handleAutoZoom(hmsScan[0].getZoomValue());
                    }
                }
                if (handler != null) {
                    Message message = Message.obtain(handler, R.id.decode_failed);
                    message.sendToTarget();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zoom only ever grows: the ratio is mapped to an index and applied only if that index is
     * above the current one. Returns true whenever zoom is supported, even if nothing changed.
     */
    private boolean handleAutoZoom(double value) {
        try {
            Camera mCamera = cameraManager.getOpenCamera().getCamera();
            if (mCamera != null) {
                Camera.Parameters mParams;
                mParams = mCamera.getParameters();
                if (mParams.isZoomSupported()) {
                    // A second Parameters copy is edited, so mParams keeps the current zoom for
                    // the comparison.
                    Camera.Parameters parameters = mCamera.getParameters();
                    int zoomValue = convertZoomInt(parameters, value);
                    if (zoomValue > mParams.getZoom()) {
                        parameters.setZoom(zoomValue);
                        mCamera.setParameters(parameters);
                    }
                    return true;
                } else {
                    LogUtilsLib.i("Zoom not supported");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Finds the first index whose ratio is at or above value*100 and whose previous ratio is at or
     * below it. With ratios [100, 120, 150, 200, 400], the top ratio rounds to 4, so 5.0 gives 4,
     * and 1.3 (130) gives 2. A value of 0.5 matches nothing and gives -1. An empty list throws on
     * get(-1), which is caught, and also gives -1.
     */
    public int convertZoomInt(Camera.Parameters parameters, double value) {
        int zoom = -1;
        try {
            List<Integer> zoomRatios = parameters.getZoomRatios();
            int maxZoom = zoomRatios.size();
            float maxrate = (float) Math.round(zoomRatios.get(maxZoom - 1) / 100.0f);
            if (value >= maxrate) {
                zoom = zoomRatios.size() - 1;
            } else {
                for (int i = 1; i < zoomRatios.size(); i++) {
                    if (zoomRatios.get(i) >= value * 100 && zoomRatios.get(i - 1) <= value * 100) {
                        zoom = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zoom;
    }
}
