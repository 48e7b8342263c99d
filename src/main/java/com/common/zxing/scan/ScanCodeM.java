/*
 * The scan model: sends a scanned code and its scene ("0" a scan, "4" an e-card) to the server,
 * which tells what the code is (ScanResult).
 */
package com.common.zxing.scan;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.zxing.ScanResult;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;

public class ScanCodeM implements ScanCode.ScanCodeM {

    @Override
    public Observable<BaseResponse<ScanResult>> scan(String code, String scene) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("scene", scene);
        return RetrofitManager.getApiService(ScanService.class).scan(map);
    }
}
