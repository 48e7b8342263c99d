/*
 * Preloads a user's avatar into Glide's cache without showing it. An account is looked up through
 * the UserInfoProvider held by NimUIKit, and the avatar URL found there goes to a Glide request
 * bound to the stored Context. An empty account, a missing provider, an unknown user or an empty
 * avatar URL each end the chain without any error.
 */
package com.netease.nim.imlib.glide;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 用于加载、缓存图片
 */
public class ImageLoaderKit {
    private static final String TAG = "ImageLoaderKit";
    private Context context;

    public ImageLoaderKit(Context context) {
        this.context = context;
    }

    /**
     * 根据账号查找用户头像，并预加载到缓存。
     */
    private void buildAvatarCache(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }

        UserInfoProvider userInfoProvider = NimUIKit.getUserInfoProvider();
        if (userInfoProvider == null) {
            return;
        }

        UserInfo user = userInfoProvider.getUserInfo(account);
        if (user != null) {
            asyncLoadAvatarBitmapToCache(user.getAvatar());
        }
    }

    private void asyncLoadAvatarBitmapToCache(String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }

        // The request is sized 600 by 200 and decodes still images as RGB_565, which uses 2 bytes
        // per pixel instead of 4, while GIF frames keep ARGB_8888; preload() fills the cache
        // without any target view.
        RequestOptions options = new RequestOptions().override(600, 200)
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888);
        Glide.with(context).load(avatarUrl).apply(options).preload();
    }

}
