/*
 * Base activity of the typed contracts: creates the model M and presenter P its subclass names and
 * binds them before the layout and initView run; like CommonActivity2 it registers with EventBus
 * while alive, shows the offline banner on network loss and, in onDestroy, cancels the
 * presenter's requests.
 */
package com.telrilor.library.commons.common;

import android.os.Bundle;
import android.view.View;

import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.commons.event.NetWorkStateChangeEvent;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ObjectGetByClassUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CommonActivity<M extends BaseModel, P extends BasePresenter> extends BaseActivity {

    public M mModel;
    public P mPresenter;
    protected boolean bActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mModel = (M) ObjectGetByClassUtils.getClass(this, 0);
        mPresenter = (P) ObjectGetByClassUtils.getClass(this, 1);
        if (mModel != null && mPresenter != null) {
            mPresenter.setMV(mModel, this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bActive = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void netWorkChangeEvent(NetWorkStateChangeEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event.CurrentNetWorkStatus == 101) {
            if (netWork != null) netWork.setVisibility(View.GONE);
            netWorkChange(true);
        } else if (event.CurrentNetWorkStatus == 100) {
            if (netWork != null) netWork.setVisibility(View.VISIBLE);
            netWorkChange(false);
        }
    }

    public void netWorkChange(boolean isConnect) {
        LogUtilsLib.d("netWorkChange", getClass().getSimpleName() + "连接状态" + isConnect);
    }

    @Override
    protected void onDestroy() {
        bActive = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
