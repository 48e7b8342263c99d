/*
 * The picture of a chat message (picture, video cover, location map): loaded from a file, an
 * address or a resource with Glide, clipped to the outline of the given mask shape.
 */
package com.netease.nim.imlib.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class MsgThumbImageView extends AppCompatImageView {

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAsPath(String path, int width, int height, int maskId) {
        mask(maskId);
        Glide.with(getContext()).load(new File(path)).override(width, height).centerCrop().into(this);
    }

    public void loadAsUrl(Context context, String url, int maskId) {
        mask(maskId);
        Glide.with(context).load(url).centerCrop().into(this);
    }

    public void loadAsResource(int resId, int maskId) {
        mask(maskId);
        Glide.with(getContext()).clear(this);
        setImageResource(resId);
    }

    private void mask(int maskId) {
        setBackgroundResource(maskId);
        setClipToOutline(true);
    }
}
