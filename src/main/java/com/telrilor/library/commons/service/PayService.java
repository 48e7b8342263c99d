/*
 * Defines the ARouter-provided payment contract. It covers preparing and starting a payment, a
 * direct alipay call, delivering results, finishing, forwarding activity results and filtering a
 * pay-type list. Outcomes reach callers through PayResultListener, where success carries the pay
 * type string and fail carries a message.
 */
package com.telrilor.library.commons.service;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.telrilor.library.commons.bean.pay.PayTypeListBean;
import com.telrilor.library.commons.bean.pay.PrePayInfoBean;

import java.util.ArrayList;

public interface PayService extends IProvider {

    /**
     * The pay type codes are Strings, not ints, so compare them with equals rather than ==. Every
     * name maps to a distinct code.
     */
    String Pay_ABC_Epay = "88";
    String Pay_CCB_digital = "87";
    String Pay_aliPay_V1 = "11";
    String Pay_aliPay_V2 = "103";
    String Pay_aliPay_V2_mini = "108";
    String Pay_diafu = "75";
    String Pay_huaweipay = "72";
    String Pay_jianhang = "58";
    String Pay_jingdong = "82";
    String Pay_miniProgram = "86";
    String Pay_miniProgram_new = "107";
    String Pay_weichat = "8";
    String Pay_yifubao = "74";
    String Pay_yizhifu = "14";
    String Pay_yunsanfu = "73";
    String Pay_yunsanfu_mini = "109";
    String Pay_zhaohang = "61";

    void readyPay(Activity activity, String payInfo, PayResultListener listener);

    void startPay(PrePayInfoBean prePayInfo, PayTypeListBean.PayType selectPayType);

    void alipay(Activity activity, String body, PayResultListener listener);


    void payResult(int actionType,String result);

    void finish();

    /**
     * Matches the Activity.onActivityResult signature so that the hosting Activity can forward its
     * results to the implementation.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The filtered list is returned asynchronously through HandlePayListDataListener.result, not
     * as a return value.
     */
    void handleHuaWeiPayData(ArrayList<PayTypeListBean.PayType> payList, HandlePayListDataListener listener);

    interface HandlePayListDataListener {
        void result(ArrayList<PayTypeListBean.PayType> payList);
    }

    interface PayResultListener {
        void success(String payType);

        void fail(String msg);
    }
}
