/*
 * Stand-in for FFmpegKit (com.arthenica.ffmpegkit.StatisticsCallback): gets a run's progress.
 */
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
