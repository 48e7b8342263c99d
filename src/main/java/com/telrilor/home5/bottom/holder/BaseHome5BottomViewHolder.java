/*
 * Base holder for the bottom waterfall cells, giving each one the cell size for a two-column grid.
 * The adapter calls bindViewHolder with an item, and the attach, detach and recycle hooks on
 * visibility changes; all of these do nothing here. Subclasses override the hooks they need and
 * size their root views with height.
 */
package com.telrilor.home5.bottom.holder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.home5.top.bean.floor.TabBean;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;

/**
 * @Description: 底部瀑布流
 */
public class BaseHome5BottomViewHolder<T> extends BaseViewHolder {

    protected Context mContext;
    public int screenWidth;//当前屏幕宽
    public int width;//图片宽
    public int height;//图片高
    /**
     * Never set here; subclasses read tabBean.name in click handlers, so it must be assigned
     * before a click.
     */
    public TabBean tabBean;//楼层的位置

    public BaseHome5BottomViewHolder(Context context, View itemView) {
        super(itemView);
        try {
            mContext = context;
            screenWidth = RunningEnv.getWindowWidth(itemView.getContext());
            // Example: a 1080 px screen at density 3 gives 31dp = 93 px, so width = (1080 - 93) /
            // 2 = 493 and height = (int)(493 × 1.7384) = 857. If this throws, width and height
            // stay 0.
            width = (screenWidth - DensityUtils.dp2px(mContext, 31)) / 2;
            height = (int) (width * 1.7384f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindViewHolder(int position, T data) {

    }

    //滑出屏幕时调用
    public void onViewDetachedFromWindow() {

    }

    //滑入屏幕时调用
    public void onViewAttachedToWindow() {

    }

    //所有控件执行退出动画前被调用
    public void onRecycleViewHolder() {

    }
}
