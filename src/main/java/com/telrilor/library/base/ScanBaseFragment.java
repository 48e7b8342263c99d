/*
 * Abstract CommonFragment base whose host injects an OnZXingScanResultListener so that subclasses
 * can deliver scan results through the protected field.
 */
package com.telrilor.library.base;

import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.zxing.OnZXingScanResultListener;

public abstract class ScanBaseFragment<T extends BaseModel, E extends BasePresenter> extends CommonFragment<T, E> {
    /**
     * Null until the setter runs, so subclasses must check it before use.
     */
    protected OnZXingScanResultListener onZxingScanResultListener;

    public void setOnZxingScanResultListener(OnZXingScanResultListener onZxingScanResultListener) {
        this.onZxingScanResultListener = onZxingScanResultListener;
    }
}
