/*
 * Declares the model, view and presenter contracts for loading a contact list. The presenter asks
 * the model for the user's ContactBean list as an Observable, and the view receives the resulting
 * list through getYfbList.
 */
package com.telrilor.wallet.contact.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.wallet.contact.bean.ContactBean;

import io.reactivex.Observable;

import java.util.List;

public interface ContactList {

    // Model层
    interface LfAddressListM extends BaseModel {
        Observable<BaseResponse<List<ContactBean>>> queryYiFuBaoList(String loginUserId);
    }

    // View层
    interface LfAddressV extends BaseView {
        void getYfbList(List<ContactBean> data);
    }

    // Presenter层
    abstract class LfAddressP extends BasePresenter<LfAddressListM, LfAddressV> {
        public abstract void queryYiFuBaoList();
    }
}
