/*
 * Carries one reset flag; setReset returns this, so calls can chain after construction.
 */
package com.netease.nim.imlib.session.module;

public class DissmissAllPop {

    public boolean reset;

    public boolean isReset() {
        return reset;
    }

    public DissmissAllPop setReset(boolean reset) {
        this.reset = reset;
        return this;
    }
}
