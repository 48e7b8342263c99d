/*
 * Reads and empties the system clipboard through the application instance returned by
 * BaseApplication.getInstance(), so callers pass no Context; failures are swallowed rather than
 * thrown.
 */
package com.telrilor.library.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.telrilor.library.base.BaseApplication;

/**
 * 粘贴板
 */

public class ClipBoardUtil {
    //获取剪切板内容
    public static String paste() {
        // Every failure path, whether no manager, no clip, no text or an exception, ends in an
        // empty string.
        try {

            ClipboardManager clipboard = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.
                    CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return "";
            }
            if (clipboard.hasPrimaryClip()
                    && (clipboard.getPrimaryClip().getItemCount() > 0)) {
                // Only the first item's text is read; if that item has no text the result is ""
                // even when later items exist.
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                if (item == null)
                    return "";
                String str = item.getText() == null ? "" : item.getText().toString();
                if (!TextUtils.isEmpty(str))
                    return str;
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static void clear() {
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.
                CLIPBOARD_SERVICE);
        try {
            if (clipboard != null) {
                // The current clip is set back once, then replaced by an empty plain-text clip
                // with an empty label.
                clipboard.setPrimaryClip(clipboard.getPrimaryClip());
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
