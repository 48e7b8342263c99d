/*
 * The icon of a file by its name's extension: pictures, documents, archives, audio/video, others.
 */
package com.netease.nim.imlib.file;

import com.netease.nim.imlib.R;

import java.util.Locale;

public class FileIcons {

    public static int smallIcon(String fileName) {
        return icon(fileName);
    }

    public static int bigIcon(String fileName) {
        return icon(fileName);
    }

    private static int icon(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return R.drawable.nim_file_ic_pic;
            case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "pdf": case "txt":
                return R.drawable.nim_file_ic_doc;
            case "zip": case "rar": case "7z":
                return R.drawable.nim_file_ic_zip;
            case "mp3": case "wav": case "aac": case "mp4": case "3gp": case "avi": case "mov":
                return R.drawable.nim_file_ic_media;
            default:
                return R.drawable.nim_file_ic_unknown;
        }
    }
}
