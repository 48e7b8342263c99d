/*
 * Carries one int count set in the constructor; with no setter, it cannot change afterwards.
 */
package com.telrilor.app.event;

public class ShopCarNumEvent {
    private int num;

    public ShopCarNumEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
