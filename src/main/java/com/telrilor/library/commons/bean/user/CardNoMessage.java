/*
 * Message object that carries a membership card number after the user becomes a super VIP.
 */
package com.telrilor.library.commons.bean.user;

/**
 * 成为超级vip后发送的 会员卡卡号 消息
 */
public class CardNoMessage {
    /**
     * 会员卡卡号
     */
    public String CardNo;

    public CardNoMessage(String cardNo) {
        CardNo = cardNo;
    }

}
