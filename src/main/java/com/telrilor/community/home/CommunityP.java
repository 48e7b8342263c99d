/*
 * Loads the friend feed one page at a time and sends like, comment, post-delete and comment-delete
 * requests, reporting each result to mView. Paging is cursor based: when a page arrives, its last
 * item's feedId and sourceCreateTime are stored under that page number, and the next page's
 * request sends them back. refreshPostList must run first. It resets the cursor and stamps
 * refreshStart. loadMorePostList only moves on once the current page has stored a cursor. Each
 * feed observer captures the page number and refresh stamp it was sent with, so it can drop a
 * response that belongs to an older refresh.
 */
package com.telrilor.community.home;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.discovery.bean.DiscoveryRequest;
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
import com.telrilor.library.utils.CacheUtils;
import com.telrilor.library.utils.JsonConvertor;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class CommunityP extends Community.CommunityP {
    /*分页加载*/
    private int pageSize = 10;
    /**
     * Page that is requested next or was last requested. It starts at 1, loadMorePostList raises
     * it, and a failed request for a page above 1 lowers it again.
     */
    private int pageNo = 1;

    /**
     * Maps a page number to the feedId of the last item on that page, used as the cursor for the
     * following page. For example, page 2's last feedId is stored under key 2 and sent when page 3
     * is requested.
     */
    HashMap<Integer, String> pageFeedId = new HashMap<>();
    /**
     * Same keys as pageFeedId, holding the last item's sourceCreateTime, which is sent as the time
     * of the following page's request.
     */
    HashMap<Integer, Long> pagetime = new HashMap<>();
    /**
     * Time of the latest refresh. In-flight observers hold a copy, and any whose copy differs from
     * this value ignore their result.
     */
    public long refreshStart;

    public void getFriendMessages() {
        try {
            //接口请求
            DiscoveryRequest request = new DiscoveryRequest(pageSize, pageNo);
            // Page 1 always asks from the current time. Later pages replace the time and feedId
            // below with the cursor saved by the previous page.
            request.time = System.currentTimeMillis();
            if (pageNo > 1) {
                request.feedId = pageFeedId.get(pageNo - 1);
                request.time = pagetime.get(pageNo - 1);
            }
            RequestBody requestBody = JsonConvertor.getRequestBody(request);
            // The observer keeps its own page number and refresh stamp because pageNo and
            // refreshStart on the presenter may change before the response arrives.
            RxObservableListenerI<BaseResponse<FriendMessageBean>> observer = new RxObservableListenerI<BaseResponse<FriendMessageBean>>(mView) {

                @Override
                public String getTag() {
                    // The first page gets the "init" tag. Every later page uses the parent's tag.
                    if (currentPageNO == 1) {
                        return "init";
                    }
                    return super.getTag();
                }

                @Override
                public void onNext(BaseResponse<FriendMessageBean> response) {
                    try {
                        //忽略过期刷新的结果
                        if (refreshStart != refreshStartCurrent) {
                            return;
                        }
                        // A page counts as data only when the code is "0", data is present and
                        // count is positive. Anything else still reaches the view as a success,
                        // with a null list.
                        if (response != null && "0".equals(response.code) && response.getData() != null && response.getData().count > 0) {
                            //第一页数据写入缓存
                            if (currentPageNO == 1 && response.getData().count > 0) {
                                String key = "key_community_pager_bean" + GlobalUser.INSTANCE.getLoginMobile();
                                CacheUtils.getInstance().put(key, response.getData(), CacheUtils.DEFAULT_CACHE_TIME);
                            }
                            // The cursor is taken from the last list element and stored under the
                            // captured page number, not under the presenter's current pageNo.
                            FriendMessage friendMessage = response.getData().list.get(response.getData().list.size() - 1);
                            pageFeedId.put(currentPageNO, friendMessage.feedId);
                            pagetime.put(currentPageNO, friendMessage.post.sourceCreateTime);
                            mView.viewShowPost(true, currentPageNO, response.getData().list);
                        } else {
                            mView.viewShowPost(true, currentPageNO, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                    super.onNetError(responseThrowable);
                    // A failure is ignored if a newer refresh has begun. Otherwise the view is
                    // told pageNo failed, and pageNo is stepped back so the next loadMorePostList
                    // asks for the same page again.
                    if (refreshStart != refreshStartCurrent) {
                        return;
                    }

                    mView.viewShowPost(false, pageNo, null);
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
            };
            // Capture the page and refresh stamp before subscribing, so that both callbacks
            // compare against the values of this request.
            observer.setCurrentPageNO(pageNo, refreshStart);
            getRxManager().addObserver(mModel.getFriendMessages(requestBody), observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求页号+1
    @Override
    public void loadMorePostList() {
        // This only advances when the current page stored a cursor. A page that came back empty,
        // or has not answered yet, leaves no entry, so the call does nothing. For example, after
        // page 1 succeeds, key 1 exists and pageNo becomes 2.
        String nextFeedID = pageFeedId.get(pageNo);
        if (!TextUtils.isEmpty(nextFeedID)) {
            pageNo++;
            getFriendMessages();
        }
    }

    //从头开始请求
    @Override
    public void refreshPostList(boolean showDialog) {
        pageNo = 1;
        // A new stamp makes every still-pending feed response from earlier requests ignored when
        // it arrives.
        refreshStart = System.currentTimeMillis();
        pageFeedId.clear();
        getFriendMessages();
    }

    /**
     * Sends a like with the login token and the fixed values "1" and "30". A non-"0" code shows
     * the server message as a toast. Success gives no view callback.
     */
    @Override
    public void star(String feedId, String userId) {
        try {
            String token = GlobalUser.INSTANCE.getLoginUt();
            PraiseRequest request = new PraiseRequest(userId, token, "1", "30");
            RequestBody requestBody = JsonConvertor.getRequestBody(request);
            getRxManager().addObserver(mModel.star(feedId, userId, requestBody), new RxObservableListener<BaseResponse<PraiseResult>>(mView) {

                @Override
                public void onNext(BaseResponse<PraiseResult> praiseResultBaseResponse) {
                    super.onNext(praiseResultBaseResponse);
                    if (praiseResultBaseResponse != null && !"0".equals(praiseResultBaseResponse.getCode())) {
                        ToastLibUtils.show(praiseResultBaseResponse.getAllMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Success needs both the outer and inner codes to be "0" and the nested data to be present.
     * Then the returned comment list replaces the item at position. A null response or null data
     * gives no feedback at all.
     */
    @Override
    public void comment(int position, String feedId, String fromId, String value, String toId) {
        try {
            String token = GlobalUser.INSTANCE.getLoginUt();
            CommentRequest request = new CommentRequest(fromId, token, value, toId, "30", "1");
            RequestBody requestBody = JsonConvertor.getRequestBody(request);
            getRxManager().addObserver(mModel.comment(feedId, requestBody), new RxObservableListener<BaseResponse<CommentResult>>(mView) {

                @Override
                public void onNext(BaseResponse<CommentResult> commentResultBaseResponse) {
                    if (commentResultBaseResponse != null && commentResultBaseResponse.getData() != null) {
                        if ("0".equals(commentResultBaseResponse.getCode()) && "0".equals(commentResultBaseResponse.getData().code) && commentResultBaseResponse.getData().data != null) {
                            //更新评论数据
                            List<FeedCommentVO> list = commentResultBaseResponse.getData().data.commentList;
                            mView.viewCommentSuccess(position, list);
                        } else {
                            ToastLibUtils.show(commentResultBaseResponse.getAllMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only a "0" code together with a "0" status removes the post. The view drops it by position
     * first, and then the CommunityService found at the ARouter path deletes it by feedId.
     */
    @Override
    public void deletePost(int postion, String feedId) {
        getRxManager().addObserver(mModel.deletePost(feedId), new RxObservableListener<BaseResponse<RemoveResult>>(mView) {
            @Override
            public void onNext(BaseResponse<RemoveResult> removeResultBaseResponse) {
                if (removeResultBaseResponse != null && "0".equals(removeResultBaseResponse.getCode())
                        && removeResultBaseResponse.getData() != null && "0".equals(removeResultBaseResponse.getData().status)) {
                    try {
                        mView.viewDeletePostSuccess(postion);
                        CommunityService communityService = (CommunityService) ARouter.getInstance().build("/community/CommunityServiceImpl").navigation();
                        communityService.deleteByFeedid(feedId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * The request body is a JSON object with keys feedId and feedCommentId. This observer gets a
     * null view, unlike the others. A "0" code passes the returned comment list to the view for
     * position. If the nested data is missing, the inner msg, when there is one, is shown.
     */
    @Override
    public void deleteComments(int postion, String feedId, String commentFeedId) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("feedId", feedId);
            map.put("feedCommentId", commentFeedId);
            RequestBody body = JsonConvertor.getRequestBody(map);
            getRxManager().addObserver(mModel.deleteComment(body), new RxObservableListener<BaseResponse<CommentResult>>(null) {

                @Override
                public void onNext(BaseResponse<CommentResult> bean) {
                    super.onNext(bean);
                    try {
                        if (bean != null && bean.data != null&&"0".equals(bean.code) && bean.data.data != null) {
                            mView.viewDeleteComments(postion,bean.data.data.commentList);
                        } else if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.msg)) {
                            ToastLibUtils.show(bean.data.msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Observer that carries the page number and refresh stamp of the request it belongs to, set
     * through setCurrentPageNO.
     */
    public class RxObservableListenerI<T extends BaseResponse> extends RxObservableListener<T> {
        public int currentPageNO;
        public long refreshStartCurrent;

        protected RxObservableListenerI(BaseView mView) {
            super(mView);
        }

        public void setCurrentPageNO(int currentPageNO, long refreshStartCurrent) {
            this.currentPageNO = currentPageNO;
            this.refreshStartCurrent = refreshStartCurrent;
        }
    }

}
