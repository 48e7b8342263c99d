/*
 * Presenter for adding a card. Each public method builds its request parameters, subscribes to the
 * model's Observable through getRxManager, and maps the response onto a view callback. A response
 * counts as success only when it is non-null with code "0". Network errors and null responses send
 * null or false to the view, while non-zero codes either pass the server message along or show it
 * as a toast.
 */
package com.telrilor.wallet.bank_card.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.wallet.bank_card.bean.WalletCmmBinBean;
import com.telrilor.wallet.bank_card.bean.WalletOldCardBean;
import com.telrilor.wallet.open.bean.WalletOpenBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletBankCardAddP extends WalletBankCardAdd.WalletBankCardAddP {
    private long mTime;
    @Override
    public void walletUserInfo() {
        // Unlike the other calls here, a non-zero code still passes data.data together with
        // data.msg, so the view tells success by a null message.
        getRxManager().addObserver(mModel.getWalletInfo(), new RxObservableListener<BaseResponse<WalletUserInfoBean>>(mView) {
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                // super.onNetError runs the listener's shared error handling before the view is
                // told.
                super.onNetError(throwable);
                mView.walletUserInfo(null, throwable.message);
            }

            @Override
            public void onNext(BaseResponse<WalletUserInfoBean> data) {
                if (data == null) {
                    mView.walletUserInfo(null, null);
                    return;
                }
                if("0".equals(data.code)){
                    mView.walletUserInfo(data.data, null);
                }else{
                    mView.walletUserInfo(data.data, data.msg);
                }
            }
        });

    }

    @Override
    public void getCmmBin(String cardNo) {
        Map<String, Object> params = new HashMap<>();
        // The card number is sent unchanged under the key cardNo.
        params.put("cardNo",cardNo);

        getRxManager().addObserver(mModel.getBankCardInfo(params), new RxObservableListener<BaseResponse<WalletCmmBinBean>>(mView) {
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                mView.showBankCardInfo(null);
            }

            @Override
            public void onNext(BaseResponse<WalletCmmBinBean> data) {

                if (data != null && "0".equals(data.getCode())) {
                    mView.showBankCardInfo(data.getData());
                }else if (data != null ){
                    ToastLibUtils.show(data.getAllMessage());
                }else {
                    mView.showBankCardInfo(null);
                }
            }
        });

    }

    @Override
    public void getPreBind(Map<String, String> params) {

        getRxManager().addObserver(mModel.getPreBind(params), new RxObservableListener<BaseResponse<WalletOpenBean>>(mView) {
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                mView.getPreBind( null);
            }

            @Override
            public void onNext(BaseResponse<WalletOpenBean> data) {

                if (data != null && "0".equals(data.getCode())) {
                    mView.getPreBind(data.getData());
                }else if (data != null ){
                    mView.getPreBind(null);
                    ToastLibUtils.show(data.getAllMessage());
                }else {
                    mView.getPreBind(null);
                }
            }

            @Override
            public String getTag() {
                // Overrides the listener's tag with preBind; the other requests in this class keep
                // the default.
                return  "preBind";
            }
        });
    }


    @Override
    public void bindWallet(String orderNo, String smsCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // The SMS code is sent under the key smsCd.
        params.put("smsCd", smsCode);

        getRxManager().addObserver(mModel.bindWallet(params), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                mView.bindWallet(false, null);
            }

            @Override
            public void onNext(BaseResponse data) {

                // success is true only for code "0"; a non-zero code passes getAllMessage, and a
                // null response or a network error passes a null message.
                if (data != null && "0".equals(data.getCode())) {
                    mView.bindWallet(true, null);

                } else if (data != null) {
                    mView.bindWallet(false, data.getAllMessage());
                } else {
                    mView.bindWallet(false, null);
                }

            }


        });
    }

    @Override
    public void getOldCardList(String cardNo) {
        // The request is sent with an empty parameter map.
        HashMap<String, String> params = new HashMap<>();

        getRxManager().addObserver(mModel.getOldCardList(params), new RxObservableListener<BaseResponse<List<WalletOldCardBean>>>(mView) {


            @Override
            public void onNext(BaseResponse<List<WalletOldCardBean>> baseResponse) {
                // The view is called only for code "0" with non-null data; any other code does
                // nothing. With no onNetError override, failures get only the listener's default
                // handling.
                if ("0".equals(baseResponse.getCode()) && baseResponse.getData() != null) {

                    mView.showOldCardList(baseResponse.getData());
                }
            }
        });


    }

}
