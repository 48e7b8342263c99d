/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's UnicornGifImageLoader: the app's GIF
 * loading, lent to the SDK.
 */
package com.qiyukf.unicorn.api;

import android.widget.ImageView;

public interface UnicornGifImageLoader {
    void loadGifImage(String url, ImageView imageView, String imgName);
}
