/*
 * Paging request for the full list: build it with limit and page, then call updateId to attach the
 * user id and the device id together.
 */
package com.telrilor.hapgasstation.model;

import com.telrilor.library.config.RunningEnv;

/**
 * 全部列表的请求对象
 */

public class GasRequest {
    public int page;
    public int limit;
    public String userid;
    public long refreshMillis;
    public String deviceId;


    public GasRequest(int limit,int page){
        this.limit=limit;
        this.page=page;
    }

    public void updateId(String userId){
        this.userid=userId;
        this.deviceId= RunningEnv.getDeviceId();
    }
}
