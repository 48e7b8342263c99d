/*
 * Names the four evaluation kinds and gives each a fixed integer code from 1 to 4, read through
 * getType.
 */
package com.telrilor.evaluate.enums;

public enum EvaluateEnum {
    GOODS(1),
    MERCHANT(2),
    DELIVERY(3),
    CONSULTANT(4),
    ;
    private final int type;

    EvaluateEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
