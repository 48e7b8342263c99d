/*
 * The bank card number read from a photo of the card.
 */
package com.telrilor.wallet.takephoto;

public class IdentifyBank implements java.io.Serializable {
    public String bankCardNumber;
    public String bankName;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }
}
