/*
 * Adapts Glide to the Loader interface: each load call starts a Glide request for the Uri and
 * forwards Glide's target callbacks to the caller's LoadCallback. The unsized load uses Glide's
 * defaults. The sized load asks for the given size and applies options: one replacement drawable,
 * RGB_565 for still images, ARGB_8888 for GIFs, and full disk caching. Both methods return at
 * once, and results arrive later through the callback.
 */
package com.telrilor.library.view.imagewatcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.library.utils.LogUtilsLib;

/**
 * 使用glide加载图片
 */

public class GlideSimpleLoader implements Loader {

    @Override
    public void load(final Context context, final Uri uri, final LoadCallback callback) {
        // The no-argument SimpleTarget asks Glide for the source's original size, so no
        // downsampling to a view size takes place.
        Glide.with(context)
                .load(uri)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Logs the decoded drawable's intrinsic size, for example "800*600",
                        // before passing it on.
                        LogUtilsLib.i("GlideSimpleLoader,load1",resource.getIntrinsicWidth()+"*"+resource.getIntrinsicHeight());
                        callback.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        callback.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        callback.onLoadStarted(placeholder);
                    }
                });
    }

    @Override
    public void load(final Context context, final Uri uri, final int with, final int height, final LoadCallback callback) {

        // Passing the size lets Glide's Downsampler decode a smaller bitmap. For example, with=400
        // and height=300 means a 1600x1200 source is not decoded at full size.
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>(with, height) {
            @Override
            public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                // Any exception thrown by the logging or by the caller's callback is printed here
                // rather than escaping into Glide's delivery code.
                try {

                    // Logging the requested size next to the delivered intrinsic size shows how
                    // far the image was scaled.
                    LogUtilsLib.i("GlideSimpleLoader", with + "*" + height);
                    LogUtilsLib.i("GlideSimpleLoader,load2",resource.getIntrinsicWidth()+"*"+resource.getIntrinsicHeight());

                    callback.onResourceReady(resource);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Because error(...) is set below, Glide normally passes lib_replactimage here.
                callback.onLoadFailed(errorDrawable);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                callback.onLoadStarted(placeholder);
            }
        };

        // disallowHardwareConfig keeps the bitmaps in memory the app can read and draw on software
        // canvases. RGB_565 uses 2 bytes per pixel instead of 4, so a 1000x1000 photo takes about
        // 2 MB, not 4 MB, but loses alpha. The same drawable serves as placeholder, error and
        // fallback, and fallback is used when the Uri is null. ALL caches both the source data and
        // the resized result on disk.
        RequestOptions option = new RequestOptions().disallowHardwareConfig().
                placeholder(com.telrilor.library.R.drawable.lib_replactimage).
                error(com.telrilor.library.R.drawable.lib_replactimage).

            set(Downsampler.DECODE_FORMAT,DecodeFormat.PREFER_RGB_565).

                        //设置Gif的格式为PREFER_ARGB_8888
            set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888).

                fallback(com.telrilor.library.R.drawable.lib_replactimage).

                diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(uri).apply(option).into(target);
    }
}
