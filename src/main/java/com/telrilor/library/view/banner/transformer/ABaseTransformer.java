/*
 * Base of the banner's page transformers: the pager hands each page and its position (0 = the
 * centre slot, -1/1 = one page to the left/right) to onTransform.
 */
package com.telrilor.library.view.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
    }

    protected abstract void onTransform(View page, float position);
}
