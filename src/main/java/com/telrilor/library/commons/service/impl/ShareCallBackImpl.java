/*
 * A no-op ShareSdkService.ShareCallBack: all four callbacks have empty bodies, so subclasses
 * override only the events they handle.
 */
package com.telrilor.library.commons.service.impl;

import com.telrilor.library.commons.service.ShareSdkService;

public class ShareCallBackImpl implements ShareSdkService.ShareCallBack {
    @Override
    public void shareResult(String type, boolean result, String message) {

    }

    @Override
    public void show() {

    }

    @Override
    public void selectItem(String type) {

    }

    @Override
    public void dismiss() {

    }
}
