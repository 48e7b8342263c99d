/*
 * Carries out the NoSensePayService contract. It asks whether the service is open, starts contract
 * signing through UPAuthStart, reads the signing result, then sends a code to open or asks to
 * close. Each network call is added to the shared RxManager singleton with a listener that has no
 * view. Results go to a callback held only through a WeakReference, so a result is dropped when
 * its caller has been collected.
 */
package com.telrilor.user.onecode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.nosense.IsOpenNoSensePayCallBack;
import com.telrilor.library.commons.nosense.NoSensePayService;
import com.telrilor.library.commons.nosense.OpenNoSensePayCallBack;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.user.apiservice.MineApiService;
import com.telrilor.user.onecode.bean.IsOpenNoSensePayBean;
import com.out.UPAuthStart;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/***
 * 无感支付接口实现
 */

public class NoSensePayServiceImpl implements NoSensePayService {


    @Override
    public void isOpenNoSensePay(IsOpenNoSensePayCallBack back) {
        // The weak reference keeps a pending request from holding the caller; if it is collected,
        // the result is silently dropped.
        WeakReference <IsOpenNoSensePayCallBack> weakIsOpenCallBack = new WeakReference<IsOpenNoSensePayCallBack>(back);
       // A null view means the listener is tied to no screen.
       final  RxObservableListener<BaseResponse<IsOpenNoSensePayBean>> listener = new RxObservableListener<BaseResponse<IsOpenNoSensePayBean>>(null) {
           @Override
           public void onNext(BaseResponse<IsOpenNoSensePayBean> response) {
               super.onNext(response);
               IsOpenNoSensePayCallBack weakCallBack = weakIsOpenCallBack.get();
               if(weakCallBack == null){
                   return;
               }
               // Failure is either a code other than "0" or null data. The server message is
               // passed only when data is present, so a null-data failure reports a null message.
               if (!"0".equals(response.getCode()) || response.getData() == null) {
                   if(response.getData() != null){
                       weakCallBack.isOpenNoSensePay(false,false,response.getAllMessage());
                   }else {
                       weakCallBack.isOpenNoSensePay(false,false,null);
                   }
               }else {
                   // On success the second flag is true only when isAuthContract equals "1"; for
                   // example "0" gives (true, false, desc).
                   weakCallBack.isOpenNoSensePay(true,"1".equals(response.getData().getIsAuthContract()) ? true :false,response.data.getDesc());
               }
           }

           @Override
           public void onNetError(NetWorkCodeException.ResponseThrowable responeThrowable) {
               super.onNetError(responeThrowable);
               IsOpenNoSensePayCallBack weakCallBack = weakIsOpenCallBack.get();
               if(weakCallBack == null){
                   return;
               }
               // A network error gives (false, false, null), the same as a null-data failure.
               weakCallBack.isOpenNoSensePay(false,false,null);
           }
       };
       RxManager.getInstance().addObserver( OpenV2RetrofitManager.getApiService(MineApiService.class).isOpenNoSensePay(),listener);
    }

    @Override
    public void OpenNoSensePaySDK(Activity activity) {
        //开通无感支付的appId
        //协议签约模板编号
        boolean success =  UPAuthStart.nonSecertSigning(activity, EvnConstants.CurrentEvn.NO_SENSE_PAY_APP_ID, "upapi_contract",EvnConstants.CurrentEvn.NO_SENSE_PAY_PLAN_ID);
        if(!success){
            ToastLibUtils.show("参数不合法");
        }
    }

    @Override
    public void OpenNoSensePay(String code, OpenNoSensePayCallBack back) {
        WeakReference <OpenNoSensePayCallBack> weakOpenCallBack = new WeakReference<OpenNoSensePayCallBack>(back);
        HashMap<String,String> map = new HashMap();
        // The code is sent as a single "code" field.
        map.put("code",code);
        final  RxObservableListener<BaseResponse> listener = new RxObservableListener<BaseResponse>(null) {

            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                OpenNoSensePayCallBack weakCallBack = weakOpenCallBack.get();
                if(weakCallBack == null){
                    return;
                }
                // Success needs code "0" and non-null data and gives (true, true, null); any other
                // answer gives (false, false, server message).
                if ("0".equals(response.getCode()) && response.getData() != null) {
                    weakCallBack.openNoSensePay(true,true,null);
                }else {
                    weakCallBack.openNoSensePay(false,false,response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responeThrowable) {
                super.onNetError(responeThrowable);
                OpenNoSensePayCallBack weakCallBack = weakOpenCallBack.get();
                if(weakCallBack == null){
                    return;
                }
                // A network error gives (true, false, null), unlike the (false, false, msg) of a
                // server failure, so callers can tell the two apart by the first flag.
                weakCallBack.openNoSensePay(true,false,null);
            }
        };
        RxManager.getInstance().addObserver( OpenV2RetrofitManager.getApiService(MineApiService.class).OpenNoSensePay(map),listener);
    }

    @Override
    public void closeNoSensePay(OpenNoSensePayCallBack back) {
        WeakReference <OpenNoSensePayCallBack> weakOpenCallBack = new WeakReference<OpenNoSensePayCallBack>(back);
        final  RxObservableListener<BaseResponse> listener = new RxObservableListener<BaseResponse>(null) {

            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                OpenNoSensePayCallBack weakCallBack = weakOpenCallBack.get();
                if(weakCallBack == null){
                    return;
                }
                // Same rules as opening: only code "0" with non-null data counts as closed.
                if ("0".equals(response.getCode()) && response.getData() != null) {
                    weakCallBack.closeNoSensePay(true,true,null);
                }else {
                    weakCallBack.closeNoSensePay(false,false,response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responeThrowable) {
                super.onNetError(responeThrowable);
                OpenNoSensePayCallBack weakCallBack = weakOpenCallBack.get();
                if(weakCallBack == null){
                    return;
                }
                // As with opening, a network error reports the first flag as true and the second
                // as false.
                weakCallBack.closeNoSensePay(true,false,null);
            }
        };
        // The close request sends no parameters.
        RxManager.getInstance().addObserver( OpenV2RetrofitManager.getApiService(MineApiService.class).closeOpenNoSensePay(),listener);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public HashMap<String,String> getUPAuthActivityResult(Intent data)  {
        // Passes the result Intent of the signing activity to UPAuthStart and returns the map it
        // builds.
        return UPAuthStart.UPAuthActivityResult(data);
    }
}
