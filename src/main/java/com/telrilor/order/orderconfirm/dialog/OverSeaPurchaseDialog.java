/*
 * Told at checkout of an overseas (cross-border) order: type 1 when the delivery address needs
 * the consignee's identity, type 2 when the order passes the cross-border amount limit. The user
 * goes back to the cart or on to the address.
 */
package com.telrilor.order.orderconfirm.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class OverSeaPurchaseDialog {
    private final Context context;
    private final int type;
    private OverSeaClick linstener;
    private AlertDialog dialog;

    public interface OverSeaClick {
        void goShoppingcar();

        void goAddress();
    }

    public OverSeaPurchaseDialog(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setLinstener(OverSeaClick linstener) {
        this.linstener = linstener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(type == 1 ? "您购买的是海外直采商品，收货人需要实名认证，请填写收货人的身份信息"
                        : "海外直采商品单笔订单金额超出限额，请返回购物车修改")
                .setNegativeButton("返回购物车", (d, which) -> {
                    if (linstener != null) {
                        linstener.goShoppingcar();
                    }
                });
        builder.setPositiveButton(type == 1 ? "修改地址" : "知道了", (d, which) -> {
            if (linstener != null) {
                linstener.goAddress();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
