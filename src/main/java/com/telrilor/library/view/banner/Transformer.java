/*
 * The page transitions a Banner can be given by name (setBannerAnimation).
 */
package com.telrilor.library.view.banner;

import androidx.viewpager.widget.ViewPager;

import com.telrilor.library.view.banner.transformer.ScaleInOutTransformer;

public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Scale = ScaleInOutTransformer.class;
}
