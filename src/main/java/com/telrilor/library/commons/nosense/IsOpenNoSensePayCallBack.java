/*
 * Defines the callback that reports a query of whether no-password payment is enabled.
 */
package com.telrilor.library.commons.nosense;

public interface IsOpenNoSensePayCallBack {
    /**
     * 回调
     * @param isSuccess 是否成功信号
     * @param isOpen 是否开通
     * @param msg 返回错误信息
     */
    void isOpenNoSensePay(boolean isSuccess,boolean isOpen,String msg);
}
