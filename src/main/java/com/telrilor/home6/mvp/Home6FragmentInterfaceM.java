/*
 * Builds the home page's network calls as RxJava Observables. The page layout comes from a preview
 * call when a preview id is given, or otherwise from a call keyed by city, version and
 * coordinates. For logged-in users it is zipped with task-growth data, which is attached to the
 * user module. A flatMap then reshapes the module list: it lifts header modules into fields of the
 * page data, drops unusable or excluded modules, assigns fixed sort positions, appends a general
 * search module and sorts. The remaining methods pass their arguments straight to API services.
 */
package com.telrilor.home6.mvp;

import android.text.TextUtils;

import com.telrilor.HomeFragmentApi;
import com.telrilor.home5.Home5FragmentApi;
import com.telrilor.home5.bottom.bean.BottomData;
import com.telrilor.home6.bean.Home6NewBornCouponBean;
import com.telrilor.home6.bean.Home6NewBornProdBean;
import com.telrilor.home6.bean.Home6Top;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.home6.bean.Home6TopType;
import com.telrilor.home6.bean.coupon.NewUserCouponBean;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.growth.TaskGrowthBean;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.search.SearchHintData;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields, so every call returns a new Observable and no state is shared between calls.
 */
public class Home6FragmentInterfaceM implements Home6FragmentInterface.Home6FragmentInterfaceM{
    @Override
    public Observable<BaseResponse<Home6Top>> getAppUnionPage(
            String version,
            String previewId,
            String cityCode,
            String longitude,
            String latitude
    ) {
        Observable<BaseResponse<Home6Top>> observable;
        // A non-empty previewId makes the request send only version and previewId; city and
        // coordinates are ignored.
        if (!TextUtils.isEmpty(previewId)) {
            observable = OpenV2RetrofitManager.getApiService(Home5FragmentApi.class).getAppUnionPagePreview6(version, previewId);
        } else {
            // Empty values are left out of the query map, but version is always put.
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(cityCode)) {
                map.put("cityCode", cityCode);
            }
            map.put("version", version);
            // A coordinate of "0" counts as absent, so longitude "0" with latitude "31.2" sends
            // only latitude.
            if (!TextUtils.isEmpty(longitude) && !"0".equals(longitude)) {
                map.put("longitude", longitude);
            }

            if (!TextUtils.isEmpty(latitude) && !"0".equals(latitude)) {
                map.put("latitude", latitude);
            }
            observable = OpenV2RetrofitManager.getApiService(Home5FragmentApi.class).getAppUnionPage6(map);
        }

        // Zip waits for both the page and the task-growth response before emitting one combined
        // page response.
        if(GlobalUser.INSTANCE.isLogin()){
            //登录了要去拿任务成长数据，放到用户模块下
            observable = observable.zipWith(OpenV2RetrofitManager.getApiService(PublicApi.class).getTaskGrowth().onErrorReturn(new Function<Throwable, BaseResponse<TaskGrowthBean>>() {
                // A failed task-growth call becomes a response with code "-1" instead of an error,
                // so the page still loads; the combiner then sees a non-"0" code and returns the
                // page unchanged.
                @Override
                public BaseResponse<TaskGrowthBean> apply(Throwable throwable) throws Exception {
                    BaseResponse<TaskGrowthBean> baseResponse=new BaseResponse<>();
                    baseResponse.code = "-1";
                    return baseResponse;
                }
            }), (homeBagRainBaseResponse, integralInfoBaseResponse) -> {
                if(homeBagRainBaseResponse==null){
                    return null;
                }
                try {
                    // Growth data is merged only into a page whose code is "0"; any other page
                    // response passes through untouched.
                    if(!"0".equals(homeBagRainBaseResponse.code)){
                        return homeBagRainBaseResponse;
                    }

                    if(integralInfoBaseResponse==null){
                        return homeBagRainBaseResponse;
                    }
                    if(!"0".equals(integralInfoBaseResponse.code)){
                        return homeBagRainBaseResponse;
                    }
                    Home6Top data = homeBagRainBaseResponse.getData();
                    if(data==null){
                        return homeBagRainBaseResponse;
                    }
                    // Growth data goes only into the first module for which isUser() is true;
                    // without such a module nothing is attached.
                    for(Home6TopDataBean dataBean : data.dataList){
                        if(dataBean.isUser()){
                            dataBean.userV3.taskGrowthBean= integralInfoBaseResponse.data;
                            break;
                        }
                    }
                }catch (Exception e){
                    // Any exception during the merge is only printed, and the page response is
                    // still returned, so a merge problem never fails the stream.
                    e.printStackTrace();
                }
                return homeBagRainBaseResponse;
            },false);
        }

        // Always emits exactly one response through Observable.just, whether reshaping succeeds or
        // not.
        return observable.flatMap(new Function<BaseResponse<Home6Top>, ObservableSource<BaseResponse<Home6Top>>>() {
            @Override
            public ObservableSource<BaseResponse<Home6Top>> apply(BaseResponse<Home6Top> homeBaseResponse) throws Exception {
                try{
                Home6Top data = homeBaseResponse.getData();
                if(data == null) return Observable.just(homeBaseResponse);

                // A new list is built; only the modules that pass the checks below are added to
                // it.
                List<Home6TopDataBean> dataBeans = new ArrayList<Home6TopDataBean>();
                for (Home6TopDataBean bean: data.dataList){
                    int type = bean.getItemType();
                    // The isX checks run before the type switch. Floating window, search, location
                    // and recommend-tab modules go into fields of data and leave the list, and a
                    // later duplicate overwrites an earlier one. User modules are dropped from the
                    // list without being stored.
                    if (bean.isFloatWindow()){
                        //悬浮窗处理，放到data下
                        data.__Local_flow = bean.floatWindow;
                    } else if (bean.isSearch()){
                        //搜索处理，放到data下
                        data.__Local_search = bean.searchV4;
                    } else if (bean.isTopLocation()){
                        //定位处理，放到data下
                        data.__Local_topLocation = bean.topLocation;
                    } else if (bean.isUser()){
                    } else if (bean.isRecommendTab()) {
                        data.__Local_recommendTab = bean.recommendTabV2;
                    } else {
                        // In the switch, continue skips the add at the bottom; a module is kept
                        // only where an add is reached.
                        switch (type){
                            case Home6TopType.Type_Default://过滤不显示
                                continue;
                            // A bully-screen module is kept only with a non-empty picUrl, and it
                            // also sets isExistBullBg, which the general search module copies
                            // later.
                            case Home6TopType.Type_bullyScreen://猛戳屏，排在banner之前
                                if(bean.bullyScreen!= null && !TextUtils.isEmpty(bean.bullyScreen.picUrl)){
                                    bean.sortPosition = 1;
                                    dataBeans.add(bean);
                                    data.isExistBullBg = true;
                                    data._bullyScreen = bean.bullyScreen;
                                }
                                continue;
                            case Home6TopType.Type_jinGangV6://新金刚区
                                if(bean.jinGangV6 != null && bean.jinGangV6.getRows() != null && !bean.jinGangV6.getRows().isEmpty()){
                                    // Positions used: 0 general search, 1 bully screen, 2 type 29,
                                    // 3 type 7, 4 banner, 5 type 28, 6 types 21 and 16, 7 type 22,
                                    // 8 type 8, 10 notice, 11 and 12 the two ads.
                                    bean.sortPosition = 2;
                                    dataBeans.add(bean);
                                }
                                continue;
                            case Home6TopType.Type_new_user://排在第三个
                                bean.sortPosition = 3;
                                dataBeans.add(bean);
                                continue;
                            case Home6TopType.Type_banner://轮播图  ，放在第四个
                                if(bean.banner != null && !bean.banner.isEmpty()){
                                    bean.sortPosition = 4;
                                    dataBeans.add(bean);
                                }
                                continue;
                            case Home6TopType.Type_newOrOlder:
                                if(bean.newOrOlder!=null && !TextUtils.isEmpty(bean.newOrOlder.picUrl)){
                                    bean.sortPosition = 8;
                                    dataBeans.add(bean);
                                }
                                continue;
                            case Home6TopType.Type_jinGangV5://金刚区 ，放在banner下边
                                if(bean.jinGangV5 != null&& !bean.jinGangV5.isEmpty()){
                                    bean.sortPosition = 6;
                                    dataBeans.add(bean);
                                }
                                continue;
                            // Shares position 6 with type 21. Collections.sort is stable, so
                            // modules that compare equal keep their server order.
                            case Home6TopType.Type_categorize://专区
                                if (bean.categorize!=null && !bean.categorize.isEmpty()){
                                    bean.sortPosition = 6;
                                    dataBeans.add(bean);
                                }
                                continue;
                            case Home6TopType.Type_bannerMin:
                                bean.sortPosition = 7;
                                dataBeans.add(bean);
                                continue;
                            case Home6TopType.Type_notice://公告
                                if (bean.notice!=null && !bean.notice.isEmpty()){
                                    bean.sortPosition = 10;
                                    dataBeans.add(bean);
                                }
                                continue;
                            case Home6TopType.Type_ztoAdvertisement1://专区广告1
                                if(bean.ztoAdvertisement1!=null && !TextUtils.isEmpty(bean.ztoAdvertisement1.picUrl)){
                                    bean.sortPosition = 11;
                                    dataBeans.add(bean);
                                }
                                continue;
                            case Home6TopType.Type_ztoAdvertisement2://专区广告2
                                if(bean.ztoAdvertisement2!=null && !TextUtils.isEmpty(bean.ztoAdvertisement2.picUrl)){
                                    bean.sortPosition = 12;
                                    dataBeans.add(bean);
                                }
                                continue;
                            // Types 18, 23 and 19 are always dropped, whatever their content.
                            case Home6TopType.Type_functionEntrance:
                            case Home6TopType.Type_functionEntranceV2:
                            case Home6TopType.Type_serviceEntranceV2:
                                continue;
                            case Home6TopType.Type_functionEntranceV3:
                                if(bean.functionEntranceV3!=null){
                                    bean.sortPosition = 5;
                                    dataBeans.add(bean);
                                }
                                continue;

                            // Unlisted types are kept with whatever sortPosition they already had.
                            default:
                                dataBeans.add(bean);
                                break;
                        }
                    }
                }
                //最后补充一个通用搜索
                Home6TopDataBean dataBean = new Home6TopDataBean(Home6TopType.Type_New_Search);
                // The synthetic type 26 module takes position 0 and records whether a bully screen
                // exists. It is added even when no other module survives.
                dataBean.moduleCode = "general_search";
                dataBean.sortPosition = 0;
                dataBean.hasBullyScreen = data.isExistBullBg;
                dataBeans.add(dataBean);
                /**
                 * 最后处理排序
                 */
                Collections.sort(dataBeans);
                //如果banner下边有专区，特殊处理
                if(dataBeans.size() > 2){
                    for (int i = 0; i< dataBeans.size();i++){
                        if(i == 1 && dataBeans.get(1).sortPosition == 4 && dataBeans.get(1).categorize != null&&!dataBeans.get(1).categorize.isEmpty() ){
                            dataBeans.get(1).isCategorizeTop = true;
                        }else if(i == 2 && dataBeans.get(2).sortPosition == 4 && dataBeans.get(2).categorize != null&&!dataBeans.get(2).categorize.isEmpty()){
                            dataBeans.get(2).isCategorizeTop = true;
                        }
                    }
                }
                // Replaces the server list only if no exception occurred first. Otherwise dataList
                // stays as received, while header fields set before the failure remain.
                data.dataList = dataBeans;
                }catch (Exception e){
                    // The exception is only printed, and the original response is emitted below.
                    e.printStackTrace();
                }
                return Observable.just(homeBaseResponse);
            }
        });
    }

    @Override
    public Observable<BaseResponse<BottomData>> getRecommend(String url, Map<String, Object> param) {
        // Ensures one leading slash before joining with HttpConfig.OpenApi, so "rec/list" becomes
        // "/rec/list". An empty url requests the base alone.
        if (!TextUtils.isEmpty(url) && !url.startsWith("/")) {
            url = "/" + url;
        }
        return OpenV2RetrofitManager.getApiService(Home5FragmentApi.class).getRecommend(HttpConfig.OpenApi+url, param);
    }

    @Override
    public Observable<BaseResponse<FuncBean>> getAdData(Map<String, String> params) {
        // The ad parameters are passed through unchanged.
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getAd(params);
    }

    @Override
    public Observable<BaseResponse<Home6NewBornCouponBean>> getNewUserCoupons(String couponBagId, String cityCode) {
        // couponBagId and cityCode are forwarded with a fixed "1" as the middle argument; the
        // products call below does the same.
        return OpenV2RetrofitManager.getApiService(Home5FragmentApi.class).getNewUserCoupons(couponBagId, "1", cityCode);
    }

    @Override
    public Observable<BaseResponse<Home6NewBornProdBean>> getNewUserProducts(String couponBagId, String cityCode) {
        return OpenV2RetrofitManager.getApiService(Home5FragmentApi.class).getNewUserProducts(couponBagId, "1", cityCode);
    }

    /**
     * 立即购买
     */
    @Override
    public Observable<BaseResponse<ConfirmOrderBean>> buyNow(Map<String, String> param) {
        // Unlike the other calls, this one goes through RetrofitManager rather than
        // OpenV2RetrofitManager.
        return RetrofitManager.getApiService(PublicApi.class).buyNow(param);
    }

    @Override
    public Observable<BaseResponse<SearchHintData>> getSearchHintList(String searchText) {
        // The search text is forwarded unchanged, with no empty check.
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getSearchHint(searchText);
    }

    @Override
    public Observable<BaseResponse<NewUserCouponBean.NewUserCouponBean_2>> getNewUserCoupon(String platform) {
        // Uses HomeFragmentApi, where most other home calls use Home5FragmentApi or PublicApi.
        return OpenV2RetrofitManager.getApiService(HomeFragmentApi.class).getNewUserCoupon(platform);
    }

}
