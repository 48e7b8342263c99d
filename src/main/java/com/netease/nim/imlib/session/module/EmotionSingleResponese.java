/*
 * Like EmotionResponese, but its result is a single EmotionModel.EmotionPackage rather than a
 * whole EmotionModel; msg and result stay null until set.
 */
package com.netease.nim.imlib.session.module;

public class EmotionSingleResponese {

    private String msg;

    private EmotionModel.EmotionPackage result;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public EmotionModel.EmotionPackage getResult() {
        return result;
    }

    public void setResult(EmotionModel.EmotionPackage result) {
        this.result = result;
    }
}
