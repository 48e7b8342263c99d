/*
 * Mine-list row carrying ad entries; getItemType returns USER_AD to pick its view type.
 */
package com.telrilor.user.bean;

import com.telrilor.library.commons.bean.homepager.Ad;

import java.util.List;

public class BannerPageBean extends MineItemType {
    public List<Ad> my_ad;

    @Override
    public int getItemType() {
        return USER_AD;
    }
}
