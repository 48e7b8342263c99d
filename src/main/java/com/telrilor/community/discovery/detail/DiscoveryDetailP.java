/*
 * Drives the post-detail screen. Each method builds its request, using JSON bodies from
 * JsonConvertor and the login token from GlobalUser where needed, then subscribes through the Rx
 * manager and maps the reply to a view callback. The success test differs per call. star and
 * deleteComments check only the outer code, comment also checks the inner code, and deletePost
 * also needs the inner status to be "0". Exceptions inside onNext are caught and printed, so
 * handler errors do not reach the stream.
 */
package com.telrilor.community.discovery.detail;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.discovery.bean.FeedCommentVO;
import com.telrilor.library.commons.discovery.bean.request.CommentRequest;
import com.telrilor.library.commons.discovery.bean.request.PraiseRequest;
import com.telrilor.library.commons.discovery.bean.result.CommentResult;
import com.telrilor.library.commons.discovery.bean.result.DetailResult;
import com.telrilor.library.commons.discovery.bean.result.PraiseResult;
import com.telrilor.library.commons.discovery.bean.result.RemoveResult;
import com.telrilor.library.commons.service.CommunityService;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.JsonConvertor;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class DiscoveryDetailP extends DiscoveryDetail.DiscoveryDetailP{
    @Override
    public void getPostDetail(boolean isCommRefdresh, String feedId) {
        getRxManager().  addObserver(mModel.getPostDetail(feedId),
                new RxObservableListener<BaseResponse<DetailResult>>(mView) {
                    @Override
                    public String getTag() {
                        // A non-refresh load uses the fixed tag "init" instead of the default tag,
                        // which keeps it apart from refresh loads.
                        return isCommRefdresh ? super.getTag() : "init";
                    }

                    @Override    
                    public void onNext(BaseResponse<DetailResult> baseResponse) {
                        super.onNext(baseResponse);
                        try {
                            if (baseResponse == null || baseResponse.getData() == null) {
                                ToastLibUtils.show(baseResponse.getAllMessage());
                                // false marks a server or data failure; only onNetError passes
                                // true.
                                mView.viewShowPostDetailError(false);
                                return;
                            } else {
                                // The view gets the FriendMessage nested as data inside the
                                // DetailResult.
                                mView.viewShowPostDetail(isCommRefdresh,baseResponse.getData().data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure while handling the reply is also reported as a non-network
                            // error.
                            mView.viewShowPostDetailError(false);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);
                        mView.viewShowPostDetailError(true);
                    }
                });
    }

    @Override
    public void star(String itemId, String feedId) {
        String loginUt = GlobalUser.INSTANCE.getLoginUt();
        // The body carries the feed id, the login token and the constants "1" and "30".
        // CommentRequest uses the same two constants in the opposite order.
        RequestBody body = JsonConvertor.getRequestBody(new PraiseRequest(feedId,loginUt,"1","30"));

        // itemId goes to the model as its tag argument, alongside feedId and the body.
        getRxManager().  addObserver(mModel.star(itemId,feedId,body),
                new RxObservableListener<BaseResponse<PraiseResult>>(mView) {
                    @Override
                    public void onNext(BaseResponse<PraiseResult> baseResponse) {
                        super.onNext(baseResponse);
                        try {
                            // Only failure is handled: a code other than "0" shows the message,
                            // and success changes nothing in the view.
                            if (baseResponse == null || !"0".equals(baseResponse.getCode())) {
                                ToastLibUtils.show(baseResponse.getAllMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    @Override
    public void comment(int id, String uuid, String feedId, String content,String replyUserId) {
        String loginUt = GlobalUser.INSTANCE.getLoginUt();
        CommentRequest request = new CommentRequest(feedId, loginUt,content, replyUserId, "30", "1");
        RequestBody body = JsonConvertor.getRequestBody(request);

        getRxManager().  addObserver(mModel.comment(uuid,body),
                new RxObservableListener<BaseResponse<CommentResult>>(mView) {
                    @Override
                    public String getTag() {
                        // The fixed tag "sendpost" identifies comment submissions.
                        return "sendpost";
                    }

                    @Override
                    public void onNext(BaseResponse<CommentResult> baseResponse) {
                        try {
                            // A reply without data ends silently, with no toast and no callback.
                            if(baseResponse == null || baseResponse.getData() == null){
                                return;
                            }
                            // Success needs the outer and inner codes both "0" and an inner data
                            // object. For example, outer "0" with an inner code of "1" and a
                            // non-empty msg shows that msg.
                            if ("0".equals(baseResponse.getCode()) && "0".equals(baseResponse.getData().code) && baseResponse.getData().data != null) {
                                List<FeedCommentVO> feedCommentVOList = baseResponse.getData().data.commentList;
                                // id is the caller's own value, echoed back with the server's
                                // updated comment list.
                                mView.viewCommentSuccess(id, feedCommentVOList);
                            } else if(baseResponse.getData() !=null && !TextUtils.isEmpty(baseResponse.getData().msg) ){
                                ToastLibUtils.show(baseResponse.getData().msg);
                            }else {
                                // Falls back to the outer combined message when the inner msg is
                                // empty.
                                ToastLibUtils.show(baseResponse.getAllMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    @Override
    public void deletePost(int id, String feedId) {
        getRxManager().  addObserver(mModel.deletePost(feedId),
                new RxObservableListener<BaseResponse<RemoveResult>>(mView) {
                    @Override
                    public void onNext(BaseResponse<RemoveResult> baseResponse) {
                        try {
                            // Deletion counts only when the outer code and the inner status are
                            // both "0"; any other reply is dropped without feedback.
                            if (baseResponse != null && "0".equals(baseResponse.getCode())) {
                                if(baseResponse.getData() != null && "0".equals(baseResponse.getData().status)){
                                    //删除成功之后，通知服务
                                    mView.viewDeletePostSuccess(id);

                                    // After the view is told with the int id, the community
                                    // service is resolved through ARouter and asked to remove the
                                    // feed by its string id.
                                    CommunityService communityService = (CommunityService) ARouter.getInstance().build("/community/CommunityServiceImpl").navigation();
                                    communityService.deleteByFeedid(feedId);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void deleteComments(int id, String uuid, String commentId) {
        // uuid is sent under the key feedId and commentId under feedCommentId; these are the only
        // fields in the body.
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", uuid);
        params.put("feedCommentId", commentId);
        RequestBody body = JsonConvertor.getRequestBody(params);


        getRxManager().  addObserver(mModel.deleteComment(body),
                new RxObservableListener<BaseResponse<CommentResult>>(null) {
                    @Override
                    public void onNext(BaseResponse<CommentResult> baseResponse) {
                        super.onNext(baseResponse);
                        if(baseResponse == null){
                            return;
                        }
                        try {
                            // Success is judged on the outer code with data and inner data present;
                            // the view receives the inner data's commentList along with the caller's id.
                            if (baseResponse.data != null && "0".equals(baseResponse.code) && baseResponse.data.data != null) {
                                List<FeedCommentVO> feedCommentVOList = baseResponse.data.data.commentList;
                                mView.viewDeleteComments(id, feedCommentVOList);
                            } else if (baseResponse.data != null && !TextUtils.isEmpty(baseResponse.data.msg)) {
                                ToastLibUtils.show(baseResponse.data.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
}
