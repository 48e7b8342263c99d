/*
 * Stand-in for FFmpegKit (com.arthenica.ffmpegkit.Log): one line FFmpeg logged during a run.
 */
package com.arthenica.ffmpegkit;

public class Log {
    private final long sessionId;
    private final String message;

    public Log(long sessionId, String message) {
        this.sessionId = sessionId;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
