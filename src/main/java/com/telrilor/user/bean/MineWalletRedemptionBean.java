/*
 * Wraps a list typed by the inner RedempListBean class.
 */
package com.telrilor.user.bean;

import java.util.List;

public class MineWalletRedemptionBean {

    public List<RedempListBean> redempListList;

    public class RedempListBean{
    }
}
