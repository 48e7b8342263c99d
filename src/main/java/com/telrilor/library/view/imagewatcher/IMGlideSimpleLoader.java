/*
 * Has the same Glide-to-LoadCallback adapter as the other loader, and its unsized load is
 * identical. Its sized load differs: the target is built without dimensions, so Glide decodes at
 * the original size. It sets no placeholder, error or fallback drawables. It also writes nothing
 * to the disk cache, so a repeated load that misses the memory cache reads the Uri source again.
 * Callbacks arrive asynchronously after load returns.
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

public class IMGlideSimpleLoader implements Loader {

    @Override
    public void load(final Context context, final Uri uri, final LoadCallback callback) {
        // With default options and a SimpleTarget that has no size, the image is loaded at its
        // original size.
        Glide.with(context)
                .load(uri)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
    public void load(final Context context, final Uri uri, final int width, final int height, final LoadCallback callback) {

        // Because no width or height reaches this target, Glide treats the request as original
        // size.
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                // The try keeps an exception thrown by the caller's callback from propagating into
                // Glide's result delivery; it is only printed.
                try {

                    callback.onResourceReady(resource);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.onLoadFailed(errorDrawable);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                callback.onLoadStarted(placeholder);
            }
        };

        // Still images decode to RGB_565, at 2 bytes per pixel, while GIF frames stay ARGB_8888 so
        // they keep alpha. With DiskCacheStrategy.NONE nothing is written to disk for this
        // request.
        RequestOptions option = new RequestOptions().disallowHardwareConfig().

            set(Downsampler.DECODE_FORMAT,DecodeFormat.PREFER_RGB_565).

                        //设置Gif的格式为PREFER_ARGB_8888
            set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888).

                diskCacheStrategy(DiskCacheStrategy.NONE);

        // Glide.with(context) binds the request to that context's lifecycle, so Glide may clear it
        // when that context is destroyed.
        Glide.with(context).load(uri).apply(option).into(target);
    }
}
