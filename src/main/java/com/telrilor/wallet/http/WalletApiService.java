/*
 * Declares the Retrofit endpoints for the wallet feature. Each method maps an HTTP GET or POST
 * path to a return type, mostly an RxJava Observable of BaseResponse, and the request runs when
 * the caller subscribes. GET methods send their maps as query parameters through QueryMap, and
 * POST methods send them as the request body. preTransPay instead sends its map as headers through
 * HeaderMap. identifECard returns a Call, so it must be executed or enqueued explicitly.
 * getWalletBalance and wallet_get_queryBalance hit the same path, and getBankList wraps its list
 * in WalletBankBean instead of BaseResponse.
 */
package com.telrilor.wallet.http;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.wallet.bank_card.bean.WalletBankBean;
import com.telrilor.wallet.bank_card.bean.WalletBankCardListBean;
import com.telrilor.wallet.bank_card.bean.WalletCmmBinBean;
import com.telrilor.wallet.bank_card.bean.WalletOldCardBean;
import com.telrilor.wallet.bank_card.bean.WalletPayTypeBean;
import com.telrilor.wallet.common.bean.WalletTextBean;
import com.telrilor.wallet.contact.bean.ContactBean;
import com.telrilor.wallet.home.bean.QueryBalanceBean;
import com.telrilor.wallet.home.bean.WalletHomeBean;
import com.telrilor.wallet.logout.bean.LogoutPreCancelResult;
import com.telrilor.wallet.open.bean.WalletOpenBean;
import com.telrilor.wallet.password.bean.ResetResult;
import com.telrilor.wallet.pay.bean.ConfirmOrderResult;
import com.telrilor.wallet.pay.bean.PayConfirmResult;
import com.telrilor.wallet.pay.bean.SendPacketResult;
import com.telrilor.wallet.recharge.bean.WalletQueryLimitByCardNoBean;
import com.telrilor.wallet.record.bean.PayRecordBean;
import com.telrilor.wallet.setting.bean.WalletCreatePayCode;
import com.telrilor.wallet.setting.bean.WalletPreTransPayBean;
import com.telrilor.wallet.setting.bean.WalletSettingBean;
import com.telrilor.wallet.takephoto.IdentifyBank;
import com.telrilor.wallet.transfer.bean.WalletQueryWalletUserBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Desc: 钱包Api 电子钱包专属
 *
 */

public interface WalletApiService {
    /**
     * 确认-支付
     */
    @POST("/lyf-wallet/wallet/pay")
    Observable<BaseResponse<ConfirmOrderResult>> yfbPay(@Body Map<String, Object> params);

    /**
     * 查询钱包余额
     */
    @GET("/lyf-wallet/wallet/queryBalance")
    Observable<BaseResponse<QueryBalanceBean>> getWalletBalance();

    /**
     * 查询钱包余额（钱包首页）
     */
    @GET("/lyf-wallet/wallet/queryBalance")
    Observable<BaseResponse<QueryBalanceBean>> wallet_get_queryBalance();

    /**
     * 查询钱包用户信息
     */
    @GET("/lyf-wallet/wallet/walletUserInfo")
    Observable<BaseResponse<WalletUserInfoBean>> getWalletUserInfo();

    /**
     * 查询旧银行卡列表
     */
    @GET("/lyf-wallet/wallet/getOldCardList")
    Observable<BaseResponse<List<WalletOldCardBean>>> getOldCardList(@QueryMap Map<String, String> params);
    /**
     * 新增-删除（或修改）银行卡
     */
    @POST("/lyf-wallet/wallet/bind")
    Observable<BaseResponse> bindWallet(@Body Map<String, Object> params);


    /**
     * 开通钱包
     */
    @POST("/lyf-wallet/wallet/open")
    Observable<BaseResponse<WalletOpenBean>> openWallet(@Body Map<String, Object> params);

    /**
     * 余额提现
     */
    @POST("/lyf-wallet/wallet/withdraw")
    Observable<BaseResponse<ConfirmOrderResult>> withdraw(@Body Map<String, Object> params);
    /**
     * 提现绑定
     */
    @POST("/lyf-wallet/wallet/bindWithdraw")
    Observable<BaseResponse> bind_withdraw(@Body Map<String, Object> params);
    /**
     * 解绑
     */
    @POST("/lyf-wallet/wallet/unBind")
    Observable<BaseResponse> unbind(@Body Map<String, Object> params);

    /**
     * 创建二维码 -入金
     */
    @POST("/lyf-wallet/wallet/recharge")
    Observable<BaseResponse<ConfirmOrderResult>> recharge(@Body Map<String, Object> params);

    /**
     * 查询单个交易记录详情
     */
    @GET("/lyf-wallet/wallet/transDetailQuery")
    Observable<BaseResponse<PayRecordBean.RecordDetail>> transDetailQuery(@QueryMap Map<String, Object> params);
    /**
     * 修改支付密码
     */
    @POST("/lyf-wallet/wallet/updatePayPassword")
    Observable<BaseResponse> updatePayPassword(@Body Map<String, String> params);
    /**
     * 支付密码验证
     */
    @POST("/lyf-wallet/wallet/checkPayPassword")
    Observable<BaseResponse> verificationPwd(@Body Map<String, String> params);

    /**
     * 乐益富转让金额
     */
    @POST("/lyf-wallet/wallet/transfer")
    Observable<BaseResponse<ConfirmOrderResult>> transferPay(@Body Map<String,Object> params);
    /**
     * 乐益富转让金额(IM聊天调用)
     */
    @POST("/lyf-wallet/wallet/imTransfer")
    Observable<BaseResponse<ConfirmOrderResult>> transferImPay(@Body Map<String,Object> params);
    /**
     * 查询银行卡信息
     */
    @GET("/lyf-wallet/wallet/cardQueryList")
    Observable<WalletBankBean<List<WalletBankCardListBean>>> getBankList(@QueryMap HashMap<String,String> params);

    /**
     * 关注人资产查询
     */
    @GET("/im/queryYiFuBaoList")
    Observable<BaseResponse<List<ContactBean>>> queryYiFuBaoList(@Query("userId") String userId);

    /**
     * 钱包短信发送
     */
    @GET("/lyf-wallet/sms/walletSend")
    Observable<BaseResponse<Boolean>> walletSmsSend(@QueryMap Map<String,String> params);


    /**
     * 根据卡号查询限额
     */
    @GET("/lyf-wallet/wallet/queryLimitByCardNo")
    Observable<BaseResponse<List<WalletQueryLimitByCardNoBean>>> queryLimitByCardNo(@QueryMap Map<String,Object> params);

    /**
     * 查询用户是否存在
     */
    @GET("/lyf-wallet/wallet/queryWalletUser")
    Observable<BaseResponse<WalletQueryWalletUserBean>> queryWalletUser(@QueryMap Map<String, Object> params);

    /**
     * 查询支付信息
     */
    @GET("/lyf-wallet/wallet/queryPayTypeList")
    Observable<BaseResponse<List<WalletPayTypeBean>>> payTypeList(@QueryMap HashMap<String,String> params);

    // 创建支付码
    @POST("/lyf-wallet/wallet/createPayCode")
    Observable<BaseResponse<WalletCreatePayCode>> createPayCode(@Body Map<String, Object> params);

    // 红包发送
    @POST("/lyf-redpacket/v1/lyf/redPacket/send")
    Observable<BaseResponse<SendPacketResult>> sendRedpacket(@Body Map<String, Object> params);

    /**
     * Posts the red packet payment and returns a PayConfirmResult, the same result type as
     * payConfirm.
     */
    @POST("/lyf-redpacket/v1/lyf/redPacket/pay")
    Observable<BaseResponse<PayConfirmResult>> redpacketAffirm(@Body Map<String, Object> params);

    // 确认
    @POST("/lyf-wallet/wallet/payConfirm")
    Observable<BaseResponse<PayConfirmResult>> payConfirm(@Body Map<String, Object> params);

    // 查询支付结果
    @POST("/lyf-redpacket/v1/lyf/redPacket/queryResult")
    Observable<BaseResponse<String>> redpacketNotify(@Body Map<String,String> params);

    // 重置密码
    @POST("/lyf-wallet/wallet/resetPayPwd")
    Observable<BaseResponse<ResetResult>> resetPayPwd(@Body Map<String, Object> params);

    // 免密支付开关
    @POST("/lyf-wallet/wallet/switchNonPwdPay")
    Observable<BaseResponse<WalletSettingBean>> switchNonPwdPay(@Body Map<String, Object> params);

    // 查询用户交易列表
    @GET("/lyf-wallet/wallet/transQueryList")
    Observable<BaseResponse<List<PayRecordBean>>> transQueryList(@QueryMap Map<String, Object> params);

    // 开通钱包前预绑卡
    @POST("/lyf-wallet/wallet/preBind")
    Observable<BaseResponse<WalletOpenBean>> getPreBind(@Body Map<String, String> params);

    // 修改支付密码
    @POST("/lyf-wallet/wallet/changePayPwd")
    Observable<BaseResponse<WalletSettingBean>> changePayPwd(@Body Map<String, Object> params);

    // 检查是否允许销户
    @POST("/lyf-wallet/wallet/preCancel")
    Observable<BaseResponse<LogoutPreCancelResult>> preCancel(@Body Map<String, Object> params);

    // 预转账
    @POST("/lyf-wallet/wallet/preTransPay")
    Observable<BaseResponse<WalletPreTransPayBean>> preTransPay(@HeaderMap Map<String, Object> params);

    // 销户接口
    @POST("/lyf-wallet/wallet/userCancel")
    Observable<BaseResponse> walletCancel(@Body Map<String, Object> params);


    // 查询开户、解绑错误需要提示的信息
    @GET("/lyf-wallet/walletText/getWalletText")
    Observable<BaseResponse<List<WalletTextBean>>> getWalletText(@QueryMap Map<String, Object> params);


    // 开启免密支付
    @POST("/lyf-wallet/wallet/openNonPwdPay")
    Observable<BaseResponse> openNonPwdPay(@Body Map<String, Object> params);

    // 银行名称-识别界面调用银行名识别接口
    @POST("/lyf-wallet/cardIdentification/identificationCard")
    Observable<BaseResponse<IdentifyBank>> identificationCard(@Body Map<String, String> params);


    // 文件上传，图片识别
    @POST("/lyf-wallet/imageIdentify/eCard")
    Call<BaseResponse<IdentifyBank>> identifECard(@Body Map<String,Object> params);


    // 提现前检查银行卡/根据卡bin验证卡片类型，判断是否为储蓄卡
    @GET("/lyf-wallet/wallet/cmmBin")
    Observable<BaseResponse<WalletCmmBinBean>> getCmmBin(@QueryMap Map<String,Object> params);

    /**
     * Posts to the checkpreCancel path, which differs from preCancel, and expects a list of
     * strings as the response data.
     */
    @POST("/lyf-wallet/wallet/checkpreCancel")
    Observable<BaseResponse<ArrayList<String>>> checkpreCancel(@Body Map<String, Object> params);
    // 查询app钱包页图标
    @GET("/lyf-wallet/walletMenu/wallet/getHomePageIcon")
    Observable<BaseResponse<WalletHomeBean>> getHomePageIcon();
}
