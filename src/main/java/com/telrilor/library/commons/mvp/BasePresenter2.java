/*
 * Base for presenters: setView stores the view, getModel builds and caches one model per class,
 * and getRxManager lazily creates an RxManager that onDestroy clears and drops. setView must run
 * before getView, which checks the type of the stored view.
 */
package com.telrilor.library.commons.mvp;

import com.telrilor.library.net.rx.RxManager;

import java.util.HashMap;

/**
 * @class BasePresenter2
 * @descrip Presentation层
 */
public abstract class BasePresenter2 {

    protected BaseView mView;
    //保存Model
    private HashMap<Class<? extends BaseModel>, BaseModel> mModels;

    //管理RxBus
    private RxManager rxManager;

    public void setView(BaseView view) {
        mView = view;
    }

    /**
     * @param classType 反射模拟泛型
     * @return 模型Model类
     * @title getModel
     * @descrip 根据泛型获取模型Model
     */
    public <T extends BaseModel> T getModel(Class<T> classType) {
        if (mModels == null) {
            mModels = new HashMap<>();
        }
        BaseModel model = mModels.get(classType);
        if (model != null) {
            return (T) model;
        }

        // newInstance needs an accessible no-argument constructor; if creation fails, null is
        // returned and nothing is cached, so the next call tries again.
        try {
            model = classType.newInstance();
        } catch (Exception e) {
            model = null;
            e.printStackTrace();
        }
        if (model != null)
            mModels.put(classType, model);
        return (T) model;
    }


    public <T> T getView(Class<T> classType) {
        if (classType == null) {
            throw new IllegalArgumentException("param class cannot be NULL");
        }
        // Fails early with IllegalArgumentException when the stored view does not implement the
        // requested type, instead of a ClassCastException later.
        if (!classType.isAssignableFrom(mView.getClass()))
            throw new IllegalArgumentException(mView.getClass() + " must be implements " + classType.getName());
        return (T) mView;
    }


    /**
     * @return 返回RxManager
     * @title getRxManager()
     * @descrip 懒加载获取RxManager
     */
    public RxManager getRxManager() {
        if (rxManager == null) {
            synchronized (BasePresenter2.class) {
                if (rxManager == null) {
                    rxManager = new RxManager();
                }
            }
        }
        return rxManager;
    }


    /**
     * @title onDestroy
     * @descrip 清空并释放RxManager
     */
    public void onDestroy() {
        // Setting the field to null lets a later getRxManager call build a fresh RxManager.
        if (rxManager != null) {
            rxManager.clear();
            rxManager = null;
        }
    }
}
