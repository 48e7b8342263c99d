/*
 * Presenter for the wallet screens; it holds no state of its own beyond the inherited mModel and
 * mView. Each public method builds a string parameter map and asks mModel, cast to
 * MineWalletInterface.MineWalletInterfaceM, for an Observable. It registers that Observable with
 * getRxManager() inside an RxObservableListener bound to mView. In onNext a response code of "0"
 * routes the payload to a matching mView setter, while other codes go to mView.onNetError, a
 * toast, or a false flag. Because of the cast, mModel must implement MineWalletInterfaceM before
 * any method here runs.
 */
package com.telrilor.user.presenter;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.epointriskcontrol.TransferQuotaTip;
import com.telrilor.library.commons.bean.epointriskcontrol.TransferWarn;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.user.bean.BalanceBean;
import com.telrilor.user.bean.MineWalletECardListBean;
import com.telrilor.user.bean.MineWalletRedemptionBean;
import com.telrilor.user.bean.MineWalletYcardRecordBean;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.bean.WalletyBeanAndPointBean;
import com.telrilor.user.presenter.inteface.MineWalletInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包
 */
public class MineWalletP extends MineWalletInterface.MineWalletInterfaceP {

    /*** 获取我的钱包 */
    @Override
    public void getMyWalletView() {
        // Every flag is "1", so one request returns the e-card, Y-card, bean, supermarket-card,
        // coupon and point sections together for setWalletView.
        Map<String, String> map = new HashMap<>();
        map.put("isECard", "1");//是否返回电子卡信息
        map.put("isYCard", "1");//是否返回易费卡信息
        map.put("isBean", "1");//是否返回币账户信息
        map.put("isWalStoreECard", "1");//是否返回超市卡信息
        map.put("isCoupon", "1");//是否返回优惠券信息
        map.put("isPoint", "1");//是否返回积分信息
        // "cashe" gets the current time in milliseconds, so no two calls send an identical
        // parameter set.
        map.put("cashe",System.currentTimeMillis()+"");

        getRxManager().addObserver(mModel.getMyWalletInfo(map)
                , new RxObservableListener<BaseResponse<MyWalletBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<MyWalletBean> baseResponse) {
                        // A null response is dropped silently, and the view hears nothing.
                        if (baseResponse != null) {
                            if ("0".equals(baseResponse.code) && baseResponse.data != null) {
                                MyWalletBean data = baseResponse.data;
                                mView.setWalletView(data);
                            } else {
                                // A failure code with an empty or null message is not reported to
                                // the view; getECardList differs here and forwards the message
                                // either way.
                                if (!TextUtils.isEmpty(baseResponse.message)) {
                                    mView.onNetError("", baseResponse.message);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        // super.onNetError runs first so the listener's shared error handling for
                        // mView still happens; this override only adds a log line.
                        super.onNetError(e);
                        LogUtilsLib.e("MineWalletP", "getMyWalletView");
                    }
        });
    }

    @Override
    public void userBindECard(String cardCode, String cardPwd) {
        Map<String,Object> map = new HashMap<>();
        map.put("cardCode",cardCode);
        map.put("cardPwd",cardPwd);
        // type is always "2" for this binding call; callers cannot choose another value.
        map.put("type","2");
        getRxManager().addObserver(mModel.userBindEcard(map),new RxObservableListener<BaseResponse<UserBindECardBean>>(mView) {
            @Override
            public void onNext(BaseResponse<UserBindECardBean> baseResponse) {
                // On success the view receives data, which may itself be null because only the
                // code is checked.
                if (baseResponse != null && "0".equals(baseResponse.code)){
                    mView.showUserBindECard(baseResponse.data);
                }else if (baseResponse != null){
                    // On a failure code the view gets null, so it can tell failure from success
                    // without reading the code. getAllMessage is toasted first, so the user sees
                    // the reason.
                    ToastLibUtils.show(baseResponse.getAllMessage());
                    mView.showUserBindECard(null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // A network failure ends the same way as a failure code: a toast, then
                // showUserBindECard(null).
                ToastLibUtils.show(e.message);
                mView.showUserBindECard(null);
            }
        });
    }

    /**
     * 电子卡列表
     * @param pageNo
     * @param status
     */
    @Override
    public void getECardList(int pageNo, int status, String queryCondition) {
        Map<String, String> map = new HashMap<>();
        // status and pageNo are sent as decimal strings, for example status 1 and page 2 become
        // "1" and "2".
        map.put("status", status + "");//使用状态
        // Pages are fixed at 20 cards, so callers paging through results must step pageNo and not
        // assume another size.
        map.put("pageSize", "20");
        map.put("pageNo", pageNo + "");
        // A null or empty queryCondition leaves the key out entirely rather than sending an empty
        // filter.
        if(!TextUtils.isEmpty(queryCondition)){
            map.put("queryCondition",queryCondition);
        }
        getRxManager().addObserver(mModel.getMyWalletECardList(map)
                , new RxObservableListener<BaseResponse<MineWalletECardListBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<MineWalletECardListBean> baseResponse) {
                        // super.onNext runs before the null check, so the base listener sees every
                        // response, including null ones.
                        super.onNext(baseResponse);
                        if (baseResponse == null) {
                            return;
                        }

                        if ("0".equals(baseResponse.code)&& baseResponse.data != null) {
                            mView.setECardListView(baseResponse.data);
                        } else {
                            // Unlike getMyWalletView, the message is forwarded even when it is
                            // null or empty.
                            mView.onNetError("", baseResponse.message);
                        }
                    }
        });
    }

    @Override
    public void getPointAccount(String accountType) {
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null accountType into the literal string "null" instead of
        // a null map value.
        map.put("accountType", (accountType + ""));
        getRxManager().addObserver(mModel.getPointAccount(map)
                , new RxObservableListener<BaseResponse<BalanceBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<BalanceBean> baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse == null) {
                            LogUtilsLib.e("MineWalletP ===> getPointAccount() ==> error");
                            return;
                        }

                        if ("0".equals(baseResponse.code) && baseResponse.data != null) {
                            mView.setPointAccount(baseResponse.data);
                        } else {
                            mView.onNetError("", baseResponse.message);
                        }
                    }
                });
    }

    @Override
    public void getPointAndyBeanList(String pointStatus,String pageNo,String accountType) {
        Map<String, String> map = new HashMap<>();
        map.put("accountType", accountType);
        map.put("pointStatus", pointStatus);
        map.put("pageNo", pageNo);
        // This list pages at 10 items; pointStatus, pageNo and accountType are put in as given, so
        // a null argument becomes a null map value.
        map.put("pageSize", "10");
        getRxManager().addObserver(mModel.getPointAndyBeanList(map)
                , new RxObservableListener<BaseResponse<WalletyBeanAndPointBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<WalletyBeanAndPointBean> baseResponse) {
                        if (baseResponse == null) {
                            LogUtilsLib.e("MineWalletP ===> getPointAndyBeanList() ==> error");
                            return;
                        }

                        // Success here checks only the code, so setPointAndyBeanList can receive
                        // null data, unlike the other list methods.
                        if ("0".equals(baseResponse.code)) {
                            mView.setPointAndyBeanList(baseResponse.data);
                        } else {
                            mView.onNetError("", baseResponse.message);
                        }
                    }
                });
    }

    @Override
    public void getYCardBalance() {
        // The map is sent empty; the request carries no parameters.
        HashMap<String, String> map = new HashMap<>();
        getRxManager().addObserver(mModel.getYCardBalance(map)
                , new RxObservableListener<BaseResponse<MyWalletBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<MyWalletBean> baseResponse) {
                        // Handling matches getMyWalletView: null responses are ignored, and
                        // failures are only surfaced when they carry a message.
                        if (baseResponse != null) {
                            if ("0".equals(baseResponse.code) && baseResponse.data != null) {
                                MyWalletBean data = baseResponse.data;
                                mView.setYCardBalance(data);
                            } else {
                                if (!TextUtils.isEmpty(baseResponse.message)) {
                                    mView.onNetError("", baseResponse.message);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        LogUtilsLib.e("MineWalletP", "getYCardBalance");
                    }
                });
    }

    /*** 我的卡包-油卡充值记录 */
    @Override
    public void getYCardRecordList(int pageNo) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        // Record pages hold 10 entries, and platformId is always "3".
        map.put("pageSize", "10");
        map.put("platformId","3");
        getRxManager().addObserver(mModel.getYCardRecordList(map)
                , new RxObservableListener<BaseResponse<MineWalletYcardRecordBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<MineWalletYcardRecordBean> baseResponse) {
                        if (baseResponse == null) {
                            LogUtilsLib.e("MineWalletP ===> getYCardRecordList() ==> error");
                            return;
                        }

                        if ("0".equals(baseResponse.code)&& baseResponse.data != null) {
                            mView.setYCardRecordList(baseResponse.data);
                        } else {
                            mView.onNetError("", baseResponse.message);
                        }
                    }
                });
    }

    /*** 提金记录列表 */
    @Override
    public void getRedemptionList(int currentPage, int status) {
        Map<String, String> map = new HashMap<>();
        // This endpoint uses currentPage and itemsPerPage as keys, not pageNo and pageSize, with
        // 10 items per page.
        map.put("currentPage", "" + currentPage);
        map.put("status", "" + status);
        map.put("itemsPerPage", "10");
        getRxManager().addObserver(mModel.getRedemptionList(map)
                , new RxObservableListener<BaseResponse<MineWalletRedemptionBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<MineWalletRedemptionBean> baseResponse) {
                        if (baseResponse == null) {
                            LogUtilsLib.e("MineWalletP ===> getRedemptionList() ==> error");
                            return;
                        }

                        if ("0".equals(baseResponse.code)&& baseResponse.data != null) {
                            mView.setRedemptionList(baseResponse.data);
                        } else {
                            mView.onNetError("", baseResponse.message);
                        }
                    }
                });
    }

    @Override
    public void revokeECardGift(String giftId) {
        // giftId goes to the model directly; no parameter map is built.
        getRxManager().addObserver(mModel.revokeECardGift(giftId)
                , new RxObservableListener<BaseResponse<Object>>(mView) {

                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        // Every path, including a null response and a network error, ends in
                        // exactly one revokeECardGift call. The view can therefore always close
                        // its pending state.
                        if (objectBaseResponse == null) {
                            LogUtilsLib.e("MineWalletP ===> revokeECardGift() ==> error");

                            // With no response there is no server message, so a fixed failure text
                            // is supplied.
                            mView.revokeECardGift(false,"撤销失败");
                            return;
                        }

                        String code = objectBaseResponse.code;
                        if ("0".equals(code)) {
                            mView.revokeECardGift(true,objectBaseResponse.message);
                        }else {
                            mView.revokeECardGift(false,objectBaseResponse.message);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        ToastLibUtils.show(e.message);
                        // The network error is both toasted here and handed to the view as the
                        // failure message.
                        mView.revokeECardGift(false,e.message);
                    }
                });
    }

    /**
     * 异点转账的张数与额度和转账限制情况
     */
    @Override
    public void getYiDianTransferQuotaPrompt() {
        getRxManager().addObserver(mModel.getYiDianTransferQuotaPrompt()
                , new RxObservableListener<BaseResponse<TransferQuotaTip>>(mView) {

                    @Override
                    public void onNext(BaseResponse<TransferQuotaTip> objectBaseResponse) {
                        // With no response the view is told false with empty tip and user type
                        // strings.
                        if (objectBaseResponse == null) {

                            mView.setYiDianTransferQuotaPrompt(false,"","");
                            return;
                        }

                        String code = objectBaseResponse.code;
                        if (objectBaseResponse.data == null) {
                            mView.setYiDianTransferQuotaPrompt(false,"","");
                            return;
                        }
                        // When data is present, the success flag comes from the code alone, while
                        // tip and userType are read from data whatever the code is.
                        mView.setYiDianTransferQuotaPrompt("0".equals(code),objectBaseResponse.data.getTip(),objectBaseResponse.data.getUserType());
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        mView.setYiDianTransferQuotaPrompt(false,"","");
                        ToastLibUtils.show(e.message);
                    }
                });
    }

    /**
     * 异点转账是否触发风险控制
     * @param ecardListBean
     */
    @Override
    public void checkTransferWarn(MineWalletECardListBean.EcardListBean ecardListBean) {
        // ecardListBean is not sent to the server; it is captured so the view gets back the card
        // that started the check together with the result.
        getRxManager().addObserver(mModel.checkTransferWarn()
                , new RxObservableListener<BaseResponse<TransferWarn>>(mView) {

                    @Override
                    public void onNext(BaseResponse<TransferWarn> objectBaseResponse) {
                        // A null response produces no view callback at all.
                        if (objectBaseResponse == null) {
                            return;
                        }

                        String code = objectBaseResponse.code;
                        if ("0".equals(code)) {
                            // isNeeded and getExhausted are passed through in both branches; only
                            // the first flag differs with the code.
                            mView.checkTransferWarn(true,objectBaseResponse.data.isNeeded(),objectBaseResponse.data.getExhausted(),ecardListBean);
                        }else if (objectBaseResponse.data == null) {
                            mView.checkTransferWarn(false,false,0,ecardListBean);
                        }else {
                            mView.checkTransferWarn(false,objectBaseResponse.data.isNeeded(),objectBaseResponse.data.getExhausted(),ecardListBean);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        // On a network error the user sees a toast, but checkTransferWarn is never
                        // called on the view.
                        ToastLibUtils.show(e.message);
                    }
                });
    }

    /**
     * 确认转账风险提示
     */
    @Override
    public void ackTransferWarn() {
        // The acknowledgement's response is ignored; only a network error produces visible
        // feedback, as a toast.
        getRxManager().addObserver(mModel.ackTransferWarn()
                , new RxObservableListener<BaseResponse<Object>>(mView) {

                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {

                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        ToastLibUtils.show(e.message);
                    }
                });
    }
}
