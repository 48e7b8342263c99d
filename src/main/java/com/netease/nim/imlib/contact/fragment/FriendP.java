/*
 * Pages through an account's feed with a cursor. Each successful page records its last post's
 * feedId and creation time, and the next page request sends those back. refreshPostList resets to
 * page 1 and stamps a new refresh time. loadMorePostList advances only when the current page left
 * a cursor. Each observer keeps the page number and refresh stamp it was sent with, and replies
 * from an older refresh are dropped before they reach the view.
 */
package com.netease.nim.imlib.contact.fragment;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.FriendMessageBean;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.JsonConvertor;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class FriendP extends  Friend.FriendP{



    /**
     * Sent with every request, so up to 800 posts are asked for per page.
     */
    private int pageSize = 800;
    private int pageNo = 1;
    /**
     * Time of the latest refresh; each observer compares its own copy with this to discard stale
     * replies.
     */
    public long refreshStart;

    /**
     * Cursor per page number: the feedId and sourceCreateTime of the last post on that page, read
     * when the following page is requested.
     */
    HashMap<Integer,String> pageFeedId =new HashMap<>();
    HashMap<Integer,Long> pagetime =new HashMap<>();

    public void getFriendMessages(String account){
        FriendHomeRequest postRequest = new FriendHomeRequest(account,this.pageSize, this.pageNo);
        // Page 1 anchors on the current time; later pages replace it with the previous page's
        // stored time.
        postRequest.time= System.currentTimeMillis();
        try{
            if(pageNo>1){
                postRequest.feedId = pageFeedId.get(pageNo-1);
                postRequest.time= pagetime.get(pageNo-1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Inner-class listener, so it reads the presenter's current refreshStart when a reply
        // arrives.
        RxObservableListenerI<BaseResponse<FriendMessageBean>> observer = new RxObservableListenerI<BaseResponse<FriendMessageBean>>(mView) {
            @Override
            public String getTag() {
                if(currentPageNO==1){
                    return "init";
                }
                return super.getTag();
            }

            @Override
            public void onNext(BaseResponse<FriendMessageBean> user) {
                try{
                    // A newer refresh started after this request was sent, so its result no longer
                    // applies.
                    if(refreshStart!=refreshStartCurrent){
                        return;
                    }
                    // Only code "0" with a positive count is treated as data; any other reply is
                    // still reported as success, with null data.
                    if(user!=null && "0".equals(user.code)&& user.getData()!=null&&user.getData().count>0){
                        FriendMessage friendMessage =  user.getData().list.get(user.getData().list.size()-1);
                        pageFeedId.put(currentPageNO,friendMessage.feedId);
                        pagetime.put(currentPageNO,friendMessage.post.sourceCreateTime);
                        mView.viewShowFriendHome(true, currentPageNO, user.getData().list);
                    }else{
                        mView.viewShowFriendHome(true, currentPageNO, null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responeThrowable) {
                super.onNetError(responeThrowable);

                if(refreshStart!=refreshStartCurrent){
                    return;
                }
                // A failed later page steps pageNo back so the next load-more requests it again.
                if(currentPageNO>1 && pageNo==currentPageNO){
                    pageNo = currentPageNO-1;
                }
                mView.viewShowFriendHome(false, currentPageNO, null);
            }

        };
        // Must run before addObserver so the callbacks see this request's page and refresh stamp.
        observer.setCurrentPageNO(this.pageNo,refreshStart);
        RequestBody requestBody = JsonConvertor.getRequestBody(postRequest);
        Observable<BaseResponse<FriendMessageBean>> postListObservable=null;
        // The logged-in user's own account goes to the my-feed endpoint; an empty or different
        // account goes to the others endpoint.
        if(!TextUtils.isEmpty(account) && account.equals(GlobalUser.INSTANCE.getUserInfo().getLoginUserId())){
            postListObservable = mModel.getFriendHomeMy(requestBody);
        }else{
            postListObservable = mModel.getFriendHome(requestBody);
        }

        getRxManager().addObserver(postListObservable, observer);
    }

    public class RxObservableListenerI<T extends BaseResponse> extends RxObservableListener<T>{
        public int currentPageNO;
        public long refreshStartCurrent;
        protected RxObservableListenerI(BaseView baseView) {
            super(baseView);
        }
        public void setCurrentPageNO(int currentPageNO,long refreshStartCurrent){
            this.currentPageNO = currentPageNO;
            this.refreshStartCurrent = refreshStartCurrent;
        }
    }

    @Override
    public void loadMorePostList(String account) {
        // An entry exists only if the current page returned posts; after page 1 had items, pageNo
        // becomes 2 and the request carries page 1's cursor.
        // Otherwise (a request still in flight, or the end of the feed) nothing is asked and the
        // view keeps the posts it shows.
        if (!TextUtils.isEmpty(pageFeedId.get(this.pageNo))){
            pageNo = pageNo + 1;
            getFriendMessages(account);
        }
    }

    @Override
    public void refreshPostList(boolean isFirst, String account) {
        pageNo = 1;
        refreshStart = System.currentTimeMillis();
        pageFeedId.clear();
        getFriendMessages( account);
    }

}
