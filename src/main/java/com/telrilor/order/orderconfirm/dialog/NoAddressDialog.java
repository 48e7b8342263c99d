/*
 * Told at checkout when the order has no delivery address: either the user has none yet (mode 0,
 * "add one") or has not chosen one (mode 1, "choose one"). Its button hands on to addAddress.
 */
package com.telrilor.order.orderconfirm.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class NoAddressDialog {
    private final Context context;
    private AddAddressCallback callBack;
    private int noAddress;
    private AlertDialog dialog;

    public interface AddAddressCallback {
        void addAddress();
    }

    public NoAddressDialog(Context context) {
        this.context = context;
    }

    public void setCallBack(AddAddressCallback callBack) {
        this.callBack = callBack;
    }

    /** 0: the user has no address, 1: none is chosen. */
    public void setNoAddress(int noAddress) {
        this.noAddress = noAddress;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setMessage(noAddress == 0 ? "您还没有收货地址，请先添加" : "请选择收货地址")
                .setPositiveButton(noAddress == 0 ? "添加地址" : "选择地址", (d, which) -> {
                    if (callBack != null) {
                        callBack.addAddress();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
