/*
 * Pages a fixed list of prebuilt LinearLayout pages through a ViewPager. A page's layout is added
 * to the pager when it is instantiated and removed when it is destroyed.
 */
package com.telrilor.library.comment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class EmotionPagerAdapter extends PagerAdapter {
    /**
     * Each entry serves both as the page view and as the key object returned to the pager.
     */
    private List<LinearLayout> gvs;


    public EmotionPagerAdapter(List<LinearLayout> gvs) {
        this.gvs = gvs;
    }

    @Override
    public int getCount() {
        return gvs.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager pViewPager = (ViewPager) container;
        // The container is cast to ViewPager, so this adapter only works when attached to a
        // ViewPager.
        pViewPager.removeView(gvs.get(position));
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewPager pViewPager = (ViewPager) container;
        pViewPager.addView(gvs.get(position));
        // Returning the layout itself as the page key lets isViewFromObject match pages by
        // reference.
        return gvs.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
