/*
 * The happy gas station's requests: a page of articles, one article's counts, following its
 * author, and counting a share.
 */
package com.telrilor.hapgasstation;

import com.telrilor.hapgasstation.model.Attention;
import com.telrilor.hapgasstation.model.GasBean;
import com.telrilor.hapgasstation.model.GasData;
import com.telrilor.library.commons.bean.base.BaseResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GasApi {

    @POST("/api/gasstation/article/list")
    Observable<BaseResponse<GasData>> articlelist(@Body RequestBody body);

    @GET("/api/gasstation/article/{id}/total")
    Observable<BaseResponse<GasBean.ArticleTotalBean>> articletransmit(@Path("id") String id);

    @POST("/api/gasstation/subject/{subjectId}/attention")
    Observable<BaseResponse<Attention>> articleAttention(@Path("subjectId") String subjectId);

    @POST("/api/gasstation/article/{id}/share")
    Observable<BaseResponse<Boolean>> articleshowTotal(@Path("id") String id);
}
