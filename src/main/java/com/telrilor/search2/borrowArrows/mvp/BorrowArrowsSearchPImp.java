/*
 * Turns a keyword and location into a request map, subscribes to the matching model Observable
 * through getRxManager() and passes the outcome to the attached view. A response counts as
 * successful only when its code is "0". The search reports every failure back to the view. The
 * history and delete calls only show a toast when the server supplies a message.
 */
package com.telrilor.search2.borrowArrows.mvp;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.search2.searchResult.bean.SearchResultBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * *****************************************************************
 *
 * @Description: 借箭搜索的实现类
 * *****************************************************************
 */
public class BorrowArrowsSearchPImp extends BorrowArrowsSearchContract.BorrowArrowsSearchP{
    @Override
    public void searchBorrowArrowsStore(String key, double latitude, double longitude) {
        Map<String,String> map=new HashMap<>();
        map.put("businessType", "cstore");
        if (!TextUtils.isEmpty(key)){
            // A literal plus is rewritten to %2B so that URL decoding keeps it a plus instead of
            // turning it into a space. For example, "a+b" is sent as "a%2Bb". The keyword and
            // searchSource are added only for a non-empty key, so an empty key searches by
            // location and the fixed filters alone.
            map.put("keyword",key.replaceAll("\\+", "%2B"));
            map.put("searchSource", "7");
        }
        if (!TextUtils.isEmpty(latitude+"")){
            map.put("lat",latitude+"");
        }
        if (!TextUtils.isEmpty(longitude+"")){
            map.put("lon",longitude+"");
        }
        // The sort type and store type are the same for every search.
        map.put("sortType",10+"");
        map.put("cstoreType", "3");
        getRxManager().addObserver(getModel(BorrowArrowsSearchMImp.class).getSearchCloudStore(map),
                new RxObservableListener<BaseResponse<SearchResultBean>>(mView){
                    @Override
                    public void onNext(BaseResponse<SearchResultBean> value) {
                        super.onNext(value);
                        // Any response other than code "0", including a null response, reaches the
                        // view as a failure with null data.
                        if (value!=null && TextUtils.equals("0",value.code)){
                            ((BorrowArrowsSearchContract.BorrowArrowsSearchV) mView).showSearchStoreList(true, value.data);
                        }else{
                            ((BorrowArrowsSearchContract.BorrowArrowsSearchV) mView).showSearchStoreList(false, null);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        // Network errors reach the view in the same way as a failed response.
                        super.onNetError(e);
                        ((BorrowArrowsSearchContract.BorrowArrowsSearchV) mView).showSearchStoreList(false, null);
                    }
                });
    }

    @Override
    public void getSearchHistory() {
        Map<String,String> map=new HashMap<>();
        map.put("channelType", "188");
        map.put("pageNo", "1");
        // History is requested as a single page of up to 100 entries.
        map.put("pageSize", "100");
        getRxManager().addObserver(getModel(BorrowArrowsSearchMImp.class).getSearchHistory(map),
                new RxObservableListener<BaseResponse<List<String>>>(mView){
                    @Override
                    public boolean showServerError() {
                        // Returning false turns off the base listener's server-error display for
                        // this request. After that, only the message toast below reacts to a
                        // failed code.
                        return false;
                    }
                    @Override
                    public void onNext(BaseResponse<List<String>> value) {
                        super.onNext(value);
                        try{
                            // If the code is not "0" and the message is empty, nothing is shown
                            // and the view is not called.
                            if (value!=null && "0".equals(value.code)){
                                ((BorrowArrowsSearchContract.BorrowArrowsSearchV) mView).showSearchHistory(value.data);
                            }else if (value!=null && !TextUtils.isEmpty(value.getAllMessage())){
                                ToastLibUtils.show(value.getAllMessage());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void deleteHistory() {
        Map<String,String> map=new HashMap<>();
        map.put("channelType", "188");
        getRxManager().addObserver(getModel(BorrowArrowsSearchMImp.class).deleteNewSearchHistory(map),
                new RxObservableListener<BaseResponse<Boolean>>(mView){
                    @Override
                    public void onNext(BaseResponse<Boolean> value) {
                        super.onNext(value);
                        try{
                            // The view receives deleteHistory(false) only when a failed response
                            // carries a message. A failure without a message, or a network error,
                            // never calls the view from here.
                            if (value!=null && "0".equals(value.code)){
                                ((BorrowArrowsSearchContract.BorrowArrowsSearchV) mView).deleteHistory(true);
                            }else if (value!=null && !TextUtils.isEmpty(value.getAllMessage())){
                                ToastLibUtils.show(value.getAllMessage());
                                ((BorrowArrowsSearchContract.BorrowArrowsSearchV) mView).deleteHistory(false);
                            }
                        }catch (Exception e){
                            // Exceptions thrown by the view callbacks are caught here and printed,
                            // so they do not propagate into the Rx pipeline.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
