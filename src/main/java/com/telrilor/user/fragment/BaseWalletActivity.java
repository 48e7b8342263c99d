/*
 * Abstract activity base that fulfils MineWalletInterface.MineWalletInterfaceV with empty methods,
 * so a subclass overrides only the wallet callbacks it actually shows. Its model and presenter
 * type parameters go straight to CommonActivity.
 */
package com.telrilor.user.fragment;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.user.bean.BalanceBean;
import com.telrilor.user.bean.CouponShare;
import com.telrilor.user.bean.MineWalletECardListBean;
import com.telrilor.user.bean.MineWalletRedemptionBean;
import com.telrilor.user.bean.MineWalletYcardRecordBean;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.bean.WalletyBeanAndPointBean;
import com.telrilor.user.presenter.inteface.MineWalletInterface;

/**
 * 钱包界面回调的空实现
 */

public abstract class BaseWalletActivity<T extends BaseModel, E extends BasePresenter> extends CommonActivity<T, E> implements MineWalletInterface.MineWalletInterfaceV  {
    /**
     * Every callback in this class is a no-op. If a presenter calls a method the subclass has not
     * overridden, that result is simply discarded.
     */
    @Override
    public void setWalletView(MyWalletBean data) {

    }

    @Override
    public void setPointAndyBeanList(WalletyBeanAndPointBean data) {
    }

    @Override
    public void setPointAccount(BalanceBean data) {
    }

    @Override
    public void setECardListView(MineWalletECardListBean data) {
    }

    @Override
    public void setRedemptionList(MineWalletRedemptionBean data) {

    }

    @Override
    public void revokeECardGift(boolean isSucceed, String ecardCode) {

    }

    /**
     * The parameter names quota and fee differ from the fragment base's names. Only the parameter
     * positions matter to callers.
     */
    @Override
    public void setYiDianTransferQuotaPrompt(boolean isSucceed, String quota, String fee) {

    }

    @Override
    public void checkTransferWarn(boolean isShowWarn, boolean isGotoConfirmPage, int transferCount, MineWalletECardListBean.EcardListBean ecardListBean) {

    }

    @Override
    public void setYCardBalance(MyWalletBean data) {

    }

    @Override
    public void setYCardRecordList(MineWalletYcardRecordBean data) {

    }
    /**
     * These two no-ops receive the results that CouponP sends through couponShareInfo and
     * couponShareInfoStatus. A subclass must override them to react to those results.
     */
    @Override
    public void couponShareInfo(CouponShare data, boolean isSucceed, String message, String couponCode){
    }
    @Override
    public void couponShareInfoStatus(boolean isSucceed, String message, String couponCode){
    }
}
