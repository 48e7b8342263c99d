/*
 * Holds int flags for which payment instruments may be used: canUseWalStoreECard, canUseUCard,
 * canUseECard, canUsePoint and canUseQuota. notCanUseSCard is phrased the other way round.
 */
package com.telrilor.pay.beans;

public class SupportBean {

    /**
     * The flags are ints, not booleans, and the class itself does not fix which values mean
     * allowed.
     */
    private int canUseWalStoreECard;
    private int canUseUCard;
    private int canUseECard;
    private int canUsePoint;
    private int canUseQuota;
    private int notCanUseSCard;

    public int getCanUseWalStoreECard() {
        return canUseWalStoreECard;
    }

    public void setCanUseWalStoreECard(int canUseWalStoreECard) {
        this.canUseWalStoreECard = canUseWalStoreECard;
    }

    public int getCanUseUCard() {
        return canUseUCard;
    }

    public void setCanUseUCard(int canUseUCard) {
        this.canUseUCard = canUseUCard;
    }

    public int getCanUseECard() {
        return canUseECard;
    }

    public void setCanUseECard(int canUseECard) {
        this.canUseECard = canUseECard;
    }

    public int getCanUsePoint() {
        return canUsePoint;
    }

    public void setCanUsePoint(int canUsePoint) {
        this.canUsePoint = canUsePoint;
    }

    public int getCanUseQuota() {
        return canUseQuota;
    }

    public void setNotCanUseSCard(int notCanUseSCard) {
        this.notCanUseSCard = notCanUseSCard;
    }

    public int getNotCanUseSCard() {
        return notCanUseSCard;
    }
}
