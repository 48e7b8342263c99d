/*
 * Card-tile row reporting MY_SMALL_ORANGE_CARD; list is created empty, so iterating it needs no
 * null check unless it is reassigned.
 */
package com.telrilor.user.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MySmallOrangeCardBean extends MineItemType implements Serializable {
    @Override
    public int getItemType() {
        return MY_SMALL_ORANGE_CARD;
    }

    public List<MySmallOrangeCardItemBean> list = new ArrayList<>();

    public static class MySmallOrangeCardItemBean {
        public String icon;
        public String subTitle;
        public String title;
        public String url;
    }
}
