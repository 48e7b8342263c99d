/*
 * Turns view requests into model calls, registers each Observable with the RxManager, and maps
 * every response or network error to one view callback. Comment loading keeps paging state in
 * fields. A fresh load resets the page to 1 and stores the filters, loadMoreOrderList replays them
 * with the current page, and each good page advances the counter. Share code, label and
 * mini-program link requests are one-shot calls that share no state.
 */
package com.telrilor.productdetail.evaluate.mvp;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.share.WeiXinShareSchemeBean;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.productdetail.detail.bean.ShareCode;
import com.telrilor.productdetail.evaluate.bean.EvaluateResponse;
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean;

import java.util.HashMap;

public class EvaluateListP extends EvaluateList.EvaluateListP {

    /**
     * Next page to request. It is set to 1 on a fresh load and increased only when a page comes
     * back with code "0" and data. A failed page is therefore requested again by the next
     * loadMoreOrderList.
     */
    private   int PageNo ;

    /**
     * Fixed page size of 20, used for every comment request from this presenter.
     */
    private static  final int  pageSize=20;

    private   Integer type;
    private  String labelName;

    /**
     * Filters from the last fresh load, replayed by loadMoreOrderList. They stay null until a
     * fresh load has run once.
     */
    private String  mSukCode;
    private    String channel;
    private    String unitCode;



    @Override
    public void getProductDetailsComments(String skuCode,String channel,String branchCode,Integer type,String labelName,Integer pageSize,Integer pageIndex) {

        getRxManager().addObserver(mModel.getProductDetailsComments(skuCode,channel,branchCode,pageIndex,pageSize,type,labelName), new RxObservableListener<BaseResponse<EvaluateResponse>>(mView) {
            @Override
            public void onNext(BaseResponse<EvaluateResponse> data) {
                // A null body is still reported as success with no data, so the view can end its
                // loading state without showing an error.
                if(data == null){
                    mView.showCommentsList(true,pageIndex,null,null);
                    return;
                }
                // Any code other than "0", or missing data, is also reported as success with null
                // data plus the server message. PageNo is not advanced.
                if(! "0".equals(data.code) || data.getData()== null ||data.getData()== null){
                    mView.showCommentsList(true,pageIndex,null,data.getAllMessage());
                    return;
                }
                // Example: after a fresh load PageNo is 1. A good reply makes it 2, and the next
                // loadMoreOrderList asks for page 2. The view still receives pageIndex, the page
                // that was requested, not the new counter.
                PageNo++;
                mView.showCommentsList(true, pageIndex,data.getData(),data.getAllMessage());
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // This network-error path is the only place where isSuccess is false.
                mView.showCommentsList(false,pageIndex,null,null);
            }

            @Override
            public String getTag() {
                return "getProductDetailsComments";
            }
        });

    }

    @Override
    public void getProductDetailsComments(String skuCode, String channel, String branchCode, Integer type, String labelName) {
        PageNo =1;
        this.type=type;
        this.labelName=labelName;
        mSukCode=skuCode;
        this.channel=channel;
        unitCode=branchCode;
        // Passing PageNo rather than a literal keeps the first request on the same counter that
        // later pages advance.
        getProductDetailsComments(skuCode,channel,branchCode,type,labelName,pageSize,PageNo);
    }


    @Override
    public void loadMoreOrderList() {
        getProductDetailsComments(mSukCode,channel,unitCode,type,labelName,pageSize,PageNo);
    }




    /**
     * 获取分享口令
     */
    @Override
    public void getShareCode(String itemUrl) {
        getRxManager().addObserver(mModel.getShareCode(itemUrl), new RxObservableListener<BaseResponse<ShareCode>>(mView) {
            @Override
            public void onNext(BaseResponse<ShareCode> data) {
                super.onNext(data);
                // Success here means the code "success", compared ignoring case, whereas comments
                // and labels expect "0". Any other code, or missing data, gives the view a pair of
                // nulls.
                if(!"success".equalsIgnoreCase(data.code)){
                    mView.showShareCode(null,null);
                    return;
                }
                if(data.data != null) {
                    mView.showShareCode(data.getData().getShareCode(),data.getData().getUrl());
                } else {
                    mView.showShareCode(null,null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showShareCode(null,null);
            }

            @Override
            public String getTag() {
                return "shareCode";
            }
        });
    }




    /**
     * 获取评价标签
     * */

    @Override
    public void getLabels(String skuCode,String channel,String branchCode) {

        getRxManager().addObserver(mModel.getProductDetailsLabel(skuCode,channel,branchCode), new RxObservableListener<BaseResponse<EvaluateSummaryBean>>(mView) {
            @Override
            public void onNext(BaseResponse<EvaluateSummaryBean> data) {
                super.onNext(data);
                // A label reply counts only when its code is "0" and data is present. Every other
                // outcome, network errors included, calls showLabel with false and null.
                if(!"0".equalsIgnoreCase(data.code)){
                    mView.showLabel(false,null);
                    return;
                }
                if(data.data != null) {
                    mView.showLabel(true,data.getData());
                } else {
                    mView.showLabel(false,null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showLabel(false,null);
            }

            @Override
            public String getTag() {
                return "shareCode";
            }
        });

    }



    /**
     * 获取小程序分享外链
     */
    @Override
    public void getWeiXinShareScheme(String id,String pagePath) {
        // The request body holds appKey at the top level and a nested jump_wxa map. That map
        // carries the environment version from EvnConstants, the page path, and the id as the
        // query.
        HashMap<String, Object> HashMap = new HashMap<>();
        HashMap<String, Object> jumpHashMap = new HashMap<>();
        HashMap.put("appKey","YOUR_WX_APP_KEY");
        jumpHashMap.put("env_version", EvnConstants.CurrentEvn.ENV_VERSION);
        jumpHashMap.put("path", pagePath);
        jumpHashMap.put("query",id);
        HashMap.put("jump_wxa",jumpHashMap);


        getRxManager().addObserver(mModel.getWeiXinShareScheme(HashMap), new RxObservableListener<BaseResponse<WeiXinShareSchemeBean>>(mView) {
            @Override
            public void onNext(BaseResponse<WeiXinShareSchemeBean> data) {
                // Only the openlink of the reply is used, checked for null data and empty text;
                // the response code is not read. Any reply with a non-empty openlink is therefore
                // shown.
                if(data.data==null||TextUtils.isEmpty(data.data.getOpenlink())){
                    mView.showWeiXinShareSchemeBean(null);
                    return;
                }

                mView.showWeiXinShareSchemeBean(data.data.getOpenlink());
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showWeiXinShareSchemeBean(null);
            }


        });
    }



}
