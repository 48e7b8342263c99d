/*
 * Shows an image in a SimpleDraweeView from a network address or a local file.
 */
package com.telrilor.lyfframework.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoUtils {

    public static void displayUrl(SimpleDraweeView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            view.setImageURI(Uri.parse(url));
        }
    }

    public static void displayLocalUrl(SimpleDraweeView view, Uri uri) {
        if (view != null && uri != null) {
            view.setImageURI(uri);
        }
    }

    public static void displayLocalUrl(SimpleDraweeView view, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            displayLocalUrl(view, Uri.parse(uri));
        }
    }
}
