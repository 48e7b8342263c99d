/*
 * Declares the contract for a wallet screen covering balances, point lists, gift cards, redemption
 * and card records, coupon sharing and transfer warnings. The presenter takes plain ids, page
 * numbers and strings. The model returns RxJava Observables wrapped in BaseResponse, mostly built
 * from string maps. The view receives either beans or explicit success flags with messages.
 */
package com.telrilor.user.presenter.inteface;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.epointriskcontrol.TransferQuotaTip;
import com.telrilor.library.commons.bean.epointriskcontrol.TransferWarn;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.user.bean.BalanceBean;
import com.telrilor.user.bean.CouponShare;
import com.telrilor.user.bean.MineWalletECardListBean;
import com.telrilor.user.bean.MineWalletRedemptionBean;
import com.telrilor.user.bean.MineWalletYcardRecordBean;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.bean.WalletyBeanAndPointBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Query;

public interface MineWalletInterface {

    interface MineWalletInterfaceV extends BaseView {
        void setWalletView(MyWalletBean walletBean);

        void setPointAccount(BalanceBean balance);

        void setPointAndyBeanList(WalletyBeanAndPointBean bean);

        void setECardListView(MineWalletECardListBean listBean);

        /**
         * Gets the quota tip already split into a success flag, a title and content, instead of
         * the TransferQuotaTip that the model returns.
         */
        void setYiDianTransferQuotaPrompt(boolean success, String title, String content);

        void setRedemptionList(MineWalletRedemptionBean redemptionBean);

        void setYCardRecordList(MineWalletYcardRecordBean recordBean);

        void setYCardBalance(MyWalletBean myWalletBean);

        void couponShareInfo(CouponShare couponShare,boolean isSuccess, String eCardCode, String token);

        void couponShareInfoStatus(boolean isSuccess, String token, String status);

        /**
         * Gets a success flag and an error message rather than the untyped Object body returned by
         * the model's revokeECardGift.
         */
        void revokeECardGift(boolean success, String errorMessage);

        /**
         * Hands back the same EcardListBean passed to checkTransferWarn on the presenter, since
         * the model call carries no card and the TransferWarn result alone cannot name one.
         */
        void checkTransferWarn(boolean showWarn, boolean appPlath, int warnType, MineWalletECardListBean.EcardListBean ecardListBean);

        void showUserBindECard(UserBindECardBean bean);
    }

    interface MineWalletInterfaceM extends BaseModel {
        Observable<BaseResponse<MyWalletBean>> getMyWalletInfo(Map<String, String> params);

        Observable<BaseResponse<BalanceBean>> getPointAccount(Map<String, String> params);

        Observable<BaseResponse<WalletyBeanAndPointBean>> getPointAndyBeanList(Map<String, String> params);

        Observable<BaseResponse<MineWalletECardListBean>> getMyWalletECardList(Map<String, String> params);

        Observable<BaseResponse<TransferQuotaTip>> getYiDianTransferQuotaPrompt();

        Observable<BaseResponse<MineWalletRedemptionBean>> getRedemptionList(Map<String, String> params);

        Observable<BaseResponse<MineWalletYcardRecordBean>> getYCardRecordList(Map<String, String> params);

        Observable<BaseResponse<MyWalletBean>> getYCardBalance(Map<String, String> params);

        Observable<BaseResponse<CouponShare>> couponShareInfo(@Query("couponCode")String couponCode);

        Observable<BaseResponse<Boolean>> couponShareInfoStatus(@Query("couponToken")String couponToken);

        Observable<BaseResponse<Object>> revokeECardGift(String recGiftId);

        Observable<BaseResponse<TransferWarn>> checkTransferWarn();

        Observable<BaseResponse<Object>> ackTransferWarn();

        Observable<BaseResponse<UserBindECardBean>> userBindEcard(Map<String, Object> params);

    }

    public abstract static class MineWalletInterfaceP extends BasePresenter<MineWalletInterface.MineWalletInterfaceM, MineWalletInterface.MineWalletInterfaceV> {
        public abstract void getMyWalletView();

        public abstract void getPointAccount(String userId);

        /**
         * pageNo and pageSize arrive here as strings while the e-card and redemption lists take
         * ints; the model methods take string maps either way.
         */
        public abstract void getPointAndyBeanList(String userId,String pageNo, String pageSize);

        /**
         * Takes the card name and password; the model's userBindEcard takes a Map of String to
         * Object and answers with a UserBindECardBean, the type showUserBindECard receives.
         */
        public abstract void userBindECard(String ecardName, String ecardPwd);

        public abstract void getECardList(int pageNo, int pageSize, String status);

        public abstract void getYiDianTransferQuotaPrompt();

        public abstract void getRedemptionList(int pageNo, int pageSize);

        public abstract void getYCardRecordList(int pageNo);

        public abstract void getYCardBalance();

        public abstract void revokeECardGift(String recGiftId);

        public abstract void checkTransferWarn(MineWalletECardListBean.EcardListBean ecardListBean);
        /**
         * No view callback corresponds to this call, and the model answers with an untyped Object.
         */
        public abstract void ackTransferWarn();
    }
}
