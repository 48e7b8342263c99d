/*
 * Declares the MVP contract for closing a wallet. The presenter base ties a model to a view. The
 * model exposes four network calls, each returning an RxJava Observable of BaseResponse. The view
 * receives the outcomes as callbacks. A presenter implementation turns each user action into one
 * model call and reports the result through the matching view method.
 */
package com.telrilor.wallet.logout.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.wallet.common.bean.WalletTextBean;
import com.telrilor.wallet.logout.bean.LogoutPreCancelResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface WalletLogoutContact {

    abstract class AWalletLogoutP extends BasePresenter<IWalletLogoutM,IWalletLogoutV> {
        public abstract void walletPreLogout(Map<String, Object> params);
        public abstract void walletLogout(Map<String, Object> params);
        public abstract void getWalletText(String type);
        /**
         * Takes no arguments, and the model's matching call sends an empty parameter map.
         */
        public abstract void checkpreCancel();
    }

    interface IWalletLogoutV extends BaseView {
        //显示风险提示
        void showLogoutRiskTips(List<WalletTextBean> data);
        //显示注销验证
        void showRreCancel(boolean isSuccess,LogoutPreCancelResult bean);
        //注销结果
        void showCancel(boolean isSuccess,String message);

        /**
         * In WalletLogoutP, data is non-null only when the check returns code "1"; a success
         * passes null.
         */
        void showCheckCancel(boolean isSuccess, ArrayList<String> data);

    }

    interface IWalletLogoutM extends BaseModel {

        /**
         * 预注销前获取
         */
        Observable<BaseResponse<List<WalletTextBean>>> getWalletText(Map<String, Object> params);

        /**
         * 预注销
         */
        Observable<BaseResponse<LogoutPreCancelResult>> walletPreLogout(Map<String, Object> params);

        /**
         * 注销
         */
        Observable<BaseResponse> walletLogout(Map<String, Object> params);

        /**
         * 查询注销校验
         */
        Observable<BaseResponse<ArrayList<String>>> checkpreCancel();
    }



}
