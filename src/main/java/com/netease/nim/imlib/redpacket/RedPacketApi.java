/*
 * Retrofit interface for the wallet, red packet and transfer HTTP calls: bank cards, balance, red
 * packet config, claim, detail, receive list, records, record sum, status, wallet user lookup and
 * transfer info, submit and repeal. Each method returns an RxJava Observable, so a request only
 * runs when something subscribes to it. Most responses are wrapped in BaseResponse. Red packet and
 * transfer calls send map bodies through POST, while wallet queries use GET. Every path starts
 * with "/", so Retrofit resolves it against the root of the base URL's host.
 */
package com.netease.nim.imlib.redpacket;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.netease.nim.imlib.redpacket.bean.CashBalanceBean;
import com.netease.nim.imlib.redpacket.bean.RedPacketConfig;
import com.netease.nim.imlib.redpacket.model.RedRecord;
import com.netease.nim.imlib.redpacket.model.SendListBean;
import com.netease.nim.imlib.redpacket.model.WalletBankBean;
import com.netease.nim.imlib.session.model.PacketStatus;
import com.netease.nim.imlib.session.model.RedPacketDetails;
import com.netease.nim.imlib.session.model.RedPacketReceived;
import com.netease.nim.imlib.transfer.model.RealNameModel;
import com.netease.nim.imlib.transfer.model.TransferReceiveModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 红包、钱包与转账相关接口
 */
public interface RedPacketApi {

    /**
     * The response type here is WalletBankBean parameterized with the card list, not BaseResponse,
     * so it is parsed with a different envelope from the other calls.
     */
    @GET("/lyf-wallet/wallet/cardQueryList")
    Observable<WalletBankBean<List<WalletBankBean.WalletBankCardListBean>>> getBankList(@QueryMap HashMap<String, String> params);

    @GET("/lyf-wallet/wallet/queryBalance")
    Observable<BaseResponse<CashBalanceBean>> getWalletBalance();

    /**
     * Only this call sets an explicit JSON Content-Type header, and it posts with no body.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("/lyf-redpacket/v1/lyf/redPacket/config")
    Observable<BaseResponse<RedPacketConfig>> getRedPackConfig();

    /**
     * Returns a raw BaseResponse with no payload type, so callers can only read the envelope.
     */
    @POST("/lyf-redpacket/v1/lyf/redPacket/receive")
    Observable<BaseResponse> qRedpacket(@Body Map<String, String> params);

    @POST("/lyf-redpacket/v1/lyf/redPacket/detail")
    Observable<BaseResponse<RedPacketDetails>> redPacketDetails(@Body HashMap<String, String> body);

    @POST("/lyf-redpacket/v1/lyf/redPacket/receiveList")
    Observable<BaseResponse<RedPacketReceived>> redPacketReceived(@Body HashMap<String, String> body);

    @POST("/lyf-redpacket/v1/lyf/redPacket/record")
    Observable<BaseResponse<List<SendListBean>>> redpacketRecord(@Body Map<String, String> params);

    @POST("/lyf-redpacket/v1/lyf/redPacket/recordSum")
    Observable<BaseResponse<RedRecord>> redPacketRecordSum(@Body Map<String, String> params);

    @POST("/lyf-redpacket/v1/lyf/redPacket/receive/status")
    Observable<BaseResponse<PacketStatus>> redpacketStatus(@Body HashMap<String, String> body);

    /**
     * The query map holds Object values, which Retrofit turns into strings before adding them to
     * the URL.
     */
    @GET("/lyf-wallet/wallet/queryWalletUser")
    Observable<BaseResponse<RealNameModel>> queryWalletUser(@QueryMap Map<String, Object> params);

    @POST("/lyf-wallet/transfer/record/info")
    Observable<BaseResponse<TransferReceiveModel>> recordInfo(@Body Map<String, Object> params);

    @POST("/lyf-wallet/wallet/transferSubmit4Personal")
    Observable<BaseResponse<TransferReceiveModel>> transferSubmit(@Body Map<String, Object> params);

    @POST("/lyf-wallet/wallet/repeal/transfer")
    Observable<BaseResponse<TransferReceiveModel>> repealTransfer(@Body Map<String, Object> params);
}
