/*
 * Presenter for the discovery home feed: it loads friend posts page by page, plus an ad, an
 * activity list and a praise (star) action, and hands every result to mView. Paging uses a cursor:
 * each page that loads keeps its last post's feedId and creation time, and the next request sends
 * the values kept for the page before it. refreshPostList resets paging and stamps refreshStart,
 * and each request's listener copies that stamp, so late responses from an older refresh are
 * dropped.
 */
package com.telrilor.community.discovery.home;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.discovery.bean.AppAcitivityBean;
import com.telrilor.library.commons.discovery.bean.DiscoveryRequest;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.FriendMessageBean;
import com.telrilor.library.commons.discovery.bean.request.PraiseRequest;
import com.telrilor.library.commons.discovery.bean.result.PraiseResult;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.CacheUtils;
import com.telrilor.library.utils.JsonConvertor;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;

import okhttp3.RequestBody;

public class DiscoveryP extends Discovery.DiscoveryP {
    public int pageSize=20;
    /**
     * The 1-based page being requested; loadMorePostList moves it forward and a network error
     * moves it back.
     */
    private int pageNo=1;
    /**
     * Maps a page number to the feedId of that page's last post, written only when the page
     * returned at least one post.
     */
    HashMap<Integer,String> pageFeedId=new HashMap<>();
    /**
     * Keyed like pageFeedId, holding the last post's sourceCreateTime.
     */
    HashMap<Integer,Long> pagetime=new HashMap<>();
    /**
     * Stamp of the latest refresh; zero until refreshPostList runs.
     */
    public long refreshStart;

    public void getFriendMessages() {
        try{
            DiscoveryRequest request=new DiscoveryRequest(pageSize,pageNo);
            // Page 1 asks from the current time; later pages replace this with the previous page's
            // cursor, e.g. loading page 3 sends the feedId and time kept under page 2.
            request.time=System.currentTimeMillis();
            if(pageNo>1){
                request.feedId= pageFeedId.get(pageNo-1);
                request.time= pagetime.get(pageNo-1);
            }
            RequestBody body= JsonConvertor.getRequestBody(request);
            // The page number and refresh stamp are copied into the listener because pageNo and
            // refreshStart may change before the response arrives.
            RxObservableListenerI listenerI=new RxObservableListenerI<BaseResponse<FriendMessageBean>>(mView){
                @Override
                public String getTag() {
                    // The first page is tagged "init"; other pages keep the default tag.
                    if(currentPageNO==1)return "init";
                    return super.getTag();
                }
                @Override
                public void onNext(BaseResponse<FriendMessageBean> listBaseResponse) {
                    try{
                        // ignore responses belonging to an older refresh
                        if(refreshStart!=refreshStartCurrent)return;
                        // A null response, a code other than "0", missing data or a zero count is
                        // reported as a successful load with a null list for that page.
                        if(listBaseResponse==null|| !"0".equals(listBaseResponse.code)|| listBaseResponse.getData()==null||listBaseResponse.getData().count<=0){
                            mView.viewShowPost(true,currentPageNO,null);
                            return;
                        }
                        // Only the first page is cached, under a fixed key with the default cache
                        // time.
                        if(currentPageNO==1&&listBaseResponse.getData().count>0){
                            CacheUtils.getInstance().put("key_discovery_pager_bean", listBaseResponse.getData(), CacheUtils.DEFAULT_CACHE_TIME);
                        }
                        // Keeps this page's cursor from its last post; loadMorePostList checks
                        // this entry before it asks for the next page.
                        FriendMessage temp=listBaseResponse.getData().list.get(listBaseResponse.getData().list.size()-1);
                        pageFeedId.put(currentPageNO,temp.feedId);
                        pagetime.put(currentPageNO,temp.post.sourceCreateTime);

                        mView.viewShowPost(true,currentPageNO,listBaseResponse.getData().list);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                    super.onNetError(responseThrowable);
                    if(refreshStart!=refreshStartCurrent)return;
                    mView.viewShowPost(false,pageNo,null);
                    // Stepping back one page makes the next loadMorePostList request the same page
                    // again, e.g. page 3 fails, pageNo becomes 2, and page 2's stored cursor asks
                    // for page 3 again.
                    if(pageNo>1){
                        pageNo--;
                    }
                }
            };
            listenerI.setCurrentPageNO(pageNo,refreshStart);
            getRxManager().addObserver(mModel.getFriendMessages(body),listenerI);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void loadMorePostList() {
        // The next page is requested only when the current page stored a cursor; otherwise the
        // view is told false and pageNo stays put.
        if (!TextUtils.isEmpty(pageFeedId.get(pageNo))) {
            pageNo++;
            getFriendMessages();
        }else{
            mView.viewShowPost(false,pageNo,null);
        }
    }

    @Override
    public void refreshPostList(boolean canload) {
        pageNo=1;
        // A new stamp makes every listener from an earlier refresh ignore its response.
        refreshStart=System.currentTimeMillis();
        pageFeedId.clear();
        getFriendMessages();
    }

    @Override
    public void star(String imUt, String praisedId) {
        // The request body carries the logged-in user's ut, while the imUt argument goes only to
        // the model call.
        String iamUt= GlobalUser.INSTANCE.getLoginUt();
        RequestBody body=JsonConvertor.getRequestBody(new PraiseRequest(praisedId,iamUt,"1","30"));
        getRxManager().addObserver(mModel.star(imUt,praisedId,body), new RxObservableListener<BaseResponse<PraiseResult>>(mView) {
            @Override
            public void onNext(BaseResponse<PraiseResult> praiseResultBaseResponse) {
                super.onNext(praiseResultBaseResponse);
                // Only a code other than "0" shows the server message; success shows nothing here.
                if(praiseResultBaseResponse!=null&& !"0".equals(praiseResultBaseResponse.getCode())){
                    ToastLibUtils.show(praiseResultBaseResponse.getAllMessage());
                }
            }
        });
    }
    @Override
    public void getAdData() {
        HashMap<String,String> map=new HashMap<>();
        // Fixed codes select which ad slot is requested.
        map.put("pageCode","APP_HOME");
        map.put("adCode","discoverbanner");
        getRxManager().addObserver(mModel.getAd(map),new RxObservableListener<BaseResponse<FuncBean>>(mView){
            @Override
            public void onNext(BaseResponse<FuncBean> listBaseResponse) {
                try{
                    if(listBaseResponse!=null&&"0".equals(listBaseResponse.code)&&listBaseResponse.getData()!=null){
                        mView.setAdData(listBaseResponse.data);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // On a network error the view gets null, so it hears back on failure too.
                mView.setAdData(null);
            }
        });
    }
    @Override
    public void getActivityList() {
        getRxManager().addObserver(mModel.appActivitList(),new RxObservableListener<BaseResponse<AppAcitivityBean>>(mView){
            @Override
            public void onNext(BaseResponse<AppAcitivityBean> listBaseResponse) {
                try{
                    if(listBaseResponse!=null&&"0".equals(listBaseResponse.code)&&listBaseResponse.getData()!=null){
                        mView.setActivityList(listBaseResponse.data.list);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.setActivityList(null);
            }
        });
    }

    /**
     * Listener that keeps the page and the refresh a feed request belongs to; setCurrentPageNO
     * must run before the observer is added.
     */
    public class RxObservableListenerI<T extends BaseResponse> extends RxObservableListener<T>{
        public int currentPageNO;
        public long refreshStartCurrent;

        protected RxObservableListenerI(BaseView view) {
            super(view);
        }
        public void setCurrentPageNO(int currentPageNO,long refreshStartCurrent) {
            this.currentPageNO=currentPageNO;
            this.refreshStartCurrent=refreshStartCurrent;
        }
    }
}
