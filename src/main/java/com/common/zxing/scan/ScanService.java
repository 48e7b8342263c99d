/*
 * Retrofit endpoint that posts a map of scan parameters and returns the server's ScanResult
 * wrapped in BaseResponse as an RxJava Observable.
 */
package com.common.zxing.scan;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.zxing.ScanResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ScanService {

    @POST("/advert-app-api/scan/new/scanCodeLyf")
    Observable<BaseResponse<ScanResult>> scan(@Body HashMap<String, Object> map);
}
