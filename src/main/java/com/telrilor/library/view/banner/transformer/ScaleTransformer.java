/*
 * ViewPager transformer that scales pages differently on each axis: height by the page's scroll
 * position, width by how far the page centre sits from the pager's visible centre.
 */
package com.telrilor.library.view.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleTransformer implements ViewPager.PageTransformer {
    // 如果想进一步放大缩小区别就调大一点这个两个值就好了
    private static final float SCALE_Y = .9f;
    private static final float SCALE_X = 0.05f;

    private ViewPager viewPager;

    @Override
    public void transformPage(View page, float position) {
        // The pager is taken from the first page's parent and cached, so pages must be direct
        // children of a ViewPager.
        if (viewPager == null) {
            viewPager = (ViewPager) page.getParent();
        }

        // 设置Y轴方向放大预变小
        float scaleY = 1 + position * (position < 0 ? 1 - SCALE_Y : -(1 - SCALE_Y));

        // 设置X轴方向先变大在变小
        float scaleX = 1 - Math.abs((page.getLeft() - viewPager.getScrollX() + page.getMeasuredWidth() / 2 - viewPager.getMeasuredWidth() / 2) * SCALE_X / viewPager.getMeasuredWidth());
        // 仅在缩放值为正时应用
        if (scaleX > 0) {
            // Height reaches 0.9 at position ±1 (1 ± 0.1 per page); width loses 0.05 per pager
            // width of offset, e.g. a page one full width off-centre gets scaleX 0.95.
            page.setScaleX(scaleX);
            page.setScaleY(scaleY);
        }
    }
}
