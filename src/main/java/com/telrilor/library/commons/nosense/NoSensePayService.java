package com.telrilor.library.commons.nosense;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;

/**
 * 免密支付接口.
 */
public interface NoSensePayService extends IProvider {
    /**
     * SDK初始化
     */
    void OpenNoSensePaySDK(Activity activity);

    /**
     * 免密支付签约确认
     * @param requestStr 请求参数
     * @param callBack 签约回调
     */
    void OpenNoSensePay(String requestStr,OpenNoSensePayCallBack callBack);

    /**
     * 取消免密支付
     * @param callBack 取消回调
     */
    void closeNoSensePay(OpenNoSensePayCallBack callBack);

    /**
     * 查询是否开通免密支付
     * @param callBack 是否开通回调
     */
    void isOpenNoSensePay(IsOpenNoSensePayCallBack callBack);

    /**
     * 获取返回
     * @param data 数据
     * @return 返回数据
     */
    HashMap<String,String> getUPAuthActivityResult(Intent data);
}
