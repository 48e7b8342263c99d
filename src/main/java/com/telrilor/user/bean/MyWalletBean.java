/*
 * Wallet row reporting MY_WALLET; every balance, coupon and point figure is a String kept without
 * numeric parsing, and ad_means carries the block's ads.
 */
package com.telrilor.user.bean;

import com.telrilor.library.commons.bean.homepager.Ad;

import java.io.Serializable;
import java.util.List;

public class MyWalletBean extends MineItemType implements Serializable {
    public String balance;
    public String coupon;
    public String point;
    public String yCardBalance;
    public String eCardBalance;
    public String eCardPureBalance;
    public String walECardBalance;
    public String yBean;
    public boolean isShowRedPoint;

    public List<Ad> ad_means;

    @Override
    public int getItemType() {
        return MY_WALLET;
    }
}
