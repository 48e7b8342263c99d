/*
 * Lists the reasons the cancellation pre-check failed. It reads a string list from the "data"
 * intent extra, the same key WalletLogoutRiskTipsActivity puts in its bundle, and hands that list
 * to a WalletLogoutFailAdapter bound to a RecyclerView with a LinearLayoutManager.
 */
package com.telrilor.wallet.logout;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.wallet.R;
import com.telrilor.wallet.logout.adapter.WalletLogoutFailAdapter;

import java.util.ArrayList;

/**
 * Describe : 注销失败校验列表页面
 */
public class WalletLogoutFailListActivity extends CommonActivity {

    private RecyclerView rcv_fail_list;
    private WalletLogoutFailAdapter walletLogoutFailAdapter;

    @Override
    public void initData(Context context) {
    }

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_logout_fail;
    }

    @Override
    public void initView(Activity context) {
        setTitleText(getString(R.string.logout_wallet));
        setTitleLineGone(View.GONE);
        // If the extra is absent, null is passed on to the adapter unchanged.
        ArrayList<String> failList = getIntent().getStringArrayListExtra("data");
        rcv_fail_list = context.findViewById(R.id.rcv_fail_list);
        rcv_fail_list.setLayoutManager(new LinearLayoutManager(this));
        walletLogoutFailAdapter = new WalletLogoutFailAdapter(failList);
        walletLogoutFailAdapter.bindToRecyclerView(rcv_fail_list);
    }

    @Override
    public void onClick(View v) {
        // This page handles no clicks of its own and passes every click to the base class.
        super.onClick(v);
    }


}
