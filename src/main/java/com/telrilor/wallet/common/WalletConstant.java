/*
 * Integer codes for the wallet password flow type: set is 0, update is 1 and forgot is 2.
 */
package com.telrilor.wallet.common;

public class WalletConstant {


    /**
     * 更新密码
     */
    public static int WALLET_PWD_TYPE_UPDATE = 1;

    public static int WALLET_PWD_TYPE_SET = 0;

    /**
     * 忘记密码
     */
    public static int WALLET_PWD_TYPE_FORGOT = 2;

}
