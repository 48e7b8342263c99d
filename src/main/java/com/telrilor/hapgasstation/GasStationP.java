/*
 * Loads the gas station article list page by page, and handles count refreshes and attention
 * toggles for the fragment. pageNo holds the page to request: a refresh resets it to 1 and stamps
 * refreshStart, and load more increments it. Each list request captures the page and stamp it was
 * sent with. Its callbacks drop out once a newer refresh has changed the stamp. The first
 * non-empty page is cached so the fragment can show it before the network answers.
 */
package com.telrilor.hapgasstation;

import com.telrilor.hapgasstation.model.Attention;
import com.telrilor.hapgasstation.model.GasBean;
import com.telrilor.hapgasstation.model.GasData;
import com.telrilor.hapgasstation.model.GasRequest;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.CacheUtils;
import com.telrilor.library.utils.JsonConvertor;

import okhttp3.RequestBody;

public class GasStationP extends GasStation.GasStationP {
    /**
     * 分页大小
     */
    private int pageSize = 20;
    /**
     * Page of the most recent list request, shared by refresh and load more.
     */
    private int pageNo = 1;

    /**
     * 接口刷新的时间戳
     */
    public long refreshServerTimemims;
    /**
     * 刷新开始的时间：用于丢弃过期请求的回调
     */
    public long refreshStart;


    @Override
    public void loadMoreGasStation() {
        // Incremented before the request, so after pages 1 and 2 this sends page 3.
        pageNo = pageNo + 1;
        loadData(false);
    }

    @Override
    public void refreshGasStation(boolean showWaitDialog) {
        pageNo = 1;
        // A new stamp makes every older list callback stale, so a slow response from a previous
        // run can't overwrite the fresh first page.
        refreshStart = System.currentTimeMillis();
        loadData(showWaitDialog);
    }

    /**
     * Carries the page and refresh stamp a request was built with, because the presenter's own
     * fields may change before the response arrives.
     */
    public class RxObservableListenerI<T extends BaseResponse> extends RxObservableListener<T> {
        public int currentPageNO;
        public long refreshStartCurrent;

        protected RxObservableListenerI(BaseView view) {
            super(view);
        }

        public void setCurrentPageNO(int currentPageNO,long refreshStartCurrent) {
            this.currentPageNO = currentPageNO;
            this.refreshStartCurrent=refreshStartCurrent;
        }
    }

    @Override
    public void updateCountById(int position,int id) {
        final int i = id;
        RxObservableListener<BaseResponse<GasBean.ArticleTotalBean>> rxObservableListener = new RxObservableListener<BaseResponse<GasBean.ArticleTotalBean>>(this.mView) {
            @Override
            public void onNext(BaseResponse<GasBean.ArticleTotalBean> response) {
                super.onNext(response);
                // Only code "0" counts as success; any other response is ignored without telling
                // the view.
                if (response != null && "0".equals(response.getCode())) {
                    mView.viewShowPostItem(position,id,response.data);
                }
            }
        };
        getRxManager().addObserver(mModel.articletransmit(String.valueOf(i)), rxObservableListener);
    }

    @Override
    public void articleAttention(String subjectId) {
        final String i = subjectId;
        RxObservableListener<BaseResponse<Attention>> rxObservableListener = new RxObservableListener<BaseResponse<Attention>>(mView) {
            @Override
            public void onNext(BaseResponse<Attention> response) {
                super.onNext(response);
                // Success and failure both reach the view, and a network error reports failure
                // with no message or data.
                if (response != null && ("0".equals(response.getCode()))) {
                    mView.articleAttentionResult(true,response.msg,response.data);
                } else {
                    mView.articleAttentionResult(false,response.msg,response.data);
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                mView.articleAttentionResult(false,null,null);
            }
        };
        getRxManager().addObserver(mModel.articleAttention(i), rxObservableListener);
    }

    public void loadData(boolean showWaitDialog) {
        GasRequest gasRequest = new GasRequest( pageSize, pageNo);
        if (GlobalUser.INSTANCE.isLogin()) {
            UserBean bean=GlobalUser.INSTANCE.getUserInfo();
            // A logged-in user with no stored profile sends an empty id.
            gasRequest.updateId(bean==null?"":bean.getLoginUserId());
        }
        // Later pages send back the refreshMillis from the last successful response, tying them to
        // that list.
        if (pageNo != 1) //加载更多
        {
            gasRequest.refreshMillis = refreshServerTimemims;
        }
        RequestBody body = JsonConvertor.getRequestBody(gasRequest);
        RxObservableListenerI<BaseResponse<GasData>> rxObservableListener = new RxObservableListenerI<BaseResponse<GasData>>(this.mView) {
            @Override
            public String getTag() {
                // The "init" tag lets the view's onNetStart show a loading screen for requests
                // that asked for a wait dialog.
                if (showWaitDialog) {
                    return "init";
                }
                return super.getTag();
            }

            @Override
            public void onNext(BaseResponse<GasData> response) {
                // refreshStart is the presenter's live value, while refreshStartCurrent was
                // captured when this request was built.
                if (refreshStart!= refreshStartCurrent) //该回调已经过期了
                {
                    return;
                }
                if (("0".equals(response.code)) && response.getData() != null && response.getData().list != null) {
                    // Kept for the refreshMillis of the next load-more request.
                    refreshServerTimemims = response.getData().refreshMillis;
                    mView.viewShowPost(true,currentPageNO, response.getData().list);
                    //缓存，只有这个接口第一页有缓存
                    if ( currentPageNO == 1&& response.getData().list.size() > 0) {
                        // An empty first page never reaches this point, so the previously cached
                        // page stays; the fragment's initData reads this key back.
                        CacheUtils.getInstance().put("key_gas_pager_bean", response.getData(),CacheUtils.DEFAULT_CACHE_TIME);
                    }
                } else {
                    if (currentPageNO > 1 && pageNo == currentPageNO) {
                        pageNo = currentPageNO - 1;
                    }
                    mView.viewShowPost(false,currentPageNO, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                // The stale check comes after super, so the base listener still handles every
                // error.
                if (refreshStart!= refreshStartCurrent) //该回调已经过期了
                {
                    return;
                }
                if (currentPageNO > 1 && pageNo == currentPageNO) {
                    pageNo = currentPageNO - 1;
                }
                mView.viewShowPost(false,currentPageNO,null);
            }
        };
        // Captures the page and stamp that are current when the request is sent.
        rxObservableListener.setCurrentPageNO(pageNo,refreshStart);
        getRxManager().addObserver(mModel.articlelist(
                body), rxObservableListener);

    }

}
