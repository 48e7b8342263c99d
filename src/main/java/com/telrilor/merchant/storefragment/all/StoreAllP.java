/*
 * Builds paged product-search requests for a merchant store, runs them through the model's
 * observables registered with the RxManager, and pushes the results to the view. It also adds
 * items to the cart and fetches keyword suggestions. The two search methods build the same
 * parameter map and differ only in fixed channel fields and in which model call they use. A
 * response with code "0" updates the view and then sends a search event to GrowingIO. Other codes
 * and network errors give the view false and null.
 */
package com.telrilor.merchant.storefragment.all;

import android.text.TextUtils;
import android.view.View;

import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.merchant.bean.MerchantInfo;
import com.telrilor.merchant.bean.SearchKeyWord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreAllP extends StoreAll.StoreAllP {

    /**
     * Page size sent with every search request; it goes to the server as a string, while pageNo
     * goes as an int.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    public void getSearchList(String merchantId, String filterType, int pageNo, String brandIds, String navCategoryIds, String key, String promotionIds, String sortType, String shoppingGuideJson, String priceRange, String searchType, String flowArea) {
        // Optional filters are added only when non-empty, so the server sees no key rather than an
        // empty value; sessionId, platformId and ut are always sent.
        Map<String, Object> map = new HashMap<>();
        if(!TextUtils.isEmpty(merchantId)){
            map.put("merchantId", merchantId);
        }
        map.put("pageNo",pageNo);
        if(!TextUtils.isEmpty(filterType)){
            map.put("filterType",filterType);
        }
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        // Only one of brand, category or keyword is sent, in that order of precedence
        if(!TextUtils.isEmpty(brandIds)){
            map.put("brandIds",brandIds);
        }else if(!TextUtils.isEmpty(navCategoryIds)){
            map.put("navCategoryIds",navCategoryIds);
        }else if(!TextUtils.isEmpty(key)){
            map.put("keyword",key);
        }
        if(!TextUtils.isEmpty(promotionIds)){
            map.put("promotionIds",promotionIds);
        }
        if(!TextUtils.isEmpty(sortType)){
            map.put("sortType",sortType);
        }
        if(!TextUtils.isEmpty(shoppingGuideJson)){
            map.put("shoppingGuideJson",shoppingGuideJson);
        }
        // A price range of zero or one character is left out; for example "5" is dropped while
        // "0-50" is sent.
        if(priceRange!=null && priceRange.length()>1){
            map.put("priceRange",priceRange);
        }
        map.put("sessionId", RunningEnv.getDeviceId());
        map.put("platformId", "0");
        map.put("ut", GlobalUser.INSTANCE.getLoginUt());
        // The subscription is registered with the RxManager, and the listener is given mView, so
        // view updates happen through that listener.
        getRxManager().addObserver(mModel.getSearchList(map), new RxObservableListener<BaseResponse<MerchantInfo>>(mView) {
            @Override
            public void onNext(BaseResponse<MerchantInfo> searchBeansResultResponse) {
                // Only response code "0" counts as success; a null response or any other code
                // gives the view false and null, the same as a network error.
                if(searchBeansResultResponse !=null && "0".equals(searchBeansResultResponse.code)){
                    mView.initSearchList(true,searchBeansResultResponse.getData());
                    // Analytics runs only after the view has been updated. The catch stops a null
                    // data object or product list from escaping, and in that case no event is
                    // sent.
                    try {
                        if (searchBeansResultResponse.getData().getProductList().size()!=0){
                            // The event records whether the page had products, with one flag value
                            // for a non-empty list and the other for an empty one. The keyword
                            // sent is the raw key argument, even when brandIds or navCategoryIds
                            // took precedence in the request.
                            searchSuccess(flowArea,key,searchType,"是");
                        }else {
                            searchSuccess(flowArea,key,searchType,"否");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else {
                    mView.initSearchList(false,null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // After the base listener has handled the error, the view gets the same false/null
                // result as for a non-zero code.
                mView.initSearchList(false,null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    @Override
    public void getDirectSupplySearchList(String merchantId, String filterType, int pageNo, String brandIds, String navCategoryIds, String key, String promotionIds, String sortType, String shoppingGuideJson, String priceRange, String searchType, String flowArea) {
        // Same request building and result handling as getSearchList, plus fixed channel fields;
        // the request goes through the model's direct-supply search call.
        Map<String, Object> map = new HashMap<>();
        map.put("channelType","115");
        map.put("channelCode","IF01_115");
        if(!TextUtils.isEmpty(merchantId)){
            map.put("merchantId", merchantId);
        }
        map.put("pageNo",pageNo);
        if(!TextUtils.isEmpty(filterType)){
            map.put("filterType",filterType);
        }
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        // Only one of brand, category or keyword is sent, in that order of precedence
        if(!TextUtils.isEmpty(brandIds)){
            map.put("brandIds",brandIds);
        }else if(!TextUtils.isEmpty(navCategoryIds)){
            map.put("navCategoryIds",navCategoryIds);
        }else if(!TextUtils.isEmpty(key)){
            map.put("keyword",key);
        }
        if(!TextUtils.isEmpty(promotionIds)){
            map.put("promotionIds",promotionIds);
        }
        if(!TextUtils.isEmpty(sortType)){
            map.put("sortType",sortType);
        }
        if(!TextUtils.isEmpty(shoppingGuideJson)){
            map.put("shoppingGuideJson",shoppingGuideJson);
        }
        if(priceRange!=null && priceRange.length()>1){
            map.put("priceRange",priceRange);
        }
        map.put("sessionId", RunningEnv.getDeviceId());
        map.put("platformId", "0");
        map.put("ut", GlobalUser.INSTANCE.getLoginUt());
        getRxManager().addObserver(mModel.getDirectSupplySearchList(map), new RxObservableListener<BaseResponse<MerchantInfo>>(mView) {
            @Override
            public void onNext(BaseResponse<MerchantInfo> searchBeansResultResponse) {
                if(searchBeansResultResponse !=null && "0".equals(searchBeansResultResponse.code)){
                    mView.initSearchList(true,searchBeansResultResponse.getData());
                    try {
                        if (searchBeansResultResponse.getData().getProductList().size()!=0){
                            searchSuccess(flowArea,key,searchType,"是");
                        }else {
                            searchSuccess(flowArea,key,searchType,"否");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else {
                    mView.initSearchList(false,null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.initSearchList(false,null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    @Override
    public void addCart(View v, String skuID, String qty,AddCartGIOBean addCartGIOBean) {
        // Quantity defaults to 1 when qty is null or empty. Otherwise Integer.parseInt is used,
        // which throws NumberFormatException for text such as "2.5".
        int num = 1;

        if(!TextUtils.isEmpty(qty)){
            num = Integer.parseInt(qty);
        }
        // The view is told of success only when both the success flag and the callback's last
        // boolean are true; the success flag is logged in every case.
        ShopCartHelper.addMallShopCart(v.getContext(), skuID, num, null, null, addCartGIOBean,(isSucess,type, b) -> {
            if(isSucess && b){
                mView.addSuccessful();
            }
            LogUtilsLib.e(String.valueOf(isSucess));
        });
    }

    /**
     * Sends one "searchSuccess" event whose four fields come straight from the arguments; any null
     * argument is stored in the map as null.
     */
    private void searchSuccess(String flowArea, String searchWords, String searchType,String searchResult) {
        Map map = new HashMap();
        map.put("flowArea_var",flowArea);
        map.put("searchWords_var",searchWords);
        map.put("searchType_var",searchType);
        map.put("searchResult_var",searchResult);
        GrowingIOUtils.growingOne("searchSuccess",map);
    }


    @Override
    public void getSearchKeyList(String key) {
        // Fetches keyword suggestions for key. A null response, null data or an empty list all
        // reach the view as false with null.
        getRxManager().addObserver(mModel.getSearchKeyList(key), new RxObservableListener<BaseResponse<List<SearchKeyWord>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<SearchKeyWord>> listBaseResponse) {
                super.onNext(listBaseResponse);
                if(listBaseResponse!=null && listBaseResponse.getData()!=null && listBaseResponse.getData().size()>0){
                    mView.setSearchKeyResultList(true,listBaseResponse.getData());
                }else{
                    mView.setSearchKeyResultList(false,null);
                }
            }

            @Override
            public String getTag() {
                return "Load";
            }
        });
    }



}
