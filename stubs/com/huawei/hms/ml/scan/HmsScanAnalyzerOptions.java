/*
 * Stand-in for Huawei HMS Scan Kit (com.huawei.hms.ml.scan.HmsScanAnalyzerOptions): how a picture is
 * decoded (photo mode is kept; the stand-in's decoder reads any picture the same way).
 */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(boolean photoMode) {
        this.photoMode = photoMode;
    }

    public static class Creator {
        private boolean photoMode;

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(photoMode);
        }
    }
}
