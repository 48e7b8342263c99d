/*
 * Base dialog fragment that keeps one BasePresenter2 per presenter class, created on first request
 * through getPresenter and bound to this fragment as its view. It uses a frameless transparent
 * dialog style, registers with EventBus on resume and forwards network codes to netWorkChange.
 * onDestroy unregisters, then calls onDestroy on every cached presenter; the map is never cleared.
 */
package com.telrilor.library.commons.common;

import android.os.Bundle;

import com.telrilor.library.R;
import com.telrilor.library.base.BaseDialogFragment;
import com.telrilor.library.commons.event.NetWorkStateChangeEvent;
import com.telrilor.library.commons.mvp.BasePresenter2;
import com.telrilor.library.utils.LogUtilsLib;

import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CommonDialogFragment2 extends BaseDialogFragment {

    /**
     * Created eagerly and final, so getPresenter needs no null check; the keys are the requested
     * classes.
     */
    private final HashMap<Class<? extends  BasePresenter2>, BasePresenter2> mPresenters = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TransparentBgDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus rejects a second registration of the same subscriber, so the check lets this
        // run on every resume.
        if (!EventBus.getDefault().isRegistered(this)) {//注册Eventbus
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A cache hit returns at once. On a miss the class is instantiated through its no-arg
     * constructor; if that fails, null is returned and nothing is cached, so a later call retries.
     */
    public <T extends BasePresenter2> T getPresenter(Class<T> presenterClass){
        BasePresenter2 p = null;
        try{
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
        // 101 means connected and 100 means lost, matching what CommonApplication posts; other
        // codes do nothing.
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
        // Presenters are destroyed after super.onDestroy, in HashMap iteration order, which is
        // unspecified.
        Set<Class<? extends  BasePresenter2>> xx = mPresenters.keySet();
        for (Class<? extends  BasePresenter2> aClass : xx) {
            BasePresenter2 p = mPresenters.get(aClass);
            if(p!=null){
                p.onDestroy();
            }
        }
    }

}
