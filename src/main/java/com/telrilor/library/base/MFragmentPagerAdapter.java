/*
 * Supplies a ViewPager with fragments built from a list of ARouter route paths, one page per path,
 * with optional page titles set separately through setTitles. getItem builds the fragment for a
 * position, passes it that position in its arguments and keeps it in a map, while getPageTitle
 * falls back to an empty string where no title covers a position.
 */
package com.telrilor.library.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.List;

/**
 * ViewPager adapter的基类
 */
public class MFragmentPagerAdapter extends FragmentPagerAdapter {
    List<String> pages = null;
    List<String> titles = null;
    HashMap<String, BaseFragment> data;

    public MFragmentPagerAdapter(FragmentManager fm, List<String> pages) {
        super(fm);
        data = new HashMap<>(pages.size());
        this.pages = pages;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public BaseFragment getItem(int i) {
        // The lookup is keyed by the route path at position i.
        BaseFragment fragment = data.get(pages.get(i));
        if (fragment == null) {
            // ARouter resolves the route path to an instance, and the cast requires the route's
            // target to be a BaseFragment.
            fragment = (BaseFragment) ARouter.getInstance().build(pages.get(i)).navigation();
            Bundle bundle = new Bundle();
            bundle.putInt(BaseFragment.Index_Tag, i);
            fragment.setArguments(bundle);
            if (titles != null) {
                data.put(pages.get(i), fragment);
            } else {
                data.put(pages.get(i), fragment);
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the page list yields empty titles for the rest, e.g. 2 titles
        // and 3 pages gives "" at position 2.
        if (titles != null && titles.size() > position) {
            return titles.get(position);
        } else {
            return "";
        }
    }
}
