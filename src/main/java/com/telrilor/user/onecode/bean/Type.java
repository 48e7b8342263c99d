/*
 * Integer item-type constants telling card, balance, activation and add-card rows apart; the
 * values must stay distinct.
 */
package com.telrilor.user.onecode.bean;

public class Type {
    public static final int Item_card = 1;//银行卡
    public static final int Item_yue = 2;//余额
    public static final int Item_kaitong    = 3;//开通选项
    public static final int Item_addcard    = 4;//添加卡片
}
