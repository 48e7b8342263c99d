/*
 * Base fragment that caches one BasePresenter2 per class through getPresenter, registers with
 * EventBus on resume and forwards network codes to netWorkChange. In onDestroy it unregisters and
 * destroys every cached presenter. Registration lasts through pause and stop, so a subclass's
 * netWorkChange can run while the fragment is not visible.
 */
package com.telrilor.library.commons.common;

import com.telrilor.library.base.BaseFragment;
import com.telrilor.library.commons.event.NetWorkStateChangeEvent;
import com.telrilor.library.commons.mvp.BasePresenter2;
import com.telrilor.library.utils.LogUtilsLib;

import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CommonFragment2 extends BaseFragment {

    /**
     * Eagerly created and final, so lookups never need a null check; it is never cleared.
     */
    private final HashMap<Class<? extends  BasePresenter2>, BasePresenter2> mPresenters = new HashMap<>();


    @Override
    public void onResume() {
        super.onResume();
        // EventBus rejects registering the same subscriber twice, so the guard lets each resume
        // call this safely.
        if (!EventBus.getDefault().isRegistered(this)) {//注册Eventbus
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Returns the cached instance when there is one; otherwise it builds the presenter with its
     * no-arg constructor, binds this fragment as its view and caches it. On failure it prints the
     * error and returns null without caching.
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
        // 101 is posted on network available and 100 on network lost; other codes are ignored.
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
        // Every cached presenter gets onDestroy after the fragment's own teardown, in unspecified
        // map order.
        Set<Class<? extends  BasePresenter2>> xx = mPresenters.keySet();
        for (Class<? extends  BasePresenter2> aClass : xx) {
            BasePresenter2 p = mPresenters.get(aClass);
            if(p!=null){
                p.onDestroy();
            }
        }
    }


}
