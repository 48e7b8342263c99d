/*
 * Callback interface whose single method, onResult, is handed an AppAuthBean.
 */
package com.telrilor.library.commons.bean.auth;

public interface AppAuthBeanCallBackListener {
    void onResult(AppAuthBean result);
}
