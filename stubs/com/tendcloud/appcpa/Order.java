package com.tendcloud.appcpa;

/** Stand-in for TalkingData's order record (the SDK is not served here): it is only built, never sent. */
public class Order {
    public static Order createOrder(String orderId, int total, String currency) {
        return new Order();
    }

    public Order addItem(String id, String category, String name, int unitPrice, int amount) {
        return this;
    }
}
