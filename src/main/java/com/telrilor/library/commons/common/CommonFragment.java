/*
 * Base fragment of the typed contracts: creates the model M and presenter P its subclass names and
 * binds them (presenter.setMV(model, this)) before the view is built; like CommonFragment2 it
 * registers with EventBus while alive, forwards network changes to netWorkChange and, in
 * onDestroy, cancels the presenter's requests.
 */
package com.telrilor.library.commons.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telrilor.library.base.BaseFragment;
import com.telrilor.library.commons.event.NetWorkStateChangeEvent;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ObjectGetByClassUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CommonFragment<M extends BaseModel, P extends BasePresenter> extends BaseFragment {

    public M mModel;
    public P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = (M) ObjectGetByClassUtils.getClass(this, 0);
        mPresenter = (P) ObjectGetByClassUtils.getClass(this, 1);
        if (mModel != null && mPresenter != null) {
            mPresenter.setMV(mModel, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void netWorkChangeEvent(NetWorkStateChangeEvent event) {
        if (event.CurrentNetWorkStatus == 101) {
            netWorkChange(true);
        } else if (event.CurrentNetWorkStatus == 100) {
            netWorkChange(false);
        }
    }

    public void netWorkChange(boolean isConnect) {
        LogUtilsLib.d("netWorkChange", getClass().getSimpleName() + "连接状态" + isConnect);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
