package com.telrilor.library.commons.api;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.epointriskcontrol.TransferQuotaTip;
import com.telrilor.library.commons.bean.epointriskcontrol.TransferWarn;

import io.reactivex.Observable;

import retrofit2.http.POST;

/**
 * 宜电币转赠额度风控
 */
public interface EpointRiskControlApi {


    /**
     * 校验是否转赠警告
     */
    @POST("/pmz-api-application/my/wallet/checkTransferWarn")
    Observable<BaseResponse<TransferWarn>> checkTransferWarn();

    /**
     * 确认转赠警告
     */
    @POST("/pmz-api-application/my/wallet/ackTransferWarn")
    Observable<BaseResponse<Object>> ackTransferWarn();


    /**
     * 转赠宜电币额度提示
     */
    @POST("/pmz-api-application/my/wallet/transferQuotaTip")
    Observable<BaseResponse<TransferQuotaTip>> getYiDianTransferQuotaPrompt();
}
