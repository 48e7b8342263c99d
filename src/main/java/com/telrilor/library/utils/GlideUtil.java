/*
 * Wraps Glide image loading: callers choose a preset RequestOptions and a source, and every
 * ImageView path funnels into the six-argument load. That method guards the context, rewrites CDN
 * URLs through getUrl and shows a placeholder directly when there is nothing to load. All presets
 * share one decode setup, with hardware bitmaps disallowed, RGB_565 for stills, ARGB_8888 for GIFs
 * and full disk caching; they differ in their placeholder, error and fallback drawables and in
 * circle or rounded transforms. Three presets are cached in static fields and built once on
 * demand, and the rest are built per call. SimpleTarget loads go through loadTarget, which applies
 * the same context check.
 */
package com.telrilor.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telrilor.library.R;

/**
 * 功能： Glide工具类
 */

public class GlideUtil {

    /**
     * Built lazily by getRequestOptionsNoReplace; it has no placeholder, error or fallback
     * drawable.
     */
    private static RequestOptions optionsNoReplace;//无替换
    /**
     * Built lazily by getRequestOptions and shared by most load overloads.
     */
    private static RequestOptions options;
    /**
     * Built lazily by getRequestOption.
     */
    private static RequestOptions option;

    //为CDN图片地址追加缩放宽度和webp格式参数
    public static String getUrl(String url, int widthDp) {

        // Only URLs containing the CDN host substring are rewritten; null and all other URLs come
        // back unchanged. When the scale tag is already present, width and format are appended as
        // further parameters; otherwise the tag goes first. For example, "x/a.jpg" with widthDp
        // 200 becomes "x/a.jpg@base@tag=imgScale&w=200&F=webp", and a widthDp of 0 or less leaves
        // out the &w part.
        if (null != url && url.contains("cdn.oudianyun")) {
            if (url.contains("@base@tag=imgScale")) {
                if (widthDp > 0) {
                    url += "&w=" + widthDp;
                }
                url += "&F=webp";
            } else {
                url += "@base@tag=imgScale";
                if (widthDp > 0) {
                    url += "&w=" + widthDp;
                }
                url += "&F=webp";
            }
            url = url.trim();
        }
        return url;
    }


    /**
     * Shared by every ImageView overload. A null view returns silently, and filterContext rejects
     * null or dying Activity contexts before any Glide call. The branches below are then tried in
     * order, so a non-empty url always wins over resId.
     */
    public static void load(Context context, RequestOptions options, String url, int resId, int widthDp, ImageView imageView) {
        if (null == imageView) {
            return;
        }
        if (filterContext(context)) {
            // Any url containing gif anywhere, not just as an extension, is trimmed and loaded
            // without getUrl, so it never gets the width or webp parameters.
            if (!TextUtils.isEmpty(url) && url.contains("gif")) {
                url = url.trim();
                Glide.with(context).load(url).apply(options).into(imageView);
            } else if (!TextUtils.isEmpty(url)) {
                url = url.trim();
                // The url is trimmed before getUrl, so leading or trailing spaces never reach the
                // CDN check or Glide.
                Glide.with(context).load(getUrl(url, widthDp)).apply(options).into(imageView);
            } else if (resId > 0) {
                Glide.with(context).load(resId).apply(options).into(imageView);
            } else {
                // There is nothing to load, so no Glide request is made and the view gets a
                // drawable directly: the preset's placeholder id, or lib_replactimage when options
                // is null or has placeholder id 0.
                if (null == options) {
                    imageView.setImageResource(R.drawable.lib_replactimage);
                } else {
                    int placeholder = options.getPlaceholderId();
                    if (placeholder != 0) {
                        imageView.setImageResource(placeholder);
                    } else {
                        imageView.setImageResource(R.drawable.lib_replactimage);
                    }
                }
            }
        }
    }

    public static void loadPreload(Context context, String url, int width, int height) {
        // Warms Glide's caches at width by height pixels with the default preset and no view. The
        // context is not passed through filterContext, and the url is not rewritten by getUrl.
        Glide.with(context)
                .load(url)
                .apply(getRequestOptions())
                .preload(width, height);
    }

    /**
     * 加载图片，有占位图处理
     *
     * @param context
     * @param url
     * @param drawable
     * @param imageView
     */
    public static void loadWithPlaceholder(Context context, String url, Drawable drawable, ImageView imageView) {
        try {
            // A non-null drawable overrides the default preset's placeholder for this request only
            // and turns off the animation. A null drawable falls back to the no-replacement
            // preset, so nothing is shown until the image arrives. Any exception while building
            // the request is caught and printed, and the url skips getUrl.
            if (drawable != null) {
                Glide.with(context).load(url).apply(getRequestOptions()).placeholder(drawable).dontAnimate().into(imageView);
            } else {
                Glide.with(context).load(url).apply(getRequestOptionsNoReplace()).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //将img放在view中
    public static void load(Context context, String url, int widthDp, ImageView imageView) {
        // widthDp is passed to getUrl unchanged as its w parameter.
        load(context, getRequestOptions(), url, 0, widthDp, imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        load(context, getRequestOptions(), url, 0, 0, imageView);
    }

    public static void loadOption(Context context, String url, ImageView imageView, int drawableId) {
        // Uses the cached preset held in option.
        load(context, getRequestOption(drawableId), url, 0, 0, imageView);
    }

    /**
     * 加载图片，占位、错误时均显示指定图片
     *
     * @param context
     * @param drawableId
     * @param url
     * @param imageView
     */
    public static void loadInputErrorImg(Context context, String url, int drawableId, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .disallowHardwareConfig()
                .placeholder(drawableId)
                .error(drawableId)
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .fallback(drawableId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Through load, a null or empty url never reaches Glide, so the view shows drawableId as
        // the placeholder rather than through fallback.
        load(context, options, url, 0, 0, imageView);
    }


    public static void load(Context context, String url, int drawableId, int errorDrawableId, ImageView imageView) {
        // drawableId is only the placeholder; errorDrawableId covers both failure and fallback.
        RequestOptions options = new RequestOptions()
                .disallowHardwareConfig()
                .placeholder(drawableId)
                .error(errorDrawableId)
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .fallback(errorDrawableId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        load(context, options, url, 0, 0, imageView);
    }

    public static void loadNoOptions(Context context, String url, ImageView imageView) {
        // There is no placeholder, error or fallback, yet an empty url still shows
        // lib_replactimage because load finds placeholder id 0.
        RequestOptions options = new RequestOptions()
                .disallowHardwareConfig()
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        load(context, options, url, 0, 0, imageView);
    }

    public static void loadNoOptions(Context context, String url, SimpleTarget target) {
        RequestOptions options = new RequestOptions()
                .disallowHardwareConfig()
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Unlike the ImageView path, loadTarget sends every url through getUrl, gif URLs included.
        loadTarget(context, options, url, 0, 0, target);
    }

    /**
     * 头像需要
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        // The avatar preset has no circle crop; loadCircle and getCircleLiveHeadRequestOptions
        // provide cropping.
        load(context, getAvatarRequestOptions(), url, 0, 0, imageView);
    }

    //将img放在view中
    public static void load(Context context, int resId, ImageView imageView) {
        // A null url skips both url branches, so resId is loaded if positive and the placeholder
        // is shown otherwise.
        load(context, getRequestOptions(), null, resId, 0, imageView);
    }

    public static void loadNoReplace(Context context, String url, ImageView imageView) {
        // Returns before load, so an empty url leaves the view untouched instead of showing
        // lib_replactimage.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        load(context, getRequestOptionsNoReplace(), url, 0, 0, imageView);
    }

    public static void loadCircle(Context context, String url, ImageView imageView) {
        load(context, getCircleRequestOptions(), url, 0, 0, imageView);
    }

    public static void loadTarget(Context context, RequestOptions options, String url, int resId, int widthDp, SimpleTarget target) {
        if (filterContext(context)) {
            // A resId of 0 selects the url through getUrl, so null stays null; any other resId,
            // negative included, loads as a resource. Empty or null urls go to Glide as they are,
            // instead of being replaced as load does.
            Glide.with(context)
                    .load(resId == 0 ? getUrl(url, widthDp) : resId)
                    .apply(options)
                    .into(target);
        }
    }

    public static <T> void loadTarget(Context context, int resId, SimpleTarget<T> target) {
        loadTarget(context, getRequestOptions(), null, resId, 0, target);
    }

    public static <T> void loadTarget(Context context, String url, SimpleTarget<T> target) {
        loadTarget(context, getRequestOptions(), url, 0, 0, target);
    }


    public static <T> void loadTarget(Context context, RequestOptions options, String url, SimpleTarget<T> target) {
        loadTarget(context, options, url, 0, 0, target);
    }


    /**
     * True for any non-null context that is not an Activity, such as the application context. An
     * Activity passes only while it is neither finishing nor destroyed, since Glide.with rejects a
     * destroyed Activity.
     */
    public static boolean filterContext(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            } else if (activity.isDestroyed()) {
                return false;
            } else
                return true;
        }
        return true;
    }


    public static RequestOptions getRequestOptions() {
        // Double-checked lazy build under the class lock; the single instance is shared by all
        // callers.
        if (options == null) {
            synchronized (GlideUtil.class) {
                if (options == null) {
                    options = new RequestOptions()
                            .disallowHardwareConfig()
                            .placeholder(R.drawable.lib_replactimage)
                            .error(R.drawable.lib_replactimage)
                            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                            .fallback(R.drawable.lib_replactimage)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                }
            }
        }
        return options;
    }

    public static RequestOptions getRequestOption(int drawableId) {
        RequestOptions current = option;
        if (current == null || current.getPlaceholderId() != drawableId) {
            synchronized (GlideUtil.class) {
                if (option == null || option.getPlaceholderId() != drawableId) {
                    option = new RequestOptions()
                            .disallowHardwareConfig()
                            .placeholder(drawableId)
                            .error(drawableId)
                            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                            .fallback(drawableId)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                }
                current = option;
            }
        }
        return current;
    }

    public static RequestOptions getRequestOptionsNoReplace() {
        if (optionsNoReplace == null) {
            synchronized (GlideUtil.class) {
                if (optionsNoReplace == null) {
                    optionsNoReplace = new RequestOptions()
                            .disallowHardwareConfig()
                            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                }
            }
        }
        return optionsNoReplace;
    }

    /**
     * Built per call with rounded corners of radius pixels and no placeholder, error or fallback
     * drawable.
     */
    public static RequestOptions getRequestOptionsNoReplace(int radius) {
        return RequestOptions.bitmapTransform(new RoundedCorners(radius))
                .disallowHardwareConfig()
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    /**
     * empty_span_image covers placeholder and error only; no fallback is set.
     */
    public static RequestOptions getRequestOptionsByoEmptyImage() {
        return new RequestOptions()
                .disallowHardwareConfig()
                .placeholder(R.drawable.empty_span_image)
                .error(R.drawable.empty_span_image)
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Circle-cropped version of the default preset, built per call.
     */
    public static RequestOptions getCircleRequestOptions() {
        return
                RequestOptions.circleCropTransform()
                        .disallowHardwareConfig()
                        .placeholder(R.drawable.lib_replactimage)
                        .error(R.drawable.lib_replactimage)
                        .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                        .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                        .fallback(R.drawable.lib_replactimage)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Same as getCircleRequestOptions but with icon_live_head_default for placeholder, error and
     * fallback.
     */
    public static RequestOptions getCircleLiveHeadRequestOptions() {
        return
                RequestOptions.circleCropTransform()
                        .disallowHardwareConfig()
                        .placeholder(R.drawable.icon_live_head_default)
                        .error(R.drawable.icon_live_head_default)
                        .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                        .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                        .fallback(R.drawable.icon_live_head_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static RequestOptions getAvatarRequestOptions() {
        return new RequestOptions()
                .disallowHardwareConfig()
                .placeholder(R.drawable.icon_live_head_default)
                .error(R.drawable.icon_live_head_default)
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .fallback(R.drawable.icon_live_head_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    public static void loadRounded(Context context, String url, ImageView imageView, int radius) {
        // radius is in dp and is converted by DensityUtils.dip2px before it reaches
        // RoundedCorners, which takes pixels.
        load(context, getRoundedRequestOptions(DensityUtils.dip2px(context, radius)), url, 0, 0, imageView);
    }

    public static void loadRoundedNoReplace(Context context, String url, ImageView imageView, int radius) {
        // Uses the same dp conversion, but with no placeholder, error or fallback.
        load(context, getRequestOptionsNoReplace(DensityUtils.dip2px(context, radius)), url, 0, 0, imageView);
    }

    public static RequestOptions getRoundedRequestOptions(int radius) {
        return RequestOptions.bitmapTransform(new RoundedCorners(radius))
                .disallowHardwareConfig()
                .placeholder(R.drawable.lib_replactimage)
                .error(R.drawable.lib_replactimage)
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .fallback(R.drawable.lib_replactimage)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
