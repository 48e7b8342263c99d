/*
 * Stand-in for FFmpegKit (com.arthenica.ffmpegkit.ReturnCode): how an FFmpeg run ended: 0 success,
 * 255 cancelled, anything else an error.
 */
package com.arthenica.ffmpegkit;

public class ReturnCode {
    public static final int SUCCESS = 0;
    public static final int CANCEL = 255;

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isSuccess() {
        return value == SUCCESS;
    }

    public boolean isCancel() {
        return value == CANCEL;
    }

    public boolean isError() {
        return value != SUCCESS && value != CANCEL;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
