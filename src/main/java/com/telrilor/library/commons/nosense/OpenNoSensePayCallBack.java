/*
 * Defines the callbacks that report the results of signing up for and cancelling no-password
 * payment, each with success, enabled state and message.
 */
package com.telrilor.library.commons.nosense;

public interface OpenNoSensePayCallBack {
    /**
     * 签约回调
     * @param isSuccess 是否成功信号
     * @param isOpen 是否开通
     * @param msg 返回错误信息
     */
    void openNoSensePay(boolean isSuccess,boolean isOpen,String msg);

    /**
     * 解约回调
     * @param isSuccess 是否成功信号
     * @param isOpen 是否开通
     * @param msg 返回错误信息
     */
    void closeNoSensePay(boolean isSuccess,boolean isOpen,String msg);
}
