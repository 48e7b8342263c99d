/*
 * Callbacks that the wallet sort presenter uses to hand request results to the screen; each takes
 * a success flag, and its data argument is null whenever that flag is false.
 */
package com.telrilor.wallet.setting.mvp

import com.telrilor.library.commons.bean.wallet.WalletCardListBean
import com.telrilor.library.commons.bean.wallet.WalletStatusBean
import com.telrilor.library.commons.mvp.BaseView

interface WalletSortV : BaseView {

    //获取钱包服务状态
    fun showWalletStatus(success:Boolean,data:WalletStatusBean?)

    //保存扣款顺序
    fun showSortPayType(status:Boolean)

    //获取钱包银行卡列表
    fun showCardList(isSucc:Boolean,data:List<WalletCardListBean>?)

    //设置自动支付结果
    fun showSetAutoPay(isSucc: Boolean,status:Boolean)
}
