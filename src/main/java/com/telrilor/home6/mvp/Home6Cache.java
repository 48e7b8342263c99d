/*
 * Static holder that loads a cached Home6Top from disk once init() is called; until then, or if
 * loading fails, home6Top keeps its previous value.
 */
package com.telrilor.home6.mvp;

import android.text.TextUtils;

import com.telrilor.home6.bean.Home6Top;
import com.telrilor.library.diskCache.DiskCacheManager;
import com.telrilor.library.utils.GsonUtils;

public class Home6Cache {
    public static Home6Top home6Top;
    public static void init() {
        try {
            // An empty or missing cache entry skips parsing and leaves home6Top untouched, and any
            // parse or read exception is printed and swallowed rather than thrown.
            String home9Json = DiskCacheManager.getInstance().getDiskCache("key_home9_page_bean");
            if (!TextUtils.isEmpty(home9Json)) {
                home6Top = GsonUtils.fromJson(home9Json,Home6Top.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
