/*
 * Stand-in for Huawei HMS ML Kit speech recognition (com.huawei.hms.mlsdk.asr.MLAsrRecognizer),
 * plain: the real recognizer streams the microphone to Huawei's cloud service. That service is not
 * reachable here, so a started recognition ends at once (on the main thread) with onError
 * "service unavailable"; destroy drops the listener.
 */
package com.huawei.hms.mlsdk.asr;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class MLAsrRecognizer {
    private static final int ERR_SERVICE_UNAVAILABLE = 11203;

    private MLAsrListener listener;

    private MLAsrRecognizer() {
    }

    public static MLAsrRecognizer createAsrRecognizer(Context context) {
        return new MLAsrRecognizer();
    }

    public void setAsrListener(MLAsrListener listener) {
        this.listener = listener;
    }

    public void startRecognizing(Intent intent) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MLAsrListener current = listener;
            if (current != null) {
                current.onError(ERR_SERVICE_UNAVAILABLE, "speech recognition service unavailable");
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
