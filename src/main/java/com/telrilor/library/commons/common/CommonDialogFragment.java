/*
 * Base dialog fragment with a model and presenter pair: onCreateView fills mModel and mPresenter
 * through ObjectGetByClassUtils and binds them with setMV. It registers with EventBus on resume,
 * forwards network codes to netWorkChange, and on destroy unregisters and destroys the presenter.
 * The frameless transparent style is set in onCreate, before any dialog is built.
 */
package com.telrilor.library.commons.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrilor.library.R;
import com.telrilor.library.base.BaseDialogFragment;
import com.telrilor.library.commons.event.NetWorkStateChangeEvent;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ObjectGetByClassUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CommonDialogFragment<T extends BaseModel, E extends BasePresenter> extends BaseDialogFragment {
    public T mModel;//数据仓库类
    public E mPresenter;//过渡层

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TransparentBgDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each field is filled only while it is null, so a recreated view keeps the existing model
        // and presenter; index 0 is used for the model and 1 for the presenter.
        if (mModel == null)
            mModel = (T) ObjectGetByClassUtils.getClass(this, 0);
        if (mPresenter == null)
            mPresenter = (E) ObjectGetByClassUtils.getClass(this, 1);
        // setMV is skipped unless both objects were obtained, which leaves the presenter unbound.
        if (mModel != null && mPresenter != null) {
            mPresenter.setMV(mModel, this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because EventBus rejects a second registration of the same subscriber; events
        // keep arriving while the fragment is paused, until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {//注册Eventbus
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 网络状态变化
     * 此方法不能重写，想进行网络状态变化的自行重写netWorkChange，在实现
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void netWorkChangeEvent(NetWorkStateChangeEvent event) {
        // Only 101 (connected) and 100 (lost) are mapped; any other code is ignored.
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
            EventBus.getDefault().unregister(this);//反注册Eventbus
        }
        super.onDestroy();
        // The presenter is destroyed after super.onDestroy and after the fragment has left
        // EventBus.
        if (mPresenter != null)
            mPresenter.onDestroy();
    }


}
