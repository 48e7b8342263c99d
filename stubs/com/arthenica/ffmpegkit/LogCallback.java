/*
 * Stand-in for FFmpegKit (com.arthenica.ffmpegkit.LogCallback): gets each line FFmpeg logs.
 */
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
