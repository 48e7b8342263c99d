/*
 * Forwards the request map to getNoSensePayCode on the MineApiService given by
 * OpenV2RetrofitManager. It returns the Observable for the presenter to subscribe to through its
 * RxManager.
 */
package com.telrilor.user.onecode;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.user.apiservice.MineApiService;
import com.telrilor.user.onecode.bean.NoSenseCodeBean;

import io.reactivex.Observable;

import java.util.Map;

public class NoSenseCodeInterfaceM implements NoSenseCodeInterface.NoSenseCodeInterfaceM {

    @Override
    public Observable<BaseResponse<NoSenseCodeBean>> getNoSenseCode(Map<String, Object> map) {
        return  OpenV2RetrofitManager.getApiService(MineApiService.class).getNoSensePayCode(map);
    }
}
