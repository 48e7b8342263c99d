/*
 * Stand-in for FFmpegKit (com.arthenica.ffmpegkit.Log): one line FFmpeg logged during a run.
 */
package com.arthenica.ffmpegkit;

public class Log {
    private final String message;

    public Log(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
