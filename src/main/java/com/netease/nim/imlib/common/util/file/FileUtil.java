/*
 * File sizes as people read them (B, KB, MB, GB).
 */
package com.netease.nim.imlib.common.util.file;

import java.util.Locale;

public class FileUtil {

    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.1fGB", size / 1024f / 1024f / 1024f);
    }
}
