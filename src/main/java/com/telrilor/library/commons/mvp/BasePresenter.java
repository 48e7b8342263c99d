/*
 * Presenter of a typed contract: CommonActivity/CommonFragment create it from their type arguments
 * and hand it the model and the view through setMV. getRxManager keeps the requests, and onDestroy
 * cancels them.
 */
package com.telrilor.library.commons.mvp;

import com.telrilor.library.net.rx.RxManager;

public abstract class BasePresenter<M extends BaseModel, V extends BaseView> {

    public M mModel;
    public V mView;

    private RxManager rxManager;

    public void setMV(M model, V view) {
        this.mModel = model;
        this.mView = view;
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
