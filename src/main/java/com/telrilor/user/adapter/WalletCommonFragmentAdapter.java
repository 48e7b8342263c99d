/*
 * Feeds a ViewPager from a caller-supplied list of fragments, with tab titles taken from a
 * parallel list of strings matched by index. The page count comes only from the fragment list. A
 * title is requested only for an existing page, and a page with no matching title gets null.
 */
package com.telrilor.user.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrilor.library.base.BaseFragment;
import com.telrilor.library.commons.common.CommonFragment;

import java.util.HashMap;
import java.util.List;

public class WalletCommonFragmentAdapter extends FragmentStatePagerAdapter {
    private List<CommonFragment> fragments;
    private List<String> mCategoryList;
    HashMap<Integer, BaseFragment> fragmentHashMap;

    public WalletCommonFragmentAdapter(List<String> categoryList, List<CommonFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.mCategoryList = categoryList;
        // categoryList must be non-null here, since its size sets the map's initial capacity, even
        // though getPageTitle itself tolerates a null list.
        fragmentHashMap = new HashMap<>(categoryList.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null for a position past the end of the title list, for example position 3 when
        // there are only three titles.
        if (mCategoryList != null && position < mCategoryList.size()) {
            return mCategoryList.get(position);
        }

        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when the list is null or the position is out of range.
        if (fragments != null && position < fragments.size()) {
            return fragments.get(position);
        }

        return null;
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages, so getItem is never asked for a page.
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
    }
}
