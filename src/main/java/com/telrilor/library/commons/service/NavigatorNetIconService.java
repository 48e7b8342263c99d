/*
 * Declares the ARouter-provided store for navigation tabs. It covers downloading tab data, reading
 * the tab list with or without a clear flag, tracking the selected tab and its text colors, the
 * recommend switch, clearing the image memory and disk caches, and the community title list.
 */
package com.telrilor.library.commons.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.lib.TabBean;

import java.util.ArrayList;

public interface NavigatorNetIconService extends IProvider {
    void download(ArrayList<TabBean> tabData);

    ArrayList<TabBean> getTabData();

    void selectPosition(int position);

    int[] getTextSelectColor();

    void saveTextNormalColor(int selectedItemIndex, int textNormalColor);

    int getSelectPosition();

    boolean removeData();

    boolean isOpenRecommend();

    void switchRecommend(boolean isOpenRecommend);

    void getRecommendState();

    ArrayList<TabBean> getTabData(boolean isclear);

    void clearImageMemoryCache(Context context);

    void clearImageDiskCache(Context context);

    ArrayList<Ad> getCommunityTitleList();

    void downloadCommunityTitleList();

    /**
     * Reports either that every download succeeded or the single path that failed.
     */
    interface CheckDownloadCallBack {

        void allDownloadSuccess();

        void error(String failPath);
    }


}
