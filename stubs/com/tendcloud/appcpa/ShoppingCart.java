package com.tendcloud.appcpa;

/** Stand-in for TalkingData's cart record (the SDK is not served here): it is only built, never sent. */
public class ShoppingCart {
    public static ShoppingCart createShoppingCart() {
        return new ShoppingCart();
    }

    public ShoppingCart addItem(String id, String category, String name, int unitPrice, int amount) {
        return this;
    }
}
