/*
 * A text the wallet shows for a case (its code and type): a title and its content.
 */
package com.telrilor.wallet.common.bean;

public class WalletTextBean {
    public String code;
    public String type;
    public String title;
    public String content;

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
