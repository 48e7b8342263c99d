package com.tendcloud.appcpa;

import android.content.Context;

/** Stand-in for TalkingData's ad-tracking SDK (not served here; a tracking service): it sends nothing. */
public class TalkingDataAppCpa {
    public static void init(Context context, String appId, String channel) {
    }

    public static void onRegister(String account) {
    }

    public static void onLogin(String account) {
    }

    public static void onReceiveDeepLink(String link) {
    }

    public static void onViewItem(String id, String category, String name, int unitPrice) {
    }

    public static void onAddItemToShoppingCart(String id, String category, String name, int unitPrice, int amount) {
    }

    public static void onViewShoppingCart(ShoppingCart cart) {
    }

    public static void onPlaceOrder(String account, Order order) {
    }

    public static void onOrderPaySucc(String account, String orderId, int amount, String currency, String payType) {
    }
}
