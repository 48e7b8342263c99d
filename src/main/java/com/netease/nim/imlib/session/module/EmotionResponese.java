/*
 * Pairs a msg String with an EmotionModel result; both are stored and returned as given, so either
 * may be null.
 */
package com.netease.nim.imlib.session.module;

public class EmotionResponese {
    private String msg;


    private EmotionModel result;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public EmotionModel getResult() {
        return result;
    }

    public void setResult(EmotionModel result) {
        this.result = result;
    }
}
