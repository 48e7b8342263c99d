/*
 * Stand-in for FFmpegKit (com.arthenica.ffmpegkit.FFmpegSession): one FFmpeg command run, with the
 * callbacks it reports its end and log to.
 */
package com.arthenica.ffmpegkit;

import java.util.concurrent.atomic.AtomicLong;

public class FFmpegSession implements Session {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long sessionId = NEXT_ID.getAndIncrement();
    final ExecuteCallback executeCallback;
    final LogCallback logCallback;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;

    FFmpegSession(ExecuteCallback executeCallback, LogCallback logCallback) {
        this.executeCallback = executeCallback;
        this.logCallback = logCallback;
    }

    @Override
    public long getSessionId() {
        return sessionId;
    }

    @Override
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    @Override
    public String getFailStackTrace() {
        return failStackTrace;
    }

    /** Cancels this run if it has not ended yet. */
    public void cancel() {
        FFmpegKit.cancel(sessionId);
    }

    synchronized boolean end(ReturnCode code, String failure) {
        if (returnCode != null) {
            return false;
        }
        returnCode = code;
        failStackTrace = failure;
        return true;
    }
}
