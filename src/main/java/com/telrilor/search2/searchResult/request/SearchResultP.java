/*
 * Each public method builds request parameters, subscribes to the matching model observable
 * through the shared Rx manager, and reports to the view through its callbacks. The two product
 * searches reshape the response before the view sees it. searchProduct tags items with a display
 * type chosen by business type, and searchAllProduct flattens mixed results and recommendations
 * into one allList. On the first page of either search, the view also gets a searchGIO call saying
 * whether results exist. Exceptions thrown while building requests or handling responses are
 * caught and printed, not rethrown.
 */
package com.telrilor.search2.searchResult.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ShareCodeUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.search2.bean.SearchTabBean;
import com.telrilor.search2.searchResult.adapter.ProductListAdapter;
import com.telrilor.search2.searchResult.bean.SearchResultBean;
import com.telrilor.search2.tools.SearchTypeEnum;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SearchResultP extends SearchResult.SearchResultP {
    /**
     * 搜索Tab
     */
    @Override
    public void getSearchTab() {
        // Success means code "0". A failed response that has a message shows a toast and reports
        // null tabs. A failed response with an empty message reaches neither branch, so the view
        // is not called.
        getRxManager().addObserver(mModel.searchTab(), new RxObservableListener<BaseResponse<List<SearchTabBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<SearchTabBean>> listBaseResponse) {
                super.onNext(listBaseResponse);
                // The try block stops an exception thrown inside the view callback from leaving
                // onNext.
                try {
                    if (listBaseResponse != null && "0".equals(listBaseResponse.code)) {
                        mView.searchTab(listBaseResponse.data, true);
                    } else if (listBaseResponse != null && !TextUtils.isEmpty(listBaseResponse.getAllMessage())) {
                        ToastLibUtils.show(listBaseResponse.getAllMessage());
                        mView.searchTab(null, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // Network errors always report failure with null tabs.
                mView.searchTab(null, false);
            }
        });
    }

    @Override
    public void searchProduct(String cityCode, String businessType, String keyword, String lat, String lon, String maxPrice,
                              String minPrice, String pageNo, String salesUnitCode, String sortType, boolean isRefresh, String searchSource) {
        try {
            Map<String, String> map = new HashMap<>();
            // businessType is put even when null or empty, unlike the optional filters below,
            // which are added only when non-empty.
            map.put("businessType", businessType);

            if (!TextUtils.isEmpty(keyword)) {
                // Each "+" in the keyword becomes "%2B", so "a+b" is sent as "a%2Bb"; the
                // backslash is needed because "+" is a regex quantifier. searchSource is sent only
                // together with a non-empty keyword.
                map.put("keyword", keyword.replaceAll("\\+", "%2B"));
                if (!TextUtils.isEmpty(searchSource)){
                    map.put("searchSource",searchSource);
                }
            }
            if (!TextUtils.isEmpty(cityCode)) {
                map.put("cityCode", cityCode);
            }

            if (!TextUtils.isEmpty(lat)) {
                map.put("lat", lat);
            }
            if (!TextUtils.isEmpty(lon)) {
                map.put("lon", lon);
            }
            if (!TextUtils.isEmpty(maxPrice)) {
                map.put("maxPrice", maxPrice);
            }
            if (!TextUtils.isEmpty(minPrice)) {
                map.put("minPrice", minPrice);
            }
            if (!TextUtils.isEmpty(salesUnitCode)) {
                map.put("salesUnitCode", salesUnitCode);
            }
            if (!TextUtils.isEmpty(sortType)) {
                map.put("sortType", sortType);
            }
            // Paging goes out for every non-empty type except O2O. For example, a non-O2O type
            // with pageNo "2" sends pageNo=2 and pageSize=20, while O2O or an empty type sends
            // neither.
            if (!TextUtils.isEmpty(businessType) && !SearchTypeEnum.O2O.type.equals(businessType)) {
                map.put("pageNo", pageNo);
                map.put("pageSize", "20");
            }
            Observable<BaseResponse<SearchResultBean>> observable = mModel.searchProduct(map)
                    .flatMap(listBaseResponse -> {
                        // One timestamp is read per response, so every groupon item in it carries
                        // the same sysTime.
                        long currentTimeMillis = System.currentTimeMillis();
                        // MAIL items get itemType 1 and COMMUNITY items get 5, both taken from
                        // itemList. GROUPON items in grouponList get itemType 3 plus sysTime. Any
                        // other type passes through unchanged.
                        if (SearchTypeEnum.MAIL.type.equals(businessType)
                                || SearchTypeEnum.COMMUNITY.type.equals(businessType)) {
                            if (listBaseResponse.data != null && listBaseResponse.data.itemList != null && !listBaseResponse.data.itemList.isEmpty()) {
                                for (SearchResultBean.AllTypeProductItem item : listBaseResponse.data.itemList
                                ) {
                                    if (SearchTypeEnum.MAIL.type.equals(businessType)) {
                                        item.itemType = ProductListAdapter.TYPE_LEVEL_1;
                                    }
                                    if (SearchTypeEnum.COMMUNITY.type.equals(businessType)) {
                                        item.itemType = ProductListAdapter.TYPE_LEVEL_5;
                                    }
                                }
                            }
                        } else if (SearchTypeEnum.GROUPON.type.equals(businessType)
                                && listBaseResponse.data != null && listBaseResponse.data.grouponList != null && !listBaseResponse.data.grouponList.isEmpty()
                        ) {
                            for (SearchResultBean.AllTypeProductItem item : listBaseResponse.data.grouponList
                            ) {
                                item.itemType = ProductListAdapter.TYPE_LEVEL_3;
                                item.sysTime = currentTimeMillis;
                            }

                        }
                        return Observable.just(listBaseResponse);
                    });
            getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<SearchResultBean>>(mView) {
                @Override
                public void onNext(BaseResponse<SearchResultBean> searchResultBeanBaseResponse) {
                    super.onNext(searchResultBeanBaseResponse);
                    try {
                        if (searchResultBeanBaseResponse != null && "0".equals(searchResultBeanBaseResponse.code)) {
                            mView.searchTabListData(searchResultBeanBaseResponse.data, true, isRefresh);
                        } else if (searchResultBeanBaseResponse != null && !TextUtils.isEmpty(searchResultBeanBaseResponse.getAllMessage())) {
                            ToastLibUtils.show(searchResultBeanBaseResponse.getAllMessage());
                            mView.searchTabListData(null, false, isRefresh);
                        }

                        // checkGIO runs only when pageNo is "1", so searchGIO fires once per new
                        // search rather than once per appended page. It ignores the response code
                        // and looks only at the lists inside data.
                        if (TextUtils.equals("1", pageNo)) {
                            checkGIO(searchResultBeanBaseResponse, keyword, businessType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                    super.onNetError(e);
                    mView.searchTabListData(null, false, isRefresh);
                    // On the first page, a network error also reports searchGIO with hasData
                    // false.
                    if (TextUtils.equals("1", pageNo)) {
                        mView.searchGIO(businessType, keyword, false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索商品（综合）
     * @param categoryDocumentName 分类name，仅在非刷新时传给服务端
     */
    @Override
    public void searchAllProduct(String cityCode, String keyword, String lat, String lon, String maxPrice,
                              String minPrice, String pageNo, String salesUnitCode, String sortType, boolean isRefresh, String searchSource,String categoryDocumentName) {
        try {
            Map<String, String> map = new HashMap<>();
            // Unlike searchProduct, the combined search always sends businessType "all",
            // cstoreFold "true", pageNo and pageSize 20.
            map.put("businessType", "all");
            map.put("cstoreFold", "true");
            if (!TextUtils.isEmpty(keyword)){
                map.put("keyword", keyword.replaceAll("\\+", "%2B"));
                if(!TextUtils.isEmpty(searchSource)){
                    map.put("searchSource",searchSource);
                }
            }
            if(!TextUtils.isEmpty(cityCode)){
                map.put("cityCode", cityCode);
            }
            if (!TextUtils.isEmpty(lat))
                map.put("lat", lat);
            if (!TextUtils.isEmpty(lon))
                map.put("lon", lon);
            if (!TextUtils.isEmpty(maxPrice))
                map.put("maxPrice", maxPrice);
            if (!TextUtils.isEmpty(minPrice))
                map.put("minPrice", minPrice);

            if (!TextUtils.isEmpty(salesUnitCode))
                map.put("salesUnitCode", salesUnitCode);
            if (!TextUtils.isEmpty(sortType))
                map.put("sortType", sortType);
            // A refresh therefore never carries the category filter.
            if (!TextUtils.isEmpty(categoryDocumentName)){
                if (!isRefresh){
                    map.put("categoryDocumentName", categoryDocumentName);
                }
            }
            map.put("pageNo",pageNo);
            map.put("pageSize","20");
            Observable<BaseResponse<SearchResultBean>> observable = mModel.searchAllProduct(map)
                    .doOnNext(listBaseResponse -> {
                        if (listBaseResponse == null) {
                            return;
                        }
                        if (!"0".equals(listBaseResponse.code)) {
                            return;
                        }
                        if (listBaseResponse.data == null) {
                            return;
                        }
                        long currentTimeMillis = System.currentTimeMillis();

                        // allList holds the main results first and the recommendations after them,
                        // each in server order.
                        ArrayList<SearchResultBean.AllTypeProductItem> allList = new ArrayList<>();

                        if (listBaseResponse.data.itemAllList!=null && !listBaseResponse.data.itemAllList.isEmpty()){
                          splitData(allList,listBaseResponse.data.itemAllList,currentTimeMillis);
                        }

                        // isMainDataIsEmpty is set only on a refresh; an empty later page leaves
                        // it unchanged.
                        if (isRefresh && allList.isEmpty()){
                            listBaseResponse.data.isMainDataIsEmpty = true;
                        }

                            List<SearchResultBean.ItemAll> recommendItemList = listBaseResponse.data.recommendItemList;
                            if (recommendItemList!=null && !recommendItemList.isEmpty()){
                                // Only on a refresh does a bare item of type 9 go before the
                                // recommendations. For example, a refresh with 0 main items and 3
                                // recommendations gives isMainDataIsEmpty true and an allList of
                                // 4, with the type-9 item first. A later page with 5 main items
                                // and 2 recommendations gives 7 items and no type-9 item.
                                if (isRefresh){
                                    SearchResultBean.AllTypeProductItem allTypeProductItem = new SearchResultBean.AllTypeProductItem();
                                    allTypeProductItem.itemType = ProductListAdapter.TYPE_LEVEL_9;
                                    allList.add(allTypeProductItem);
                                }
                                splitData(allList,recommendItemList,currentTimeMillis);
                            }
                        // Once data is present, allList is always assigned, even when empty,
                        // replacing any list the response already held.
                        listBaseResponse.data.allList = allList;

                    });
            getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<SearchResultBean>>(mView) {

                @Override
                public void onNext(BaseResponse<SearchResultBean> searchResultBeanBaseResponse) {
                    super.onNext(searchResultBeanBaseResponse);
                    try {
                        if (searchResultBeanBaseResponse != null && "0".equals(searchResultBeanBaseResponse.code)) {
                            mView.searchTabListData(searchResultBeanBaseResponse.data, true, isRefresh);
                        } else if (searchResultBeanBaseResponse != null && !TextUtils.isEmpty(searchResultBeanBaseResponse.getAllMessage())) {
                            ToastLibUtils.show(searchResultBeanBaseResponse.getAllMessage());
                            mView.searchTabListData(null, false, isRefresh);
                        }

                        // This uses the same first-page rule as searchProduct, with "all" passed
                        // as the business type.
                        if (TextUtils.equals("1", pageNo)) {
                            checkGIO(searchResultBeanBaseResponse, keyword, "all");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                    super.onNetError(e);
                    mView.searchTabListData(null, false, isRefresh);
                    if (TextUtils.equals("1", pageNo)) {
                        mView.searchGIO("all", keyword, false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拆分数据，并添加时间标示等
     */
    private static void splitData(ArrayList<SearchResultBean.AllTypeProductItem> allList, List<SearchResultBean.ItemAll> listBaseResponse,long currentTimeMillis) {
        // Each goodsInfo object is appended to the caller's list in input order; the items
        // themselves are mutated, not copied.
        for (SearchResultBean.ItemAll itemAll : listBaseResponse) {
            SearchResultBean.AllTypeProductItem goodsInfo = itemAll.goodsInfo;
            // channelType picks the item type: "300" gives 3 plus the shared sysTime, "115" gives
            // 1, "150" gives 5 and "188" gives 7. Any other code keeps goodsInfo's existing
            // itemType. These values match the types searchProduct assigns for GROUPON, MAIL and
            // COMMUNITY.
            switch (itemAll.channelType){
                case "300":
                    goodsInfo.itemType = ProductListAdapter.TYPE_LEVEL_3;
                    goodsInfo.sysTime = currentTimeMillis;
                    break;
                case "115":
                    goodsInfo.itemType = ProductListAdapter.TYPE_LEVEL_1;
                    break;
                case "150":
                    goodsInfo.itemType = ProductListAdapter.TYPE_LEVEL_5;
                    break;
                case "188":
                    goodsInfo.itemType = ProductListAdapter.TYPE_LEVEL_7;
                    break;
            }
            allList.add(goodsInfo);
        }
    }

    /**
     * 根据搜索结果是否有数据抛GIO
     */
    private void checkGIO(BaseResponse<SearchResultBean> searchResultBeanBaseResponse, String keyword, String businessType) {
        // The first branch whose business type matches and whose list is non-empty reports true.
        // MAIL and COMMUNITY check itemList, GROUPON checks grouponList and O2O checks storeList.
        // Any other type, an empty or missing list, or a null response or data reports false. For
        // example, O2O with a storeList of 2 gives true, while O2O with only itemList filled gives
        // false.
        if (searchResultBeanBaseResponse != null && searchResultBeanBaseResponse.data != null) {
            if (TextUtils.equals(SearchTypeEnum.MAIL.type, businessType)
                    && searchResultBeanBaseResponse.data.itemList != null && !searchResultBeanBaseResponse.data.itemList.isEmpty()) {
                mView.searchGIO(businessType, keyword, true);
            } else if (TextUtils.equals(SearchTypeEnum.COMMUNITY.type, businessType)
                    && searchResultBeanBaseResponse.data.itemList != null && !searchResultBeanBaseResponse.data.itemList.isEmpty()) {
                mView.searchGIO(businessType, keyword, true);
            } else if (TextUtils.equals(SearchTypeEnum.GROUPON.type, businessType)
                    && searchResultBeanBaseResponse.data.grouponList != null && !searchResultBeanBaseResponse.data.grouponList.isEmpty()) {
                mView.searchGIO(businessType, keyword, true);
            } else if (TextUtils.equals(SearchTypeEnum.O2O.type, businessType)
                    && searchResultBeanBaseResponse.data.storeList != null && !searchResultBeanBaseResponse.data.storeList.isEmpty()) {
                mView.searchGIO(businessType, keyword, true);
            } else {
                mView.searchGIO(businessType, keyword, false);
            }
        } else {
            mView.searchGIO(businessType, keyword, false);
        }
    }

    @Override
    public void saveIMHistory(String keyword) {
        // The keyword is sent as a JSON body, so "tea" goes out as {"keyword":"tea"}; unlike the
        // searches, "+" is not replaced here.
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        String jsonStr = new Gson().toJson(map);

        RequestBody requestBody = RequestBody.create(MediaType.
                parse("application/json; charset=utf-8"), jsonStr);

        // Nothing beyond the base listener's handling looks at the result, so the view gets no
        // callback for this call.
        getRxManager().addObserver(mModel.saveIMHistory(requestBody), new RxObservableListener<BaseResponse<Boolean>>(mView) {
            @Override
            public void onNext(BaseResponse<Boolean> response) {
                super.onNext(response);
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }

    @Override
    public void buyNow(String mpId, int num) {
        Map<String, String> map = new HashMap<>();
        map.put("mpId", "" + mpId);
        map.put("num", String.valueOf(num));
        // The share-code utility fills the map first. A non-empty GlobalUser activityShareCode is
        // then put under "shareCode", replacing any entry under that key, so the global value
        // wins.
        ShareCodeUtils.insertShareCodeToMap(map);
        if (!TextUtils.isEmpty(GlobalUser.INSTANCE.activityShareCode)) {
            map.put("shareCode", GlobalUser.INSTANCE.activityShareCode);
        }
        getRxManager().addObserver(mModel.buyNow(map), new RxObservableListener<BaseResponse<ConfirmOrderBean>>(mView) {

            @Override
            public void onNext(BaseResponse<ConfirmOrderBean> baseResponse) {
                // Every outcome ends in exactly one setBuyNow call, and it is true only for code
                // "0" with non-null data. A null response shows a fixed toast, and any other
                // failure shows the server's message.
                if (baseResponse == null) {
                    mView.setBuyNow(false, null);
                    ToastLibUtils.show("服务器返回错误");
                    return;
                }
                if ("0".equals(baseResponse.code) && baseResponse.data != null) {
                    mView.setBuyNow(true, baseResponse.data);
                } else {
                    ToastLibUtils.show(baseResponse.getAllMessage());
                    mView.setBuyNow(false, null);
                }
            }

            @Override
            public String getTag() {
                return "buynow";
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // Network errors also report false with null data.
                mView.setBuyNow(false, null);
            }
        });
    }


}
