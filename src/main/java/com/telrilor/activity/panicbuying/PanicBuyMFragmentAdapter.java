/*
 * Pages panic-buy time slots in a ViewPager, one fragment per slot. Titles and the page count come
 * from the time-slot list. The page for each position comes from a parallel, caller-supplied
 * fragment list, so both lists must line up by index. FragmentStatePagerAdapter may destroy and
 * restore pages, asking getItem again when needed.
 */
package com.telrilor.activity.panicbuying;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrilor.activity.bean.QiangGouTimeEntity;
import com.telrilor.library.base.BaseFragment;

import java.util.HashMap;
import java.util.List;

public class PanicBuyMFragmentAdapter extends FragmentStatePagerAdapter {

    private List<QiangGouTimeEntity.TimeListEntity.TimesEntity> mCategoryList;
    private List<PanicBuyFragment> fragments;
    HashMap<Integer, BaseFragment> fragmentHashMap;

    public PanicBuyMFragmentAdapter(Context context, List<QiangGouTimeEntity.TimeListEntity.TimesEntity> categoryList, List<PanicBuyFragment> fragments, FragmentManager fm) {
        super(fm);
        mCategoryList = categoryList;
        // The constructor reads the list's size, so categoryList must be non-null here even though
        // later methods check for null.
        fragmentHashMap = new HashMap<>(mCategoryList.size());
        this.fragments = fragments;


    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mCategoryList != null && position < mCategoryList.size()) {
            // Each tab's title is the slot's time string; positions past the end of the list get
            // no title.
            return mCategoryList.get(position).getTimeStr();
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {

        if (fragments == null) {
            return null;
        }
        // Positions are bounded by getCount, which uses the category list, so the fragment list
        // needs at least as many entries or this throws IndexOutOfBoundsException.
        return fragments.get(position);

    }

    @Override
    public int getCount() {
        // With a null category list the pager shows no pages.
        return mCategoryList == null ? 0 : mCategoryList.size();
    }

}
