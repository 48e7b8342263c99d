package com.telrilor.live.apiservice;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.live.bean.FansPushData;
import com.telrilor.live.bean.GiftItem;
import com.telrilor.live.bean.GiftOrder;
import com.telrilor.live.bean.GiftShare;
import com.telrilor.live.bean.GoodsGroup;
import com.telrilor.live.bean.LianMaiAnchorData;
import com.telrilor.live.bean.LianMaiFansData;
import com.telrilor.live.bean.LiveAdressBean;
import com.telrilor.live.bean.LiveAnchorParentInfo;
import com.telrilor.live.bean.LiveAreaBean;
import com.telrilor.live.bean.LiveAreaQueryBean;
import com.telrilor.live.bean.LiveBannerBean;
import com.telrilor.live.bean.LiveBaseListBean;
import com.telrilor.live.bean.LiveBoringBean;
import com.telrilor.live.bean.LiveBroadcastBean;
import com.telrilor.live.bean.LiveCouponBean;
import com.telrilor.live.bean.LiveDataBean;
import com.telrilor.live.bean.LiveDataV2Bean;
import com.telrilor.live.bean.LiveDrawRecordBean;
import com.telrilor.live.bean.LiveEstoppelBean;
import com.telrilor.live.bean.LiveFaceBean;
import com.telrilor.live.bean.LiveFaceValidateBean;
import com.telrilor.live.bean.LiveFinishBean;
import com.telrilor.live.bean.LiveFocusBean;
import com.telrilor.live.bean.LiveGoodsCate;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.bean.LiveLabelInfoBean;
import com.telrilor.live.bean.LiveMineUserInfoBean;
import com.telrilor.live.bean.LivePersonalCouponBean;
import com.telrilor.live.bean.LivePersonalCouponsBean;
import com.telrilor.live.bean.LivePersonalProductBean;
import com.telrilor.live.bean.LivePersonalProductsBean;
import com.telrilor.live.bean.LivePrizeDrawBean;
import com.telrilor.live.bean.LivePrizeDrawParentBean;
import com.telrilor.live.bean.LivePrizeInfoBean;
import com.telrilor.live.bean.LiveProductBean;
import com.telrilor.live.bean.LiveReporBean;
import com.telrilor.live.bean.LiveReportBean;
import com.telrilor.live.bean.LiveReportResultBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveRoomExtendBean;
import com.telrilor.live.bean.LiveRoomProductBean;
import com.telrilor.live.bean.LiveRoomStatusBean;
import com.telrilor.live.bean.LiveSearchKey;
import com.telrilor.live.bean.LiveSearchResultBean;
import com.telrilor.live.bean.LiveSquareMainBean;
import com.telrilor.live.bean.LiveTopLiverInfoBean;
import com.telrilor.live.bean.LiveWinnerRecordBean;
import com.telrilor.live.bean.LiverInfoBean;
import com.telrilor.live.bean.LmPkStatusData;
import com.telrilor.live.bean.LuckGroup;
import com.telrilor.live.bean.ProductTag;
import com.telrilor.live.bean.SaveAnchorInfo;
import com.telrilor.live.bean.SubVenueBean;
import com.telrilor.live.bean.UserAA;
import com.telrilor.live.bean.liveInfoResponseListBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The annotation has source retention, so it only silences compiler and IDE warnings for the whole
 * interface. It has no effect on the generated proxy or on any request Retrofit builds from the
 * methods below.
 */
@SuppressWarnings("ALL")
public interface LiveApiService {

    String Path = "";
    /**
     * Prefix of the viewer-side service, with no leading or trailing slash. Joined to a base URL
     * it would be relative to that URL's path, and a caller must add the "/" before the next
     * segment. The annotation strings below write this prefix out literally instead of referring
     * to the constant. Editing it therefore changes no endpoint declared in this interface, even
     * though a compile-time constant like this could legally appear inside an annotation value.
     */
    String path_audience = "broadcast-audience-app-api";
    /**
     * Prefix of the broadcaster-side service. Unlike path_audience it starts with "/", so a URL
     * built from it resolves against the host root and drops any path the base URL carries. The
     * grapher endpoints below also spell this prefix out literally, nearly all with the leading
     * slash, so they too are unaffected by changes to this constant.
     */
    String path_grapher = "/broadcast-grapher-app-api";
    // 观众端

    /* 直播首页数据 */
    @GET("broadcast-audience-app-api/live/home/waterfall")
    Observable<BaseResponse<LiveSquareMainBean>> getLiveHomeList(@QueryMap Map<String, String> headMap);

    /* 直播大厅 banner */
    @GET("broadcast-audience-app-api/banner")
    Observable<BaseResponse<List<LiveBannerBean>>> getLiveSquareBanner();

    /* banner */
    @GET("/broadcast-audience-app-api/banner")
    Observable<BaseResponse<List<LiveBannerBean>>> getBanner();

    /* 直播间头部主播信息 */
    @GET("/broadcast-audience-app-api/anchor/{anchorNum}")
    Observable<BaseResponse<LiverInfoBean>> getLiverInfo(@Path("anchorNum") String anchorNum, @QueryMap Map<String, String> headMap);

    /* 获取直播分享码 */
    @GET("/broadcast-audience-app-api/room/shareCode/{number}")
    Observable<BaseResponse<String>> getShareCodeAppLive(@Path("number") String number);

    /* 获取社区直播分享信息 */
    @GET("/broadcast-audience-app-api/room/shareCommunityCode/{number}")
    Observable<BaseResponse<String>> getShareCodeStLive(@Path("number") String number);

    /* 直播间竖向滑动推荐直播 */
    @GET("/broadcast-audience-app-api/liveInfo/slidingList/{liveNum}")
    Observable<BaseResponse<List<LiveRoomBean>>> getLiveList(@Path("liveNum") String liveNum, @QueryMap Map<String, String> headMap);

    /* 直播间竖向滑动推荐直播 */
    @GET("broadcast-audience-app-api/liveInfo/slidingList/{liveNum}")
    Observable<BaseResponse<List<LiveRoomBean>>> getLiveRoomList(@Path("liveNum") String liveNum, @QueryMap Map<String, String> headMap);

    /* 查询库存状态设置 */
    @GET("broadcast-audience-app-api/api/v1/product/stockStatusSet/getTypeByUserId")
    Observable<BaseResponse<Integer>> getStockStatusSet();

    /* 保存库存状态设置 */
    @POST("broadcast-audience-app-api/api/v1/product/stockStatusSet/save")
    Observable<BaseResponse> saveStockStatusSet(@Body Map<String, String> body);

    /* 查询主播状态 */
    @GET("/broadcast-grapher-app-api/room/anchor/status/{id}")
    Observable<BaseResponse<String>> anchorStatus(@Path("id") String id);

    /* 直播间人数统计 */
    @GET("/broadcast-audience-app-api/room/{number}/liveCount")
    Observable<BaseResponse> liveCount(@Path("number") String number, @QueryMap Map<String, String> headMap);

    /* 我的用户信息 */
    @GET("/api/my/user/info")
    Observable<BaseResponse<LiveMineUserInfoBean>> initHeadInfo(@QueryMap Map<String, String> headMap);

    /* 点赞*/
    @GET("/broadcast-audience-app-api/room/{number}/like")
    Observable<BaseResponse<String>> like(@Path("number") String number, @QueryMap Map<String, String> headMap);

    /* 获取点赞数量*/
    @GET("/broadcast-audience-app-api/room/{number}/likeNum")
    Observable<BaseResponse<String>> likeNum(@Path("number") String number);

    /* 举报 种类 */
    @GET("/broadcast-audience-app-api/room/reportType")
    Observable<BaseResponse<List<LiveReporBean>>> getReportList();

    /* 举报 */
    @POST("/broadcast-audience-app-api/room/report")
    Observable<BaseResponse<LiveReportResultBean>> report(@Body LiveReportBean liveReportBean);

    /* 关注列表 */
    @GET("broadcast-audience-app-api/user/follow")
    Observable<BaseResponse<List<LiveFocusBean>>> getUserFlow(@QueryMap Map<String, String> headMap);

    /* 直播间四个icon切换 -主播详情*/
    @GET("/broadcast-audience-app-api/anchor/{number}/recode")
    Observable<BaseResponse<List<liveInfoResponseListBean>>> getLiverRecordList(@Path("number") String number, @QueryMap Map<String, String> headMap);

    /* 直播间四个icon切换 -优惠劵*/
    @GET("broadcast-audience-app-api/coupon/v2/{number}")
    Observable<BaseResponse<List<LiveCouponBean>>> liveCoupons(@Path("number") String number);

    /* 用户地址 */
    @GET("/broadcast-audience-app-api/liveUser/getUserAd")
    Observable<BaseResponse<List<LiveAdressBean>>> getAdress();

    /* 中奖记录 */
    @GET("/broadcast-audience-app-api/user/liveDrawRecord")
    Observable<BaseResponse<List<LiveWinnerRecordBean>>> getWinnerRrecrd(@QueryMap Map<String, String> headMap);

    /* 关注主播*/
    @POST("/broadcast-audience-app-api/anchor/{anchorNum}/follow")
    Observable<BaseResponse> followLiver(@Path("anchorNum") String anchorNum, @Body Map<String, String> body);

    /* 获取直播间优惠券列表*/
    @GET("/broadcast-audience-app-api/coupon/{liveNum}")
    Observable<BaseResponse<LiveCouponBean>> getCoupon(@Path("liveNum") String liveNum);

    /* 推送地址 */
    @POST("/broadcast-audience-app-api/pushAddress")
    Observable<BaseResponse> pushAddress(@Body Map<String, String> body);

    /* 优惠劵领取*/
    @POST("/broadcast-audience-app-api/liveCouponRecord")
    Observable<BaseResponse> getCouponRecord(@Body Map<String, String> body);

    /* 获取优惠券*/
    @POST("broadcast-audience-app-api/liveCouponRecord/v2")
    Observable<BaseResponse<String>> receiveCoupon(@Body Map<String, String> param);

    /* 直播进出场*/
    @POST("/broadcast-audience-app-api/liveWatchRecord/leave")
    Observable<BaseResponse> leaveRoom(@Body Map<String, String> body);

    /* 保存播放记录 */
    @GET("/broadcast-audience-app-api/savePlayRecord")
    Observable<BaseResponse> savePlayRecord(@QueryMap Map<String, String> headMap);

    /* 购物车数量 */
    @GET("/api/cart/count")
    Observable<BaseResponse<Integer>> getCartNum(@QueryMap Map<String, String> headMap);

    /* 直播间商品 */
    @GET("/broadcast-audience-app-api/live/{liveNumber}/product")
    Observable<BaseResponse<LiveRoomProductBean>> getLiveRoomProduct(@Path("liveNumber") String liveNumber, @QueryMap Map<String, String> headMap);

    /* 直播间扩展信息 */
    @POST("/broadcast-audience-app-api/room/v2/extend/{number}")
    Observable<BaseResponse<LiveRoomExtendBean>> getLiveExtendInfo(@Path("number") String number, @Body Map<String, String> body);

    /* 保存抽奖资格 */
    @POST("/broadcast-audience-app-api/drawPower/save/{number}")
    Observable<BaseResponse<Integer>> saveDrawPower(@Path("number") String number, @Body Map<String, String> body);

    /* 直播间信息 */
    @POST("/broadcast-audience-app-api/room/v2/{number}")
    Observable<BaseResponse<LiveRoomBean>> getLiveInfo(@Path("number") String number, @Body Map<String, String> body);

    /* 抽奖记录 */
    @GET("/broadcast-audience-app-api/draw/{drawNum}")
    Observable<BaseResponse<LiveDrawRecordBean>> getDrowRecord(@Path("drawNum") String drawNum);

    /* 获取上传文件名 */
    @GET("/broadcast-audience-app-api/api/v1/file/doUploadFile")
    Observable<BaseResponse<List<String>>> getFileName(@Query("fileType") String fileType, @QueryMap Map<String, String> headMap);

    /* 关闭开播提醒 */
    @POST("/broadcast-audience-app-api/liveRemindRecord/close")
    Observable<BaseResponse> closeRemindRecord(@Body Map<String, String> body);

    /* 打开开播提醒 */
    @POST("/broadcast-audience-app-api/liveRemindRecord/open")
    Observable<BaseResponse> openRemindRecord(@Body Map<String, String> body);

    /* 直播间搜索结果 */
    @POST("broadcast-audience-app-api/search/keyword")
    Observable<BaseResponse<LiveSearchResultBean>> getLiveSearchResult(@Body Map<String, Object> param);

    /* 直播间搜索联想 */
    @POST("broadcast-audience-app-api/search/associate")
    Observable<BaseResponse<List<LiveSearchKey>>> getLiveSearchAssociate(@Body Map<String, Object> param);

    /* 热门直播*/
    @GET("/broadcast-audience-app-api/room/liveHot")
    Observable<BaseResponse<List<LiveHotBean>>> getHotLive(@QueryMap Map<String, String> headMap);

    /* 热门直播*/
    @GET("broadcast-audience-app-api/room/liveHot")
    Observable<BaseResponse<List<LiveHotBean>>> getLiveHot(@QueryMap Map<String, String> headMap);

    /* 关注*/
    @GET("/broadcast-audience-app-api/user/follow")
    Observable<BaseResponse<List<LiveFocusBean>>> getFollow(@QueryMap Map<String, String> headMap);

    /* 主播主推视频配置*/
    @GET("/broadcast-audience-app-api/room/mainPush")
    Observable<BaseResponse<LiveTopLiverInfoBean>> getTopLiverInfo();

    /* 主播主推视频配置*/
    @GET("broadcast-audience-app-api/room/mainPush")
    Observable<BaseResponse<LiveTopLiverInfoBean>> getTopLiver();

    /* 直播 点赞数*/
    @GET("/broadcast-grapher-app-api/room/{number}/likeNum")
    Observable<BaseResponse<String>> likeLiveCameraNum(@Path("number") String number);

    /* 直播间置顶商品 */
    @POST("broadcast-audience-app-api/live/{number}/productTop")
    Observable<BaseResponse<LiveRoomBean.LiveProductInfo>> liveTopProduct(@Path("number") String number, @Body Map<String, String> body);

    /* 直播间获取优惠劵列表 */
    @GET("broadcast-audience-app-api/coupon/popup/{liveNum}")
    Observable<BaseResponse<List<LiveCouponBean>>> liveNum(@Path("liveNum") String liveNumber);

    /* 直播间多场地热门直播 */
    @GET("broadcast-audience-app-api/room/storeHot")
    Observable<BaseResponse<List<LiveHotBean>>> getMultipleHot(@QueryMap Map<String, String> headUp);

    /* 直播间商品活动标签 */
    @GET("broadcast-audience-app-api/api/v1/product/activity/v2/list")
    Observable<BaseResponse<List<ProductTag>>> liveNumberProductTag(@Query("liveNum") String liveNumber, @Query("serviceType") String serviceType);

    /* 直播间商品左滑多子场地 */
    @POST("broadcast-audience-app-api/live/{liveNumber}/product/V4")
    Observable<BaseResponse<LiveRoomProductBean>> liveNumberProductV4(@Path("liveNumber") String liveNumber, @Body Map<String, String> body);

    /* 直播间商品左滑多子场地 */
    @GET("broadcast-audience-app-api/live/{liveNumber}/product/V2")
    Observable<BaseResponse<List<LiveProductBean>>> liveNumberProduct(@Path("liveNumber") String liveNumber, @QueryMap Map<String, String> headUp);

    /* 直播间商品服务分类 */
    @GET("broadcast-audience-app-api/live/{number}/product/findServiceType/V2")
    Observable<BaseResponse<List<GoodsGroup>>> liveNumberServiceType(@Path("number") String liveNumber);

    /* 首页标签直播间 */
    @GET("broadcast-audience-app-api/room/label/{number}")
    Observable<BaseResponse<LiveBaseListBean<LiveHotBean>>> getMainLabelRooms(@Path("number") int labelNumber, @QueryMap Map<String, String> headMap);

    /* 首页关注 */
    @GET("broadcast-audience-app-api/user/follow")
    Observable<BaseResponse<List<LiveHotBean>>> getMainUserFlow(@QueryMap Map<String, String> headMap);

    /* 上传文件 */
    @Multipart
    @POST("/broadcast-audience-app-api/file/doUploadFile")
    Observable<BaseResponse> doUploadFile(@QueryMap Map<String, String> requestUpdateImgUrl, @Part MultipartBody.Part file);

    /* 首页标签信息 */
    @GET("broadcast-audience-app-api/api/v2/label/info")
    Observable<BaseResponse<LiveBaseListBean<LiveLabelInfoBean>>> getMainLabelInfo(@QueryMap Map<String, String> headMap);

    /* 直播 发起端 */

    /* 直播首页头部信息 */
    @GET("/broadcast-grapher-app-api/api/v2/anchor/Info")
    Observable<BaseResponse<LiveAnchorUserInfo>> getLiveUserInfo();

    /* 申请成为主播 */
    @DELETE("/broadcast-grapher-app-api/api/v2/anchor/Info")
    Observable<BaseResponse<String>> anchorApplyLive();

    /* 直播信息 */
    @GET("/broadcast-grapher-app-api/live/info/{number}")
    Observable<BaseResponse<LiveBroadcastBean>> getLiveBroadcastBean(@Path("number") String liveNumber);

    /* 直播间信息 */
    @GET("/broadcast-grapher-app-api/room/info/{number}")
    Observable<BaseResponse<LiveRoomBean>> getLiveCameraInfo(@Path("number") String liveNumber);

    /* 直播间-更新直播信息 */
    @POST("/broadcast-grapher-app-api/live/edit")
    Observable<BaseResponse<LiveRoomBean>> roomEdit(@Body Map<String, Object> param);

    /* 保存直播间 */
    @POST("/broadcast-grapher-app-api/room/save")
    Observable<BaseResponse<LiveRoomBean>> roomSave(@Body Map<String, Object> param);

    /* 保存直播间的发布和编辑 */
    @POST("/broadcast-grapher-app-api/room/save")
    Observable<BaseResponse<String>> liveRoomSave(@Body Map<String, Object> param);

    /* 立即开播功能 */
    @POST("/broadcast-grapher-app-api/room/immediately/start")
    Observable<BaseResponse<LiveRoomBean>> roomFastStart(@Body Map<String, Object> param);

    /* 获取直播鉴权 */
    @GET("/broadcast-grapher-app-api/auth/room/app/sign")
    Observable<BaseResponse<String>> getRoomAuthSign();

    /* 直播间-删除直播 */
    @DELETE("/broadcast-grapher-app-api/room/{number}")
    Observable<BaseResponse<String>> deleteLiveRoom(@Path("number") String liveNumber);

    /* 直播间-关闭直播 */
    @GET("/broadcast-grapher-app-api/room/{number}/close")
    Observable<BaseResponse<Integer>> closeLiveRoom(@Path("number") String liveNumber, @QueryMap Map<String, String> param);

    /* 直播间-直播释放 */
    @GET("/broadcast-grapher-app-api/live/release/{number}")
    Observable<BaseResponse> roomRelease(@Path("number") String numberId);

    /* 推送预热留言 */
    @POST("/broadcast-grapher-app-api/api/v2/boring/push")
    Observable<BaseResponse> pushLiveBoring(@Body Map<String, String> param);

    /* 关闭连麦 */
    @POST("/broadcast-grapher-app-api/connect/close")
    Observable<BaseResponse<String>> lianMaiClose(@Body Map<String, String> param);

    /* 获取预热留言列表数据 */
    @GET("/broadcast-grapher-app-api/boring/list/{number}")
    Observable<BaseResponse<List<LiveBoringBean>>> getLiveBoringList(@Path("number") String numberId);

    /* 点击设置灯笼 */
    @POST("/broadcast-grapher-app-api/api/v2/liveLanternInfo/push/{number}")
    Observable<BaseResponse> pushLiveLanternInfo(@Path("number") String number, @Body Map<String, String> param);

    /* 启动直播间 */
    @POST("/broadcast-grapher-app-api/room/liveStart/roomNum/anchorNum")
    Observable<BaseResponse<Boolean>> liveCameraStart(@Body Map<String, String> param);

    /* 确认流媒体串码 */
    @POST("/broadcast-grapher-app-api/api/v2/room/stream/confirm")
    Observable<BaseResponse<String>> postRoomStreamConfirm(@Body Map<String, String> param);

    /* 获取流媒体串码 */
    @GET("/broadcast-grapher-app-api/api/v2/room/stream")
    Observable<BaseResponse<String>> getRoomStreamCode(@Query("number") String number);

    /* 获取流媒体状态 */
    @GET("/broadcast-grapher-app-api/api/v2/room/stream/status")
    Observable<BaseResponse<LiveRoomStatusBean>> getRoomStreamStatus(@Query("randomCode") String randomCode);

    /* 停止直播推流 */
    @POST("/broadcast-grapher-app-api/room/stream/stop")
    Observable<BaseResponse<Integer>> stopLiveCameraStream(@Body Map<String, String> param);

    /* 恢复直播推流 */
    @POST("/broadcast-grapher-app-api/room/stream/recovery")
    Observable<BaseResponse<Integer>> recoveryLiveCameraStream(@Body Map<String, String> param);

    /* 直播数据 */
    @GET("/broadcast-grapher-app-api/room/liveData/{number}")
    Observable<BaseResponse<LiveDataBean>> liveOnData(@Path("number") String liveNumber);

    /* 直播数据 */
    @GET("/broadcast-grapher-app-api/room/liveData/{number}/V2")
    Observable<BaseResponse<LiveDataV2Bean>> liveOnDataV2(@Path("number") String liveNumber);

    /* 下播数据 */
    @GET("/broadcast-grapher-app-api/room/offData/{number}")
    Observable<BaseResponse<LiveDataBean>> liveOffData(@Path("number") String liveNumber);

    /* 获取禁言 */
    @GET("/broadcast-grapher-app-api/room/{anchorNum}/estoppel")
    Observable<BaseResponse<List<LiveEstoppelBean>>> getLiveEstoppelList(@Path("anchorNum") String anchorNum, @QueryMap Map<String, String> param);

    /* 推送禁言 */
    @GET("/broadcast-grapher-app-api/room/estoppel/{anchorNum}")
    Observable<BaseResponse> pushLiveEstoppel(@Path("anchorNum") String anchorNum, @QueryMap Map<String, String> param);

    /* 解除禁言 */
    @GET("/broadcast-grapher-app-api/room/anchorNum/{estoppel}")
    Observable<BaseResponse> removeLiveEstoppel(@Path("estoppel") String anchorNum, @QueryMap Map<String, String> param);

    /* 获取后台商品数据 */
    @POST("/broadcast-grapher-app-api/api/v2/product/info")
    Observable<BaseResponse<LivePersonalProductsBean>> getProducts(@Body Map<String, String> param);

    /* 获取后台商品数据 */
    @POST("/broadcast-grapher-app-api/api/v2/product/info/v2")
    Observable<BaseResponse<LivePersonalProductsBean>> getProductsV2(@Body Map<String, String> param);

    /* 后台直播商品接口保存 */
    @POST("/broadcast-grapher-app-api/api/v2/product/batchSave/{number}")
    Observable<BaseResponse> postProductsSave(@Path("number") String liveNumber, @Body ArrayList<LivePersonalProductBean> param);

    /* 后台直播商品删除接口 */
    @POST("/broadcast-grapher-app-api/api/v2/product/info/del/{number}")
    Observable<BaseResponse> postProductsDel(@Path("number") String liveNumber, @Body LivePersonalProductBean param);

    /* 查询门店 */
    @POST("/broadcast-grapher-app-api/store/query")
    Observable<BaseResponse<LiveAreaBean>> storeQuery(@Body LiveAreaQueryBean param);

    /* 获取后台直播商品分类 */
    @GET("/broadcast-grapher-app-api/product/findServiceType")
    Observable<BaseResponse<List<GoodsGroup>>> getLiveProductsCate();

    /* 获取手机直播间商品列表 */
    @GET("/broadcast-grapher-app-api/live/{liveNumber}/product")
    Observable<BaseResponse<LivePersonalProductsBean>> getLiveProducts(@Path("liveNumber") String liveNumber, @QueryMap Map<String, String> param);

    /* 获取后台直播商品列表 */
    @GET("/broadcast-grapher-app-api/api/v2/product/info/{number}")
    Observable<BaseResponse<List<LivePersonalProductBean>>> getLiveProducts(@Path("number") String liveNumber);

    /* 获取直播间商品 */
    @GET("/broadcast-grapher-app-api/live/{liveNumber}/product")
    Observable<BaseResponse<LiveRoomProductBean>> getLiveCameraRoomProduct(@Path("liveNumber") String liveNumber, @QueryMap Map<String, String> param);

    /* 标签信息 */
    @GET("/broadcast-grapher-app-api/api/v2/label/info")
    Observable<BaseResponse<LiveBaseListBean<LiveLabelInfoBean>>> getLiveLabelInfo(@QueryMap Map<String, String> headMap);

    /* 商品类目 */
    @GET("/broadcast-grapher-app-api/category/v1/tree/serviceType")
    Observable<BaseResponse<List<LiveGoodsCate>>> getProductCate(@QueryMap Map<String, String> headMap);

    /* 根据批次号获取优惠券 */
    @GET("/broadcast-grapher-app-api/coupon/batch/{batchNumber}")
    Observable<BaseResponse<LivePersonalCouponBean>> getLiveCouponByBatchNumber(@Path("batchNumber") String batchNumber);

    /* 获取直播间优惠券 */
    @GET("/broadcast-grapher-app-api/coupon/{liveNumber}")
    Observable<BaseResponse<LivePersonalCouponBean>> getLivePersonalCoupon(@Path("liveNumber") String liveNumber);

    /* 获取全部优惠券 */
    @GET("/broadcast-grapher-app-api/coupon/list/{number}")
    Observable<BaseResponse<LivePersonalCouponsBean>> getLiveCoupons(@Path("number") String liveNumber);

    /* 抽奖列表 */
    @GET("/broadcast-grapher-app-api/draw/list/{number}")
    Observable<BaseResponse<List<LivePrizeDrawBean>>> getDrawList(@Path("number") String liveNumber);

    /* 抽奖发起 */
    @POST("/broadcast-grapher-app-api/draw/start")
    Observable<BaseResponse<String>> startDraw(@Body Map<String, String> param);

    /* 保存优惠券接口 */
    @POST("/broadcast-grapher-app-api/coupon/{number}")
    Observable<BaseResponse> postLiveCouponAdd(@Path("number") String liveNumber, @Body Map<String, Object> param);

    /* 点击推送优惠券接口 */
    @POST("/broadcast-grapher-app-api/coupon/push")
    Observable<BaseResponse> pushCoupon(@Body Map<String, String> param);

    /* 后台点击推送直播接口 */
    @POST("/broadcast-grapher-app-api/push")
    Observable<BaseResponse> pushLiveCameraProduct(@Body Map<String, String> param);

    /* 获取开奖直播结果 */
    @GET("/broadcast-grapher-app-api/draw/luckDrawResult/{number}")
    Observable<BaseResponse<LivePrizeInfoBean>> getDrawResult(@Path("number") String liveNumber);

    /* 发起连麦 */
    @POST("/broadcast-grapher-app-api/room/connectMic/anchor")
    Observable<BaseResponse<LianMaiAnchorData>> getLiveLianMaiAnchorData(@Body Map<String, String> body);

    /* 粉丝连麦 */
    @POST("/broadcast-grapher-app-api/room/connectMic/fans")
    Observable<BaseResponse<LianMaiFansData>> getLiveLianMaiFansData(@Body Map<String, String> body);

    /* 根据邀请连麦信息获取粉丝推流地址 */
    @GET("broadcast-audience-app-api/connect/audience/stream/{number}/{type}")
    Observable<BaseResponse<FansPushData>> getLiveLianMaiFansStreamData(@Path("number") String randomCode, @Path("type") int type);

    /* 连麦确认信息 */
    @GET("broadcast-audience-app-api/connect/comfiram/{number}/{mid}")
    Observable<BaseResponse<HashMap<String, String>>> getLiveLianMaiComfiramData(@Path("number") String randomCode, @Path("mid") String mid);

    /* 主播确认连麦 */
    @POST("/broadcast-grapher-app-api/connect/comfiram")
    Observable<BaseResponse<HashMap<String, String>>> getLiveLianMaiByAnchor(@Body Map<String, String> body);

    /* 发起pk */
    @POST("/broadcast-grapher-app-api/api/v2/anchor/pk")
    Observable<BaseResponse<String>> getLivePkAnchor(@Body Map<String, String> body);

    /* 提交pk结果 */
    @POST("broadcast-audience-app-api/pk/result")
    Observable<BaseResponse<String>> addLivePkNum(@Body Map<String, String> body);

    /* 查询pk状态 */
    @GET("/broadcast-grapher-app-api/api/v2/anchor/quertPkInfo/{pkId}")
    Observable<BaseResponse<LmPkStatusData>> getLivePkStatusAnchor(@Path("pkId") String pkId);

    /* 获取用户信息 */
    @GET("broadcast-audience-app-api/liveUser/getUserInfo/{userId}")
    Observable<BaseResponse<UserAA>> getUserInfo(@Path("userId") String userId);

    /* 查询连麦主播直播间 */
    @GET("broadcast-audience-app-api/query/anchor/live/{number}")
    Observable<BaseResponse<UserAA>> getLianMaiAnchorRoom(@Path("number") String number);

    /* 主播列表 */
    @GET("/broadcast-grapher-app-api/room/anchor/type/{number}")
    Observable<BaseResponse<LiveAnchorParentInfo>> anchorList(@Path("number") String number, @QueryMap Map<String, String> param);

    /* 审核人脸 */
    @POST("/broadcast-grapher-app-api/auth/room/user/identity")
    Observable<BaseResponse<LiveFaceValidateBean>> identity(@Body LiveFaceBean param);

    /* 创建幸运抽奖 */
    @POST("/broadcast-grapher-app-api/api/v2/liveLuckDraw/{number}")
    Observable<BaseResponse<String>> createLiveLuckDraw(@Path("number") String liveNumberNumber, @Body LivePrizeDrawBean param);

    /* 获取幸运抽奖 */
    @GET("/broadcast-grapher-app-api/api/v2/liveLuckDraw/{number}")
    Observable<BaseResponse<LivePrizeDrawParentBean>> liveLuckDraw(@Path("number") String liveNumberNumber, @QueryMap Map<String, String> param);

    /* 礼物列表 */
    @GET("broadcast-audience-app-api/api/v1/live/gift/findList")
    Observable<BaseResponse<List<GiftItem>>> getLiveGiftList();

    /* 购买礼物 */
    @POST("broadcast-audience-app-api/api/v1/live/gift/buy")
    Observable<BaseResponse<GiftOrder>> buyLiveGift(@Body Map<String, String> body);

    /* 礼物分享码 */
    @POST("broadcast-audience-app-api/api/v1/live/gift/shareCode")
    Observable<BaseResponse<GiftShare>> getShareCode(@Body Map<String, String> body);

    /* 获取拼手气列表 */
    @GET("broadcast-audience-app-api/draw/group/{drawNum}")
    Observable<BaseResponse<LuckGroup>> luckGroup(@Path("drawNum") String drawNum, @QueryMap Map<String, String> body);

    /* 参加拼手气 */
    @POST("broadcast-audience-app-api/draw/group/join")
    Observable<BaseResponse<LuckGroup>> luckJoinGroup(@Body Map<String, String> body);

    /* 关闭开播提醒 */
    @POST("broadcast-audience-app-api/liveRemindRecord/close")
    Observable<BaseResponse> closeLiveRemindRecord(@Body Map<String, String> body);

    /* 打开开播提醒 */
    @POST("broadcast-audience-app-api/liveRemindRecord/open")
    Observable<BaseResponse> openLiveRemindRecord(@Body Map<String, String> body);

    /* 关注主播 */
    @POST("broadcast-audience-app-api/anchor/{anchorNum}/follow")
    Observable<BaseResponse> followLiveAnchor(@Path("anchorNum") String anchorNumNum, @Body Map<String, String> body);

    /* 直播分会场 */
    @GET("broadcast-audience-app-api/room/v2/subVenue/{liveNumber}")
    Observable<BaseResponse<SubVenueBean>> subVenue(@Path("liveNumber") String liveNumberNum);

    /* 获取文件上传授权码 */
    @GET("/broadcast-grapher-app-api/api/v1/file/authCode")
    Observable<BaseResponse<String>> getFileUploadAuthCode(@Query("fileType") String fileType);

    /* 保存主播信息 */
    @POST("/broadcast-grapher-app-api/api/v2/anchor/saveAnchorInfo")
    Observable<BaseResponse<String>> saveAnchorInfo(@Body SaveAnchorInfo body);

    /* 下播信息 */
    @GET("/broadcast-audience-app-api/liveInfo/getOffData/{number}")
    Observable<BaseResponse<LiveFinishBean>> getFinishLiveInfo(@Path("number") String liveNumberNum);
}
