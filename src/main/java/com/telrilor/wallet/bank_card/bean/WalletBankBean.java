/*
 * Response wrapper that adds a public unBindCardList of card items to BaseResponse.
 */
package com.telrilor.wallet.bank_card.bean;

import com.telrilor.library.commons.bean.base.BaseResponse;

import java.util.List;

public class WalletBankBean<T> extends BaseResponse<T> {

    public List<WalletBankCardListBean> unBindCardList;

}
