/*
 * Stand-in for FFmpegKit (com.arthenica.ffmpegkit.Statistics): progress of a run. No run gets far
 * enough here to report any.
 */
package com.arthenica.ffmpegkit;

public class Statistics {
}
