/*
 * A Glide bitmap transformation that blurs an image with RenderScript's intrinsic blur at a fixed
 * radius of 10 and returns a new ARGB_8888 bitmap the same size as the source. The RenderScript
 * context is created once per instance in the constructor, and every transform call reuses it.
 */
package com.telrilor.live.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 图片毛玻璃特效处理类
 */
public class BlurTransformation extends BitmapTransformation {
    private RenderScript rs;

    public BlurTransformation(Context context) {
        super();
        rs = RenderScript.create(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        //复制一个可修改的Bitmap，其宽高和源图像bitmap一致
        Bitmap blurredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The input and output allocations share one type, so the blurred pixels can be copied
        // straight back into blurredBitmap, replacing the copied source pixels.
        Allocation input = Allocation.createFromBitmap(rs, blurredBitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        Allocation output = Allocation.createTyped(rs, input.getType());
        //使用RenderScript将图片处理过程分发出去执行
        ScriptIntrinsicBlur scriptBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //设置源 使用allocation复制源图像数据到脚本
        scriptBlur.setInput(input);
        //设置模糊半径
        scriptBlur.setRadius(10f);
        scriptBlur.forEach(output);
        //将模糊处理过后的数据赋值到返回bitmap中
        output.copyTo(blurredBitmap);
        input.destroy();
        output.destroy();
        scriptBlur.destroy();
        return blurredBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

}
