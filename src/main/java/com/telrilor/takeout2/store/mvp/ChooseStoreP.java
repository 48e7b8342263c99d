/*
 * Runs the choose-store requests and turns their outcomes into view updates. Each method registers
 * the model's Observable with the RxManager, together with an RxObservableListener bound to the
 * view. In onNext a code of "0" counts as success and anything else as failure, with the server
 * message shown as a toast. Network errors reach onNetError, which runs the base handling first
 * and then reports failure to the view.
 */
package com.telrilor.takeout2.store.mvp;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.address.SelectAddressBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.takeout2.store.bean.NearStoreBean;

import java.util.HashMap;
import java.util.List;

public class ChooseStoreP extends ChooseStoreContract.ChooseStoreP{

    @Override
    public void getStoreInfoByLocation(HashMap<String, String> params) {
        getRxManager().addObserver(mModel.getStoreList(params), new RxObservableListener<BaseResponse<NearStoreBean>>(mView){
            @Override
            public void onNext(BaseResponse<NearStoreBean> response) {
                super.onNext(response);
                // A null response and a non-"0" code both end in showStoreList(null, false); only
                // the non-null case also toasts the server message.
                if(response != null && "0".equals(response.getCode())) {
                    mView.showStoreList(response.getData(),true);
                }else{
                    if(response!=null){
                        ToastLibUtils.show(response.getAllMessage());
                        mView.showStoreList(null,false);
                    }else{
                        mView.showStoreList(null,false);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.showStoreList(null,false);
            }
        });
    }

    @Override
    public void getSelectAddress(HashMap<String, String> params) {
        getRxManager().addObserver(mModel.getSelectAddress(params), new RxObservableListener<BaseResponse<SelectAddressBean>>(mView){
            @Override
            public void onNext(BaseResponse<SelectAddressBean> response) {
                super.onNext(response);
                // A null response returns without touching the view, so showDefaultAddress is not
                // called at all in that case.
                if(response == null){
                    return;
                }
                if("0".equals(response.getCode())) {
                    if(response.getData()!=null){
                        // Only the default address is passed on; the rest of SelectAddressBean is
                        // dropped here.
                        mView.showDefaultAddress(response.getData().getDefaultAddress());
                    }else{
                        mView.showDefaultAddress(null);
                    }
                }else{
                    mView.showDefaultAddress(null);
                    ToastLibUtils.show(response.getAllMessage());

                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.showDefaultAddress(null);
            }
        });
    }

    @Override
    public void getLabelList() {
        getRxManager().addObserver(mModel.getLabelList(), new RxObservableListener<BaseResponse<List<String>>>(mView){
            @Override
            public void onNext(BaseResponse<List<String>> response) {
                super.onNext(response);
                // As with the address request, a null response leaves the view untouched.
                if(response == null){
                    return;
                }
                if("0".equals(response.getCode())) {
                    mView.setLableList(response.getData(), true);
                }else{
                    // A failed code with an empty message neither toasts nor calls setLableList,
                    // so the view keeps whatever labels it already had.
                    if(!TextUtils.isEmpty(response.getAllMessage())){
                        mView.setLableList(null,false);
                        ToastLibUtils.show(response.getAllMessage());

                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // Network failures always report failure, unlike an error code that arrives with
                // an empty message.
                mView.setLableList(null,false);
            }
        });

    }
}
