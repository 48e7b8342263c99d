package com.telrilor.library.commons.bean.share;

/**
 * A stored-value card shared into an IM chat as a card (its JSON is the card's content).
 */
public class IMShareEcardBean {
    public String amount;
    public String cardNo;
    public String pwd;
    public String status;
    public String statusType;
    public long endTime;
    public String intro;
    public String originAmount;

    @Override
    public String toString() {
        return "IMShareEcardBean{cardNo=" + cardNo + ", amount=" + amount + ", status=" + status + ", endTime=" + endTime + "}";
    }
}
