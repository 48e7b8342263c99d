/*
 * Declares the community and short-video HTTP endpoints as a Retrofit service, where each method
 * maps one request path to an RxJava Observable of BaseResponse wrapping the parsed payload.
 * Callers get a working instance from RetrofitManager.getApiService(PublishApi.class) and must
 * subscribe before the request is sent. Parameters arrive in three ways. A HashMap marked
 * @QueryMap is expanded into URL query pairs, and a HashMap marked @Body is serialized by the
 * converter. A ready-made RequestBody is sent unchanged, so its JSON must already be encoded by
 * the caller. Some endpoints also splice an id into the path through @Path.
 */
package com.telrilor.community;

import com.telrilor.community.comment.beans.BaseCommentBaen;
import com.telrilor.community.comment.beans.CommentBeans;
import com.telrilor.community.comment.beans.SendCommentBean;
import com.telrilor.community.friend.bean.UserInfoBean;
import com.telrilor.community.homePageVideo.bean.AuthorInfo;
import com.telrilor.community.homePageVideo.bean.FocusAndFansBean;
import com.telrilor.community.message.bean.MessageListBean;
import com.telrilor.community.publish.beans.PublishShortVideoResult;
import com.telrilor.community.reportVideo.bean.ReportVideoBean;
import com.telrilor.community.video.bean.ProductInfoBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.community.PublishNewsResponse1;
import com.telrilor.library.commons.bean.video.RecommendLiveBean;
import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.commons.bean.video.VideoListResult;
import com.telrilor.library.commons.discovery.bean.AppAcitivityBean;
import com.telrilor.library.commons.discovery.bean.FriendMessageBean;
import com.telrilor.library.commons.discovery.bean.result.CommentResult;
import com.telrilor.library.commons.discovery.bean.result.DetailResult;
import com.telrilor.library.commons.discovery.bean.result.PraiseResult;
import com.telrilor.library.commons.discovery.bean.result.RemoveResult;
import com.telrilor.library.commons.discovery.bean.result.ReportResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface PublishApi {

    /**
     * 转发数
     */
    @GET("/video-app-api/v1/video/share")
    Observable<BaseResponse> shareVideoShare(@QueryMap HashMap<String, Object> params);

    /**
     * 记录点赞
     */
    @POST("/video-app-api/v1/video/digg")
    Observable<BaseResponse> videoDigg(@Body HashMap<String, Object> params);


    /**
     * 评论点赞
     */
    @POST("/video-app-api/v1/video/comment/digg")
    Observable<BaseResponse<SendCommentBean>> commentDigg(@Body HashMap<String, Object> requestParams);


    /**
     * Takes no parameters and uses the /api/article prefix, unlike the video and sns endpoints
     * around it. The path segment is matched by the server exactly as spelled, so it must not be
     * edited.
     */
    @GET("/api/article/activity/appActivitList")
    Observable<BaseResponse<AppAcitivityBean>> appActivitList();

    /**
     * 关注或者取消关注
     */
    @POST("/video-app-api/v1/user/follow")
    Observable<BaseResponse<String>> authorFollow(@Body HashMap<String, Object> params);

    /**
     * 修改评论权限
     */
    @POST("/sns/lyf/user/updateulc")
    Observable<BaseResponse<ReportResult>> updateulc(@Body RequestBody requestBody);


    /**
     * 获取个人信息
     */
    @POST("/sns/lyf/user/info")
    Observable<BaseResponse<UserInfoBean>> getUserInfo(@Body RequestBody requestBody);

    /**
     * 未关注的人数
     */
    @GET("/video-app-api/v1/user/unfollowNum")
    Observable<BaseResponse<Integer>> getFocusNumber();


    /**
     * Retrofit substitutes feedId into the {feeid} placeholder and URL-encodes it by default, so a
     * raw id is passed, not a pre-encoded one. The comment payload itself is a prebuilt
     * RequestBody, whose JSON is built by the caller.
     */
    @POST("/sns/v2/feed/{feeid}/action/comment")
    Observable<BaseResponse<CommentResult>> comment(@Path("feeid") String feedId, @Body RequestBody requestBody);

    /**
     * 获取AuthorID
     */
    @GET("/video-app-api/v1/user/info")
    Observable<BaseResponse<AuthorInfo>> getAuthorIdByUserId(@QueryMap HashMap<String, String> params);

    /**
     * 批量取关
     *
     * @param requestParams 请求参数
     */
    @POST("/video-app-api/v1/user/batchFollow")
    Observable<BaseResponse<Boolean>> oneKeyBackOff(@Body HashMap<String, String> requestParams);

    /**
     * 获取短视频作者信息
     */
    @GET("/video-app-api/v1/user/home")
    Observable<BaseResponse<AuthorInfo>> getAuthorInfo(@QueryMap HashMap<String, String> queryParams);

    /**
     * 获取短视频评论列表
     */
    @GET("/video-app-api/v1/video/comment")
    Observable<BaseResponse<BaseCommentBaen<List<CommentBeans>>>> getCommentList(@QueryMap HashMap<String, Object> queryParams);

    /**
     * 上报消息
     */
    @POST("/im/report")
    Observable<BaseResponse> imPostReport(@Body HashMap<String, String> requestParams);

    /**
     * 获取关注列表 / 获取粉丝列表
     */
    @GET("/video-app-api/v1/user/list")
    Observable<BaseResponse<FocusAndFansBean>> getFocusList(@QueryMap HashMap<String, Object> queryParams);

    /**
     * 删除短视频
     */
    @DELETE("/video-app-api/v1/video")
    Observable<BaseResponse> deleteShortVideo(@QueryMap HashMap<String, Object> queryParams);

    /**
     * 获取个人短视频列表
     */
    @GET("/video-app-api/v1/user/video")
    Observable<BaseResponse<VideoListResult>> getPersonalShortVideoList(@QueryMap HashMap<String, Object> queryParams);

    /**
     * 获取短视频列表(推荐)
     */
    @GET("/video-app-api/v1/video")
    Observable<BaseResponse<VideoListResult>> getShortVideoList(@QueryMap HashMap<String, Object> queryParams);

    /**
     * 获取短视频列表(推荐关注)
     */
    @GET("/video-app-api/v2/video")
    Observable<BaseResponse<VideoListResult>> getShortRecommendFollowVideoList(@QueryMap HashMap<String, Object> queryParams);

    /**
     * 直播列表v2
     */
    @GET("/video-app-api/v2/video/live")
    Observable<BaseResponse<VideoListResult>> getShortLiveList(@QueryMap HashMap<String, Object> queryParams);

    /**
     * 获取单个 视频详情
     *
     * @param videoId 视频的ID
     */
    @GET("/video-app-api/v1/video/{videoId}")
    Observable<BaseResponse<VideoItem>> getShortVideoById(@Path("videoId") String videoId, @QueryMap HashMap<String, Object> queryParams);

    /**
     * 直播间推荐
     */
    @POST("/broadcast-audience-app-api/room/v2/recommend")
    Observable<BaseResponse<List<RecommendLiveBean>>> getRecommendLiveList();


    /**
     * 上报视频
     */
    @POST("/video-app-api/v1/video/report")
    Observable<BaseResponse<String>> postReport(@Body HashMap<String, Object> queryParams);

    /**
     * 举报理由列表
     */
    @GET("/video-app-api/v1/video/report/reason")
    Observable<BaseResponse<List<ReportVideoBean>>> getReportList();

    /**
     * 点赞
     */
    @POST("/sns/v2/feed/{feeid}/action/up/{type}")
    Observable<BaseResponse<PraiseResult>> star(@Path("feeid") String feedId, @Path("type") String type, @Body RequestBody requestBody);

    /**
     * 删除评论
     */
    @POST("/sns/v2/feed/removeByFeedCommentId")
    Observable<BaseResponse<CommentResult>> deleteComment(@Body RequestBody requestBody);

    /**
     * 删除秀一秀
     */
    @POST("/sns/feed/admin/remove/{feedId}")
    Observable<BaseResponse<RemoveResult>> deletePost(@Path("feedId") String feed, @Body RequestBody body);


    /**
     * Publishes a post from a caller-built RequestBody and returns PublishNewsResponse1. This
     * differs from publishShortVideo below, which receives a HashMap that the converter turns into
     * JSON.
     */
    @POST("/sns/v3/post/publish/addPost")
    Observable<BaseResponse<PublishNewsResponse1>> publishNewApi(@Body RequestBody body);

    /**
     * 发布短视频
     */
    @POST("/video-app-api/v1/video")
    Observable<BaseResponse<PublishShortVideoResult>> publishShortVideo(@Body HashMap<String, Object> optionsHashMap);

    /**
     * 举报秀一秀
     */
    @POST("/sns/regulation/admin/add")
    Observable<BaseResponse<ReportResult>> reportPost(@Body RequestBody body);

    /**
     * 评论短视频 和在短视频评论里 回复
     */
    @POST("/video-app-api/v1/video/comment")
    Observable<BaseResponse<SendCommentBean>> sendComment(@Body HashMap<String, Object> params);

    /**
     * 获取帖子信息
     */
    @POST("/sns/v2/feed/info/{feedId}")
    Observable<BaseResponse<DetailResult>> getPostDetail(@Path("feedId") String ids, @Body RequestBody body);


    /**
     * Takes a prebuilt JSON RequestBody and returns the message list wrapped in BaseResponse. Any
     * paging or filter fields must already be inside that body.
     */
    @POST("/sns/feed/message/list")
    Observable<BaseResponse<MessageListBean>> getMessageList(@Body RequestBody body);


    /**
     * 获取秀一秀 用户信息
     */
    @POST("/sc-sns/v4/feed/home/others")
    Observable<BaseResponse<FriendMessageBean>> getFriendHome(@Body RequestBody body);

    /**
     * 获取自己信息
     */
    @POST("/sc-sns/v4/feed/home/my")
    Observable<BaseResponse<FriendMessageBean>> getFriendHomeMy(@Body RequestBody body);

    /**
     * 首页 秀一秀 广场
     */
    @POST("/sc-sns/v4/feed/timeline/home/square")
    Observable<BaseResponse<FriendMessageBean>> getFriendMessages(@Body RequestBody body);

    /**
     * 首页 秀一秀
     */
    @POST("/sc-sns/v4/feed/home")
    Observable<BaseResponse<FriendMessageBean>> getdiscovery(@Body RequestBody body);

    /**
     * 短视频获取商品信息
     */
    @GET("/video-app-api/v1/video/product")
    Observable<BaseResponse<ProductInfoBean>> getVideoProduct(@QueryMap HashMap<String, Object> queryParams);

}
