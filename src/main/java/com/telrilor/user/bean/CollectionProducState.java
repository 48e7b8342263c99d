/*
 * Pairs each filter with its int code in state; REMOVED is 4, not 3.
 */
package com.telrilor.user.bean;

public enum CollectionProducState {
    //(0:全部,1:上架,2:下架,4：已删除的)
    ALL(0),
    ON_SOLD(1),
    SOLD_OUT(2),
    REMOVED(4);
    public final int state;

    CollectionProducState(int state) {
        this.state = state;
    }
}
