/*
 * A 伊豆 message's content in the send format: the amount at the top level (MsgViewHolderYD reads it
 * when there is no nested yidou object).
 */
package com.netease.nim.imlib.session.model;

public class YdouParseSendModel {

    private int amount;

    public int getAmount() {
        return amount;
    }
}
