/*
 * The member code's pay ways: the wallet's cards (with the pay-type "03" entry the presenter adds)
 * and the wallet balance, as the presenter zips the two requests into one answer.
 */
package com.telrilor.user.onecode.bean;

import com.telrilor.library.commons.bean.wallet.WalletCardListBean;

import java.util.List;

public class WalletCardListAndBalance {
    private List<WalletCardListBean> list;
    private String balance;

    public List<WalletCardListBean> getList() {
        return list;
    }

    public void setList(List<WalletCardListBean> list) {
        this.list = list;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
