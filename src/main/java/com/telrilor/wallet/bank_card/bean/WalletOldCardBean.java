/*
 * A card the user bound before, offered again when adding a card.
 */
package com.telrilor.wallet.bank_card.bean;

public class WalletOldCardBean {
    public String cardNo;
    public String phoneNo;

    public String getCardNo() {
        return cardNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
