/*
 * Base activity that lazily creates and caches one BasePresenter2 per presenter class, registers
 * itself with the default EventBus, and turns network state events into netWorkChange calls.
 * Registration is attempted on every onResume but is guarded, so it happens once, and it is only
 * undone in onDestroy, so events keep arriving while the activity is paused. onDestroy then calls
 * onDestroy on every cached presenter and clears bActive.
 */
package com.telrilor.library.commons.common;

import android.os.Bundle;
import android.view.View;

import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.commons.event.NetWorkStateChangeEvent;
import com.telrilor.library.commons.mvp.BasePresenter2;
import com.telrilor.library.utils.LogUtilsLib;

import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CommonActivity2 extends BaseActivity {

    /**
     * True from the end of onCreate until the end of onDestroy.
     */
    protected boolean bActive = false;
    private HashMap<Class<? extends BasePresenter2>, BasePresenter2> mPresenters;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bActive = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus rejects a second registration of the same subscriber, so this check lets the
        // call run on every resume.
        if (!EventBus.getDefault().isRegistered(this)) {//注册Eventbus
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Returns the cached presenter for the class, or creates one with its no-arg constructor,
     * binds this activity as its view and caches it. If construction fails, the error is printed,
     * null is returned and nothing is cached, so the next call tries again.
     */
    public <T extends BasePresenter2> T getPresenter(Class<T> presenterClass){
        BasePresenter2 p = null;
        try{
            if(mPresenters == null){
                mPresenters = new HashMap<>();
            }
            p = mPresenters.get(presenterClass);
            if(p!=null){
                return (T)p;
            }else {
                try {
                    p = presenterClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(p!=null){
                    p.setView(this);
                    mPresenters.put(presenterClass,p);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return (T)p;
    }

    /**
     * 网络状态变化
     * 此方法不能重写，想进行网络状态变化的自行重写netWorkChange，在实现
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void netWorkChangeEvent(NetWorkStateChangeEvent event) {
        // Events that arrive while the activity is finishing are dropped, and the view is left
        // untouched.
        if(isFinishing()){
            return;
        }
        // 101 is posted when a network becomes available and 100 when one is lost; any other code
        // is ignored. The netWork view, when present, is hidden on connect and shown on loss.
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
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册Eventbus
        }

        super.onDestroy();
        if(mPresenters!=null){
            Set<Class<? extends  BasePresenter2>> xx = mPresenters.keySet();
            for (Class<? extends  BasePresenter2> aClass : xx) {
                BasePresenter2 p = mPresenters.get(aClass);
                if(p!=null){
                    p.onDestroy();
                }
            }
        }
        bActive = false;
    }

}
