/*
 * Presenter for the friend home screen. It pages through a user's posts, loads user info, and
 * sends like, comment, post delete and comment delete requests, reporting each result to mView.
 * Paging uses a cursor: after a page loads, its last post's feed id and creation time are saved
 * under that page number, and the next page's request sends them. A refresh stamps a new
 * refreshStart that each paging listener captures, so replies to requests sent before the latest
 * refresh are ignored.
 */
package com.telrilor.community.friend;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.community.friend.bean.FriendHomeRequest;
import com.telrilor.community.friend.bean.UserInfoBean;
import com.telrilor.community.friend.bean.UserInfoRequest;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.discovery.bean.FeedCommentVO;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.FriendMessageBean;
import com.telrilor.library.commons.discovery.bean.request.CommentRequest;
import com.telrilor.library.commons.discovery.bean.request.PraiseRequest;
import com.telrilor.library.commons.discovery.bean.result.CommentResult;
import com.telrilor.library.commons.discovery.bean.result.PraiseResult;
import com.telrilor.library.commons.discovery.bean.result.RemoveResult;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.commons.service.CommunityService;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.JsonConvertor;
import com.telrilor.library.utils.ToastLibUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class FriendP extends Friend.FriendP
{
    private int pageSize = 10;
    /**
     * The page being requested; a refresh sets it back to 1, and only loadMorePostList advances
     * it.
     */
    private int pageNo = 1;

    /**
     * Cursor maps from page number to the last post's feed id and creation time on that page. A
     * non-empty feed id for a page means that page loaded with posts, so the next page can be
     * asked for.
     */
    HashMap<Integer, String> pageFeedId = new HashMap<>();
    HashMap<Integer, Long> pagetime = new HashMap<>();
    /**
     * Refresh generation stamp; listeners compare their captured copy against it to drop stale
     * replies.
     */
    public long refreshStart;

    public void getFriendMessages(String userId)
    {
        // Page 1 sends the current time; later pages replace both feedId and time with the
        // previous page's cursor.
        FriendHomeRequest friendHomeRequest = new FriendHomeRequest(userId, pageSize, pageNo);
        friendHomeRequest.time = System.currentTimeMillis();
        // Any failure while copying the cursor is printed, and the request goes out with whatever
        // fields were already set.
        try
        {
            if (pageNo > 1)
            {
                friendHomeRequest.feedId = pageFeedId.get(pageNo - 1);
                friendHomeRequest.time = pagetime.get(pageNo - 1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        RxObservableListenerI rxObservableListener = new RxObservableListenerI<BaseResponse<FriendMessageBean>>(mView)
        {
            @Override
            public String getTag()
            {
                // Loads of page 1 report the tag "init"; other pages keep the base tag.
                if (currentPageNO == 1)
                {
                    return "init";
                }
                return super.getTag();
            }

            @Override
            public void onNext(BaseResponse<FriendMessageBean> homeDetailBeanBaseResponse)
            {
                try
                {
                    // This reply belongs to a request from before the latest refresh, so it is
                    // dropped without touching the cursors or the view.
                    if (refreshStart != refreshStartCurrent)
                    {
                        return;
                    }
                    // Only code "0" with a positive count counts as data; anything else is shown
                    // as an empty page with netok true.
                    if (homeDetailBeanBaseResponse != null
                            && "0".equals(homeDetailBeanBaseResponse.code)
                            && homeDetailBeanBaseResponse.getData() != null && homeDetailBeanBaseResponse.getData().count > 0)
                    {
                        // The page's last post becomes the cursor for the next page. It is stored
                        // before the view is notified, so a load-more triggered from the view
                        // already sees it.
                        FriendMessage friendMessage = homeDetailBeanBaseResponse.getData().list.get(homeDetailBeanBaseResponse.getData().list.size() - 1);
                        pageFeedId.put(currentPageNO, friendMessage.feedId);
                        pagetime.put(currentPageNO, friendMessage.post.sourceCreateTime);
                        mView.viewShowFriendHome(true, currentPageNO, homeDetailBeanBaseResponse.getData().list);
                    }
                    else
                    {
                        mView.viewShowFriendHome(true, currentPageNO, null);
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responeThrowable)
            {

                super.onNetError(responeThrowable);
                // Stale failures are ignored the same way as stale successes; current failures
                // report netok false.
                if (refreshStart != refreshStartCurrent)
                {
                    return;
                }
                // A failed later page steps pageNo back so the next load-more requests it again.
                if (currentPageNO > 1 && pageNo == currentPageNO)
                {
                    pageNo = currentPageNO - 1;
                }
                mView.viewShowFriendHome(false, currentPageNO, null);
            }

        };

        // Captures the page and refresh stamp at send time; later refreshes change the presenter
        // fields but not these copies.
        rxObservableListener.setCurrentPageNO(pageNo,refreshStart);
        RequestBody requestBody = JsonConvertor.getRequestBody(friendHomeRequest);
        Observable<BaseResponse<FriendMessageBean>> observable = null;
        // The logged-in user's own posts come from the "my" endpoint; any other user id, or an
        // empty one, uses the general endpoint.
        if (!TextUtils.isEmpty(userId) && userId.equals(GlobalUser.INSTANCE.getUserInfo().getLoginUserId()))
        {
            observable = mModel.getFriendHomeMy(requestBody);
        }
        else
        {
            observable = mModel.getFriendHome(requestBody);
        }
        getRxManager().addObserver(observable, rxObservableListener);
    }

    @Override
    public void loadMorePostList(String userId)
    {
        // Advances only when the current page left a cursor. Example: page 1 stored a feed id, so
        // pageNo becomes 2 and page 2 is requested. If page 2 came back empty, it has no entry, and
        // the view is told netok false for page 2 without a request; a failed page is asked again.
        if (!TextUtils.isEmpty(pageFeedId.get(pageNo)))
        {
            pageNo = pageNo + 1;
            getFriendMessages(userId);
        }
        else
        {
            mView.viewShowFriendHome(false, pageNo, null);
        }
    }

    @Override
    public void refreshPostList(boolean isflash, String userId)
    {
        // Resetting the page, stamping a new refresh time and clearing the feed id cursors make
        // page 1 start over; pagetime entries are overwritten as pages reload.
        pageNo = 1;
        refreshStart = System.currentTimeMillis();
        pageFeedId.clear();
        getFriendMessages(userId);
    }

    @Override
    public void getUserInfo(String useId)
    {
        // The view is called only when the response carries data.
        UserInfoRequest userInfoRequest = new UserInfoRequest(useId);
        RequestBody requestBody = JsonConvertor.getRequestBody(userInfoRequest);

        RxObservableListener rxObservableListener = new RxObservableListener<BaseResponse<UserInfoBean>>(mView)
        {
            @Override
            public void onNext(BaseResponse<UserInfoBean> userInfoBeanBaseResponse)
            {
                super.onNext(userInfoBeanBaseResponse);
                if (userInfoBeanBaseResponse != null && userInfoBeanBaseResponse.getData() != null)
                {
                    mView.viewShowUserInfo(userInfoBeanBaseResponse.getData());
                }

            }

            @Override
            public void onComplete()
            {
                super.onComplete();
            }
        };
        getRxManager().addObserver(mModel.getUserInfo(requestBody), rxObservableListener);

    }

    @Override
    public void star(String bestFlag, String feedId)
    {
        // The like request carries the login token plus fixed values. The first argument, named
        // userId in the interface, is forwarded to the model as bestFlag.
        String loginUt = GlobalUser.INSTANCE.getLoginUt();
        PraiseRequest praiseRequest = new PraiseRequest(feedId, loginUt, "1", "30");

        RequestBody requestBody = JsonConvertor.getRequestBody(praiseRequest);

        RxObservableListener rxObservableListener = new RxObservableListener<BaseResponse<PraiseResult>>(mView)
        {
            @Override
            public void onNext(BaseResponse<PraiseResult> praiseResultBaseResponse)
            {
                super.onNext(praiseResultBaseResponse);
                if (praiseResultBaseResponse != null)
                {
                    "0".equals(praiseResultBaseResponse.getCode());
                }
            }

        };
        getRxManager().addObserver(mModel.star(bestFlag, feedId, requestBody), rxObservableListener);
    }

    @Override
    public void comment(int postion, String userId, String feedId, String feedCommentId, String content)
    {
        String loginUt = GlobalUser.INSTANCE.getLoginUt();
        // The comment request carries the feed id, login token, parent comment id and text plus
        // fixed values; userId becomes the id argument of the model's comment call.
        CommentRequest commentRequest = new CommentRequest(feedId, loginUt, feedCommentId, content, "30", "1");

        RequestBody requestBody = JsonConvertor.getRequestBody(commentRequest);
        RxObservableListener rxObservableListener = new RxObservableListener<BaseResponse<CommentResult>>(mView)
        {
            @Override
            public void onNext(BaseResponse<CommentResult> commentResultBaseResponse)
            {
                if (commentResultBaseResponse != null && commentResultBaseResponse.getData() != null)
                {
                    // Success needs code "0" on both the response and its data, plus non-null
                    // inner data; otherwise the data's message is shown as a toast. A null
                    // response or null data produces nothing.
                    if ("0".equals(commentResultBaseResponse.getCode()) && "0".equals(commentResultBaseResponse.getData().code) && commentResultBaseResponse.getData().data != null)
                    {
                        List<FeedCommentVO> commentVOS = commentResultBaseResponse.getData().data.commentList;
                        mView.viewCommentSuccess(postion, commentVOS);
                    }
                    else
                    {
                        ToastLibUtils.show(commentResultBaseResponse.getData().msg);
                    }
                }
            }
        };

        getRxManager().addObserver(mModel.comment(userId, requestBody), rxObservableListener);
    }

    @Override
    public void deletePost(int postion, String feedId)
    {
        RxObservableListener rxObservableListener = new RxObservableListener<BaseResponse<RemoveResult>>(mView)
        {
            @Override
            public void onNext(BaseResponse<RemoveResult> removeResultBaseResponse)
            {
                // Deletion counts only with response code "0", non-null data and status "0"; any
                // other reply is ignored.
                if (removeResultBaseResponse != null && "0".equals(removeResultBaseResponse.getCode()) && removeResultBaseResponse.getData() != null && "0".equals(removeResultBaseResponse.getData().status))
                {
                    //删除个人发帖中本地的帖子
                    try
                    {
                        // The view is updated first, then the local copy is removed through the
                        // routed CommunityService. A failure in either step is printed, and a view
                        // failure skips the local removal.
                        mView.viewDeletePostSuccess(postion);
                        CommunityService    mCommunityService = (CommunityService) ARouter.getInstance().build("/community/CommunityServiceImpl").navigation();
                        mCommunityService.deleteByFeedid(feedId);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }
        };

        getRxManager().addObserver(mModel.deletePost(feedId), rxObservableListener);
    }

    @Override
    public void deleteComments(int position, String feedId, String feedCommentId)
    {
        // The body is a JSON object built from a map holding feedId and feedCommentId.
        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put("feedId", feedId);
        requestParam.put("feedCommentId", feedCommentId);
        RequestBody requestBody = JsonConvertor.getRequestBody(requestParam);
        // Built with null instead of mView, so the base listener gets no view for this request;
        // the result still reaches mView through onNext.
        RxObservableListener rxObservableListener = new RxObservableListener<BaseResponse<CommentResult>>(null)
        {
            @Override
            public void onNext(BaseResponse<CommentResult> commentResultBaseResponse)
            {
                super.onNext(commentResultBaseResponse);
                try
                {
                    if (commentResultBaseResponse != null)
                    {
                        //code等于0请求成功
                        if (commentResultBaseResponse.data != null && "0".equals(commentResultBaseResponse.code) && commentResultBaseResponse.data.data != null)
                        {
                            // Reads the comment list two data levels down; without inner data the
                            // inner msg, when there is one, is shown instead.
                            List<FeedCommentVO> commentVOS = commentResultBaseResponse.data.data.commentList;
                            mView.viewDeleteComments(position, commentVOS);
                        }
                        else if (commentResultBaseResponse.data != null && !TextUtils.isEmpty(commentResultBaseResponse.data.msg))
                        {
                            ToastLibUtils.show(commentResultBaseResponse.data.msg);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        getRxManager().addObserver(mModel.deleteComment(requestBody), rxObservableListener);
    }

    /**
     * Listener that remembers the page number and refresh stamp of the request it serves, for the
     * paging callbacks to check.
     */
    public class RxObservableListenerI<T extends BaseResponse> extends RxObservableListener<T>
    {

        protected RxObservableListenerI(BaseView baseView)
        {
            super(baseView);
        }

        /**
         * Must be called before the observable is added; otherwise callbacks see page 0 and stamp
         * 0.
         */
        public void setCurrentPageNO(int pageNo,long ref){
            currentPageNO =pageNo;
            refreshStartCurrent = ref;

        }

        public int currentPageNO;
        public long refreshStartCurrent;

    }
}
