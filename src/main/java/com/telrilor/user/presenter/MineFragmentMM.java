/*
 * Model for the personal-centre page: each method returns the Observable for one section of the
 * page's data and leaves subscribing and response handling to the presenter. Requests go either to
 * MineApiService or to the shared PublicApi, with fixed arguments where callers pass none. The
 * methods share no state and can be called in any order or side by side.
 */
package com.telrilor.user.presenter;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.growth.TaskGrowthBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.user.apiservice.MineApiService;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的
 */

public class MineFragmentMM implements MineInteface.MineIntefaceM {
    @Override
    public Observable<BaseResponse<MineUserInfoBeanType>> getUserInfo(Map<String, String> map) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).initHeadInfo(map);
    }

    @Override
    public Observable<BaseResponse<MyOrderBean>> getMyOrderInfo() {
        // The order unit is fixed to the personal-centre code, so callers cannot ask for another
        // unit.
        return OpenV2RetrofitManager.getApiService(MineApiService.class).initMyOrderInfo("UNIT_ORDER_APP_PERSONAL_CENTER");
    }

    @Override
    public Observable<BaseResponse<List<AssetsSummary>>> getAssetsSummary(Map<String, String> params) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).getAssetsSummary(params);
    }

    @Override
    public Observable<BaseResponse<BlackVipModule>> blackVipModule() {
        // The membership module is always requested with the fixed value "h5".
        return OpenV2RetrofitManager.getApiService(MineApiService.class).blackVipModule("h5");
    }

    @Override
    public Observable<BaseResponse<TaskGrowthBean>> taskGrowthModule() {
        // Growth tasks, ads and wallet info come from the shared PublicApi, not from
        // MineApiService.
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getTaskGrowth();
    }

    @Override
    public Observable<BaseResponse<FuncBean>> getAdData(Map<String, String> params) {
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getAd(params);
    }

    @Override
    public Observable<BaseResponse<List<MySmallOrangeCardBean.MySmallOrangeCardItemBean>>> getCardSummary(Map<String, String> params) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).getCardSummary(params);
    }

    @Override
    public Observable<BaseResponse<List<MyFoodConsultantBean.MyFoodConsultantItemBean>>> getFoodConsultant() {
        // Sends a fresh empty map on each call, so the endpoint receives no parameters.
        return OpenV2RetrofitManager.getApiService(MineApiService.class).getFoodConsultant(new HashMap<>());
    }

    @Override
    public Observable<BaseResponse<List<UserMyAppNewBean2>>> getMyAppInfoNew2() {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).initMyAppInfoNew2();
    }

    @Override
    public Observable<BaseResponse<WalletUserInfoBean>> getWalletInfo() {
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getWalletInfo();
    }

    @Override
    public Observable<BaseResponse<NewestOrderBean>> getNewestOrder(Map<String,String> map) {
        // Unlike every other method here, this one goes through RetrofitManager instead of
        // OpenV2RetrofitManager, so it uses that manager's configuration.
        return RetrofitManager.getApiService(MineApiService.class).getNewstOrderData(map);
    }
}
