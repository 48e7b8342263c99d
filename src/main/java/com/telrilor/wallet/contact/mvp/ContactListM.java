/*
 * Supplies the contact-list model by delegating to WalletApiService from RetrofitManager. It
 * returns that Observable without subscribing, so subscription is left to the presenter.
 */
package com.telrilor.wallet.contact.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.wallet.contact.bean.ContactBean;
import com.telrilor.wallet.http.WalletApiService;

import io.reactivex.Observable;

import java.util.List;

public class ContactListM implements ContactList.LfAddressListM {

    @Override
    public Observable<BaseResponse<List<ContactBean>>> queryYiFuBaoList(String loginUserId) {
        return RetrofitManager.getApiService(
                WalletApiService.class).queryYiFuBaoList(loginUserId);
    }
}
