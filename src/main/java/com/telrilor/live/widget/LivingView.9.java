/*
 * Renders a viewer's live-room overlay from chat-room events: chat text, co-streaming (lianmai)
 * playback and PK score bars. creatChat builds the ViewerIM helper once, enters the room and, on
 * success, sends an entry hint message. After that, room messages and numbered action codes arrive
 * through the listener set in initChatIm. That listener switches playback between the full-screen
 * and split containers and starts the PK timer flow. startPK registers the timer callbacks that
 * drive the PK panel through start, countdown, live scores, end and result.
 */
package com.telrilor.live.widget;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveChatListAdapter;
import com.telrilor.live.bean.ImFromUser;
import com.telrilor.live.bean.LianMaiLaunchData;
import com.telrilor.live.bean.LianMaiStatusData;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LmPkStartData;
import com.telrilor.live.bean.LmPkStatusData;
import com.telrilor.live.bean.PkResultBean;
import com.telrilor.live.bean.UserAA;
import com.telrilor.live.dailog.LianMaiPkResultFragment;
import com.telrilor.live.dailog.LianMaiToDialogFragment;
import com.telrilor.live.dailog.LiveInputDialog;
import com.telrilor.live.dailog.LiveUserDialogFragment;
import com.telrilor.live.liveIm.AnchorIm;
import com.telrilor.live.liveIm.BaseImManager;
import com.telrilor.live.liveIm.ViewerIM;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.utils.LiveUrlUtils;
import com.telrilor.live.widget.view.EmptyView;
import com.telrilor.live.widget.view.FullPlayView;
import com.telrilor.live.widget.view.PlayLayoutView;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most fields are views or dialogs that the listeners below reach directly, so they must be bound
 * before creatChat delivers any event.
 */
public class LivingView extends RelativeLayout implements View.OnClickListener, Serializable, LiveInputDialog.SendMessage, ILivingView, LiveUserDialogFragment.FollowLiver {
    private UserBean accountInfo;
    private FrameLayout llPkEndTime;
    private TextView tvPkTime;
    private TextView tvPkNumLeft;
    private TextView tvPkNumRight;
    private ConstraintLayout clPK;
    private ImageView flvPkLeftBtn;
    private ImageView flvPkRightBtn;
    private CircleImageView ivLmFansHead;
    private TextView tvLmFansName;
    private LinearLayout llLmUserInfo;
    private EmptyView fanDragView;
    /**
     * Flag shared by onStart and onPlayGif: 1 means a PK has started and its opening animation has
     * not yet played.
     */
    private int startPK;
    private FullPlayView gifView;
    /**
     * Created lazily by the lianmai branch and then reused, so a second lianmai moves the same
     * player into a new container.
     */
    public PlayLayoutView livePlayView;
    private LiveChatListAdapter mAdapter;
    /**
     * Kept so that a new PK result can dismiss the dialog still open from the previous one.
     */
    LianMaiPkResultFragment pkResultFragment;
    private MaxHeightRecyclerView recyclerView;
    /**
     * Only dismissed here when a cancel action arrives; it is null until something else assigns
     * it.
     */
    LianMaiToDialogFragment toDialogFragment;
    public LiveRoomBean liveRoomBean;

    /**
     * queryTime is passed through unchanged to startQueryPK; the pkfans or pkbuy type set here
     * picks the button icons in onStart.
     */
    private void startPK(boolean queryTime, String type, String id) {
        viewerIM.setPKType(type);
        viewerIM.setPkId(id);
        // Replaces any earlier listener, so each PK start rebinds every callback to this view's
        // widgets.
        viewerIM.setPkTimeListener(new AnchorIm.PKTimeListener() {
            private int numLeft0, numRight0;

            @Override
            public void onStart() {
                // Shows the panel with both bars reset to equal weight 1 and text "0", the same
                // state that onData gives for scores of 0 and 0.
                clPK.setVisibility(VISIBLE);
                llPkEndTime.setVisibility(GONE);
                startPK = 1;
                gifView.showGift(false);
                // Any type other than "pkfans", including null, falls back to the buy icons.
                if ("pkfans".equals(viewerIM.pkType)) {
                    flvPkLeftBtn.setImageResource(R.drawable.icon_live_pk_like_left);
                    flvPkRightBtn.setImageResource(R.drawable.icon_live_pk_like_right);
                } else {
                    flvPkLeftBtn.setImageResource(R.drawable.icon_live_pk_buy_left);
                    flvPkRightBtn.setImageResource(R.drawable.icon_live_pk_buy_right);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvPkNumLeft.getLayoutParams();
                layoutParams.weight = 1;
                tvPkNumLeft.setLayoutParams(layoutParams);
                tvPkNumLeft.setText("0");
                layoutParams = (LinearLayout.LayoutParams) tvPkNumRight.getLayoutParams();
                layoutParams.weight = 1;
                tvPkNumRight.setLayoutParams(layoutParams);
                tvPkNumRight.setText("0");
            }

            @Override
            public void onPlayGif() {
                // The flag makes the begin animation play at most once per onStart, even if
                // onPlayGif fires again.
                if (startPK == 1) {
                    gifView.setGif(R.drawable.pk_begin);
                    gifView.showGift(true);
                    startPK = 0;
                }
            }

            @Override
            public void onPrepare(int time) {
                // time is shown as given, in whole seconds, while the preparation countdown runs.
                llPkEndTime.setVisibility(VISIBLE);
                tvPkTime.setText("倒计时" + time + "秒");
                gifView.showGift(false);
            }

            @Override
            public void onTime(int time) {
                // time is in milliseconds: 125000 gives m = 2 and s = 5, shown as "2:05", and the
                // zero pad keeps seconds two digits wide.
                int m = time / 1000 / 60;
                int s = time / 1000 % 60;
                tvPkTime.setText(m + ":" + (s < 10 ? "0" : "") + s);
                llPkEndTime.setVisibility(VISIBLE);
            }

            @Override
            public void onData(LmPkStatusData data) {
                // The score whose number matches this room's number always goes on the left, so
                // this room keeps the left side whichever anchor sent the update; both counts must
                // be numeric strings, or parseInt throws.
                int numLeft, numRight;
                //区分哪边
                if (liveRoomBean.number.equals(data.getNumber())) {
                    numLeft = Integer.parseInt(data.getNumberNum());
                    numRight = Integer.parseInt(data.getPkNumberNum());
                } else {
                    numLeft = Integer.parseInt(data.getPkNumberNum());
                    numRight = Integer.parseInt(data.getNumberNum());
                }
                tvPkNumLeft.setText("" + numLeft);
                tvPkNumRight.setText("" + numRight);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvPkNumLeft.getLayoutParams();
                // Weights are score plus one, so a zero score still gets a visible bar: scores of
                // 3 and 1 give weights 4 and 2, a two-thirds and one-third split.
                layoutParams.weight = numLeft + 1;
                tvPkNumLeft.setLayoutParams(layoutParams);
                layoutParams = (LinearLayout.LayoutParams) tvPkNumRight.getLayoutParams();
                layoutParams.weight = numRight + 1;
                tvPkNumRight.setLayoutParams(layoutParams);
                numLeft0 = numLeft;
                numRight0 = numRight;
            }

            @Override
            public void onEnd() {
                clPK.setVisibility(GONE);
                gifView.showGift(false);
            }

            @Override
            public void onResult(PkResultBean.DataBean bean) {
                // The panel is hidden even when bean is null; the result dialog appears only for a
                // non-null bean.
                clPK.setVisibility(GONE);
                gifView.showGift(false);
                if (null != bean) {
                    // Dismisses the earlier result dialog first, so only one is ever on screen.
                    if (pkResultFragment != null) {
                        pkResultFragment.dismiss();
                    }
                    pkResultFragment = LianMaiPkResultFragment.newInstance(liveRoomBean.number, bean);
                    pkResultFragment.show(activity.getSupportFragmentManager(), "LianMaiPkResultFragment");
                }

            }
        });
        // Called after the listener is set, so the first timer or score event already has a
        // listener to receive it.
        viewerIM.startQueryPK(queryTime);
    }

    private LiveActivity activity;
    private ViewerIM viewerIM;

    private void initChatIm() {
        // Called only from creatChat when viewerIM is null, so the helper and its listener are set
        // up once per view.
        viewerIM = new ViewerIM(activity);
        viewerIM.setMessageListener(new BaseImManager.ImMessageListener() {
            @Override
            public boolean onRoomMessage(ChatRoomMessage message) {
                // Messages with a remote extension go to doReceiveMessage whatever their content;
                // only plain text reaches the chat list.
                if (message.getRemoteExtension() != null) {
                    doReceiveMessage(message);
                } else if (!TextUtils.isEmpty(message.getContent())) {
                    // Text equal to "null" or to the room's system notice is not listed, and false
                    // is returned for it and for non-text types.
                    if (message.getMsgType() == MsgTypeEnum.text && !"null".equals(message.getContent()) && !message.getContent().equals(liveRoomBean.sysNotice)) {
                        chatRoomMessages.add(message);
                        mAdapter.notifyDataSetChanged();
                        // Scrolls to the newest row after each append so the chat stays at its
                        // latest message.
                        recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    } else {
                        return false;
                    }
                }

                return true;
            }

            @Override
            public boolean onP2PMessage(IMMessage message) {
                return false;
            }

            @Override
            public boolean onAction(int code, Object... para) {
                // Every branch casts para by position, so senders must supply the matching data
                // types in this order; the method always returns false.
                switch (code) {
                    case 101:
                        showReceivedLianMai(((ImFromUser) para[0]), (LianMaiLaunchData) para[1]);
                        findViewById(R.id.fl_content_lianmai).setVisibility(View.GONE);
                        break;
                    case 108:
                        // Nothing is shown if no outgoing lianmai dialog exists.
                        if (toDialogFragment != null) {
                            ToastLibUtils.show("已取消");
                            toDialogFragment.setCancel();
                            toDialogFragment.dismiss();
                        }
                        break;
                    case 104:
                        LianMaiStatusData startData = ((LianMaiStatusData) para[0]);
                        // The mixed stream address is stored before the own-message check, so it
                        // is updated even for this user's own lianmai.
                        liveRoomBean.mixedStreamName = startData.getUrl();
                        if (accountInfo != null && startData.getLianUid().equals(accountInfo.memberId)) {
                            // 自己的消息不处理
                        } else {
                            // A non-empty lmType means a lianmai is still shown, and it is torn
                            // down before the new one is laid out.
                            if (!TextUtils.isEmpty(viewerIM.lmType)) {
                                closeLianMai(false);
                            }
                            // A non-empty other live number puts the player in the split lianmai
                            // box; an empty one puts it in the full-screen box for a fan lianmai.
                            if (!TextUtils.isEmpty(startData.getOtherLiveNum())) {
                                if (livePlayView == null) {
                                    livePlayView = new PlayLayoutView(activity);
                                }
                                findViewById(R.id.fl_content_lianmai).setVisibility(View.VISIBLE);
                                livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_lianmai_xx));
                                livePlayView.setRoundRect(0);
                                // An empty URL falls back to the room's pull address; either
                                // address passes through rtmpToFlv before playing.
                                if (TextUtils.isEmpty(startData.getUrl())) {
                                    livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(liveRoomBean.pullAddress), 1);
                                } else {
                                    livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(startData.getUrl()), 1);
                                }
                                getPkLiveInfo(5, startData.getOtherLiveNum());
                            } else {

                                if (livePlayView == null) {
                                    livePlayView = new PlayLayoutView(activity);
                                }
                                if (TextUtils.isEmpty(startData.getUrl())) {
                                    livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(liveRoomBean.pullAddress), 1);
                                } else {
                                    livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(startData.getUrl()), 1);
                                }
                                findViewById(R.id.fl_content_lianmai).setVisibility(View.GONE);
                                livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_full));
                                livePlayView.setRoundRect(0);
                                llLmUserInfo.setVisibility(View.GONE);
                                // For voice, the fan's avatar card is shown with the close button
                                // hidden and the video frame gone; any other type hides the card.
                                if ("voice".equals(startData.getLmtype())) { //语音
                                    fanDragView.resetLayoutParams();
                                    fanDragView.setVisibility(VISIBLE);
                                    findViewById(R.id.iv_btn_lm_close).setVisibility(GONE);
                                    findViewById(R.id.rl_lianmai_info).setVisibility(View.VISIBLE);
                                    findViewById(R.id.fl_lianmai_video).setVisibility(View.GONE);
                                    // The fan's head picture and name are filled in
                                    // asynchronously; on failure a default head and a fixed
                                    // failure label are shown.
                                    BaseImManager.getUserHead(startData.getLianUid() + "", new BaseImManager.UserCallBack() {
                                        @Override
                                        public void onSuccess(UserAA aa) {
                                            GlideUtil.load(activity, aa.getPic(), ivLmFansHead);
                                            tvLmFansName.setText(aa.getUserName());
                                        }

                                        @Override
                                        public void onFail() {
                                            ivLmFansHead.setImageResource(R.drawable.live_user_icon_head_default);
                                            tvLmFansName.setText("获取失败");
                                        }
                                    });
                                } else {
                                    fanDragView.setVisibility(GONE);
                                    fanDragView.resetLayoutParams();
                                    findViewById(R.id.iv_btn_lm_close).setVisibility(GONE);
                                }
                            }
                        }
                        break;
                    case 105:
                        closeLianMai(false);
                        findViewById(R.id.fl_content_lianmai).setVisibility(View.GONE);
                        // Clearing mixedStreamName makes the next lianmai start store a new
                        // address.
                        liveRoomBean.mixedStreamName = "";
                        break;
                    case 106: {
                        // A PK start queries the time (true), while a PK status update does not
                        // (false).
                        LmPkStartData startPkData = ((LmPkStartData) para[0]);
                        startPK(true, startPkData.getLmtype(), startPkData.getPkid());
                    }
                    break;
                    case 107:
                        LmPkStatusData data = ((LmPkStatusData) para[0]);
                        // Type "1" is mapped to pkbuy and every other value to pkfans.
                        startPK(false, "1".equals(data.getType()) ? "pkbuy" : "pkfans", data.getPkId());
                        break;
                }
                return false;
            }

        });
    }

    /**
     * Holds the entry hint messages this view sends after entering the room.
     */
    private List<ChatRoomMessage> hintMess = new ArrayList<>();
    /**
     * Backing list for mAdapter; it only grows here, and each append is followed by a full
     * refresh.
     */
    private List<ChatRoomMessage> chatRoomMessages = new ArrayList<>();

    /**
     * Can be called again: the IM helper is reused, but enterRoom runs each time.
     */
    public void creatChat() {
        if (viewerIM == null) {
            initChatIm();
        }
        viewerIM.enterRoom(accountInfo, liveRoomBean, new BaseImManager.CallBack() {
            @Override
            public boolean onBack(int code, Object... para) {

                // Callbacks that arrive after viewerIM or accountInfo is gone are dropped with
                // false.
                if (viewerIM == null || accountInfo == null) {
                    return false;
                }


                // Code 0 means the room was entered; any other code shows a toast and closes the
                // activity.
                if (code == 0) {
                    try {
                        // The hint is an empty text message whose meaning sits in its extension:
                        // the user's nickname and type "22".
                        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(liveRoomBean.chatId, "");
                        Map<String, Object> hope = new HashMap<>();
                        if (accountInfo != null) {
                            hope.put("name", accountInfo.nickname);
                        } else {
                            hope.put("name", "大兄弟");
                        }
                        hope.put("type", "22");
                        chatRoomMessage.setRemoteExtension(hope);
                        // Sent with false as the second argument, then kept in hintMess, and
                        // comeUserTimer is started only after both.
                        sendmessage(chatRoomMessage, false);
                        hintMess.add(chatRoomMessage);
                        comeUserTimer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // finish is inside the try so that an exception from the toast or the activity
                    // is only printed.
                    try {
                        ToastLibUtils.show("加入直播间失败");
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                return false;
            }
        });
    }

}
