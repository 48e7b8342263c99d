/*
 * Declares the contract for a screen assembled from many independent sections. Each presenter
 * method pairs with one model Observable and one view setter, so the sections load separately and
 * their results can arrive in any order. Presenter calls take at most a code or a refresh flag, so
 * the string maps that several model methods expect are not supplied by the caller. Every model
 * answer is wrapped in BaseResponse, and the view receives the unwrapped bean or list.
 */
package com.telrilor.user.presenter.inteface;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.growth.TaskGrowthBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.user.bean.AssetsSummary;
import com.telrilor.user.bean.BlackVipModule;
import com.telrilor.user.bean.MineUserInfoBeanType;
import com.telrilor.user.bean.MyFoodConsultantBean;
import com.telrilor.user.bean.MyOrderBean;
import com.telrilor.user.bean.MySmallOrangeCardBean;
import com.telrilor.user.bean.NewestOrderBean;
import com.telrilor.user.bean.UserMyAppNewBean2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface MineInteface {

    interface MineIntefaceV extends BaseView {
        void setUserInfoView(MineUserInfoBeanType mineUserInfoBean);

        void setMyOrderView(MyOrderBean myOrderBean);

        void setMyAppViewNew2(List<UserMyAppNewBean2> mListNew);

        void setAdData(FuncBean mMineBanner);

        void setPersonalCouponCenter(FuncBean couponCenterBean);

        /**
         * blackVipModule appears under the same name on the view, the model and the presenter;
         * only the view version carries data.
         */
        void blackVipModule(BlackVipModule blackVipModule);

        void walletUserInfo(WalletUserInfoBean mewWalletUserInfoBean);

        void taskGrowth(TaskGrowthBean taskGrowthBean);

        void setNewestOrder(NewestOrderBean newestOrderBean);

        /**
         * Despite the get prefix, getAssetsSummary, getFoodConsultant and getCardSummary on the
         * view are callbacks that receive lists, not queries.
         */
        void getAssetsSummary(List<AssetsSummary> mlist);

        void getFoodConsultant(List<MyFoodConsultantBean.MyFoodConsultantItemBean> mlist);

        void getCardSummary(List<MySmallOrangeCardBean.MySmallOrangeCardItemBean> mlist);
    }

    interface MineIntefaceM extends BaseModel {

        Observable<BaseResponse<MineUserInfoBeanType>> getUserInfo(Map<String, String> params);

        Observable<BaseResponse<FuncBean>> getAdData(Map<String, String> params);

        Observable<BaseResponse<MyOrderBean>> getMyOrderInfo();


        Observable<BaseResponse<List<UserMyAppNewBean2>>> getMyAppInfoNew2();

        Observable<BaseResponse<BlackVipModule>> blackVipModule();

        Observable<BaseResponse<WalletUserInfoBean>> getWalletInfo();

        Observable<BaseResponse<TaskGrowthBean>> taskGrowthModule();

        Observable<BaseResponse<NewestOrderBean>> getNewestOrder(Map<String, String> params);

        Observable<BaseResponse<List<AssetsSummary>>> getAssetsSummary(Map<String, String> params);

        Observable<BaseResponse<List<MyFoodConsultantBean.MyFoodConsultantItemBean>>> getFoodConsultant();

        Observable<BaseResponse<List<MySmallOrangeCardBean.MySmallOrangeCardItemBean>>> getCardSummary(Map<String, String> params);

    }

    public abstract static class MineIntefaceP extends BasePresenter<MineInteface.MineIntefaceM, MineInteface.MineIntefaceV> {
        public abstract void getUserInfoView();

        public abstract void getAd(String code);

        public abstract void getMyOrderView();

        /**
         * forceRefresh is the only flag among these calls; the model's getMyAppInfoNew2 takes no
         * arguments, so the flag can affect only how the presenter decides to load, not what the
         * model sends.
         */
        public abstract void getMyAppViewNew2(boolean forceRefresh);

        /**
         * Takes a code like getAd and ends in setPersonalCouponCenter, which receives the same
         * FuncBean type that only getAdData yields.
         */
        public abstract void getPersonalCouponCenter(String code);

        public abstract void blackVipModule();

        public abstract void walletUserInfo();

        public abstract void taskGrowthModule();

        public abstract void getNewestOrder();
        public abstract  void getAssetsSummary();
        public abstract  void getFoodConsultant();
        public abstract  void getCardSummary();

    }
}
