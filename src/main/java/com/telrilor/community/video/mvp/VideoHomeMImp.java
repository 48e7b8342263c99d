/*
 * Implements the model by forwarding each call to the matching endpoint of the PublishApi service
 * obtained from OpenV2RetrofitManager. Each method returns that observable for the presenter to
 * subscribe to. Parameter maps pass through untouched; the device, user and action fields are all
 * filled in by the presenter beforehand.
 */
package com.telrilor.community.video.mvp;

import com.telrilor.community.PublishApi;
import com.telrilor.community.video.bean.ProductInfoBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.video.RecommendLiveBean;
import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.commons.bean.video.VideoListResult;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * Holds no state of its own. The service is looked up again on every call instead of being kept in
 * a field.
 */
public class VideoHomeMImp implements VideoHomeContact.VideoHomeM {

    @Override
    public Observable<BaseResponse<VideoListResult>> getVideoList( HashMap<String, Object> params) {
        // Backs the general list; the presenter picks this or one of the two endpoints below
        // according to the map's type entry.
        return OpenV2RetrofitManager.getApiService(PublishApi.class).getShortVideoList(params);
    }

    @Override
    public Observable<BaseResponse<VideoListResult>> getShortRecommendFollowVideoList(HashMap<String, Object> params) {
        // Serves both the follow type and the combined type, which the presenter has already
        // rewritten to "recommend".
        return OpenV2RetrofitManager.getApiService(PublishApi.class).getShortRecommendFollowVideoList(params);
    }

    @Override
    public Observable<BaseResponse<List<RecommendLiveBean>>> getRecommendLiveList() {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).getRecommendLiveList();
    }

    @Override
    public Observable<BaseResponse<VideoListResult>> getShortLiveList(HashMap<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).getShortLiveList(params);
    }

    @Override
    public Observable<BaseResponse> shareVideo(HashMap<String, Object> params) {
        // The model name and the endpoint name differ here (shareVideoShare); keep both in mind
        // when tracing a share request.
        return OpenV2RetrofitManager.getApiService(PublishApi.class).shareVideoShare(params);
    }

    @Override
    public Observable<BaseResponse<VideoItem>> getVideoById(String id,HashMap<String, Object> params) {
        // The video id travels as its own argument, apart from the map, which carries only
        // videoSource.
        return OpenV2RetrofitManager.getApiService(PublishApi.class).getShortVideoById(id,params);
    }

    @Override
    public Observable<BaseResponse> deleteShortVideo(HashMap<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).deleteShortVideo(params);
    }

    @Override
    public Observable<BaseResponse<ProductInfoBean>> getVideoProductInfo(HashMap<String, Object> params) {
        // The map holds channelSkuUnitId, the sku id the presenter caches results under.
        return OpenV2RetrofitManager.getApiService(PublishApi.class).getVideoProduct(params);
    }

    @Override
    public Observable<BaseResponse> videoDigg(HashMap<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).videoDigg(params);
    }

    @Override
    public Observable<BaseResponse<String>> authorFollow(HashMap<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).authorFollow(params);
    }

    @Override
    public Observable<BaseResponse<VideoListResult>> getPersonalVideo(HashMap<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).getPersonalShortVideoList(params);
    }
}
