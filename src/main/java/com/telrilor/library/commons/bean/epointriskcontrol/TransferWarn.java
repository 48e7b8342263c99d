/*
 * Holds a boolean flag, needed, and an int count, exhausted. Both stay false and 0 until their
 * setters are called.
 */
package com.telrilor.library.commons.bean.epointriskcontrol;

public class TransferWarn {

    private boolean needed;
    private int exhausted;

    public boolean isNeeded() {
        return needed;
    }

    public void setNeeded(boolean needed) {
        this.needed = needed;
    }

    public int getExhausted() {
        return exhausted;
    }

    public void setExhausted(int exhausted) {
        this.exhausted = exhausted;
    }
}
