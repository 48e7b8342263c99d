/*
 * Builds vertical RecyclerView layout managers with smooth scrollbars from the Fully* variants,
 * and passes screen-width queries on to RunningEnv.
 */
package com.telrilor.library.utils;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.recycleviewutils.FullyGridLayoutManager;
import com.telrilor.library.recycleviewutils.FullyLinearLayoutManager;

/**
 * RecyclerView 布局管理器工具
 */
public class RecycleUtils {
    /**
     * Each call returns a new manager, so one RecyclerView cannot share it with another.
     */
    public static FullyLinearLayoutManager getLayoutManager(Context mContext) {
        FullyLinearLayoutManager mLayoutManager =
                new FullyLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        return mLayoutManager;
    }

    /**
     * spanCount is passed straight to the grid, so each row holds that many items.
     */
    public static FullyGridLayoutManager getGridLayoutManager(Context mContext, int spanCount) {
        FullyGridLayoutManager mLayoutManager =
                new FullyGridLayoutManager(mContext, spanCount);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        return mLayoutManager;
    }

    public static int getScreenWidth(Context context) {
        return RunningEnv.getWindowWidth(context);
    }
}
