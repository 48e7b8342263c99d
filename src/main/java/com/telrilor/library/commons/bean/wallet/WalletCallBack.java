/*
 * Generic result callback carrying a success flag, a typed payload and a message.
 */
package com.telrilor.library.commons.bean.wallet;

public interface WalletCallBack<R> {
    void callBack(boolean isSuccess, R data, String message);
}
