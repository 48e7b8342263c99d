/*
 * Stand-in for Huawei HMS Scan Kit (com.huawei.hms.ml.scan.HmsScanFrameOptions): how a camera frame is
 * decoded (one code or several; the other switches are kept, the stand-in's decoder needs none).
 */
package com.huawei.hms.ml.scan;

public class HmsScanFrameOptions {
    public final boolean multiMode;

    private HmsScanFrameOptions(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public static class Creator {
        private boolean multiMode;

        public Creator setMultiMode(boolean multiMode) {
            this.multiMode = multiMode;
            return this;
        }

        public Creator setParseResult(boolean parseResult) {
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            return this;
        }

        public HmsScanFrameOptions create() {
            return new HmsScanFrameOptions(multiMode);
        }
    }
}
