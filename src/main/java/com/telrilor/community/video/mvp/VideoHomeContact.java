/*
 * Groups the three roles of the video home screen. The model hands back RxJava observables of
 * server responses. The presenter subscribes to those observables and reports each outcome to the
 * view through a matching callback. The presenter is typed on the model and view interfaces, so an
 * implementation reaches both through its base class.
 */
package com.telrilor.community.video.mvp;

import com.telrilor.community.video.bean.ProductInfoBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.video.RecommendLiveBean;
import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.commons.bean.video.VideoListResult;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface VideoHomeContact {

    /**
     * Most callbacks carry a success flag plus either data or a message, so an implementation must
     * accept null data whenever the flag is false.
     */
    interface VideoHomeV extends BaseView {

        void showRecommendLiveList(boolean success, List<RecommendLiveBean> list, String message);

        /**
         * isFirst echoes the flag given to the presenter's list request, so the view can tell
         * which kind of request a result answers.
         */
        void showVideoList(boolean success, boolean isFirst, VideoListResult videoListResult, String message);

        void getPersonalVideo(boolean success, String type, VideoListResult videoListResult, String message);

        void showVideoById(boolean success, VideoItem videoItem, String message);

        /**
         * videoItem and position are echoed back unchanged from deleteVideo, on both success and
         * failure.
         */
        void showDeleteVideoItem(boolean success, VideoItem videoItem, int position, String message);

        /**
         * Called only after a successful product lookup, once for each position waiting on that
         * sku id.
         */
        void showVideoProductInfo(String skuId, int position, ProductInfoBean productInfoBean);

        void showVideoDigg(VideoItem videoItem, int position);

        void showVideoShare(VideoItem videoItem, int position);

        /**
         * isFollow is the server's reply parsed as an integer.
         */
        void showAuthorFollow(String authorId, int isFollow);

    }

    /**
     * Each method only builds the request. The caller supplies the parameters as a mutable map,
     * and nothing is sent until the returned observable is subscribed to.
     */
    interface VideoHomeM extends BaseModel {

        Observable<BaseResponse<VideoListResult>> getVideoList(HashMap<String, Object> map);

        Observable<BaseResponse<VideoListResult>> getShortRecommendFollowVideoList(HashMap<String, Object> params);

        Observable<BaseResponse<List<RecommendLiveBean>>> getRecommendLiveList();

        Observable<BaseResponse<VideoListResult>> getShortLiveList(HashMap<String, Object> params);

        Observable<BaseResponse> shareVideo(HashMap<String, Object> params);

        Observable<BaseResponse<VideoItem>> getVideoById(String id, HashMap<String, Object> params);

        Observable<BaseResponse<VideoListResult>> getPersonalVideo(HashMap<String, Object> params);

        Observable<BaseResponse> deleteShortVideo(HashMap<String, Object> params);

        Observable<BaseResponse<ProductInfoBean>> getVideoProductInfo(HashMap<String, Object> params);

        Observable<BaseResponse> videoDigg(HashMap<String, Object> params);

        Observable<BaseResponse<String>> authorFollow(HashMap<String, Object> params);

    }

    abstract class VideoHomeP extends BasePresenter<VideoHomeM, VideoHomeV> {

        public abstract void getVideoById(String videoId, String videoSource);

        public abstract void getVideoList(HashMap<String, Object> params, boolean first);

        public abstract void getRecommendLiveList();

        public abstract void deleteVideo(VideoItem videoItem, int position);

        public abstract void getPersonalVideo(HashMap<String, Object> params, String type);

        /**
         * Returns cached info at once when present. Otherwise it returns null and delivers the
         * result later through showVideoProductInfo.
         */
        public abstract ProductInfoBean getVideoProductInfo(String skuId, int position);

        public abstract void videoDigg(VideoItem videoItem, int position);

        public abstract void shareVideo(VideoItem videoItem, int position);

        /**
         * type is sent to the server unchanged as the follow action.
         */
        public abstract void authorFollow(String authorId, String type);

    }

}
