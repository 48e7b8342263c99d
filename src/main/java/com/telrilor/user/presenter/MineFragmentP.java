/*
 * Backs the personal-center screen: each public method asks the model for one piece of data, such
 * as user info, ads, asset and card summaries, orders, wallet or app entries, and hands it to the
 * view. Every request goes through getRxManager().addObserver with an RxObservableListener bound
 * to mView, and onNext checks that the response code is "0" before calling the view. The methods
 * are independent and share no state here except GlobalUser and the cache entry
 * "key_mine_app_bean_new2", so the screen can call them in any order. Failures mostly fall through
 * to the base listener's onNetError, and the view is left as it was.
 */
package com.telrilor.user.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.growth.TaskGrowthBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.CacheUtils;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.user.bean.AssetsSummary;
import com.telrilor.user.bean.BlackVipModule;
import com.telrilor.user.bean.MineUserInfoBeanType;
import com.telrilor.user.bean.MyFoodConsultantBean;
import com.telrilor.user.bean.MyOrderBean;
import com.telrilor.user.bean.MySmallOrangeCardBean;
import com.telrilor.user.bean.NewestOrderBean;
import com.telrilor.user.bean.UserMyAppNewBean2;
import com.telrilor.user.presenter.inteface.MineInteface;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter half of the MineInteface contract; mModel, mView and getRxManager come from
 * MineInteface.MineIntefaceP.
 */
public class MineFragmentP extends MineInteface.MineIntefaceP {
    /**
     * Loads the user profile and updates both the screen and the process-wide GlobalUser.
     */
    @Override
    public void getUserInfoView() {
        // The request is sent with an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        Observable<BaseResponse<MineUserInfoBeanType>> observable = mModel.getUserInfo(map);
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<MineUserInfoBeanType>>(mView) {
            @Override
            public void onNext(BaseResponse<MineUserInfoBeanType> info) {
                super.onNext(info);
                // A null response, a code other than "0" or missing data is dropped silently, and
                // the view keeps what it showed before.
                if (info != null && "0".equals(info.code) && info.data != null) {
                    // The view is given the data before GlobalUser.INSTANCE is updated with the
                    // same object, so code reacting to the view call still sees the previous
                    // global user state.
                    mView.setUserInfoView(info.data);
                    GlobalUser.INSTANCE.updateByGetUserInfo(info.data);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }

    /**
     * Requests the ads for the given adCode on the page code APP_PERSONAL_CENTER_PAGE. There is no
     * onNetError override, so failures are left to the base listener and the view gets no call.
     */
    @Override
    public void getAd(String myAppContentAds) {
        Map<String, String> map = new HashMap<>();
        map.put("adCode", myAppContentAds);
        map.put("pageCode", "APP_PERSONAL_CENTER_PAGE");
        Observable<BaseResponse<FuncBean>> task = mModel.getAdData(map);
        getRxManager().addObserver(task, new RxObservableListener<BaseResponse<FuncBean>>(mView) {
            @Override
            public void onNext(BaseResponse<FuncBean> baseBean) {
                // Each ad list is checked on its own, and every matching check passes the whole
                // FuncBean to setAdData. A response with my_ad and ad_means both filled therefore
                // reaches the view twice.
                if ("0".equals(baseBean.code) && baseBean.data != null) {
                    // This check needs only a non-null my_ad, so an empty my_ad list still
                    // triggers setAdData.
                    if (baseBean.data.my_ad != null && baseBean.data.my_ad.size() >= 0) {
                        mView.setAdData(baseBean.data);
                    }
                    if (baseBean.data.super_vip_ad != null && baseBean.data.super_vip_ad.size() > 0) {
                        mView.setAdData(baseBean.data);
                    }
                    if (baseBean.data.ad_means != null && baseBean.data.ad_means.size() > 0) {
                        mView.setAdData(baseBean.data);
                    }
                    if (baseBean.data.personal_coupon_center != null && baseBean.data.personal_coupon_center.size() > 0) {
                        mView.setAdData(baseBean.data);
                    }
                }
            }

        });
    }

    /**
     * 获取广告信息-领券中心
     *
     * @param myAppContentAds
     */
    @Override
    public void getPersonalCouponCenter(String myAppContentAds) {
        Map<String, String> map = new HashMap<>();
        map.put("adCode", myAppContentAds);
        map.put("pageCode", "APP_PERSONAL_CENTER_PAGE");
        Observable<BaseResponse<FuncBean>> task = mModel.getAdData(map);
        getRxManager().addObserver(task, new RxObservableListener<BaseResponse<FuncBean>>(mView) {
            @Override
            public void onNext(BaseResponse<FuncBean> baseBean) {
                // On code "0" the data is passed on even if it is null. Any other code passes
                // null, so the view always receives a call.
                if ("0".equals(baseBean.code)) {
                    mView.setPersonalCouponCenter(baseBean.data);
                } else {
                    mView.setPersonalCouponCenter(null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // The base error handling runs first, and then the view is sent null, the same as
                // for a non-"0" code.
                super.onNetError(e);
                mView.setPersonalCouponCenter(null);
            }
        });
    }

    /**
     * Fetches the list of asset summaries for the application terminal chosen below.
     */
    @Override
    public void getAssetsSummary() {
        Map<String, String> map = new HashMap();
        // If RedPacketKey equals the literal RED_PACKET_KEY_PLACEHOLDER, the fixed terminal
        // WALLET_APP_PERSONAL_CENTER is sent; any other value of the key is sent unchanged.
        if (TextUtils.equals(EvnConstants.CurrentEvn.RedPacketKey, "RED_PACKET_KEY_PLACEHOLDER")) {
            map.put("applicationTerminal", "WALLET_APP_PERSONAL_CENTER");
        } else {
            map.put("applicationTerminal", EvnConstants.CurrentEvn.RedPacketKey);
        }
        getRxManager().addObserver(mModel.getAssetsSummary(map), new RxObservableListener<BaseResponse<List<AssetsSummary>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<AssetsSummary>> info) {
                if (info != null && "0".equals(info.code)) {
                    // Only a non-empty list reaches the view. An empty list, a failure code or a
                    // network error leaves the previous summary on screen.
                    if (info.data != null && info.data.size() > 0) {
                        mView.getAssetsSummary(info.data);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }

    @Override
    public void getCardSummary() {
        Map<String, String> map = new HashMap();
        // The card summary always uses the fixed terminal CARD_SUMMARY_APP_V9040.
        map.put("applicationTerminal", "CARD_SUMMARY_APP_V9040");
        getRxManager().addObserver(mModel.getCardSummary(map), new RxObservableListener<BaseResponse<List<MySmallOrangeCardBean.MySmallOrangeCardItemBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<MySmallOrangeCardBean.MySmallOrangeCardItemBean>> info) {
                if (info != null && "0".equals(info.code)) {
                    // As with the asset summary, an empty list is not passed on.
                    if (info.data != null && info.data.size() > 0) {
                        mView.getCardSummary(info.data);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }

    @Override
    public void getFoodConsultant() {
        // When no user is logged in, no request is made and the view is not called.
        if (!GlobalUser.INSTANCE.isLogin()) {
            return;
        }
        getRxManager().addObserver(mModel.getFoodConsultant(), new RxObservableListener<BaseResponse<List<MyFoodConsultantBean.MyFoodConsultantItemBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<MyFoodConsultantBean.MyFoodConsultantItemBean>> info) {
                if (info != null && "0".equals(info.code)) {
                    // Unlike the asset and card summaries, an empty list is still passed on here;
                    // only a null list is skipped.
                    if (info.data != null) {
                        mView.getFoodConsultant(info.data);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }


    @Override
    public void getMyOrderView() {
        Observable<BaseResponse<MyOrderBean>> observable = mModel.getMyOrderInfo();
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<MyOrderBean>>(mView) {
            @Override
            public void onNext(BaseResponse<MyOrderBean> info) {
                // Data is checked for null together with the code, so a successful response
                // without data is dropped.
                if (info != null && info.data != null && "0".equals(info.code)) {
                    if (info.data != null) {
                        mView.setMyOrderView(info.data);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                LogUtilsLib.e("TAG", "getMyOrderView");

            }
        });
    }

    @Override
    public void blackVipModule() {
        // Requests the black VIP module and passes it on only when both the code is "0" and the
        // data is non-null.
        Observable<BaseResponse<BlackVipModule>> observable = mModel.blackVipModule();
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<BlackVipModule>>(mView) {
            @Override
            public void onNext(BaseResponse<BlackVipModule> info) {
                if (info != null  && "0".equals(info.code)) {
                    if (info.data != null) {
                        mView.blackVipModule(info.data);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                LogUtilsLib.e("TAG", "getMyOrderView");

            }
        });
    }

    @Override
    public void taskGrowthModule() {
        // Requests the growth-task data and passes non-null data to mView.taskGrowth on success.
        Observable<BaseResponse<TaskGrowthBean>> observable = mModel.taskGrowthModule();
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<TaskGrowthBean>>(mView) {
            @Override
            public void onNext(BaseResponse<TaskGrowthBean> info) {
                if (info != null  && "0".equals(info.code)) {
                    if (info.data != null) {
                        mView.taskGrowth(info.data);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                LogUtilsLib.e("TAG", "getMyOrderView");

            }
        });
    }

    /**
     * Can deliver results in two steps. When isMineCache is true, the cached list is shown right
     * away on the calling thread and then replaced when the network reply arrives. For example,
     * the first call with an empty cache shows nothing until the reply; the reply is then saved as
     * JSON, and the next call with true shows that list at once before refreshing it. Calls with
     * false neither read nor write the cache.
     */
    @Override
    public void getMyAppViewNew2(final boolean isMineCache) {

        if (isMineCache) {
            String mineAppCache = CacheUtils.getInstance().getString("key_mine_app_bean_new2", "");
            if (!TextUtils.isEmpty(mineAppCache)) {
                // The TypeToken subclass keeps the generic ArrayList<UserMyAppNewBean2> type,
                // which Gson needs to build the list elements.
                List<UserMyAppNewBean2> cacheList = GsonUtils.fromJson(mineAppCache, new TypeToken<ArrayList<UserMyAppNewBean2>>() {
                }.getType());
                mView.setMyAppViewNew2(cacheList);
            }
        }
        Observable<BaseResponse<List<UserMyAppNewBean2>>> observable = mModel.getMyAppInfoNew2();
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<List<UserMyAppNewBean2>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<UserMyAppNewBean2>> info) {
                if (info != null && "0".equals(info.code)) {
                    if (info.data != null) {
                        // Only a cache-enabled call overwrites the stored JSON, so the cache
                        // always holds the last list that a cache-enabled call received.
                        if (isMineCache) {
                            CacheUtils.getInstance().put("key_mine_app_bean_new2", GsonUtils.toJson(info.data));
                        }
                        mView.setMyAppViewNew2(info.data);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                LogUtilsLib.e("TAG", "getMyAppView");

            }
        });
    }


    /**
     * 获取钱包余额
     */
    @Override
    public void walletUserInfo() {
        Observable<BaseResponse<WalletUserInfoBean>> observable = mModel.getWalletInfo();
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<WalletUserInfoBean>>(mView) {
            @Override
            public void onNext(BaseResponse<WalletUserInfoBean> info) {
                // The wallet data is forwarded on code "0" even when it is null.
                if (info != null && "0".equals(info.code)) {
                    mView.walletUserInfo(info.data);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // super.onNetError is not called, so the base listener's network error handling is
                // skipped for this request and the error is only logged.
                LogUtilsLib.i("/lyf-wallet/wallet/walletUserInfo == onNetError "+e.message);
            }

            @Override
            public String getTag() {
                return "wallet";
            }
        });
    }

    @Override
    public void getNewestOrder() {
        // As with the user info request, no parameters are sent.
        HashMap<String, String> map = new HashMap<>();

        Observable<BaseResponse<NewestOrderBean>> observable = mModel.getNewestOrder(map);
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<NewestOrderBean>>(mView) {
            @Override
            public void onNext(BaseResponse<NewestOrderBean> newestOrderBean) {
                // On code "0" the newest order is passed even if it is null; other codes leave the
                // view unchanged.
                if ("0".equals(newestOrderBean.code)) {
                    mView.setNewestOrder(newestOrderBean.data);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }
}
