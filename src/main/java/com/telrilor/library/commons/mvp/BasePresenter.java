/*
 * Presenter of a typed contract: CommonActivity/CommonFragment create it from their type arguments
 * and hand it the view and the model through setVM. getRxManager keeps the requests, and onDestroy
 * cancels them.
 */
package com.telrilor.library.commons.mvp;

import com.telrilor.library.net.rx.RxManager;

public abstract class BasePresenter<M extends BaseModel, V extends BaseView> {

    public M mModel;
    public V mView;

    private RxManager rxManager;

    public void setVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    public RxManager getRxManager() {
        if (rxManager == null) {
            rxManager = new RxManager();
        }
        return rxManager;
    }

    public void onDestroy() {
        if (rxManager != null) {
            rxManager.clear();
            rxManager = null;
        }
    }
}
