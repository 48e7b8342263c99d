/*
 * Abstract fragment counterpart of the wallet activity base. It implements every
 * MineWalletInterface.MineWalletInterfaceV callback as a no-op on top of CommonFragment, so
 * concrete wallet fragments override only what they display.
 */
package com.telrilor.user.fragment;

import com.telrilor.library.commons.common.CommonFragment;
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
 * 功能描述：我的钱包
 */

public abstract class BaseWalletFragment<T extends BaseModel, E extends BasePresenter> extends CommonFragment<T, E> implements MineWalletInterface.MineWalletInterfaceV {


    /**
     * Android recreates fragments through a public no-argument constructor, so subclasses must
     * keep one available.
     */
    public BaseWalletFragment() {
        // Required empty public constructor
    }

    /**
     * Every callback below does nothing by default. A presenter result for a method that is not
     * overridden is lost without notice.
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
    public void setRedemptionList(MineWalletRedemptionBean data) {

    }

    @Override
    public void setYCardBalance(MyWalletBean data) {

    }

    @Override
    public void setYCardRecordList(MineWalletYcardRecordBean data) {

    }

    @Override
    public void setECardListView(MineWalletECardListBean data) {
    }

    /**
     * The parameters are named b and data here. Their positions match the activity base's
     * isSucceed and ecardCode.
     */
    @Override
    public void revokeECardGift(boolean b, String data) {
    }

    /**
     * These parameters are named messageTitle and messageContent, but the activity base calls the
     * same positions quota and fee.
     */
    @Override
    public void setYiDianTransferQuotaPrompt(boolean isSucceed, String messageTitle, String messageContent) {

    }

    @Override
    public void checkTransferWarn(boolean isShowWarn, boolean isGotoConfirmPage, int transferCount, MineWalletECardListBean.EcardListBean ecardListBean) {

    }

    /**
     * These default to no-ops, so coupon share results from CouponP are ignored unless a fragment
     * overrides them.
     */
    @Override
    public void couponShareInfo(CouponShare couponShare, boolean isSucceed, String message, String couponCode) {

    }

    @Override
    public void couponShareInfoStatus(boolean isSucceed, String message, String couponCode) {

    }
}
