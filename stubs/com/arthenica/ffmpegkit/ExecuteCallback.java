/*
 * Stand-in for FFmpegKit (com.arthenica.ffmpegkit.ExecuteCallback): told when an asynchronous run
 * has ended.
 */
package com.arthenica.ffmpegkit;

public interface ExecuteCallback {
    void apply(Session session);
}
