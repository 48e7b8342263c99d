/*
 * Model for the personal video list that forwards both calls to PublishApi through
 * OpenV2RetrofitManager. The list uses getPersonalShortVideoList, the same endpoint the
 * author-profile model calls. Deletion returns a raw BaseResponse whose data the presenter never
 * reads.
 */
package com.telrilor.community.homePageVideo.mvp;

import com.telrilor.community.PublishApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.video.VideoListResult;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;

public class PersonalVideoMImp implements PersonalVideoContact.PersonalVideoM {
    @Override
    public Observable<BaseResponse<VideoListResult>> getPersonalVideo(HashMap<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).getPersonalShortVideoList(params);
    }

    @Override
    public Observable<BaseResponse> deleteShortVideo(HashMap<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).deleteShortVideo(params);
    }
}
