/*
 * Feeds a ViewPager with the collection screen's tabs: position 0 is the goods collection fragment
 * and every other position is a personal video fragment. Both come from ARouter and are kept in
 * fields, so each is created once and reused. The page count equals the length of the titles
 * array.
 */
package com.telrilor.user.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 描述:我的收藏tab
 */

public class MineCollectionTabAdapter extends FragmentPagerAdapter {

    /**
     * Both fragments are created lazily in getItem and returned on later calls.
     */
    private Fragment goodsFragment;
    private Fragment lickVideoFragment;
    private String[] titles;

    /**
     * A null titles array becomes an empty one, so getCount returns 0 instead of throwing.
     */
    public MineCollectionTabAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        if (titles == null) {
            this.titles = new String[0];
        }
    }

    /**
     * Returns null until getItem(0) has run.
     */
    public Fragment getGoodsFragment() {
        return goodsFragment;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // The ARouter result is cast to Fragment; any exception is printed and the method returns
        // null.
        try {
            if (position == 0) {// 收藏
                if (goodsFragment == null) {
                    goodsFragment = (Fragment) ARouter.getInstance().build(
                            "/user/GoodsCollectionFragment").navigation();
                }
                fragment = goodsFragment;

            } else {
                if (lickVideoFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("personal_video_is_myself", true);
                    bundle.putBoolean("personal_video_need_show_loading", true);
                    bundle.putInt("personal_video_type", 2);
                    lickVideoFragment = (Fragment) ARouter.getInstance()
                            .build("/community/PersonalVideoFragment")
                            .with(bundle)
                            .navigation();
                }
                fragment = lickVideoFragment;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
