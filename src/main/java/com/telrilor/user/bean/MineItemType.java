/*
 * Base row type for the mine list; each subclass overrides getItemType with one of these constants
 * so a multi-type adapter can choose that row's layout.
 */
package com.telrilor.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MineItemType implements MultiItemEntity {
    public static final int USER_INFO = 1;
    public static final int GET_TOGETHER = 2;
    public static final int MY_ORDER = 3;
    public static final int MY_WALLET = 4;
    public static final int MY_APP = 5;
    public static final int USER_AD = 6;
    public static final int USER_INFO_BY_MINE_HEAD = 7;
    public static final int MY_APP_NEW = 8;
    public static final int EMPTY_VIEW = 9;
    public static final int MY_ASSETS = 10;
    public static final int MY_SMALL_ORANGE_CARD = 11;
    public static final int MY_FOOD_CONSULTANT = 12;
    public static final int MY_COUPON_CENTER = 13;

    /**
     * The base returns 0, which matches no constant, so a subclass that doesn't override it gets
     * an unmapped type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
