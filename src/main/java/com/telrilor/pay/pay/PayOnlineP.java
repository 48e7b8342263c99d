/*
 * Carries out each payment request for the screen. Every method builds a HashMap of parameters,
 * gets the matching Observable from mModel, and registers it with RxManager along with an
 * RxObservableListener bound to mView. Each callback treats a non-null BaseResponse with code "0"
 * as success and passes its data to a view method. Other responses mostly show their message as a
 * toast, and network-error overrides call the base handler before adding their own reaction.
 * lyfSupportPayment chains into getWalletSummary, so the wallet loads only after support data
 * arrives. The class has no fields of its own and uses only mModel and mView.
 */
package com.telrilor.pay.pay;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBeanV2;
import com.telrilor.library.commons.bean.pay.PayTypeListBean;
import com.telrilor.library.commons.bean.pay.PrePayInfoBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.pay.beans.OrderPayStatusResult;
import com.telrilor.pay.beans.SupportBean;
import com.telrilor.pay.beans.WalletBean;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayOnlineP extends PayOnline.PayOnlineP {
    @Override
    public void getPayList(String orderCode) {
        Map<String, String> params = new HashMap<>();
        // orderCode is optional. When it is null or empty the key is left out, not sent blank.
        if (!TextUtils.isEmpty(orderCode)) {
            params.put("orderCode", orderCode);
        }
        //添加混合支付字段
        params.put("hasHWP","1");

        // Unlike the four-argument overload, this request carries no sessionId, businessType,
        // modeType or promotionId.
        RxManager.getInstance().addObserver(mModel.getPayGateway(params), new RxObservableListener<BaseResponse<PayTypeListBean>>(mView) {
            @Override
            public void onNext(BaseResponse<PayTypeListBean> baseResponse) {
                // A null response triggers no view call and no toast. A non-"0" code shows
                // getAllMessage.
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    mView.setPayList(baseResponse.getData());
                } else if (baseResponse != null) {
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                // The base handler runs first, so its own network-error handling still happens
                // before the toast.
                super.onNetError(responseThrowable);
                ToastLibUtils.show("网络异常");
            }
        });
    }

    @Override
    public void getPayList(String orderCode, String businessType) {
        // Passes a null promotionId and an empty modeType, so the emptiness checks below drop both
        // from the request.
        getPayList(orderCode,businessType,null,"");
    }

    @Override
    public void getPayList(String orderCode, String businessType,String promotionId,String modeType) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(orderCode)) {
            params.put("orderCode", orderCode);
        }
        // A caller business type of "1" is sent as businessType "2". Any other value, including
        // null, sends no businessType at all.
        if ("1".equals(businessType)) {
            params.put("businessType", "2");
        }

        params.put("hasHWP","1");

        if(!TextUtils.isEmpty(modeType)){
            params.put("modeType",modeType);
        }

        // The sessionId source follows the same test. For example, businessType "1" sends the
        // logged-in user's ut, while "3" or null sends RunningEnv's device id.
        if (!StringUtils.isEmpty(businessType) && "1".equals(businessType)) {
            params.put("sessionId", GlobalUser.INSTANCE.getLoginUt());
        } else {
            params.put("sessionId", RunningEnv.getDeviceId());
        }

        if(!StringUtils.isEmpty(promotionId)){
            params.put("promotionId",promotionId);
        }

        // There is no onNetError override, so a network failure gets only the base listener's
        // handling and no toast. Error responses show message rather than getAllMessage.
        RxManager.getInstance().addObserver(mModel.getPayGateway(params), new RxObservableListener<BaseResponse<PayTypeListBean>>(mView) {
            @Override
            public void onNext(BaseResponse<PayTypeListBean> baseResponse) {
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    mView.setPayList(baseResponse.getData());
                } else if (baseResponse != null) {
                    ToastLibUtils.show(baseResponse.message);
                }
            }
        });
    }

    /**
     * 首次付款（分为金融卡支付，多次、首次支付）
     * 金融卡支付  money:首次付款金额，promotionId:优惠码id，returnUrl 支付成功回调地址
     *
     * @param money
     * @param paymentConfigId
     */
    @Override
    public void getPayInfoByNum(String money, final String paymentConfigId, String paymentGateway, String promotionId) {
        // Requests an amount-based prepayment through createRechrageUcardPay. money and
        // paymentConfigId are passed through as given, orderType and platformId are fixed, and ut
        // comes from GlobalUser.
        Map<String, String> params = new HashMap<>();
        params.put("paymentConfigId", paymentConfigId);
        params.put("money", money);
        params.put("orderType", "1");
        // Only gateway "87" gets a returnUrl. Every other gateway sends none.
        if ("87".equals(paymentGateway)) {
            params.put("returnUrl", "lyf://ccb_digital_pay_success");
        }
        params.put("ut", GlobalUser.INSTANCE.getLoginUt());
        params.put("platformId", "0");

        if(!StringUtils.isEmpty(promotionId)){
            params.put("promotionId",promotionId);
        }
        // On success, startPay receives the prepay data and the paymentGateway argument, not a
        // gateway read from the response.
        RxManager.getInstance().addObserver(mModel.createRechrageUcardPay(params), new RxObservableListener<BaseResponse<PrePayInfoBean>>(mView) {
            @Override
            public void onNext(BaseResponse<PrePayInfoBean> bean) {
                if (bean != null && "0".equals(bean.code)) {
                    mView.startPay(bean.getData(), paymentGateway);
                } else if (bean != null) {
                    ToastLibUtils.show("支付失败:" + bean.getAllMessage());
                } else {
                    // Unlike getPayList, a null response still produces a failure toast here.
                    ToastLibUtils.show("支付失败,服务异常");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                ToastLibUtils.show("抱歉，网络错误");
                // Network errors are also reported to CrashReport as a caught exception, which no
                // other method in this class does.
                CrashReport.postCatchedException(responseThrowable);
            }
        });
    }

    /**
     * 首次付款（分为金融卡支付，多次、首次支付）
     * 其他支付   orderCode：订单编号或者交易号，promotionId:优惠码id，returnUrl 支付成功回调地址
     *
     * @param paymentConfigId
     * @param orderCode
     */
    @Override
    public void getPayInfo(String paymentConfigId, String orderCode, String promotionId, String paymentGateway) {
        // Requests a prepayment for an order through createPay. orderCode and promotionId are left
        // out when empty. paymentConfigId and paymentGateway are always put, even when they are
        // null, which HashMap accepts.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(orderCode)) {
            params.put("orderCode", orderCode);
        }
        params.put("paymentConfigId", paymentConfigId);
        if (!TextUtils.isEmpty(promotionId)) {
            params.put("promotionId", promotionId);
        }
        params.put("paymentGateway", paymentGateway);
        // returnUrl depends on the gateway. "85" and "87" each get their own app-scheme URI, and
        // other gateways send none.
        if ("85".equals(paymentGateway)) {
            params.put("returnUrl", "lyf://pay");
        } else if ("87".equals(paymentGateway)) {
            params.put("returnUrl", "lyf://ccb_digital_pay_success");
        }
        // platformId is "0" here and in getPayInfoByNum, but "1" in getWalletSummary and
        // lyfSupportPayment.
        params.put("platformId", "0");
        params.put("ut", GlobalUser.INSTANCE.getLoginUt());

        RxManager.getInstance().addObserver(mModel.createPay(params), new RxObservableListener<BaseResponse<PrePayInfoBean>>(mView) {
            @Override
            public void onNext(BaseResponse<PrePayInfoBean> bean) {
                if (bean != null && "0".equals(bean.code)) {
                    mView.startPay(bean.getData(), paymentGateway);
                } else if (bean != null) {
                    ToastLibUtils.show("支付失败：" + bean.getAllMessage());
                } else {
                    ToastLibUtils.show("支付失败,服务异常");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                ToastLibUtils.show("抱歉!网络异常");
            }
        });
    }

    @Override
    public void getPaytime(String orderCode) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(orderCode)) {
            params.put("orderCode", orderCode);
        }
        // Uses orderDetailV2. The view updates only when the code is "0" and data is non-null.
        RxManager.getInstance().addObserver(mModel.orderDetailV2(params), new RxObservableListener<BaseResponse<PaySuccessInfoBeanV2>>(mView) {
            @Override
            public void onNext(BaseResponse<PaySuccessInfoBeanV2> baseResponse) {
                if (baseResponse != null && "0".equals(baseResponse.code)&&baseResponse.getData()!=null) {
                    mView.showOrderDetail(baseResponse.getData());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                // The override only calls super, so a network failure shows nothing beyond the
                // base listener's handling.
                super.onNetError(responseThrowable);
            }
        });
    }

    /**
     * 获取钱包，用于支付使用
     */
    @Override
    public void getWalletSummary() {
        Map<String, String> params = new HashMap<>();
        // Seven include flags are each sent as "1", together with platformId "1". The keys go to
        // myWallet exactly as written.
        params.put("isECard", "1");
        params.put("isWalStoreECard", "1");
        params.put("isQuota", "1");
        params.put("isYCard", "1");
        params.put("isBean", "1");
        params.put("isCoupon", "1");
        params.put("isPoint", "1");
        params.put("platformId", "1");
        RxManager.getInstance().addObserver(mModel.myWallet(params), new RxObservableListener<BaseResponse<WalletBean>>(mView) {
            @Override
            public void onNext(BaseResponse<WalletBean> bean) {
                // Data is checked for null here as well as the code, so setWalletMessage never
                // receives null from this path. Other non-null responses show getAllMessage.
                if (bean != null && "0".equals(bean.code) && bean.getData() != null) {
                    mView.setWalletMessage(bean.getData());
                } else if (bean != null) {
                    ToastLibUtils.show(bean.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                ToastLibUtils.show("网络异常");
            }
        });
    }

    @Override
    public void lyfSupportPayment(String orderCode) {
        Map<String, String> params = new HashMap<>();
        // platformId is always sent, and orderCode only when it is non-empty.
        params.put("platformId", "1");
        if(!TextUtils.isEmpty(orderCode)){
            params.put("orderCode",orderCode);
        }
        RxManager.getInstance().addObserver(mModel.lyfSupportPayment(params), new RxObservableListener<BaseResponse<SupportBean>>(mView) {
            @Override
            public void onNext(BaseResponse<SupportBean> bean) {
                if (bean != null && "0".equals(bean.code) && bean.getData() != null) {
                    mView.lyfSupportPayment(bean.getData());
                    // The wallet is requested only after the view has the support data, and only
                    // on this success path. A failed or null support response therefore leaves the
                    // wallet unloaded.
                    getWalletSummary();
                }else if (bean != null) {
                    ToastLibUtils.show(bean.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                ToastLibUtils.show("网络异常");
            }
        });
    }

    @Override
    void queryOrderPay(final String orderCode, final String paymentGatewayCocde) {
        // The order code goes straight to the model, with no map and no emptiness check.
        RxManager.getInstance().addObserver(mModel.queryOrderPay(orderCode), new RxObservableListener<BaseResponse<ArrayList<OrderPayStatusResult>>>(mView) {
            @Override
            public void onNext(BaseResponse<ArrayList<OrderPayStatusResult>> response) {
                if (response != null && "0".equals(response.code) && response.getData() != null) {
                    // bl turns true at the first non-null entry whose payment gateway equals
                    // paymentGatewayCocde. For example, entries with gateways X and Y queried with
                    // Y give true, and queried with Z give false.
                    boolean bl = false;
                    for(OrderPayStatusResult result : response.getData()){
                        //返回的数组中有与输入参数一致的支付方式，则表示已支付
                        if(result!=null && result.getPaymentGateway().equals(paymentGatewayCocde)){
                            bl = true;
                            break;
                        }
                    }
                    mView.queryOrderPay(bl,paymentGatewayCocde);

                } else if (response != null) {
                    // A non-"0" response reports false, the same as an unmatched gateway. The view
                    // cannot tell "not paid" apart from a failed query.
                    mView.queryOrderPay(false,paymentGatewayCocde);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // A network failure also reports false after the base handling. The view gets the
                // same gateway code it asked about so it can match the answer to its request.
                mView.queryOrderPay(false,paymentGatewayCocde);
            }
        });
    }

}
