/*
 * Share helpers of the IM module: a prepared MediaPlayer for a local video file, from which its
 * duration and frame size are read (null when the file cannot be played), and the pattern of a web
 * address in shared text.
 */
package com.netease.nim.imlib.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Patterns;

import java.io.File;
import java.util.regex.Pattern;

public class ShareUtil {
    public static final Pattern WEB_URL = Patterns.WEB_URL;

    public static MediaPlayer getVideoMediaPlayer(Context context, File file) {
        try {
            return MediaPlayer.create(context, Uri.fromFile(file));
        } catch (Exception e) {
            return null;
        }
    }
}
