/*
 * The wallet's requests that screens outside the wallet make: a pay screen left before paying tells
 * the server to close its wallet transaction.
 */
package com.telrilor.library.commons.api;

import com.telrilor.library.commons.bean.base.BaseResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WalletPublicApi {

    /**
     * 返回时通知服务端修改交易状态
     */
    @POST("/lyf-wallet/wallet/sendTransStatus")
    Observable<BaseResponse> sendTransStatus(@Body Map<String, Object> params);
}
