/*
 * Extends BaseResponse with the last pay type and a list of unbound cards, each card a plain
 * public-field holder of card, bank and account strings with no behavior.
 */
package com.netease.nim.imlib.redpacket.model;

import com.telrilor.library.commons.bean.base.BaseResponse;

import java.util.List;

/**
 * description：查询银行卡列表
 */

public class WalletBankBean<T> extends BaseResponse<T> {
    public String lastPayType;
    public List<WalletBankCardListBean> unBindCardList;


    public static class WalletBankCardListBean {
        public String cardNo;
        public String bankName;
        public String cardType;
        public String bankCd;
        public String addDate;
        public String accName;
        public String bankLogoUrl;
        public String nameSortCard;
        public String maskSortCard;
    }
}
