/*
 * Loads and edits the products attached to a live, and passes every result to an
 * ILiveProductAddView. Each method gets a LiveApiService from OpenV2RetrofitManager and registers
 * the call with RxManager.getInstance(). It then handles the BaseResponse in an anonymous
 * RxObservableListener. A code of "0" means success, and any other code shows the response's full
 * message as a toast. The group, product, delete and save calls build the listener with null. The
 * search and category-by-map calls pass the view, and they also clear the view's data with null on
 * every failure.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.GoodsGroup;
import com.telrilor.live.bean.LiveGoodsCate;
import com.telrilor.live.bean.LivePersonalProductBean;
import com.telrilor.live.bean.LivePersonalProductsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveProductAddPresenterImp extends BasePresenter {

    /**
     * Set once in the constructor and dereferenced in every callback without a check, so it must
     * be non-null.
     */
    private ILiveProductAddView mView;

    public LiveProductAddPresenterImp(ILiveProductAddView view) {
        mView = view;
    }

    /**
     * Loads goods groups. The view is updated only when the code is "0" and data is present, and a
     * null response leaves it untouched.
     */
    public void getLiveProductCate(){
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .getLiveProductsCate(), new RxObservableListener<BaseResponse<List<GoodsGroup>>>(null) {


            @Override
            public void onNext(BaseResponse<List<GoodsGroup>> result) {
                // Runs the base listener's handling before the response is inspected here.
                super.onNext(result);
                if (result == null) {
                    return;
                }
                // A "0" code with null data falls into the toast branch, not the success branch.
                if ("0".equals(result.code) && result.data != null) {
                    mView.setLiveProductGroup(result.data);
                } else {
                    ToastLibUtils.show(result.getAllMessage());
                }
            }

        });

    }

    public void getLiveProducts(String liverNumbers){
        Map<String , String> map=new HashMap<>();
        map.put("liveNumber", liverNumbers);
        map.put("pageSize", "500");
        map.put("pageNum", "1");
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .getLiveProducts(liverNumbers), new RxObservableListener<BaseResponse<List<LivePersonalProductBean>>>(null) {

            @Override
            public void onNext(BaseResponse<List<LivePersonalProductBean>> result) {
                super.onNext(result);
                if (result == null) {
                    return;
                }
                // On code "0" the view always gets a list, because null data becomes an empty
                // ArrayList, so setLiveProducts never sees null from this path.
                if ("0".equals(result.code)) {
                    if(result.data==null){
                        mView.setLiveProducts(new ArrayList<>());
                    }else{
                        mView.setLiveProducts(result.data);
                    }
                } else {
                    ToastLibUtils.show(result.getAllMessage());
                }
            }

        });
    }

    /**
     * Deletes one product from a live; on success the same record object is handed back through
     * select.
     */
    public void postProductsDel(String liveNumber, LivePersonalProductBean record){
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .postProductsDel(liveNumber, record), new RxObservableListener<BaseResponse>(null) {

            @Override
            public void onNext(BaseResponse result) {
                super.onNext(result);
                if (result == null) {
                    return;
                }
                if ("0".equals(result.code)) {
                    // Delete and save both report success through select(record), so the callback
                    // alone does not tell the view which one happened.
                    mView.select(record);
                } else {
                    ToastLibUtils.show(result.getAllMessage());
                }
            }

        });
    }

    /**
     * Wraps the single record in a one-element list because postProductsSave takes a list; saving
     * record R sends [R].
     */
    public void postProductsSave(String liveNumber, LivePersonalProductBean record){
        ArrayList<LivePersonalProductBean> bean = new ArrayList<>();
        bean.add(record);
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .postProductsSave(liveNumber, bean), new RxObservableListener<BaseResponse>(null) {

            @Override
            public void onNext(BaseResponse result) {
                super.onNext(result);
                if (result == null) {
                    return;
                }
                if ("0".equals(result.code)) {
                    mView.select(record);
                } else {
                    ToastLibUtils.show(result.getAllMessage());
                }
            }

        });
    }

    /**
     * Searches products with caller-built query parameters. showLoading is never read here; it is
     * only echoed back to the view on every outcome.
     */
    public void getLiveProducts(boolean showLoading,Map<String,String> map){
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .getProductsV2(map), new RxObservableListener<BaseResponse<LivePersonalProductsBean>>(mView) {

            @Override
            public void onNext(BaseResponse<LivePersonalProductsBean> result) {
                super.onNext(result);
                // Every failure path hands the view null, so the view must treat null as no
                // results. These paths are a null response, a non-"0" code, a missing page bean or
                // missing rows, and a server error.
                if (result == null) {
                    mView.setLiveSearchProducts(showLoading,null);
                    return;
                }
                LivePersonalProductsBean bean = result.data;
                // Rows come from the page bean, so both the bean and its rows must be non-null for
                // success.
                if ("0".equals(result.code)&& bean!=null&&bean.rows!=null) {
                    mView.setLiveSearchProducts(showLoading,bean.rows);
                } else {
                    mView.setLiveSearchProducts(showLoading,null);
                    ToastLibUtils.show(result.getAllMessage());
                }
            }

            // Clears the search result before deferring to the base server-error handling, whose
            // return value is passed through unchanged.
            @Override
            public boolean showServerError() {
                mView.setLiveSearchProducts(showLoading,null);
                return super.showServerError();
            }
        });


    }

    /**
     * Overload that queries goods categories with parameters. Unlike the no-argument version, it
     * sends null to the view on every failure instead of leaving it untouched.
     */
    public void getLiveProductCate(Map<String,String> map){
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .getProductCate(map), new RxObservableListener<BaseResponse<List<LiveGoodsCate>>>(mView) {

            @Override
            public void onNext(BaseResponse<List<LiveGoodsCate>> result) {
                super.onNext(result);
                if (result == null) {
                    mView.setLiveProductCate(null);
                    return;
                }
                List<LiveGoodsCate> bean = result.data;
                if ("0".equals(result.code)&& bean!=null) {
                    mView.setLiveProductCate(bean);
                } else {
                    mView.setLiveProductCate(null);
                    ToastLibUtils.show(result.getAllMessage());
                }
            }

            // Same server-error handling as the search, which clears with null and then defers to
            // the base.
            @Override
            public boolean showServerError() {
                mView.setLiveProductCate(null);
                return super.showServerError();
            }
        });


    }

}
