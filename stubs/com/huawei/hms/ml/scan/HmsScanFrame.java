/*
 * Stand-in for Huawei HMS Scan Kit (com.huawei.hms.ml.scan.HmsScanFrame): a camera frame (NV21) to decode.
 */
package com.huawei.hms.ml.scan;

import android.graphics.YuvImage;

public class HmsScanFrame {
    private final YuvImage yuvImage;

    public HmsScanFrame(YuvImage yuvImage) {
        this.yuvImage = yuvImage;
    }

    public YuvImage getYuvImage() {
        return yuvImage;
    }
}
