/*
 * Two network actions run through an anonymous LoadingPage: load() builds the request map and
 * calls a protocol, createLoadedView() holds the success handling, and show() starts it. Each
 * method first opens a progress dialog that these callbacks close. addShopCar adds a SKU to the
 * cart, adds the quantity to the locally cached "cart_num" and posts a ShopCarNumEvent. virtualAdd
 * creates an order and, for an "exchange" type, only shows a toast; for any other type it opens
 * PayActivity with the new order id, which reaches createLoadedView through the static orderBean.
 */
package com.telrilor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telrilor.app.activity.pay.PayActivity;
import com.telrilor.app.api.FireflightPhp;
import com.telrilor.app.api.SnapdragonPhp;
import com.telrilor.app.entity.php.BaseBean;
import com.telrilor.app.entity.php.OrderBean;
import com.telrilor.app.event.ShopCarNumEvent;
import com.telrilor.app.utils.protocol.OrderCreateProtocol;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.lyfframework.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AddShopCarUtils {


    /**
     * Written by virtualAdd's load() and read by its createLoadedView(); a later virtualAdd call
     * replaces it.
     */
    private static OrderBean orderBean;

    public static void addShopCar(final Context context, final String skuId, final String num, final String type) {
        // The cart-changed flag is set both before the request and again on success.
        UIUtils.getContext().setCatNumberChaneg(true);
        ProgressDialogUtils.showDialog(context, null);
        LoadingPage loadingPage = new LoadingPage(context) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                UIUtils.showToastSafe("加入购物车成功");
                int nums = PreferenceUtils.getInt("cart_num", 0);
                // num must be an integer string, or parseInt throws NumberFormatException. For
                // example, a cached count of 3 and num "2" store 5.
                PreferenceUtils.edit().putInt("cart_num", nums + Integer.parseInt(num)).apply();
                EventBus.getDefault().post(new ShopCarNumEvent(1));
                UIUtils.getContext().setCatNumberChaneg(true);
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "cart.add");
                map.put("sku_id", skuId);
                map.put("number", num + "");
                map.put("type", type);
                StringProtocol protocol = new StringProtocol(context);
                protocol.HOST = FireflightPhp.cartAdd;
                String result = protocol.load("addcart", map);
                BaseBean answer = TextUtils.isEmpty(result) ? null : GsonUtils.json2Bean(result, BaseBean.class);
                // An empty response counts as failure, and so does a refusal (e.g. out of stock),
                // which shows the server's msg.
                if (TextUtils.isEmpty(result)) {
                    return LoadResult.EMPTY;
                } else if (answer != null && answer.status != 0) {
                    ProgressDialogUtils.cancleDialog();
                    UIUtils.showToastSafe(answer.msg);
                    return LoadResult.EMPTY;
                } else {
                    return LoadResult.SUCCEED;
                }
            }
        };
        loadingPage.show();
    }

    public static void virtualAdd(final Context context, final String skuId, final String num, final String orderType) {
        ProgressDialogUtils.showDialog(context, null);
        LoadingPage loadingPage = new LoadingPage(context) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                // orderType must not be null. Only "exchange" stops at a toast; every other value
                // goes on to payment.
                if (orderType.equals("exchange")) {
                    UIUtils.showToastSafe("兑换成功");
                } else {
                    // The startActivityForResult call below casts context to Activity, so callers
                    // must pass an Activity; the request code is 0.
                    Intent intent = new Intent(context, PayActivity.class);
                    // The order id comes from the static orderBean that load() filled in.
                    intent.putExtra("orderId", orderBean.data.order_id);
                    ((Activity)context).startActivityForResult(intent,0);
                }
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "order.create");
                map.put("sku_id", skuId);
                map.put("orderType", orderType);
                map.put("number", num + "");
                OrderCreateProtocol protocol = new OrderCreateProtocol(context);
                protocol.HOST = SnapdragonPhp.orderCreate;
                orderBean = protocol.load("qrcodeordercreate", map);
                // A null order from the protocol counts as failure, and createLoadedView does not
                // read it.
                if (orderBean == null) {
                    return LoadResult.EMPTY;
                } else {
                    return LoadResult.SUCCEED;
                }

            }
        };
        loadingPage.show();
    }

}
