/*
 * Bank card wallet screen that only binds its layout; it uses the wallet model and presenter types
 * but loads no data, sets up no views and ignores the E card binding result.
 */
package com.telrilor.user.activity.wallet;

import android.app.Activity;
import android.content.Context;

import com.telrilor.user.R;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.fragment.BaseWalletActivity;
import com.telrilor.user.presenter.MineWalletM;
import com.telrilor.user.presenter.MineWalletP;

public class MineWalletBankCardActivity extends BaseWalletActivity<MineWalletM, MineWalletP> {
    @Override
    public int bindLayout() {
        return R.layout.user_activity_mine_wallet_bank_card;
    }

    @Override
    public void initView(Activity activity) {

    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void showUserBindECard(UserBindECardBean userBindECardBean) {

    }
}
