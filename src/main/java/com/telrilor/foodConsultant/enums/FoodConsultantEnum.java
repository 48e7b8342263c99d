/*
 * The kinds of entry on the food-consultant evaluation screen, each with a fixed integer code read
 * through getType; FoodConsultantBean.type holds one of these codes.
 */
package com.telrilor.foodConsultant.enums;

public enum FoodConsultantEnum {
    GOODS(1),
    MERCHANT(2),
    DELIVERY(3),
    ;
    private final int type;

    FoodConsultantEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
