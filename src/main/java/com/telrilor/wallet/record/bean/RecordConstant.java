/*
 * Declares two distinct public int constants, 100 and 200, for shared use.
 */
package com.telrilor.wallet.record.bean;

/**
 *
 * 流水 常量
 */

public class RecordConstant {

    //子item
    public static final int Item_Item = 100;
    public static final int Item_Head = 200;

}
