/*
 * A fragment pager adapter of the live screens; the screen that makes it says which fragment
 * and title each page has.
 */
package com.telrilor.live.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class LiveStartOrderViewPagerAdapter extends FragmentPagerAdapter {

    public LiveStartOrderViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
