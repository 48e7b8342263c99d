/*
 * A followed user that money can be transferred to: name, mobile, photo and whether they have a wallet.
 */
package com.telrilor.wallet.contact.bean;

public class ContactBean {
    public String name;
    public String mobile;
    public String photoUrl;
    public String walletFlag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getWalletFlag() {
        return walletFlag;
    }
}
