/*
 * Presents the one-code wallet screen by subscribing to the model's request streams and turning
 * each response into a success or failure call on the view. The card-list and balance requests are
 * zipped into one result, with error fallbacks so that one failed request does not hide the other.
 * loadBaseInfo requests the member code; on the first call it also zips in user info to attach
 * digital assets. The assets are cached in a field, so later loads skip the user-info request.
 * loadBaseInfo then starts the wallet-view and wallet-status requests. Subscriptions go through
 * getRxManager().addObserver, with listeners bound to mView.
 */
package com.telrilor.user.onecode;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.MineUserInfoBean;
import com.telrilor.library.commons.bean.wallet.PayTypeSortResult;
import com.telrilor.library.commons.bean.wallet.WalletCardListBean;
import com.telrilor.library.commons.bean.wallet.WalletStatusBean;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.user.bean.MineUserInfoBeanType;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.bean.QrCodePayType;
import com.telrilor.user.bean.QueryBalanceBean;
import com.telrilor.user.onecode.bean.CommonTokenBean;
import com.telrilor.user.onecode.bean.WalletCardListAndBalance;
import com.telrilor.user.onecode.bean.WalletSettingBean;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneCodeInterfaceP extends OneCodeInterface.OneCodeInterfaceP {
    /**
     * Filled only in loadBaseInfo's onNext from a successful member-code response, and possibly
     * set back to null there. While it is non-null, loadBaseInfo reuses it instead of requesting
     * user info again.
     */
    private MineUserInfoBean.DigitalAssets digitalAssets;
    /**
     * Listener tag that loadBaseInfo uses when it is called with isInit true.
     */
    public static final String getCode = "getcode";

    public String cardNo;
    public String payType;

    @Override
    public void getCardListAndBalance() {
        // zipWith pairs one card-list emission with one balance emission. Each side has
        // onErrorReturn, so a failure in either request still lets the zip emit instead of
        // erroring the whole chain.
        Observable<BaseResponse<WalletCardListAndBalance>> observer = mModel.getCardList()
                .onErrorReturn(new Function<Throwable, BaseResponse<List<WalletCardListBean>>>() {
                    @Override
                    public BaseResponse<List<WalletCardListBean>> apply(Throwable e) throws Exception {
                        // On a card-list error, substitutes a success-coded response holding one
                        // empty card, so the view still gets a list.
                        ArrayList list = new ArrayList();
                        list.add(new WalletCardListBean());
                        BaseResponse<List<WalletCardListBean>> response = new BaseResponse<>();
                        response.code = "0";
                        response.data = list;
                        return response;
                    }
                })
                .doOnNext(new Consumer<BaseResponse<List<WalletCardListBean>>>() {
            @Override
            public void accept(BaseResponse<List<WalletCardListBean>> listBaseResponse) throws Exception {
                if (listBaseResponse != null) {
                    if (listBaseResponse.data == null) {
                        listBaseResponse.data = new ArrayList<>();
                    }
                    // Always appends a pay-type "03" entry at the end, including after the error
                    // fallback. For example, server cards [01, 02] become [01, 02, 03], and an
                    // error gives [empty, 03].
                    WalletCardListBean cardListBean = new WalletCardListBean();
                    cardListBean.setPayType("03");
                    listBaseResponse.data.add(cardListBean);
                }
            }
        })
                .zipWith(mModel.queryBalance()
                        .onErrorReturn(new Function<Throwable, BaseResponse<QueryBalanceBean>>() {
                    @Override
                    public BaseResponse<QueryBalanceBean> apply(Throwable e) throws Exception {

                        // On a balance error, substitutes a success-coded response with an empty
                        // QueryBalanceBean so the zip can still complete.
                        BaseResponse<QueryBalanceBean> response = new BaseResponse<>();
                        response.code = "0";
                        response.data = new QueryBalanceBean();
                        return response;
                    }
                }), new BiFunction<BaseResponse<List<WalletCardListBean>>, BaseResponse<QueryBalanceBean>, BaseResponse<WalletCardListAndBalance>>() {
            @Override
            public BaseResponse<WalletCardListAndBalance> apply(BaseResponse<List<WalletCardListBean>> listBaseResponse, BaseResponse<QueryBalanceBean> queryBalanceBeanBaseResponse) throws Exception {
                WalletCardListAndBalance cardListAndBalance = new WalletCardListAndBalance();
                // The view receives this same list object, so the setBalance call below is visible
                // in it.
                cardListAndBalance.setList(listBaseResponse.data);

                if (listBaseResponse.data != null && queryBalanceBeanBaseResponse.data != null) {
                    // Only the first card with pay type "01" receives acBal; the break stops the
                    // loop, so later "01" entries keep their own balance.
                    for (WalletCardListBean cardListBean : listBaseResponse.data) {
                        if ("01".equals(cardListBean.getPayType())) {
                            cardListBean.setBalance(queryBalanceBeanBaseResponse.data.acBal);
                            break;
                        }
                    }
                }

                if (queryBalanceBeanBaseResponse.data != null) {
                    cardListAndBalance.setBalance(queryBalanceBeanBaseResponse.data.acBal);
                }
                // The combined response is always coded "0" with non-null data, so failures from
                // this chain surface through onNetError rather than the else branches in onNext.
                BaseResponse<WalletCardListAndBalance> responseNew = new BaseResponse<>();
                responseNew.code = "0";
                responseNew.data = cardListAndBalance;
                return responseNew;
            }
        });

        // addObserver subscribes the zipped stream; both view callbacks fire on every outcome,
        // with null values on failure.
        getRxManager().addObserver(observer, new RxObservableListener<BaseResponse<WalletCardListAndBalance>>(mView) {
            @Override
            public void onNext(BaseResponse<WalletCardListAndBalance> listBaseResponse) {
                if (listBaseResponse != null) {
                    if ("0".equals(listBaseResponse.code) && listBaseResponse.data != null) {
                        mView.showCardList(true, listBaseResponse.data.getList());
                        mView.queryBalance(listBaseResponse.data.getBalance());
                    } else {
                        mView.showCardList(false, null);
                        mView.queryBalance(null);
                    }
                } else {
                    mView.showCardList(false, null);
                    mView.queryBalance(null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // A stream error clears both the card list and the balance on the view.
                mView.showCardList(false, null);
                mView.queryBalance(null);
            }
        });

    }

    @Override
    public void getWalletStatus() {
        // Reports success only when the code is "0" and data is present. Every other response, and
        // any network error, gives showWalletStatus(false, null).
        getRxManager().addObserver(mModel.getWalletStatus(), new RxObservableListener<BaseResponse<WalletStatusBean>>(mView) {
            @Override
            public void onNext(BaseResponse<WalletStatusBean> walletStatusBeanBaseResponse) {
                if (walletStatusBeanBaseResponse != null) {
                    if ("0".equals(walletStatusBeanBaseResponse.code) && walletStatusBeanBaseResponse.data != null) {
                        mView.showWalletStatus(true, walletStatusBeanBaseResponse.data);
                    } else {
                        mView.showWalletStatus(false, null);
                    }
                } else {
                    mView.showWalletStatus(false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showWalletStatus(false, null);
            }
        });
    }

    @Override
    public void getQrCodePayTypeConfig() {
        // Same pattern as getWalletStatus: code "0" with non-null data counts as success, and
        // anything else reports false with null.
        getRxManager().addObserver(mModel.getQrCodePayTypeConfig(), new RxObservableListener<BaseResponse<List<QrCodePayType>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<QrCodePayType>> baseResponse) {
                if (baseResponse != null) {
                    if ("0".equals(baseResponse.code) && baseResponse.data != null) {
                        mView.showQrCodePayTypeConfig(true, baseResponse.data);
                    } else {
                        mView.showQrCodePayTypeConfig(false, null);
                    }
                } else {
                    mView.showQrCodePayTypeConfig(false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showQrCodePayTypeConfig(false, null);
                LogUtilsLib.e("TAG", "getQrCodePayTypeConfig");
            }
        });
    }

    @Override
    public void setDefaultPay(HashMap<String, String> hashMap) {
        getRxManager().addObserver(mModel.setDefaultPay(hashMap), new RxObservableListener<BaseResponse<PayTypeSortResult>>(mView) {
            @Override
            public void onNext(BaseResponse<PayTypeSortResult> baseResponse) {
                if (baseResponse != null) {
                    // Success also needs isSucc() to equal the string "true"; a code-"0" response
                    // with any other value reports (false, false).
                    if ("0".equals(baseResponse.code) && baseResponse.data != null &&
                            "true".equals(baseResponse.data.isSucc())) {
                        mView.showDefaultPay(true, true);
                    } else {
                        mView.showDefaultPay(false, false);
                    }
                } else {
                    mView.showDefaultPay(false, false);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showDefaultPay(false, false);
                LogUtilsLib.e("TAG", "getQrCodePayTypeConfig");
            }
        });
    }



    @Override
    void loadBaseInfo(final boolean isInit) {
        // The member-code request is sent with no parameters.
        HashMap<String, String> params = new HashMap<>();

        // Only built here; nothing is requested until the chosen observable below is subscribed.
        final Observable<BaseResponse<CommonTokenBean>> code = mModel
                .getMemberCode(params);


        Observable<BaseResponse<CommonTokenBean>> observable;
        // On the first load, or after a response cleared the cache, user info is fetched alongside
        // the member code to learn the digital assets.
        if (digitalAssets == null) {
            //查看是否有数字资产
            final Observable<BaseResponse<MineUserInfoBeanType>> userInfo = mModel
                    .getUserInfo(new HashMap<String, String>()).onErrorReturn(new Function<Throwable, BaseResponse<MineUserInfoBeanType>>() {
                        @Override
                        public BaseResponse<MineUserInfoBeanType> apply(Throwable e) throws Exception {
                            // A user-info error becomes a "-1" response with no data. The zip
                            // still emits the member code, and the copy step below is skipped.
                            BaseResponse<MineUserInfoBeanType> response = new BaseResponse<MineUserInfoBeanType>();
                            response.code = "-1";
                            return response;
                        }
                    });
            observable = code.zipWith(userInfo, new BiFunction<BaseResponse<CommonTokenBean>,
                    BaseResponse<MineUserInfoBeanType>, BaseResponse<CommonTokenBean>>() {
                @Override
                public BaseResponse<CommonTokenBean> apply(BaseResponse<CommonTokenBean> commonTokenBeanBaseResponse,
                                                           BaseResponse<MineUserInfoBeanType> mineUserInfoBeanTypeBaseResponse) throws Exception {

                    // Assets are copied only when both responses are "0" with data; otherwise the
                    // member-code response passes through unchanged.
                    if ("0".equals(commonTokenBeanBaseResponse.getCode())
                            && commonTokenBeanBaseResponse.getData() != null
                            && "0".equals(mineUserInfoBeanTypeBaseResponse.getCode())
                            && mineUserInfoBeanTypeBaseResponse.getData() != null) {
                        CommonTokenBean commonTokenBean = commonTokenBeanBaseResponse.getData();
                        MineUserInfoBeanType userInfoBeanType = mineUserInfoBeanTypeBaseResponse.getData();

                        // If user info carries no assets, the token is marked as having none.
                        if (userInfoBeanType.digitalAssets == null) {
                            commonTokenBean.hasDigitalAssets = false;
                            commonTokenBean.digitalAssets = null;
                        } else {
                            commonTokenBean.digitalAssets = userInfoBeanType.digitalAssets;
                            commonTokenBean.hasDigitalAssets = userInfoBeanType.digitalAssets.hasDigitalAssets;
                        }
                    }
                    return commonTokenBeanBaseResponse;
                }
            });

        } else {
            // Cached path: only the member code is requested, and the cached assets are attached
            // to it.
            observable = code.doOnNext(new Consumer<BaseResponse<CommonTokenBean>>() {
                @Override
                public void accept(BaseResponse<CommonTokenBean> commonTokenBeanBaseResponse) throws Exception {
                    // The field is read when the response arrives, not when the chain is built;
                    // another load's onNext may have set it to null by then.
                    if (digitalAssets == null) return;
                    if ("0".equals(commonTokenBeanBaseResponse.getCode())
                            && commonTokenBeanBaseResponse.getData() != null) {
                        CommonTokenBean commonTokenBean = commonTokenBeanBaseResponse.getData();
                        commonTokenBean.hasDigitalAssets = digitalAssets.hasDigitalAssets;
                        commonTokenBean.digitalAssets = digitalAssets;
                    }
                }
            });

        }
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<CommonTokenBean>>(mView) {
            @Override
            public String getTag() {
                // Only initial loads use the getCode tag; other loads return an empty tag.
                if (isInit) {
                    return getCode;
                } else {
                    return "";
                }
            }

            @Override
            public void onNext(BaseResponse<CommonTokenBean> t) {
                if (t != null) {
                    if ("0".equals(t.code) && t.data != null) {
                        // Caches whatever assets the token carries. If this is null, the next
                        // loadBaseInfo takes the user-info path again.
                        digitalAssets = t.data.digitalAssets;
                        mView.show(true, t.message, t.data);
                    } else if (!TextUtils.isEmpty(t.message)) {
                        mView.show(false, t.message, t.data);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });

        // These start right after the member-code subscription, not after it completes, so all
        // three requests run independently.
        getMyWalletView();
        getWalletStatus();

    }

    @Override
    public void getMyWalletView() {


        // Each "1" flag requests one asset category in the wallet summary.
        Map<String, String> parms = new HashMap<>();
        parms.put("isECard", "1");
        parms.put("isWalStoreECard", "1");
        parms.put("isYCard", "1");
        parms.put("isBean", "1");
        parms.put("isCoupon", "1");
        parms.put("isPoint", "1");
        // "cashe" carries the current time in milliseconds, so its value differs on every call.
        parms.put("cashe", System.currentTimeMillis() + "");
        getRxManager().addObserver(mModel.getMyWalletInfo(parms), new RxObservableListener<BaseResponse<MyWalletBean>>(mView) {
            @Override
            public void onNext(BaseResponse<MyWalletBean> t) {
                if (t != null) {
                    if ("0".equals(t.code) && t.data != null) {
                        MyWalletBean myWalletBean = t.data;
                        mView.setWalletView(myWalletBean);
                    } else {
                        // Non-success responses show the server's message as a toast and leave the
                        // wallet view unchanged.
                        ToastLibUtils.show(t.message);
                    }
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                LogUtilsLib.e("TAG", "getMyWalletView");
            }
        });
    }

    @Override
    public void queryBalance() {
        getRxManager().addObserver(mModel.queryBalance(), new RxObservableListener<BaseResponse<QueryBalanceBean>>(mView) {
            @Override
            public void onNext(BaseResponse<QueryBalanceBean> t) {
                // A missing code, data or acBal all report a null balance to the view.
                if (t != null && "0".equals(t.getCode()) && t.data != null && t.data.acBal != null) {
                    mView.queryBalance(t.data.acBal);
                }else {
                    mView.queryBalance(null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // Unlike the other listeners, this one does not call super.onNetError; it only
                // reports a null balance.
                mView.queryBalance(null);
            }
        });
    }

    @Override
    public void changePayPwd(Map<String, Object> parms) {
        getRxManager().addObserver(mModel.changePayPwd(parms), new RxObservableListener<BaseResponse<WalletSettingBean>>(mView) {
            @Override
            public void onNext(BaseResponse<WalletSettingBean> t) {
                if (t != null) {
                    // Passes the whole response whatever its code, so the view must check the
                    // result itself.
                    mView.changePayPwd(t);
                }
            }
        });
    }

    @Override
    public void walletUserInfo() {
        getRxManager().addObserver(mModel.getWalletInfo(), new RxObservableListener<BaseResponse<WalletUserInfoBean>>(mView) {

            @Override
            public void onNext(BaseResponse<WalletUserInfoBean> baseResponse) {
                // Only the code is checked; data may still be null when it reaches the view.
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    mView.walletUserInfo(baseResponse.data);
                }
            }

            @Override
            public String getTag() {
                // Fixed tag for this listener, unlike loadBaseInfo's conditional tag.
                return "wallet";
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }
}
