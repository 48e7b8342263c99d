/*
 * Presenter for a live-room screen that turns view requests into network calls and hands the
 * results back to the view. Each method builds a query map, gets a LiveApiService from
 * OpenV2RetrofitManager (RetrofitManager for the cart count), and registers the call with the
 * RxManager from BasePresenter. Each call gets an RxObservableListener bound to mView, whose
 * callbacks push results into ILivingView. The constructor stores mContext and mView, and every
 * method shares them; the error paths cast mContext to Activity to close the screen, so it must be
 * an Activity. getLiveInfo with first set to true goes on to call getLiveExtendInfo, so the two
 * room requests run in that order.
 */
package com.telrilor.live.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.event.FellowEvent;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveDrawRecordBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveRoomExtendBean;
import com.telrilor.live.bean.LiverInfoBean;
import com.telrilor.live.pop.TipsDialog;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.presenter.view.LivingPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no request state of its own: every call is independent, and results only flow back through
 * mView, so several requests may be in flight at once.
 */
public class LiveingPresenterImp extends BasePresenter implements LivingPresenter {

    /**
     * Used to build TipsDialog instances and cast to Activity so the screen can be closed when
     * loading room data fails; a non-Activity context would throw ClassCastException on those
     * paths.
     */
    private Context mContext;
    /**
     * Receives every result and is also passed to each RxObservableListener, so the base listener
     * can report to the same view.
     */
    private ILivingView mView;

    public LiveingPresenterImp(Context context,ILivingView iLivingView){
        mContext = context;
        mView = iLivingView;
    }

    @Override
    public void getLiverInfo(String roomKey, String pageNum, String userNum) {
        // Paging is fixed at 10 items per page; the caller chooses only the page number and the
        // user number sent as "unumber".
        Map<String,String> map=new HashMap<>();
        map.put("pageNum",pageNum);
        map.put("unumber",userNum);
        map.put("pageSize","10");
        // roomKey is passed as its own argument to the service method, while the map carries the
        // remaining query fields.
        this.getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiverInfo(roomKey, map), new RxObservableListener<BaseResponse<LiverInfoBean>>(mView) {
            @Override
            public void onNext(BaseResponse<LiverInfoBean> response) {
                super.onNext(response);
                // Wrapping next() means an exception thrown while updating the view is printed
                // instead of propagating into the Rx chain.
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void next(BaseResponse<LiverInfoBean> response) {
                // A missing response or empty data leaves the view untouched.
                if (response == null || response.data == null) return;
                mView.setLiver(response.data);
            }
        });
    }

    /**
     * Only s is sent, as "liveNum"; liveKey goes to the service method as its own argument and
     * userNum is not put into the request.
     */
    public void followLiver(String liveKey,String s, String userNum) {
        Map<String,String> map=new HashMap<>();
        map.put("liveNum",s);
        this.getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).followLiver(liveKey, map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse response) {
                // Success requires non-null data, and only then is a FellowEvent with operate set
                // to true posted on the default EventBus, so other subscribers hear of the follow
                // before the view's followSuccess runs.
                if (response == null || response.data == null) return;
                FellowEvent fellowEvent=new FellowEvent();
                fellowEvent.setOperate(true);
                EventBus.getDefault().post(fellowEvent);
                mView.followSuccess();
            }
        });
    }

    /**
     * Nothing is sent when pkKet is null or empty, since TextUtils.isEmpty treats both alike.
     */
    public void addPkNum(final String liveKey,String pkKet,String pkbuy) {
        if(TextUtils.isEmpty(pkKet)){
            return;
        }
        Map map = new HashMap();
        // The value the caller calls liveKey travels under the query key "number".
        map.put("number",liveKey);
        map.put("pkId",pkKet);
        // "pkbuy" gives type "1" and any other value, null included, gives "0"; calling equals on
        // the literal keeps a null pkbuy from throwing.
        map.put("type",""+("pkbuy".equals(pkbuy) ? 1 : 0));
        this.getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).addLivePkNum(map),
                new RxObservableListener<BaseResponse<String>>(mView) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // The response goes only to the base listener; the view gets no callback
                        // from this request.
                        super.onNext(response);
                    }
                });

    }

    public void like(String roomKey,final String data) {
        Map<String,String> map=new HashMap<>();
        // The caller's data is sent as "chatId", and the string returned in the response is handed
        // to the view's getLikes.
        map.put("chatId",data);
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).like(roomKey, map),
                new RxObservableListener<BaseResponse<String>>(mView) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        try {
                            next(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void next(BaseResponse<String> response) {
                        if(response!=null&&response.data!=null){
                            mView.getLikes(response.data);
                        }
                    }
                });
    }

    /*
    * 保存抽奖
    * */
    public void saveDrawPower(String liveKey,String userName,String luckyDrawType) {
        // Only userName goes in the query map; liveKey goes to the service method as its own
        // argument.
        Map<String,String> map=new HashMap<>();
        map.put("userName",userName);
        this.getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).saveDrawPower(liveKey, map), new RxObservableListener<BaseResponse<Integer>>(mView) {

            @Override
            public void onNext(BaseResponse<Integer> response) {
                // luckyDrawType is a flag: only the exact string "1" makes the result visible to the user. In
                // that case data 0 shows the success toast and any other integer shows the failure
                // toast.
                if("1".equals(luckyDrawType)){
                   if(response.data!=null&&response.data==0){
                       ToastLibUtils.show("发送成功！等待抽奖~");
                    }else{
                        ToastLibUtils.show("发送失败，请稍后再试");
                    }
                }
                super.onNext(response);

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                if("1".equals(luckyDrawType)){
                    ToastLibUtils.show("发送失败，请稍后再试");
                }
            }
        });
    }
    /*
     * 获取抽奖记录
     */
    public void getDrowRecord(String liveKey) {
        // liveKey is kept by the listener and passed back with the record, so the view knows which
        // room the data belongs to.
        this.getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getDrowRecord(liveKey), new RxObservableListener<BaseResponse<LiveDrawRecordBean>>(mView) {
            @Override
            public void onNext(BaseResponse<LiveDrawRecordBean> response) {
                super.onNext(response);
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void next(BaseResponse<LiveDrawRecordBean> response) {
                if (response == null || response.data == null) return;
                // Exceptions from setDrowRecord are dropped here without printing, unlike the
                // outer catch in onNext.
                try{
                    mView.setDrowRecord(response.data,liveKey);
                }catch (Exception e){}
            }
        });
    }

    /**
     * 直播观看信息接口
     */
    public void getLiveInfo(String liverKey,boolean first,boolean isOrder) {
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("source", "0");
        // The province wins when it is set, and the city is used only when the province is null or
        // empty. For example, province "" and city "Shanghai" send city "Shanghai".
        String city = TextUtils.isEmpty(GlobalLocation.getInstance().getProvince()) ? GlobalLocation.getInstance().getCity() : GlobalLocation.getInstance().getProvince();
        objectMap.put("city", city);
        // Coordinates come from the same GlobalLocation singleton: getLan fills "lat" and getLon
        // fills "lng".
        objectMap.put("lat", GlobalLocation.getInstance().getLan());
        objectMap.put("lng", GlobalLocation.getInstance().getLon());
        this.getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveInfo(liverKey, objectMap), new RxObservableListener<BaseResponse<LiveRoomBean>>(mView) {
            @Override
            public void onNext(BaseResponse<LiveRoomBean> response) {
                super.onNext(response);
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNetStart(String tag) {
                // Whatever tag is passed in, the base listener always receives the fixed tag
                // "getLiveList".
                super.onNetStart("getLiveList");
            }

            // The empty body replaces the base completion handling, so nothing runs when the
            // stream completes.
            @Override
            public void onComplete() {
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
            }

            public void next(BaseResponse<LiveRoomBean> response) {
                if (response == null) return;
                // Success needs code exactly "0" and non-null data; isOrder is passed through to
                // the view unchanged.
                if ("0".equals(response.code) && response.data != null) {
                    mView.setLiveInfo(response.data,isOrder);
                    // Because this sits inside the success branch, the extended info request
                    // starts only after the base info has arrived, and calls with first set to
                    // false skip it.
                    if (first) {
                        getLiveExtendInfo(liverKey);
                    }
                } else if ("-331007".equals(response.code)) {
                    TipsDialog tipsDialog = new TipsDialog(mContext).builder().setGone().setTitle("提示").setMsg("未登录")
                            .setCancelable(false)
                            .setPositiveButton("我知道了", v -> {
                                ((Activity) mContext).finish();
                            });
                    tipsDialog.show();
                } else {
                    // Any other failure closes the screen in one of two ways: with an empty msg it
                    // finishes at once and shows a generic toast; otherwise it shows msg in a
                    // dialog whose button finishes the Activity.
                    if (TextUtils.isEmpty(response.msg)) {
                        ((Activity) mContext).finish();
                        ToastLibUtils.show("伊仔开小差咯，一会就回来");
                        return;
                    }
                    TipsDialog tipsDialog = new TipsDialog(mContext).builder().setGone().setTitle("提示").setMsg(response.msg)
                            .setCancelable(false)
                            .setPositiveButton("我知道了", v -> {
                                ((Activity) mContext).finish();
                            });
                    tipsDialog.show();
                }
            }

        });
    }

    /**
     * 直播扩展信息接口
     */
    public void getLiveExtendInfo(String liverKey) {
        // The request sends an empty query map; the room is identified only by liverKey.
        HashMap<String, String> objectMap = new HashMap<>();
        this.getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveExtendInfo(liverKey, objectMap), new RxObservableListener<BaseResponse<LiveRoomExtendBean>>(mView) {
            @Override
            public void onNext(BaseResponse<LiveRoomExtendBean> response) {
                super.onNext(response);
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNetStart(String tag) {
                super.onNetStart("getLiveList");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {

            }

            public void next(BaseResponse<LiveRoomExtendBean> response) {
                if (response == null) return;
                // The code handling is the same as in getLiveInfo, minus the chained call, so this
                // request can also close the screen on failure.
                if ("0".equals(response.code) && response.data != null) {
                    mView.setLiveExtendInfo(response.data);
                } else if ("-331007".equals(response.code)) {
                    TipsDialog tipsDialog = new TipsDialog(mContext).builder().setGone().setTitle("提示").setMsg("未登录")
                            .setCancelable(false)
                            .setPositiveButton("我知道了", v -> {
                                ((Activity) mContext).finish();
                            });
                    tipsDialog.show();
                } else {
                    if (TextUtils.isEmpty(response.msg)) {
                        ((Activity) mContext).finish();
                        ToastLibUtils.show("伊仔开小差咯，一会就回来");
                        return;
                    }
                    TipsDialog tipsDialog = new TipsDialog(mContext).builder().setGone().setTitle("提示").setMsg(response.msg)
                            .setCancelable(false)
                            .setPositiveButton("我知道了", v -> {
                                ((Activity) mContext).finish();
                            });
                    tipsDialog.show();
                }
            }
        });
    }

    /**
     * 按指定位置获取直播观看信息
     */
    public void getLiveInfo(String liveKey, MapLocation mapLocation) {
        // Unlike the other getLiveInfo, the location comes from the caller's MapLocation rather
        // than GlobalLocation, and lan and lon are turned into strings by concatenation.
        Map map=new HashMap();
        map.put("source","0");
        map.put("city",mapLocation.city);
        map.put("lat",""+mapLocation.lan);
        map.put("lng",""+mapLocation.lon);
        this.getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveInfo(liveKey, map),
                new RxObservableListener<BaseResponse<LiveRoomBean>>(mView) {
            @Override
            public void onNext(BaseResponse<LiveRoomBean> response) {
                super.onNext(response);
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNetStart(String tag) {
                super.onNetStart("getLiveList");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {

            }

            public void next(BaseResponse<LiveRoomBean> response) {
                if (response == null) return;
                // isOrder is always true here. There is no branch for "-331007", so that code
                // falls into the generic path below and shows response.msg or closes the screen.
                if ("0".equals(response.code) && response.data != null) {
                    mView.setLiveInfo(response.data,true);
                } else {
                    if (TextUtils.isEmpty(response.msg)) {
                        ((Activity) mContext).finish();
                        ToastLibUtils.show("伊仔开小差咯，一会就回来");
                        return;
                    }
                    TipsDialog tipsDialog = new TipsDialog(mContext).builder().setGone().setTitle("提示").setMsg(response.msg)
                            .setCancelable(false)
                            .setPositiveButton("我知道了", v -> {
                                ((Activity) mContext).finish();
                            });
                    tipsDialog.show();
                }
            }
        });
    }

    /**
     * The call only reports type and productNumber. All callbacks are overridden with empty bodies
     * (onNetStart only swaps in the fixed tag), so the result never reaches the view.
     */
    public void liveCount(String roomKey, String type, String productNumber) {
        Map<String,String> map=new HashMap<>();
        map.put("type",type);
        map.put("productNumber",productNumber);
        this.getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).liveCount(roomKey, map),
                new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse response) {
            }

            @Override
            public void onNetStart(String tag) {
                super.onNetStart("getLiveList");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
            }
        });
    }

    /**
     * Tells the server the viewer left room liveNum, with the same source "0" as the room info
     * requests; the result is ignored.
     */
    public void leaveRoom(String liveNum) {
        Map<String,String> map=new HashMap<>();
        map.put("liveNum",liveNum);
        map.put("source","0");
        this.getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).leaveRoom(map),
                new RxObservableListener<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                    }

                    @Override
                    public void onNetStart(String tag) {
                        super.onNetStart("getLiveList");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                    }
                });
    }

    /**
     * All four callbacks are empty, so even the base start handling is skipped and the request
     * gives the user no sign at all.
     */
    public void openLiveRemindRecord(String liveNumber) {
        Map<String,String> map=new HashMap<>();
        map.put("liveNumber",liveNumber);
        this.getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).openRemindRecord(map),
                new RxObservableListener<BaseResponse>(mView) {
                    @Override
                    public void onNetStart(String tag) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {

                    }
                });

    }

    /**
     * Mirrors openLiveRemindRecord with the close endpoint, and is just as silent.
     */
    public void closeRemindRecord(String liveNumber) {
        Map<String,String> map=new HashMap<>();
        map.put("liveNumber",liveNumber);
        this.getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).closeRemindRecord(map),
                new RxObservableListener<BaseResponse>(mView) {
                    @Override
                    public void onNetStart(String tag) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {

                    }
                });

    }

    /**
     * 获取直播列表
     */
    public  void getLiveList(String pageNum, String tag){
        // pageSize and source are fixed; the caller supplies the page number and the tag, which
        // goes to the service method as its own argument.
        Map<String,String> map = new HashMap<>();
        map.put("pageNum",pageNum);
        map.put("pageSize","10");
        map.put("source","0");
        this.getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveList(tag,map),
                new RxObservableListener<BaseResponse<List<LiveRoomBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<LiveRoomBean>> response) {
                        super.onNext(response);
                        try {
                            next(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onNetStart(String tag) {
                        // The parameter tag here is separate from the method's tag argument; the
                        // base listener always receives "getLiveList".
                        super.onNetStart("getLiveList");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {

                    }

                    public void next(BaseResponse<List<LiveRoomBean>> response) {
                        if (response == null || response.data == null) return;
                        // The list is passed on as received; a null data field means no callback,
                        // so the view keeps its old list.
                        mView.setLiveList(response.data);
                    }
                });
    }

    /**
     * 获取购物车数量
     */
    public  void getCartNum(){
        HashMap<String, String> objectMap = new HashMap<>();
        // This call goes through RetrofitManager instead of OpenV2RetrofitManager, unlike every
        // other request here.
        this.getRxManager().addObserver(RetrofitManager.getApiService(LiveApiService.class).getCartNum(objectMap),
                new RxObservableListener<BaseResponse<Integer>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        super.onNext(response);
                        try {
                            next(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onNetStart(String tag) {
                        super.onNetStart("getLiveList");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {

                    }

                    public void next(BaseResponse<Integer> response) {
                        if (response == null || response.data == null) return;
                        // The count is delivered only when data is non-null, so a missing count
                        // leaves the view's last value in place.
                        mView.setCarNums(response.data);
                    }
                });
    }

    /**
     * 商品推广
     */
    public  void getTop(String liveNumber,String shopId){
        Map<String,String> map=new HashMap<>();
        // shopId is sent under the key "storeCode"; liveNumber goes to the service method as its
        // own argument.
        map.put("storeCode",shopId);
        this.getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).liveTopProduct(liveNumber,map),
                new RxObservableListener<BaseResponse<LiveRoomBean.LiveProductInfo>>(mView) {
                    @Override
                    public void onNext(BaseResponse<LiveRoomBean.LiveProductInfo> response) {
                        // super.onNext is not called here, and only code "0" with non-null data
                        // reaches setTopProduct; every other response is dropped.
                        if ("0".equals(response.code) && response.data != null) {
                            mView.setTopProduct(response.data);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNetStart(String tag) {

                    }
                });
    }

    /**
     * 获取点赞数量
     */
    public  void getLikeNum(String liveNum){
        // The like count arrives as a string and is turned into a long before it reaches the view.
        this.getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).likeNum(liveNum),
                new RxObservableListener<BaseResponse<String>>(mView) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        if (response == null || response.data == null) return;
                        // A count that cannot be parsed leaves likeNums at 0, and the view is
                        // still updated: "1234" gives 1234, while "12.5" throws inside the try and
                        // gives 0.
                        long likeNums = 0;
                        try{
                            likeNums =Long.parseLong(response.data);
                        }catch (Exception e){

                        }
                        mView.setLikeNumber(likeNums);
                    }
                });
    }

    /**
     * Required by LivingPresenter; the body is empty, so calling it sends no request.
     */
    @Override
    public void FocusOnLiver() {

    }
}
