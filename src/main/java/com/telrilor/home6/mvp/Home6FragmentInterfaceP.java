/*
 * Presenter for the home screen that sends requests through the model, checks or reshapes each
 * BaseResponse, and passes the results to the view. The union page request replays a cached
 * Home6Top once, then always goes to the network and saves a successful payload as JSON in the
 * disk cache. Every handled union response, good or bad, then triggers the search-hint request.
 * Recommendation tabs are paged per unique id: getRecommendInit must run for a tab before
 * loadMoreRecommend, and two maps hold each tab's page state and TabBean, which initTab wipes. The
 * other calls (new-user gifts, AI ad, buy now, single coupon) are independent one-shot requests.
 */
package com.telrilor.home6.mvp;

import android.text.TextUtils;

import com.telrilor.home5.bottom.bean.BottomData;
import com.telrilor.home5.bottom.bean.Home5BottomBean;
import com.telrilor.home5.top.bean.floor.TabBean;
import com.telrilor.home6.bean.Home6NewBornCouponBean;
import com.telrilor.home6.bean.Home6NewBornProdBean;
import com.telrilor.home6.bean.Home6Top;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.home6.bean.coupon.NewUserCouponBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.search.SearchHintData;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.diskCache.DiskCacheManager;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.ShareCodeUtils;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Home6FragmentInterfaceP extends Home6FragmentInterface.Home6FragmentInterfaceP {

    //推荐列表单页请求的数据条数
    private static final int PageSize = 20;

    /**
     * Set by getRecommendInit and reused by loadMoreRecommend, which takes no version of its own;
     * with several tabs, the value from the latest init applies to all of them.
     */
    private String version;

    /**
     * 预处理集合： pageNum,当前页码，若为负数，正在加载请求中，若为正的，没有进行请求
     * key 是 unique
     */
    private HashMap<Integer, Integer> pageNumberTAG=new HashMap<>();

    /**
     * 金刚区的tab对应集合
     *
     * key是 unique
     */
    private HashMap<Integer,TabBean> tabcodeMap=new HashMap<>();

    //标记是否为第一次走该方法
    private boolean isFirst=true;

    /**
     * 联合接口
     * @param memberId
     */
    @Override
    public void getAppUnionPage(String memberId, String unique, String version) {
        try {
            // The cached first screen can only be shown when unique is empty. A non-empty unique
            // always goes straight to the network and leaves isFirst untouched, so a later
            // empty-unique call can still show the cache once.
            if (TextUtils.isEmpty(unique)) {//只有没有金刚区的tabcode时，才会考虑是否走缓存
                if (isFirst) {//是否第一次请求，需要结合缓存使用
                    isFirst=false;
                    // The cached Home6Top goes to the same view methods as live data, with true as
                    // the first argument of showFloor and showRecommendTab. When nothing is
                    // cached, only the network result is shown.
                    if (Home6Cache.home6Top != null) {
                        mView.showFloor(true, Home6Cache.home6Top.dataList);
                        mView.showHeaderInfo(Home6Cache.home6Top.__Local_search, Home6Cache.home6Top.__Local_topLocation, Home6Cache.home6Top.isExistBullBg, Home6Cache.home6Top._bullyScreen);
                        mView.showFlowView(Home6Cache.home6Top.__Local_flow);
                        mView.showRecommendTab(true, Home6Cache.home6Top.__Local_recommendTab);
                    }
                    // The network request still runs after the cache is shown, so the live result
                    // replaces the cached floors when it arrives.
                    getHomePageData(memberId,unique,version);
                } else {
                    //非第一次请求，直接走接口
                    getHomePageData(memberId,unique,version);
                }
            }else{
                //本来就需要传入金刚区的tabCode，直接走接口
                getHomePageData(memberId,unique,version);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //处理新人礼包
    @Override
    public void getNewUserCouponsAndProducts(String memberId, String shopId, String version) {
        // Both requests run and are zipped into one response. Each has onErrorReturn, so a failure
        // becomes a code "-1" response instead of an error. This stops zip from cancelling the
        // other request and lets one successful half still be shown.
        getRxManager().addObserver(mModel.getNewUserCoupons(memberId, version)
                .onErrorReturn(throwable -> {
                    BaseResponse<Home6NewBornCouponBean> newBornBeanBaseResponse = new BaseResponse<>();
                    newBornBeanBaseResponse.code = "-1";
                    return newBornBeanBaseResponse;
                }).zipWith(mModel.getNewUserProducts(shopId, version).onErrorReturn(throwable -> {
                    BaseResponse<Home6NewBornProdBean> prodBaseResponse = new BaseResponse<>();
                    prodBaseResponse.code = "-1";
                    return prodBaseResponse;
                }), (baseCouponBeanResponse, baseProdBeanResponse) -> {
                    // Either half succeeding is enough. For example, coupons with code "0" and
                    // products with "-1" give a floor with the coupon data and whatever data the
                    // failed product response holds, which is null for one built by onErrorReturn.
                    if (baseCouponBeanResponse.code.equals("0") || baseProdBeanResponse.code.equals("0")) {
                        Home6TopDataBean floor = new Home6TopDataBean(-1);
                        floor.prod = baseProdBeanResponse.data;
                        floor.coupon = baseCouponBeanResponse.data;
                        BaseResponse<Home6TopDataBean> earlyMorningBeaningBaseResponse = new BaseResponse<>();
                        earlyMorningBeaningBaseResponse.code = "0";
                        earlyMorningBeaningBaseResponse.data = floor;
                        return earlyMorningBeaningBaseResponse;
                    } else {
                        // When both halves fail, the response has code -1 and no data, so onNext
                        // below passes null to showNewUser, the same as the network error path.
                        BaseResponse<Home6TopDataBean> earlyMorningBeaningBaseResponse = new BaseResponse<>();
                        earlyMorningBeaningBaseResponse.code = "-1";
                        return earlyMorningBeaningBaseResponse;
                    }
                }), new RxObservableListener<BaseResponse<Home6TopDataBean>>(mView) {
            @Override
            public void onNext(BaseResponse<Home6TopDataBean> baseData) {
                mView.showNewUser(baseData.data);
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                responseThrowable.printStackTrace();
                mView.showNewUser(null);
            }
        });
    }


    /**
     * 金刚区数据相关
     * @param memberId
     */
    private void getHomePageData(String memberId,String unique,String version){
        // Longitude and latitude are read from GlobalLocation when the request is made, so they
        // reflect whatever location it holds at that moment.
        getRxManager().addObserver(mModel.getAppUnionPage(memberId,unique,version,GlobalLocation.getInstance().getLon(),GlobalLocation.getInstance().getLan()), new RxObservableListener<BaseResponse<Home6Top>>(mView) {
            @Override
            public void onNext(BaseResponse<Home6Top> baseData) {
                try{
                    // A success code alone is not enough: a missing body or dataList is reported
                    // as a floor error with no message.
                    if(baseData!=null && "0".equals(baseData.code)){//根据状态码进行判断
                        if(baseData.getData()==null||baseData.getData().dataList==null){
                            mView.showFloorError(null);
                        }else {
                            mView.showFloor(false, baseData.getData().dataList);
                            mView.showHeaderInfo(baseData.getData().__Local_search, baseData.getData().__Local_topLocation, baseData.getData().isExistBullBg, baseData.getData()._bullyScreen);
                            mView.showFlowView(baseData.getData().__Local_flow);
                            mView.showRecommendTab(false, baseData.getData().__Local_recommendTab);
                            // Only a complete successful payload is written to the disk cache,
                            // serialised with GsonUtils under a fixed key, after the view has
                            // already been updated.
                            DiskCacheManager.getInstance().addDiskCache("key_home9_page_bean", GsonUtils.toJson(baseData.data));
                        }
                    }else {
                        String allMessage=null;
                        // The server message is only used when a response exists with a non-zero
                        // code; a null response gives a null message.
                        if(baseData!=null && !"0".equals(baseData.code)){
                            allMessage=baseData.getAllMessage();
                        }
                        mView.showFloorError(allMessage);
                    }
                    // The search-hint request follows every handled union response, good or bad.
                    // It is skipped when an exception is thrown earlier in this block or when the
                    // request fails at the network level.
                    getSearchHintList("1");
                }catch (Exception e){
                    e.printStackTrace();
                    mView.showFloorError(null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                responseThrowable.printStackTrace();
                // A network failure gives showFloorError a null message, the same as an empty
                // payload.
                mView.showFloorError(null);
            }

            @Override
            public String getTag() {
                return "gethome";
            }

        });
    }


    /**
     * 获取首页AI助手入口广告：AIzhushou_home
     */
    @Override
    public void getAdData() {
        // The ad slot, page code and platform are fixed; the request carries no user or location
        // data.
        Map<String, String> map = new HashMap<>();
        map.put("adCode", "AIzhushou_home");
        map.put("pageCode", "PROMOTION_ACTIVITY");
        map.put("platform", "3");
        getRxManager().addObserver(mModel.getAdData(map), new RxObservableListener<BaseResponse<FuncBean>>(mView) {


            @Override
            public void onNext(BaseResponse<FuncBean> baseData) {
                try {
                    // Any non-zero code, exception or network error hides the AI entrance through
                    // showAiEntrance(false, null).
                    if(baseData!=null && "0".equals(baseData.code)){//根据状态码进行判断
                        mView.showAiEntrance(true, baseData.getData());
                    }else {
                        mView.showAiEntrance(false, null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mView.showAiEntrance(false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                responseThrowable.printStackTrace();
                mView.showAiEntrance(false, null);
            }


        });
    }

    /**
     * 初始化
     * @param tabBean
     */
    @Override
    public void getRecommendInit(TabBean tabBean,String version){
        // Page state is kept per unique. A negative value means page n = -value is loading, and a
        // non-negative value is the last page loaded. Starting at -1 marks page 1 as loading, so a
        // loadMoreRecommend that arrives before the first reply is ignored.
        pageNumberTAG.put(tabBean.getUnique(),-1);
        this.version=version;
        tabcodeMap.put(tabBean.getUnique(),tabBean);
        // Always requests page 1, which resets any earlier paging for this unique.
        getRecommend(tabBean.routeUrl,version,tabBean.tabCode,tabBean.getUnique(),1);
    }

    /**
     * 加载更多
     * @param tabBean
     */
    @Override
    public void loadMoreRecommend(TabBean tabBean) {
        // A negative result means a page for this tab is still in flight, so the call is dropped
        // instead of sending a duplicate request.
        int nextPageNum=getTabcodeLoading(tabBean.getUnique());
        if(nextPageNum<0){
            return;
        }
        getRecommend(tabBean.routeUrl,version,tabBean.tabCode,tabBean.getUnique(),nextPageNum);
    }

    /**
     * 清空所有tab相关数据
     */
    @Override
    public void initTab() {
        // Clearing drops all page state. Replies still in flight then find no entry in
        // setTabcodeFinish and leave the map untouched.
        if(pageNumberTAG!=null){
            pageNumberTAG.clear();
        }
        if(tabcodeMap!=null){
            tabcodeMap.clear();
        }
    }

    /**
     * 推荐数据相关
     * @param routeUrl :接口基础地址
     * @param version
     * @param tabCode
     * @param unique   :有些数据的tabcode相同，用unique区分
     */
    private void getRecommend(String routeUrl, String version, String tabCode, int unique, int pageNum){
        Map<String, Object> params=new HashMap();
        params.put("version",version);
        params.put("pageNum",pageNum);
        // Each page asks for PageSize (20) items; pageNum starts at 1.
        params.put("pageSize",PageSize);
        String cityCode = GlobalLocation.getInstance().getCityCode();
        // cityCode and tabCode are only sent when non-empty, so a tab without a tabCode relies on
        // routeUrl and the other parameters alone.
        if (!TextUtils.isEmpty(cityCode)){
            params.put("cityCode",cityCode);
        }

        if(!TextUtils.isEmpty(tabCode)){
            params.put("tabCode",tabCode);
        }
        getRxManager().addObserver(mModel.getRecommend(routeUrl,params), new RxObservableListener<BaseResponse<BottomData>>(mView) {
            @Override
            public void onNext(BaseResponse<BottomData> data) {
                try{
                    if(data==null){
                        //接口返回为空
                        mView.showRecommendLoadMore(false,pageNum,unique,null,null);
                        return;
                    }
                    // A success code and an error code both call showRecommendLoadMore with true
                    // and the returned list and message. They differ only in the page state, which
                    // moves forward on success and rolls back on error.
                    if("0".equals(data.code)) {
                        List<Home5BottomBean> list = data.getData().list;
                        //进行标记
                        setTabcodeFinish(unique,true);
                        mView.showRecommendLoadMore(true,pageNum,unique,list,data.getAllMessage());
                    }else{
                        //网络接口出现错误，下次请求使用当前pageNum进行引用
                        setTabcodeFinish(unique,false);
                        mView.showRecommendLoadMore(true,pageNum,unique,data.getData().list,data.getAllMessage());
                    }
                }catch (Exception e){
                    //出现异常按加载失败处理
                    e.printStackTrace();
                    // If setTabcodeFinish already ran above, the stored value is now non-negative,
                    // so this call changes nothing.
                    setTabcodeFinish(unique,false);
                    mView.showRecommendLoadMore(false,pageNum,unique,null,null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                responseThrowable.printStackTrace();
                // A network failure rolls the page back, so the next loadMoreRecommend retries the
                // same page number.
                setTabcodeFinish(unique,false);
                mView.showRecommendLoadMore(false,pageNum,unique,null,null);
            }
        });
    }

    /**
     * 获取当前正在加载页面的下一页，再通过setTabcodeFinish结束
     * @param unique
     * @return 小于0表示当前正在加载中
     */
    private int getTabcodeLoading(int unique){
        try {
            // An unknown unique gives null, the comparison below then throws, and the catch
            // returns 1 without recording any state.
            Integer pageNum = pageNumberTAG.get(unique);
            if (pageNum < 0) {
                return pageNum;
            }
            // For example, a stored 2 becomes -3 and 3 is returned. A stored 0, left by a failed
            // first page, becomes -1 and page 1 is retried.
            Integer nextPageNum=pageNum+1;//下一页
            pageNumberTAG.put(unique,-nextPageNum);
            return nextPageNum;
        }catch (Exception e){
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * 根据isSuccess,去标记当前页码是成功加载还是加载失败
     * @param unique
     * @param isSuccess 若成功，保留新页码；若失败，回退到上一页码
     */
    private void setTabcodeFinish(int unique,boolean isSuccess){
        // Missing entries (after initTab) and non-negative values (nothing pending, or already
        // finished) are ignored, so each loading mark is resolved at most once.
        Integer pageNum = pageNumberTAG.get(unique);
        if(pageNum==null){
            return;
        }
        if(pageNum>=0){//为正的，此时没有内容在加载
            return;
        }
        // Worked values: a loading -3 with success stores 3. With failure it becomes -2 and stores
        // 2, the last good page. A failed first page (-1) stores 0.
        if(!isSuccess){
            pageNum++;
        }
        pageNumberTAG.put(unique,-pageNum);
    }


    /**
     * 立即购买操作
     */
    @Override
    public void buyNow(String mpId,int num) {
        // mpId and num are stored as strings, and the share code helper then edits the map. The
        // activity share code, when set, is put afterwards, so it replaces any shareCode the
        // helper wrote.
        Map map=new HashMap();
        map.put("mpId", "" + mpId);
        map.put("num", String.valueOf(num));
        ShareCodeUtils.insertShareCodeToMap(map);
        if (!TextUtils.isEmpty(GlobalUser.INSTANCE.activityShareCode)) {
            map.put("shareCode", GlobalUser.INSTANCE.activityShareCode);
        }
        getRxManager().addObserver(mModel.buyNow(map),new RxObservableListener<BaseResponse<ConfirmOrderBean>>(mView){

            @Override
            public void onNext(BaseResponse<ConfirmOrderBean> data) {
                // A null response shows a generic toast, and a non-zero code or missing order
                // shows the server message. In every failure the view gets setBuyNow(false, null);
                // network errors reach the view without a toast from here.
                if (data == null) {
                    mView.setBuyNow(false, null);
                    ToastLibUtils.show("服务器返回错误");
                } else if (!"0".equals(data.code) || data.data == null) {
                    ToastLibUtils.show(data.getAllMessage());
                    mView.setBuyNow(false, null);
                } else {
                    mView.setBuyNow(true, data.data);
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.setBuyNow(false, null);
            }

            @Override
            public String getTag() {
                return "buynow";
            }
        });

    }

    /**
     * 获取搜索提示词列表
     *
     * @param lon
     */
    @Override
    public void getSearchHintList(String lon) {
        // getHomePageData calls this with "1" after each handled union response; the value is
        // passed to the model unchanged.
        getRxManager().addObserver(mModel.getSearchHintList(lon), new RxObservableListener<BaseResponse<SearchHintData>>(mView) {

            @Override
            public void onNext(BaseResponse<SearchHintData> data) {
                super.onNext(data);
                // A success code with no data counts as a failure and clears the hint through
                // showSearchHint(false, null).
                if ("0".equals(data.code) && data.data != null) {
                    mView.showSearchHint(true, data.data);
                } else {
                    mView.showSearchHint(false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.showSearchHint(false, null);
            }
        });
    }

    @Override
    public void getNewUserCoupon(String memberId) {
        getRxManager().addObserver(mModel.getNewUserCoupon(memberId), new RxObservableListener<BaseResponse<NewUserCouponBean.NewUserCouponBean_2>>(mView) {

            @Override
            public void onNext(BaseResponse<NewUserCouponBean.NewUserCouponBean_2> data) {
                super.onNext(data);
                // The coupon popup only appears on a success code with data. Any other reply,
                // including a network error, shows nothing from here.
                if ("0".equals(data.code) && data.data != null) {
                    mView.popNewUserCoupon(data.data);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);

            }
        });
    }
}
