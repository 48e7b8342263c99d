/*
 * Drives the order confirmation screen. Each method builds a parameter map from its arguments and
 * global share codes, subscribes to the matching model call through the Rx manager, and turns the
 * response code into a view callback or a toast. Response code "0" means success, and specific
 * non-zero codes open dedicated dialogs. initOrder and quickpurchase both deliver the order to
 * result with flag 1, while showOrder and showNewOrder deliver it with flag 0. The E and U point
 * saves chain into showOrder, so a successful save is followed by a reload of the order for the
 * same merchant.
 */
package com.telrilor.order.orderconfirm;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.order.SubmitOrderBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ShareCodeUtils;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderConfirmP extends OrderConfirm.OrderConfirmP{
    /**
     * Both initOrder and quickpurchase return this value from getTag, so their subscriptions share
     * one tag.
     */
    public static final String initOrder = "initOrder";

    /**
     * @param channelType  为1时忽略变更
     * @param delMpIds 下单删除购物车购物车项id
     */
    @Override
    void initOrder(int channelType,String delMpIds,String merchantId) {
        // The map is raw so that ShareCodeUtils.insertShareCodeToMap can take it; in practice it
        // holds only string keys and values.
        Map paramMap=new HashMap<>();
        // Any other channelType leaves ignoreChange out. For example, initOrder(1, "", "m1") sends
        // ignoreChange=1 and merchantId=m1 plus any share code entries, while initOrder(0, ...)
        // sends no ignoreChange key.
        if(channelType==1){
            paramMap.put("ignoreChange",""+channelType);
        }
        if(!TextUtils.isEmpty(delMpIds)) {
            paramMap.put("delMpIds", delMpIds);
        }
        ShareCodeUtils.insertShareCodeToMap(paramMap);
        // This runs after insertShareCodeToMap, so a non-empty activityShareCode is the value
        // stored under "shareCode" when the request is sent.
        if(!TextUtils.isEmpty(GlobalUser.INSTANCE.activityShareCode)){
            paramMap.put("shareCode",GlobalUser.INSTANCE.activityShareCode);
        }

        if(!TextUtils.isEmpty(merchantId)){
            paramMap.put("merchantId", merchantId);
        }

        getRxManager().addObserver(mModel.initOrder(paramMap),
                new RxObservableListener<BaseResponse<ConfirmOrderBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<ConfirmOrderBean> data) {
                        if (data == null) {
                            return;
                        }
                        // Success needs both code "0" and a non-null body; a "0" with no body
                        // falls through to the toast branch.
                        if (data.data != null && "0".equals(data.code)) {
                            mView.result(data.data,1);
                        } else if("10200002".equals(data.code)){
                            if(data.data!=null && data.data.error!=null){
                                mView.showErrorDialog(data.data.error);
                            }
                        } else {
                            ToastLibUtils.show(data.getAllMessage());
                        }
                    }

                    @Override
                    public String getTag() {
                        return initOrder;
                    }
                });
    }

    @Override
    void orderIdentity(String authType, String name,String certificateNo) {
        // authType is always added, even when null or empty, while name and certificateNo are
        // added only when non-empty.
        Map<String,String> paramMap=new HashMap<>();

        paramMap.put("authType",authType);

        if(!TextUtils.isEmpty(name)) {
            paramMap.put("name",name);
        }

        if(!TextUtils.isEmpty(certificateNo)) {
            paramMap.put("certificateNo",certificateNo);
        }
        getRxManager().addObserver(mModel.orderIdentity(paramMap),
                new RxObservableListener<BaseResponse<ConfirmOrderBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<ConfirmOrderBean> data) {
                        // A null response counts as a failure so the view always leaves its
                        // verification state, unlike initOrder, which returns silently.
                        if (data == null) {
                            mView.orderIdentityError();
                            return;
                        }
                        if ("0".equals(data.code)) {
                            mView.orderIdentity();
                        } else {
                            mView.orderIdentityError();
                            ToastLibUtils.show(data.getAllMessage());
                        }
                    }

                    // Network failures also report orderIdentityError after the base listener's
                    // own handling, so the view gets a result on every path.
                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        mView.orderIdentityError();
                    }
                });
    }


    @Override
    void submitorder() {
        // Only the share code is sent, so submission depends on server-side state set up by the
        // earlier initOrder or quickpurchase call.
        Map<String,String> paramMap=new HashMap<>();
        if(!TextUtils.isEmpty(GlobalUser.INSTANCE.activityShareCode)){
            paramMap.put("shareCode",GlobalUser.INSTANCE.activityShareCode);
        }

        getRxManager().addObserver(mModel.submitOrder(paramMap),
                new RxObservableListener<BaseResponse<SubmitOrderBean>>(mView){
                    @Override
                    public void onNext(BaseResponse<SubmitOrderBean> data) {
                        if (data == null) {
                            mView.dealOrderError();
                            return;
                        }
                        // A code "0" with a null body skips this branch and ends in dealOrderError
                        // with a toast.
                        if ("0".equals(data.code)&& data.data!=null) {
                            mView.dealOrder(data.data);
                        }
                        else if("10200127".equals(data.code)) {
                            mView.showMoneyExceedDialog();
                        }
                        else if("1200010".equals(data.code) || "1200011".equals(data.code)){
                            mView.showSubmitTipsDialog(data.getAllMessage());
                        }else if("1200012".equals(data.code)){
                            mView.showSubmitGlobalRealNameDialog();
                        } else {
                            mView.dealOrderError();
                            ToastLibUtils.show(data.getAllMessage());
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        mView.dealOrderError();
                    }
                });
    }


    @Override
    void quickpurchase(String mpId,String num,String merchantId,int ignoreChange) {
        // Unlike initOrder, ignoreChange is always sent here as the given int, so for example 0
        // becomes "0".
        Map paramMap=new HashMap<>();
        paramMap.put("num",""+num);
        paramMap.put("mpId",""+mpId);
        if(!TextUtils.isEmpty(merchantId)){
            paramMap.put("merchantId",merchantId);
        }
        paramMap.put("ignoreChange",""+ignoreChange);

        ShareCodeUtils.insertShareCodeToMap(paramMap);

        if(!TextUtils.isEmpty(GlobalUser.INSTANCE.activityShareCode)){
            paramMap.put("shareCode",GlobalUser.INSTANCE.activityShareCode);
        }

        getRxManager().addObserver(mModel.quickpurchase(paramMap),
                new RxObservableListener<BaseResponse<ConfirmOrderBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<ConfirmOrderBean> data) {
                        if (data == null) {
                            return;
                        }
                        // Only the code is checked here, so result may receive a null body when
                        // the code is "0".
                        if ("0".equals(data.code)) {
                            mView.result(data.getData(),1);
                        } else if("01001000".equals(data.code)){
                            //提示库存不足弹窗
                            if (!TextUtils.isEmpty(data.message)) {
                                mView.showOutNumberDialog(data.message);
                            }
                        } else {
                            ToastLibUtils.show(data.getAllMessage());
                        }
                    }

                    @Override
                    public String getTag() {
                        return initOrder;
                    }
                });
    }

    @Override
    void showOrder(String merchantId) {
        // The flag 0 passed to result marks the order as reloaded rather than newly initialised.
        getRxManager().addObserver(
                mModel.showOrder(merchantId),
                new RxObservableListener<BaseResponse<ConfirmOrderBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<ConfirmOrderBean> data) {
                        if (data == null) {
                            return;
                        }
                        if ("0".equals(data.code)) {
                            mView.result(data.getData(),0);
                        } else {
                            ToastLibUtils.show(data.getAllMessage());
                        }
                    }
                });
    }

    @Override
    void showNewOrder(String merchantId) {
        // This request and its handling are the same as showOrder's.
        getRxManager().addObserver(
                mModel.showOrder(merchantId),
                new RxObservableListener<BaseResponse<ConfirmOrderBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<ConfirmOrderBean> data) {
                        if (data == null) {
                            return;
                        }
                        if ("0".equals(data.code)) {
                            mView.result(data.getData(),0);
                        } else {
                            ToastLibUtils.show(data.getAllMessage());
                        }
                    }
                });
    }

    @Override
    void saveEdian(int number,String merchantId) {
        // The int is sent as its decimal string, so 30 becomes "30". On code "0" the order for
        // merchantId is reloaded through showOrder; any other code or a null response is ignored
        // silently.
        getRxManager().addObserver(mModel.saveEdian(number + ""), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse data) {
                if(data == null) {
                    return;
                }
                if("0".equals(data.code)) {
                    showOrder(merchantId);
                }
            }
        });
    }

    @Override
    void saveUdian(int number,String merchantId) {
        // Works like saveEdian but calls the U point endpoint; a successful save likewise reloads
        // the order through showOrder with flag 0.
        getRxManager().addObserver(mModel.saveUdian(number + ""), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse data) {
                if(data == null) {
                    return;
                }
                if("0".equals(data.code)) {
                    showOrder(merchantId);
                }
            }
        });

    }
}
