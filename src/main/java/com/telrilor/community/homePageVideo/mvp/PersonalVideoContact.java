/*
 * Contract for a user's own video list with deletion. The presenter loads pages keyed by a lastId
 * cursor and deletes single videos, and the view receives each outcome with a success flag. For
 * deletion, the item and its list position come back unchanged so the view knows which row the
 * result is for, along with a server message on some failures.
 */
package com.telrilor.community.homePageVideo.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.commons.bean.video.VideoListResult;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.HashMap;

public interface PersonalVideoContact {
    interface PersonalVideoV extends BaseView {
        void getPersonalVideo(boolean isSuccess, String lastId, VideoListResult result);
        void showDeleteVideoItem(boolean isSuccess, VideoItem videoItem, int pos, String msg);
    }

    interface PersonalVideoM extends BaseModel {
        Observable<BaseResponse<VideoListResult>> getPersonalVideo(HashMap<String, Object> params);
        Observable<BaseResponse> deleteShortVideo(HashMap<String, Object> params);
    }

    abstract class PersonalVideoP extends BasePresenter<PersonalVideoM, PersonalVideoV> {
        public abstract void getPersonalVideo(HashMap<String, Object> params, String lastId);
        public abstract void deleteVideo(VideoItem videoItem, int pos);
    }
}
