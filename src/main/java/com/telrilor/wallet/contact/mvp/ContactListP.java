/*
 * Loads the logged-in user's contact list. It reads the login user id from AccountLoginHelper,
 * asks the model for the list and subscribes through the RxManager. The data goes to the view only
 * when the response code is "0".
 */
package com.telrilor.wallet.contact.mvp;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.wallet.contact.bean.ContactBean;

import java.util.List;

public class ContactListP extends ContactList.LfAddressP {

    @Override
    public void queryYiFuBaoList() {
        // If there is no account or the login user id is empty, no request is made and the view is
        // never called.
        if (AccountLoginHelper.getAccountInfo() != null
                && !TextUtils.isEmpty(AccountLoginHelper.getAccountInfo().getLoginUserId())) {
            getRxManager().addObserver(mModel.queryYiFuBaoList(AccountLoginHelper.getAccountInfo().getLoginUserId()),
                    new RxObservableListener<BaseResponse<List<ContactBean>>>(mView) {

                        @Override
                        public void onNext(BaseResponse<List<ContactBean>> response) {
                            // The listener's base handling runs first. A code other than "0" then
                            // ends the call without reaching the view.
                            super.onNext(response);
                            if ("0".equals(response.getCode())) {
                                ContactListP.this.mView.getYfbList(response.getData());
                            }
                        }
                    });
        }
    }
}
