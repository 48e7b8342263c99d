/*
 * Pages a fixed list of fragments (the emotion panel's pages) in a NoHorizontalScrollerViewPager.
 */
package com.telrilor.library.comment.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class NoHorizontalScrollerVPAdapter extends FragmentPagerAdapter {

    private final List<Fragment> datas;

    public NoHorizontalScrollerVPAdapter(FragmentManager fm, List<Fragment> datas) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.datas = datas;
    }

    @Override
    public Fragment getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas.size();
    }
}
