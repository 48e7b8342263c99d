/*
 * A 伊点储值卡 message's content as received: the card under "yidou" (MsgViewHolderYiDianCard shows
 * it and claims it by its card number).
 */
package com.netease.nim.imlib.session.model;

import com.netease.nim.imlib.yidiancard.model.YKD001Model;

public class Type12Model {

    private YKD001Model.RowsBean yidou;

    public YKD001Model.RowsBean getYidou() {
        return yidou;
    }
}
