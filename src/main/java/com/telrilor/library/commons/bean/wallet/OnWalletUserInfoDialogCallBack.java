/*
 * Callbacks a wallet user-info dialog reports: shown, confirmed or cancelled.
 */
package com.telrilor.library.commons.bean.wallet;

import android.app.Dialog;

public interface OnWalletUserInfoDialogCallBack {
    void onShow(Dialog dialog);
    void confirm();
    void cancel();
}
