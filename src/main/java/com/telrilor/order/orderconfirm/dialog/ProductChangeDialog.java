/*
 * Told when products of the order can't be settled as they are (out of stock, changed, not
 * delivered to the address): the message and the products concerned, then back to the cart, on
 * without them (their mpIds), or to another address.
 */
package com.telrilor.order.orderconfirm.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.telrilor.library.commons.bean.order.ConfirmOrderBean;

import java.util.ArrayList;
import java.util.List;

public class ProductChangeDialog {
    private final Context context;
    private final ConfirmOrderBean.Errors errors;
    private CallBack callBack;
    private AlertDialog dialog;

    public interface CallBack {
        void goBacktoShopCar();

        void goOnCheck();

        void goAddress();

        void deleteMpids(String mpids);
    }

    public ProductChangeDialog(Context context, ConfirmOrderBean.Errors errors) {
        this.context = context;
        this.errors = errors;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void show() {
        StringBuilder text = new StringBuilder(TextUtils.isEmpty(errors.message) ? "以下商品无法购买" : errors.message);
        List<String> mpIds = new ArrayList<>();
        if (errors.data != null) {
            for (ConfirmOrderBean.Errors.ErrorProduct product : errors.data) {
                text.append('\n').append(product.name);
                if (!TextUtils.isEmpty(product.reason)) {
                    text.append("：").append(product.reason);
                }
                mpIds.add(product.mpId);
            }
        }
        dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(text)
                .setNegativeButton("返回购物车", (d, which) -> callBack.goBacktoShopCar())
                .setPositiveButton(mpIds.isEmpty() ? "继续结算" : "移除商品并结算", (d, which) -> {
                    if (mpIds.isEmpty()) {
                        callBack.goOnCheck();
                    } else {
                        callBack.deleteMpids(TextUtils.join(",", mpIds));
                    }
                })
                .setNeutralButton("更换地址", (d, which) -> callBack.goAddress())
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
