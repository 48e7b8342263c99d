/*
 * Fills the type and msg fields inherited from an Integer-typed BaseEvent.
 */
package com.telrilor.library.commons.event;

import com.telrilor.library.event.BaseEvent;

public class IMTipEvent extends BaseEvent<Integer> {
    public IMTipEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
