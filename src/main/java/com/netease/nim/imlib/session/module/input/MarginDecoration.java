/*
 * Adds equal left and right spacing to every grid cell, computed from the screen width in dp each
 * time offsets are requested.
 */
package com.netease.nim.imlib.session.module.input;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MarginDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private String type;
    private int margin;

    public MarginDecoration(Context context,String type) {
        this.mContext=context;
        this.type=type;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕宽度
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width= metrics.widthPixels;
        float density = metrics.density;
        int newWidth = (int) (width / density);
        // Example: a 1080-pixel-wide screen at density 3 is 360 dp wide, so margin is (360 - 300)
        // / 2 + 8 = 38. For type "1" it becomes |38 - 38/3 + 3|, about 28.33, which truncates to
        // 28.
        margin=(newWidth-300)/2+8;

        if("1".equals(type)){
            margin=(int)Math.abs(margin-(margin/density)+density);

        }

        outRect.set(margin,0,margin,0);
    }
}
