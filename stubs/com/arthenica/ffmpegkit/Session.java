/*
 * Stand-in for FFmpegKit (com.arthenica.ffmpegkit.Session): one FFmpeg run: its id, and once ended,
 * its return code and failure text.
 */
package com.arthenica.ffmpegkit;

public interface Session {
    long getSessionId();

    ReturnCode getReturnCode();

    String getFailStackTrace();
}
