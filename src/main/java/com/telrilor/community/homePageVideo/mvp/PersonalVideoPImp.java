/*
 * Presenter for the personal video list. It passes model Observables and listeners to
 * getRxManager() and reports each response to the view, with success meaning code "0". Loading
 * sends the caller's lastId back with the result so the view can match it to its request. Deletion
 * sends only the video's id and reports the item and position back.
 */
package com.telrilor.community.homePageVideo.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.commons.bean.video.VideoListResult;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;

import java.util.HashMap;

public class PersonalVideoPImp extends PersonalVideoContact.PersonalVideoP {
    @Override
    public void getPersonalVideo(HashMap<String, Object> params, final String lastId) {
        getRxManager().addObserver(mModel.getPersonalVideo(params), new RxObservableListener<BaseResponse<VideoListResult>>(mView) {
            @Override
            public void onNext(BaseResponse<VideoListResult> baseResponse) {
                super.onNext(baseResponse);
                if(baseResponse != null && "0".equals(baseResponse.code) && baseResponse.data != null){
                    mView.getPersonalVideo(true,lastId,baseResponse.getData());
                } else {
                    mView.getPersonalVideo(false,lastId,null);
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.getPersonalVideo(false,lastId,null);
            }
        });
    }

    @Override
    public void deleteVideo(VideoItem videoItem, int pos) {
        HashMap<String, Object> params = new HashMap<>();
        // The id is read through videoItem.getVideoInfo().getVideoId(), so videoItem and its video
        // info must be non-null when this is called.
        params.put("videoId", videoItem.getVideoInfo().getVideoId());
        getRxManager().addObserver(mModel.deleteShortVideo(params), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                // Deletion counts as done on code "0" alone, with no check on data. A server
                // message is passed only for a non-"0" response; success, a null response and
                // network errors all pass null as msg.
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    mView.showDeleteVideoItem(true, videoItem, pos, null);
                } else if (baseResponse != null) {
                    mView.showDeleteVideoItem(false, videoItem, pos, baseResponse.getAllMessage());
                } else {
                    mView.showDeleteVideoItem(false, videoItem, pos, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.showDeleteVideoItem(false, videoItem, pos, null);
            }
        });
    }
}
