/*
 * Stand-in for Huawei HMS Scan Kit (com.huawei.hms.ml.scan.HmsScan): one code found in a picture,
 * its text, and the zoom the kit would suggest (always 1: this stand-in suggests none).
 */
package com.huawei.hms.ml.scan;

public class HmsScan {
    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public double getZoomValue() {
        return 1.0;
    }
}
