/*
 * Runs the viewer's side of a co-hosting ("lian mai") session inside a live room: it answers an
 * anchor's invitation, fetches a push address, starts the local pusher while the anchor's stream
 * keeps playing, and tears everything down again. Invitations arrive through showReceivedLianMai,
 * whose dialog callbacks send accept or reject answers over viewerIM. An accept leads to
 * getStream1, which requests stream data, lays out the video or voice views and calls startPush;
 * the pusher's begin callback then reports the pull address back to the anchor. Failures at any
 * stage end in closeLianMai, which restores full-screen playback. getPkLiveInfo separately loads
 * the PK opponent's room and polls while its mixed stream is absent; liveRoomBean, activity and
 * viewerIM must be set before any of these paths run.
 */
package com.telrilor.live.widget;
import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.R;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.FansPushData;
import com.telrilor.live.bean.ImFromUser;
import com.telrilor.live.bean.LianMaiAnswerData;
import com.telrilor.live.bean.LianMaiLaunchData;
import com.telrilor.live.bean.LianMaiReturnData;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.dailog.LianMaiLaunchByFansDialogFragment;
import com.telrilor.live.dailog.LianMaiToDialogFragment;
import com.telrilor.live.dailog.LiveInputDialog;
import com.telrilor.live.dailog.LiveUserDialogFragment;
import com.telrilor.live.liveIm.BaseImManager;
import com.telrilor.live.liveIm.ViewerIM;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.utils.LiveUrlUtils;
import com.telrilor.live.widget.view.EmptyView;
import com.telrilor.live.widget.view.PlayLayoutView;
import com.telrilor.live.widget.view.PusherLayoutView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LivingView extends RelativeLayout implements View.OnClickListener, Serializable, LiveInputDialog.SendMessage, ILivingView, LiveUserDialogFragment.FollowLiver {

    /**
     * Current room; its number and pullAddress feed the stream request and every restart of
     * playback, and closeLianMai empties its mixedStreamName.
     */
    public LiveRoomBean liveRoomBean;
    /**
     * Opponent's room for PK, replaced on every successful getPkLiveInfo response.
     */
    public LiveRoomBean pkLiveRoomBean;
    /**
     * Area holding the fan's own picture; it is reset and shown when a session starts, and hidden
     * and reset in closeLianMai.
     */
    private EmptyView fanDragView;
    /**
     * Local pusher, created lazily in getStream1 and set to null in closeLianMai, so null here
     * means no session is streaming.
     */
    private PusherLayoutView pusherView;
    /**
     * Player for the anchor's stream; getStream1 restarts it, and closeLianMai recreates it when
     * null and moves it back to full screen.
     */
    public PlayLayoutView livePlayView;
    private ImageView ivLmFansVoice;
    private TextView tvLmFansName;
    private CircleImageView ivLmFansHead;
    private LinearLayout llLmUserInfo;
    private TextView tvLmUserName;
    private CircleImageView ivLmUserHead;
    private UserBean accountInfo;
    private LiveActivity activity;
    /**
     * Invitation dialog currently shown; every answer callback sets it back to null.
     */
    LianMaiToDialogFragment toDialogFragment;
    /**
     * IM channel that sends answers, return messages and close commands, and also stores the
     * accept flag and the current session user.
     */
    private ViewerIM viewerIM;

    /**
     * Shows the dialog for a session the fan starts; on success, getStream1 runs with the session
     * id and type taken from the answer. Nothing is shown while liveRoomBean is null.
     */
    private void showWaitLianMai(final String lmUid, final String lmType) {
        if (liveRoomBean != null) {
            LianMaiLaunchByFansDialogFragment lianMaiLaunchByFansDialogFragment = LianMaiLaunchByFansDialogFragment.newInstance(liveRoomBean, lmUid, lmType);
            lianMaiLaunchByFansDialogFragment.setCallBack(viewerIM, new LianMaiLaunchByFansDialogFragment.CallBack() {

                @Override
                public void onSuccess(ImFromUser user, LianMaiAnswerData data) {
                    getStream1(user, data.getLmUid(), data.getLmtype());
                }
            });
            lianMaiLaunchByFansDialogFragment.show(activity.getSupportFragmentManager(), "LiveLianMaiAcceptDialogFragment");
        }
    }

    /**
     * Each listener callback answers the anchor through viewerIM, with pusher "0", the session id
     * and type from launchData, and the sender's id as the target.
     */
    public void showReceivedLianMai(final ImFromUser fromUser, final LianMaiLaunchData launchData) {
        toDialogFragment = LianMaiToDialogFragment.newInstance(0, fromUser, launchData);
        toDialogFragment.setLianMaiToListener(new LianMaiToDialogFragment.LianMaiToListener() {
            @Override
            public boolean isAcceptLianMai() {
                // The dialog reads and writes the accept flag kept in viewerIM rather than holding
                // its own copy.
                return viewerIM.isLmAccept();
            }

            @Override
            public void setAcceptLianMai(boolean acceptLianMai) {
                viewerIM.setLmAccept(acceptLianMai);
            }

            @Override
            public void onTimeOut() {
                // A timeout answers only when all three references exist; otherwise no reply is
                // sent and the session state is left unchanged.
                if (launchData != null && viewerIM != null && fromUser != null) {
                    //回复 拒绝
                    LianMaiAnswerData data = new LianMaiAnswerData();
                    data.setLmUid(launchData.getLmUid());
                    data.setLmtype(launchData.getLmtype());
                    data.setPusher("0");
                    data.setTo(fromUser.getId());
                    data.setResult("reject");
                    data.setReason("超时未接听，连麦已取消");
                    // A reject carries an empty pull address because no stream was started.
                    data.setPullAddress("");
                    // The reply code is ignored, and session state is cleared at once without
                    // waiting for it.
                    viewerIM.answerLianMaiToAnchor(data, new BaseImManager.CallBack() {
                        @Override
                        public boolean onBack(int code, Object... data) {
                            return true;
                        }
                    });
                    toDialogFragment = null;
                    // Setting the session user to an empty id, null user and empty type marks the
                    // viewer as free for a new session.
                    viewerIM.setLmUser("", null, "");
                }
            }

            @Override
            public void onAgree() {
                //回复 接受连麦
                LianMaiAnswerData data = new LianMaiAnswerData();
                data.setLmUid(launchData.getLmUid());
                data.setLmtype(launchData.getLmtype());
                data.setPusher("0");
                data.setTo(fromUser.getId());
                data.setResult("accept");
                data.setReason("同意");
                // Streaming starts only after IM confirms the accept with code 0; any other code
                // shows a failure toast and no stream is requested.
                viewerIM.answerLianMaiToAnchor(data, new BaseImManager.CallBack() {
                    @Override
                    public boolean onBack(int code, Object... data) {
                        if (code == 0) {
                            //同意成功
                            getStream1(fromUser, launchData.getLmUid(), launchData.getLmtype());
                        } else {
                            ToastLibUtils.show("操作失败");
                        }
                        return true;
                    }
                });
                // Cleared right after sending, before the IM reply arrives, so the reference does
                // not depend on the outcome.
                toDialogFragment = null;
            }

            @Override
            public void onRefuse() {
                //回复 拒绝
                LianMaiAnswerData data = new LianMaiAnswerData();
                data.setLmUid(launchData.getLmUid());
                data.setLmtype(launchData.getLmtype());
                data.setPusher("0");
                data.setTo(fromUser.getId());
                data.setResult("reject");
                // Types "voice" and "video" count as co-hosting; any other type is treated as PK,
                // which selects both the reason text and the toast.
                if ("voice".equals(launchData.getLmtype()) ||
                        "video".equals(launchData.getLmtype()))
                {
                    data.setReason("对方已拒绝接受，连麦结束");
                    ToastLibUtils.show("连麦已取消");
                } else {
                    data.setReason("对方已拒绝接受，PK结束");
                    ToastLibUtils.show("PK已取消");
                }
                data.setPullAddress("");
                viewerIM.answerLianMaiToAnchor(data, new BaseImManager.CallBack() {
                    @Override
                    public boolean onBack(int code, Object... data) {
                        return true;
                    }
                });
                toDialogFragment = null;
                viewerIM.setLmUser("", null, "");
            }
        });

        toDialogFragment.show(activity.getSupportFragmentManager(), "toDialogFragment");
    }

    /**
     * Requests push data for the room number, with flag 1 for video and 0 otherwise; for example,
     * lmType "voice" sends 0. On success it lays out the views, restarts the anchor's playback and
     * starts pushing. Only after pushing begins is the anchor sent the fan's pull address.
     * liveRoomBean must be non-null.
     */
    public void getStream1(final ImFromUser fromUser, final String lmUid, final String lmType) {
        RxManager rxManager = new RxManager();
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).
                getLiveLianMaiFansStreamData(liveRoomBean.number, "video".equals(lmType) ? 1 : 0), new RxObservableListener<BaseResponse<FansPushData>>(null) {
            @Override
            public void onNext(BaseResponse<FansPushData> result) {
                super.onNext(result);
                // Only code "0" counts as success; any other code closes locally with false, so no
                // close command goes to the room.
                if ("0".equals(result.code)) {
                    if ("video".equals(lmType)) {
                        // An existing pusher is reused, so repeated calls do not create a second
                        // one.
                        if (pusherView == null) {
                            pusherView = new PusherLayoutView(activity);
                        }
                        pusherView.addParent((ViewGroup) findViewById(R.id.fl_lianmai_video));
                        pusherView.setRoundRect(10);
                        // Playback of the anchor restarts from the FLV form of the room's pull
                        // address, in mode 1, the same mode closeLianMai uses.
                        livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(liveRoomBean.pullAddress), 1);
                        // The return message is sent from onBegin, so the anchor learns the fan's
                        // pull address only once the pusher reports that pushing has begun.
                        startPush(true, result.getData().getPushAddress(), new PusherLayoutView.ILivePushBeginListener() {
                            @Override
                            public void onBegin() {
                                LianMaiReturnData data = new LianMaiReturnData();
                                data.setPusher("0");
                                data.setLmUid(lmUid);
                                data.setLmtype(lmType);
                                // Concatenating an empty string turns the getter's value into a
                                // String; a null value becomes the text "null".
                                data.setPullAddress(result.getData().getPullAddress() + "");
                                data.setMaiAddressId(result.getData().getMaiAddressId() + "");
                                // The session user is recorded as "1" with the inviting user
                                // before the return message goes out.
                                viewerIM.setLmUser("1", fromUser, lmType);
                                viewerIM.returnLianMaiToAnchor(data, new BaseImManager.CallBack() {
                                    @Override
                                    public boolean onBack(int code, Object... data) {
                                        // If the return message fails, the session closes locally
                                        // without sending a close command.
                                        if (code != 0) {
                                            closeLianMai(false);
                                            ToastLibUtils.show("连接失败，连麦关闭");
                                        }
                                        return true;
                                    }
                                });
                            }
                        });

                        // Video layout: the voice info card is hidden, and the video frame, its
                        // background and the close button are shown.
                        findViewById(R.id.rl_lianmai_info).setVisibility(View.GONE);
                        findViewById(R.id.fl_lianmai_video).setVisibility(View.VISIBLE);
                        fanDragView.resetLayoutParams();
                        fanDragView.setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_btn_lm_close).setVisibility(View.VISIBLE);
                        findViewById(R.id.v_bg_live_lm_video).setVisibility(VISIBLE);
                        tvLmFansName.setText(accountInfo.nickname);
                    } else {
                        //语音
                        if (pusherView == null) {
                            pusherView = new PusherLayoutView(activity);
                        }
                        livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(liveRoomBean.pullAddress), 1);

                        pusherView.addParent((ViewGroup) findViewById(R.id.fl_lianmai_video));
                        pusherView.setRoundRect(10);

                        // Voice follows the same flow as video, but startPush is called with
                        // false, so no camera preview is started.
                        startPush(false, result.getData().getPushAddress(), new PusherLayoutView.ILivePushBeginListener() {
                            @Override
                            public void onBegin() {
                                LianMaiReturnData data = new LianMaiReturnData();
                                data.setPusher("0");
                                data.setLmUid(lmUid);
                                data.setLmtype(lmType);
                                data.setPullAddress(result.getData().getPullAddress() + "");
                                data.setMaiAddressId(result.getData().getMaiAddressId() + "");
                                viewerIM.setLmUser("1", fromUser, lmType);
                                viewerIM.returnLianMaiToAnchor(data, new BaseImManager.CallBack() {
                                    @Override
                                    public boolean onBack(int code, Object... data) {
                                        if (code != 0) {
                                            closeLianMai(false);
                                            ToastLibUtils.show("连接失败，连麦关闭");
                                        }
                                        return true;
                                    }
                                });
                            }
                        });

                        fanDragView.resetLayoutParams();
                        fanDragView.setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_btn_lm_close).setVisibility(View.VISIBLE);
                        // Voice layout hides the video frame and its background and instead shows
                        // the info card with the fan's own head picture and name.
                        findViewById(R.id.v_bg_live_lm_video).setVisibility(GONE);
                        findViewById(R.id.rl_lianmai_info).setVisibility(View.VISIBLE);
                        findViewById(R.id.fl_lianmai_video).setVisibility(View.GONE);
                        GlideUtil.load(activity, accountInfo.headPicUrl, ivLmFansHead);
                        tvLmFansName.setText(accountInfo.nickname);
                    }

                } else {
                    closeLianMai(false);
                    ToastLibUtils.show("连接失败，连麦关闭");
                }
            }
        });
    }

    /**
     * Asks for phone-state, microphone and camera permissions together, for voice as well as
     * video. When they are granted it starts the pusher in the chosen mode; when they are refused
     * it closes the session with true, so a close command is sent to the room. pusherView must
     * already be non-null.
     */
    public void startPush(final boolean isVideo, final String pushAddress, final PusherLayoutView.ILivePushBeginListener pushBeginListener) {
        activity.requestRxPermissions(R.string.string_live_mutils_content,  isGranted ->
        {
            if (isGranted)
            {
                if (isVideo) {
                    // The begin listener is set before pushing starts, so the begin event that
                    // triggers the anchor's return message is not missed.
                    pusherView.setBeginListener(pushBeginListener);
                    // The camera preview is started before pushing to the address.
                    pusherView.startCameraPreview();
                    pusherView.start(pushAddress);
                } else {
                    //语音
                    pusherView.setBeginListener(pushBeginListener);
                    pusherView.startVoice(pushAddress);
                    pusherView.setLiveVoiceListener(new PusherLayoutView.ILiveVoiceListener() {
                        @Override
                        public void onVoiceStatus(int status) {
                            LogUtilsLib.d("AAAAAAAA", status + "");
                            // Volume level maps to an icon: above 80 picks level 3, above 30 level
                            // 2, above 10 level 1, otherwise the icon is hidden; for example, 45
                            // picks level 2.
                            if (status > 80) {
                                ivLmFansVoice.setVisibility(VISIBLE);
                                ivLmFansVoice.setBackgroundResource(R.drawable.icon_live_lm_fans_voice_3);
                            } else if (status > 30) {
                                ivLmFansVoice.setVisibility(VISIBLE);
                                ivLmFansVoice.setBackgroundResource(R.drawable.icon_live_lm_fans_voice_2);
                            } else if (status > 10) {
                                ivLmFansVoice.setVisibility(VISIBLE);
                                ivLmFansVoice.setBackgroundResource(R.drawable.icon_live_lm_fans_voice_1);
                            } else {
                                ivLmFansVoice.setVisibility(GONE);
                            }
                            ivLmFansVoice.setVisibility(GONE);
                        }
                    });
                }
            } else {
                ToastLibUtils.show("权限不够，无法开启连麦");
                closeLianMai(true);
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /**
     * Restores full-screen playback of the anchor and removes every session view. With
     * isSendCommand true, the room is first told through IM that the session is closed; the
     * internal failure paths pass false. liveRoomBean must be non-null.
     */
    private void closeLianMai(boolean isSendCommand) {
        if (isSendCommand) {
            viewerIM.sendCloseLianMaiByRoom();
        }
        if (livePlayView == null) {
            // The player is recreated if missing, so playback resumes even when none existed.
            livePlayView = new PlayLayoutView(activity);
        }
        livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(liveRoomBean.pullAddress), 1);
        // The player moves into the full-screen container with square corners (0), in place of the
        // rounded corners (10) used for the session frame.
        livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_full));
        livePlayView.setRoundRect(0);
        // Stopping the pusher and clearing the session user happen only when a pusher exists; the
        // view resets below run in every case, so the session views are hidden even without a
        // pusher.
        if (pusherView != null) {
            pusherView.stopCameraAndPusher();
            pusherView.removeFromParent();
            pusherView = null;
            fanDragView.setVisibility(View.GONE);
            fanDragView.resetLayoutParams();
            findViewById(R.id.iv_btn_lm_close).setVisibility(View.GONE);

            viewerIM.setLmUser("", null, "");
        }

        fanDragView.setVisibility(View.GONE);
        fanDragView.resetLayoutParams();
        findViewById(R.id.iv_btn_lm_close).setVisibility(View.GONE);
        findViewById(R.id.fl_content_lianmai).setVisibility(View.GONE);
        // The room's mixed stream name is emptied along with the session.
        liveRoomBean.mixedStreamName = "";
    }

    /**
     * Loads the opponent's room by number, sending source "0" and the current location. While the
     * mixed stream name comes back empty, it polls every 2 seconds, and retryCount bounds the
     * total number of requests.
     */
    public void getPkLiveInfo(final int retryCount, final String number) {
        Map<String, String> map = new HashMap<>();
        map.put("source", "0");
        // The province is sent as "city" when known; the city is used only when the province is
        // empty.
        map.put("city", TextUtils.isEmpty(GlobalLocation.getInstance().getProvince()) ? GlobalLocation.getInstance().getCity() : GlobalLocation.getInstance().getProvince());
        map.put("lat", GlobalLocation.getInstance().getLan());
        map.put("lng", GlobalLocation.getInstance().getLon());

        RxManager rxManager = new RxManager();
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).
                getLiveInfo(number, map), new RxObservableListener<BaseResponse<LiveRoomBean>>(null) {
            @Override
            public void onNext(BaseResponse<LiveRoomBean> liveData) {
                super.onNext(liveData);
                try {
                    if ("0".equals(liveData.code) && liveData.data != null) {
                        pkLiveRoomBean = liveData.getData();
                        llLmUserInfo.setVisibility(View.VISIBLE);
                        GlideUtil.load(activity, pkLiveRoomBean.anchorPic, ivLmUserHead);
                        tvLmUserName.setText(pkLiveRoomBean.anchorName);
                        // An isFollow of "1" hides the follow button; any other value, including
                        // null, shows it.
                        if ("1".equals(pkLiveRoomBean.isFollow)) {
                            findViewById(R.id.iv_btn_lm_anchor_add).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.iv_btn_lm_anchor_add).setVisibility(View.VISIBLE);
                        }
                        // Retry until the PK mixed stream is available
                        if (TextUtils.isEmpty(pkLiveRoomBean.mixedStreamName) && retryCount > 1) {
                            // A Handler made with no arguments binds to the current thread's
                            // Looper, so onNext has to run on a thread that has one for the
                            // delayed retry to work.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getPkLiveInfo(retryCount - 1, number);
                                }
                            }, 2000);
                        }
                    } else {
                        // A failure code or missing data hides only the name; the rest of the
                        // opponent info keeps its earlier state.
                        tvLmUserName.setVisibility(GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tvLmUserName.setVisibility(GONE);
                }
            }
        });
    }

}
