/*
 * Asks the model for the pay code and turns the answer into one call to showCode on the view. The
 * request goes through the RxManager of the presenter, with a listener bound to mView. Both server
 * failures and network errors end in showCode(false, …).
 */
package com.telrilor.user.onecode;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.user.onecode.bean.NoSenseCodeBean;

import java.util.HashMap;

public class NoSenseCodeCodeInterfaceP extends  NoSenseCodeInterface.NoSenseCodeInterfaceP{


    @Override
    public void getNoSenseCode(boolean isOpposite) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("payType","1");
        // payType is always "1". isOpposite becomes "1" or "0" for the isRefresh field.
        map.put("isRefresh",isOpposite ? "1" : "0");
        getRxManager().addObserver(mModel.getNoSenseCode(map), new RxObservableListener<BaseResponse<NoSenseCodeBean>>(mView) {
            @Override
            public void onNext(BaseResponse<NoSenseCodeBean> response) {
                super.onNext(response);
                // Success needs code "0" and non-null data. Any other answer is a failure and
                // carries the server message.
                if (!"0".equals(response.getCode()) || response.getData() == null) {
                    mView.showCode(false,null,response.getAllMessage());
                }else {
                    mView.showCode(true,response.getData().getPayAuthCode(),null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responeThrowable) {
                super.onNetError(responeThrowable);
                // A network error reports failure with no message, so the view may get a null msg.
                mView.showCode(false,null,null);
            }
        });
    }
}
