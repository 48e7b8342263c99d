/*
 * Defines the contract for the product comment list screen as three linked parts: a presenter that
 * takes screen requests, a model that returns RxJava Observables of BaseResponse wrappers, and a
 * view that receives the results. The model covers comments, comment labels, share codes and
 * mini-program share links. BasePresenter's type arguments tie the presenter to exactly this model
 * and this view.
 */
package com.telrilor.productdetail.evaluate.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.share.WeiXinShareSchemeBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.productdetail.detail.bean.ShareCode;
import com.telrilor.productdetail.evaluate.bean.EvaluateResponse;
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean;

import io.reactivex.Observable;

import java.util.HashMap;

public interface EvaluateList {

    /**
     * Comment loading is split across three methods. The five-argument getProductDetailsComments
     * starts again from the first page and keeps its filters. loadMoreOrderList reuses those
     * filters for the next page. The seven-argument overload makes the actual request with an
     * explicit page size and index.
     */
    abstract class EvaluateListP extends BasePresenter<EvaluateListM, EvaluateListV> {


        /**
         * 获取商品详情评价详情
         */
        public abstract void getProductDetailsComments(String skuCode,String channel,String branchCode,Integer type,String labelName,Integer pageSize,Integer pageIndex);
        /**
         * 获取商品详情评价详情（从第一页开始加载）
         */
        public abstract void getProductDetailsComments(String skuCode,String channel,String branchCode,Integer type,String labelName);
        /**
         * 加载更多数据
         */
        public abstract void loadMoreOrderList();

        /**
         * 获取分享口令
         */

        public abstract void getShareCode(String itemUrl);

        /**
         * 获取评价标签
         * */
        public abstract void getLabels(String skuCode,String channel,String branchCode);


        /**
         * 获取小程序的分享地址
         */
        public abstract void getWeiXinShareScheme(String id, String path);

    }


    /**
     * Parameter order differs from the presenter: pageIndex comes before pageSize and type. All
     * three are primitive int here, so callers must pass non-null values.
     */
    interface EvaluateListM extends BaseModel {

        /**
         * 获取商品详情评价详情
         */
        Observable<BaseResponse<EvaluateResponse>> getProductDetailsComments(String skuCode,String channel,String branchCode,int pageIndex,int pageSize,int type,String labelName);

        /**
         * 获取分享口令
         */

        Observable<BaseResponse<ShareCode>> getShareCode(String itemUrl);


        /**
         * 获取商品详情评论标签列表
         */
        Observable<BaseResponse<EvaluateSummaryBean>> getProductDetailsLabel(String skuCode,String channel,String branchCode);


        /**
         * 获取小程序的分享地址
         */

        Observable<BaseResponse<WeiXinShareSchemeBean>> getWeiXinShareScheme(HashMap<String, Object> map);
    }


    /**
     * In showCommentsList, isSuccess is false only after a network error. A true flag with null
     * data means the server answered without a usable page.
     */
    interface EvaluateListV extends BaseView {

        /**
         * 显示商品详情评论
         */
        void showCommentsList(boolean isSuccess,int PageNo, EvaluateResponse evaluateResponse,String message);

        /**
         * 显示分享口令
         */

        void showShareCode(String shareCode,String url);


        /**
         * 显示商品详情评论标签列表
         */
        void showLabel(boolean isSuccess,EvaluateSummaryBean evaluateResponse);

        /**
         * 显示小程序的分享地址
         */

        void showWeiXinShareSchemeBean(String shareUrl);

    }


}
