/*
 * Builds the pages of the emotion panel by index. Index 1 is the page of the full emoji set
 * (EmotiomComplateFragment); each call builds a new fragment, since a fragment can sit in only one
 * pager at a time.
 */
package com.telrilor.library.comment.fragemnt;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentFactory {

    public static final int EMOTION_COMPLATE = 1;

    private static final FragmentFactory INSTANCE = new FragmentFactory();

    private FragmentFactory() {
    }

    public static FragmentFactory getSingleFactoryInstance() {
        return INSTANCE;
    }

    /**
     * @return the page for index, or null for an index with no page
     */
    public Fragment getFragment(int index) {
        if (index == EMOTION_COMPLATE) {
            Bundle bundle = new Bundle();
            bundle.putInt("EMOTION_MAP_TYPE", index);
            return BaseFragment.newInstance(EmotiomComplateFragment.class, bundle);
        }
        return null;
    }
}
