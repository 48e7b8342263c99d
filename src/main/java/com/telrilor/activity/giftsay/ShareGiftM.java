/*
 * Sends the three gift share requests through Retrofit services and returns their Observables
 * unsubscribed, so nothing runs until a caller subscribes.
 */
package com.telrilor.activity.giftsay;

import com.telrilor.activity.ActivityApiService;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.community.UploadFileResponse;
import com.telrilor.library.commons.bean.product.ECardShareDetails;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ShareGiftM implements ShareGiftApi.shareGiftM {
    @Override
    public Observable<BaseResponse<ECardShareDetails>> queryPresentYcard(Map<String, String> map) {
        // The card query and the share call go through OpenV2RetrofitManager, while the upload
        // uses RetrofitManager, so they may reach different base services.
        return OpenV2RetrofitManager.getApiService(PublicApi.class).queryPresentYcard(map);
    }

    @Override
    public Observable<BaseResponse<List<UploadFileResponse>>> uploadFile(RequestBody params) {
        // The body is passed through unchanged; building the multipart content is left to the
        // caller.
        return RetrofitManager.getApiService(PublicApi.class).uploadFile(params);
    }

    @Override
    public Observable<BaseResponse<ShareBean>> shareGift(Map<String, String> mapParams) {
        // Calls getShareInfo on ActivityApiService, the only request here not made through
        // PublicApi.
        return OpenV2RetrofitManager.getApiService(ActivityApiService.class).getShareInfo(mapParams);
    }
}
