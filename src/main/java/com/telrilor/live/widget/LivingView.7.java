/*
 * Drives the live room screen around one shared LiveRoomBean. watchPlay reads the room's stream
 * fields and type, then either mounts the reused PlayLayoutView and starts an FLV stream, or
 * builds a camera picker that opens an H5 monitor page. The remaining methods are callbacks from
 * the presenter and dialogs: they update the follow label, cart badge, lottery text and pinned
 * product, or send chat notices. Most of them read liveRoomBean, activity and the bound child
 * views without null checks, so these must be set before the callbacks arrive.
 */
package com.telrilor.live.widget;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveDrawRecordBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiverInfoBean;
import com.telrilor.live.bean.UserAA;
import com.telrilor.live.dailog.LianMaiChoiceTypeDialogFragment;
import com.telrilor.live.dailog.LiveInputDialog;
import com.telrilor.live.dailog.LiveNewPhysicalPrizeDialogFragment;
import com.telrilor.live.dailog.LiveUserDialogFragment;
import com.telrilor.live.liveIm.BaseImManager;
import com.telrilor.live.presenter.LiveingPresenterImp;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.utils.LiveUrlUtils;
import com.telrilor.live.widget.view.EmptyView;
import com.telrilor.live.widget.view.LiveTopProductView;
import com.telrilor.live.widget.view.PlayLayoutView;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.tencent.rtmp.ITXLivePlayListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the SendMessage callback for LiveInputDialog and the FollowLiver callback for
 * LiveUserDialogFragment, so both dialogs route their results back into this view.
 */
public class LivingView extends RelativeLayout implements View.OnClickListener, Serializable, LiveInputDialog.SendMessage, ILivingView, LiveUserDialogFragment.FollowLiver {
    /**
     * Only watchPlay checks this for null; setLiver, setCarNums, setsetCarNums and follw
     * dereference it directly.
     */
    public LiveRoomBean liveRoomBean;

    private LiveActivity activity;
    private TextView gzText;
    private TextView carNums;
    private EmptyView fanDragView;

    /**
     * These three camera fields are written only by the direct-source radio listener and read by
     * the click handlers when they fire. Before any camera is checked they are null, and string
     * concatenation puts the text "null" into the URL.
     */
    String deviceSerial;
    String channelNo;
    String accessToken;
    private CircleImageView ivLmFansHead;
    private TextView tvLmFansName;
    private LinearLayout llLmUserInfo;
    public PlayLayoutView livePlayView;
    private TextView likeNumText;
    private LinearLayout noliverLyaout;
    private LinearLayout liner_black_live;
    private LinearLayout noLiveLayout;
    private ImageView liveBgImage;
    private ImageView mhImage;
    private ImageView live_directsource_black_bg;
    private TextView lotteryText;
    /**
     * setDrowRecord updates the lottery label only for a record whose prize id equals this value.
     */
    private String prizeNum;
    private boolean isShowPrizeDialog;
    private UserBean accountInfo;
    /**
     * Keeps the last nonzero cart count; a zero count hides the badge but leaves this value
     * unchanged.
     */
    private int addCarNums;
    private LiveingPresenterImp liveingPresenterImp;
    /**
     * follw appends each follow notice it sends.
     */
    private List<ChatRoomMessage> hintMess = new ArrayList<>();//存放聊天记录的集合
    private LiveTopProductView sendProductLayout;
    private LiveRoomBean.LiveProductInfo sendProduct;
    /**
     * Runs 60 seconds with 1-second ticks. Ticks do nothing, so the pinned product card simply
     * disappears about a minute after setTopProduct starts the timer.
     */
    private CountDownTimer sendProductTimer = new CountDownTimer(60 * 1000,1000){

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            sendProductLayout.setVisibility(View.GONE);
            sendProductTimer.cancel();
        }
    };

    /**
     * Chooses the layout from the room data in three cases: a non-empty mixedStreamName, a room
     * type of 4 or 5, or a plain pullAddress. Playback starts only in the mixed-stream case and in
     * the plain case with a non-empty pullAddress.
     */
    public void watchPlay() {
        // The player is created once and reused, so later calls only move it between containers
        // with addParent.
        if (livePlayView == null) {
            livePlayView = new PlayLayoutView(activity);
        }
        if (liveRoomBean != null) {
            // When a mixed stream exists it is always played at the end of this branch, whichever
            // sub-layout is picked below.
            if (!TextUtils.isEmpty(liveRoomBean.mixedStreamName)) {
                // A lianObject of 0 puts the player in the full-screen box and hides the split
                // container; any other value uses the split layout.
                if (liveRoomBean.lianObject == 0) {
                    findViewById(R.id.fl_content_lianmai).setVisibility(GONE);
                    livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_full));
                    livePlayView.setRoundRect(0);
                    llLmUserInfo.setVisibility(GONE);

                    // A lianType of 1 hides the fan drag view entirely. Other values show it with
                    // the partner's avatar and name panel, but with its video frame hidden.
                    if (liveRoomBean.lianType == 1) {

                        fanDragView.setVisibility(GONE);
                        fanDragView.resetLayoutParams();
                        findViewById(R.id.iv_btn_lm_close).setVisibility(GONE);
                        findViewById(R.id.v_bg_live_lm_video).setVisibility(GONE);

                    } else {
                        fanDragView.resetLayoutParams();
                        fanDragView.setVisibility(VISIBLE);
                        findViewById(R.id.iv_btn_lm_close).setVisibility(GONE);
                        findViewById(R.id.v_bg_live_lm_video).setVisibility(GONE);
                        findViewById(R.id.rl_lianmai_info).setVisibility(VISIBLE);
                        findViewById(R.id.fl_lianmai_video).setVisibility(GONE);
                        // The uid is turned into a string by concatenation. The callback fills the
                        // avatar and name later; on failure it shows the default head and the text
                        // "获取失败".
                        BaseImManager.getUserHead("" + liveRoomBean.lianUid, new BaseImManager.UserCallBack() {
                            @Override
                            public void onSuccess(UserAA userAA) {
                                GlideUtil.load(activity, userAA.getPic(), ivLmFansHead);
                                tvLmFansName.setText(userAA.getUserName());
                            }

                            @Override
                            public void onFail() {
                                ivLmFansHead.setImageResource(R.drawable.live_user_icon_head_default);
                                tvLmFansName.setText("获取失败");
                            }
                        });
                    }

                } else {
                    // For a nonzero lianObject the player goes into the split box, and
                    // getPkLiveInfo is called with 1 and the room's pkNumber.
                    findViewById(R.id.fl_content_lianmai).setVisibility(VISIBLE);
                    livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_lianmai_xx));//普通的连麦 播放地址走 混播
                    livePlayView.setRoundRect(0);
                    getPkLiveInfo(1,liveRoomBean.pkNumber);
                    llLmUserInfo.setVisibility(VISIBLE);
                }
                // Both startPlay calls pass the address through LiveUrlUtils.rtmpToFlv with a
                // second argument of 1.
                livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(liveRoomBean.mixedStreamName),1);
            } else {
                // The direct-source controls are hidden first so a previous layout does not leak
                // into the type chosen below. Only the matching type turns its own controls back
                // on.
                findViewById(R.id.fl_content_lianmai).setVisibility(GONE);
                FrameLayout flBox = findViewById(R.id.fl_box_full);
                RadioGroup rgDirectSource = findViewById(R.id.rg_direct_source);
                ImageView directSourceIv =findViewById(R.id.image_direct_source);
                liner_black_live = findViewById(R.id.liner_black_live);
                ImageView image_live_rank_good = findViewById(R.id.image_live_rank_good_product);
                liner_black_live.setVisibility(GONE);
                rgDirectSource.setVisibility(GONE);
                directSourceIv.setVisibility(GONE);

                // Type 4 shows the black-live panel and loads titleBackgroundCover into the
                // ranking image; no stream is started in this branch.
                if (liveRoomBean.type == 4) {
                    liner_black_live.setVisibility(VISIBLE);
                    live_directsource_black_bg.setVisibility(VISIBLE);
                    GlideUtil.load(getContext(),liveRoomBean.titleBackgroundCover,image_live_rank_good);

                } else if (liveRoomBean.type == 5) {
                    // Type 5 plays no stream. It shows the selected camera's snapshot, with an
                    // overlay label that opens the H5 monitor page.
                    rgDirectSource.setVisibility(VISIBLE);
                    directSourceIv.setVisibility(VISIBLE);
                    live_directsource_black_bg.setVisibility(VISIBLE);
                    GlideUtil.load(getContext(),liveRoomBean.titleBackgroundCover,directSourceIv);
                    GlideUtil.loadNoReplace(getContext(),liveRoomBean.backgroundCover,live_directsource_black_bg);

                    ImageView imageView = new ImageView(getContext());
                    // The existing params object of the full box is changed to full width, 210dp
                    // high and 242dp from the top; nothing in this method restores these values
                    // for other types.
                    FrameLayout.LayoutParams videoParams = (FrameLayout.LayoutParams) flBox.getLayoutParams();

                    videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoParams.height = DensityUtils.dip2px(getContext(),210);
                    videoParams.topMargin = DensityUtils.dip2px(getContext(),242);

                    flBox.setLayoutParams(videoParams);

                    TextView textView = new TextView(getContext());
                    textView.setText("查看实时画面");
                    textView.setTextColor(Color.WHITE);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(12);
                    textView.setIncludeFontPadding(false);
                    textView.setBackgroundResource(R.drawable.bg_live_look_live);

                    // Clearing the group first keeps repeated calls from stacking duplicate camera
                    // buttons.
                    rgDirectSource.removeAllViews();
                    flBox.addView(imageView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(),130), DensityUtils.dip2px(getContext(),40));
                    layoutParams.gravity= Gravity.CENTER;
                    flBox.addView(textView,layoutParams);

                    // The URL is built when the click happens, so it always uses the camera fields
                    // set by the most recent selection.
                    imageView.setOnClickListener(v -> JumpUtils.toWebActivity(getContext(), EvnConstants.CurrentEvn.H5URL+"/activity/live/monitorFrame?deviceSerial=" + deviceSerial + "&channelNo=" + channelNo + "&accessToken=" + accessToken));
                    textView.setOnClickListener(v -> JumpUtils.toWebActivity(getContext(), EvnConstants.CurrentEvn.H5URL+"/activity/live/monitorFrame?deviceSerial=" + deviceSerial + "&channelNo=" + channelNo + "&accessToken=" + accessToken));


                    // The listener is detached while the buttons are rebuilt and attached again
                    // below.
                    rgDirectSource.setOnCheckedChangeListener(null);
                    if (liveRoomBean.liveCameraManageList != null && liveRoomBean.liveCameraManageList.size() > 0) {
                        for (int i = 0; i < liveRoomBean.liveCameraManageList.size(); i++) {

                            // A zero width with weight 1 shares the row evenly. For example, three
                            // cameras each get a third of the width, minus 2dp margins on each
                            // side.
                            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, DensityUtils.dp2px(getContext(), 36));
                            params.leftMargin = DensityUtils.dp2px(getContext(), 2);
                            params.rightMargin = DensityUtils.dp2px(getContext(), 2);
                            params.weight = 1;

                            RadioButton radioButton = new RadioButton(activity);
                            radioButton.setText(liveRoomBean.liveCameraManageList.get(i).name);
                            radioButton.setGravity(Gravity.CENTER);
                            radioButton.setButtonDrawable(null);
                            radioButton.setTextSize(12);
                            radioButton.setTextColor(ContextCompat.getColor(activity, R.color.color_115486));

                            // Counts of 1, 2 and 3 get their own background shapes; four or more
                            // cameras all share the four-source shape.
                            if (liveRoomBean.liveCameraManageList.size() == 1) {
                                radioButton.setBackgroundResource(R.drawable.live_bg_direct_one_source_shape);
                            } else if (liveRoomBean.liveCameraManageList.size() == 2) {
                                radioButton.setBackgroundResource(R.drawable.live_bg_direct_source_two_shape);
                            } else if (liveRoomBean.liveCameraManageList.size() == 3) {
                                radioButton.setBackgroundResource(R.drawable.live_bg_direct_source_three_shape);
                            } else {
                                radioButton.setBackgroundResource(R.drawable.live_bg_direct_source_four_shape);
                            }

                            radioButton.setLayoutParams(params);
                            rgDirectSource.addView(radioButton);
                        }

                        // The check is posted rather than applied at once, so it runs after the
                        // listener below is attached. Checking the first camera therefore fills
                        // deviceSerial, channelNo and accessToken and loads its snapshot.
                        if (rgDirectSource.getChildCount() > 0) {
                            RadioButton radioButton = (RadioButton) rgDirectSource.getChildAt(0);
                            rgDirectSource.post(() -> radioButton.setChecked(true));
                        }
                        // The overlay label is shown only when there is at least one camera; with
                        // a null or empty list it stays hidden.
                        textView.setVisibility(VISIBLE);
                    } else {
                        textView.setVisibility(GONE);
                    }

                    rgDirectSource.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                            // The button's position in the group is its index in
                            // liveCameraManageList. Missing buttons, a null list or an
                            // out-of-range index return without touching the camera fields.
                            RadioButton radioButton = group.findViewById(checkedId);
                            if (radioButton == null)
                                return;
                            int index = group.indexOfChild(radioButton);
                            if (liveRoomBean.liveCameraManageList == null || index < 0 || index >= liveRoomBean.liveCameraManageList.size())
                                return;
                            deviceSerial = liveRoomBean.liveCameraManageList.get(index).deviceSerial;
                            channelNo = liveRoomBean.liveCameraManageList.get(index).channelNo;
                            accessToken = liveRoomBean.liveCameraManageList.get(index).accessToken;
                            GlideUtil.load(getContext(), liveRoomBean.liveCameraManageList.get(index).pic, imageView);
                        }
                    });

                } else {//上播放流
                    // This is the ordinary stream case, where the player fills the full box.
                    livePlayView.addParent(flBox);
                    livePlayView.setRoundRect(0);
                    llLmUserInfo.setVisibility(GONE);

                    live_directsource_black_bg.setVisibility(GONE);

                    // The placeholder images and the no-live layouts are hidden, and playback
                    // starts, only when pullAddress is non-empty; otherwise they keep whatever
                    // state they had.
                    if (!TextUtils.isEmpty(liveRoomBean.pullAddress)) {
                        liveBgImage.setVisibility(GONE);
                        mhImage.setVisibility(GONE);
                        noLiveLayout.setVisibility(GONE);
                        noliverLyaout.setVisibility(GONE);
                        livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(liveRoomBean.pullAddress),1);
                    }
                }
            }
        } else {
            // With no room data the player is only mounted full-screen; nothing is played.
            findViewById(R.id.fl_content_lianmai).setVisibility(GONE);
            livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_full));
            livePlayView.setRoundRect(0);
            llLmUserInfo.setVisibility(GONE);
        }
        // The listener is replaced on every call, and both callbacks are empty, so player events
        // and network status are ignored.
        livePlayView.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {

            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });

    }

    /**
     * Forwards the input dialog's message and flag unchanged to sendMessage.
     */
    @Override public void sendmessage(ChatRoomMessage chatRoomMessage, boolean b) {
        sendMessage(chatRoomMessage,b);
    }
    /**
     * Opens the anchor profile dialog with the liver info plus the room's pullAddress and status.
     * It registers this view as FollowLiver, so a follow from the dialog comes back to follw.
     */
    @Override
    public void setLiver(LiverInfoBean liverInfoBean) {
        LiveUserDialogFragment liveUserDialogFragment = new LiveUserDialogFragment();
        liveUserDialogFragment.setFollowLiver(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable(LiveConstants.LIVE_INFO, liverInfoBean);
        bundle.putString("pullAddress", liveRoomBean.pullAddress);
        bundle.putString("status", liveRoomBean.status);
        liveUserDialogFragment.setArguments(bundle);
        liveUserDialogFragment.show(activity.getSupportFragmentManager(), "LiveUserDialogFragment");
    }



    /**
     * Toggles the follow label. If it was visible it is hidden and a "关注成功" toast is shown; if it
     * was hidden it is shown again with no toast. Two calls therefore restore the original state.
     */
    @Override
    public void followSuccess() {
        if (gzText.getVisibility() == GONE) {
            gzText.setVisibility(VISIBLE);
        } else {
            gzText.setVisibility(GONE);
            ToastLibUtils.showCustom(activity, "关注成功");
        }
    }

    /**
     * The like count is ignored; the like label is always hidden.
     */
    @Override
    public void getLikes(String likeNum) {
        likeNumText.setVisibility(GONE);
    }

    /**
     * prizeId must not be null because equals is called on it. The win check is a contains test
     * for the current member id in drawUser, and a null drawUser counts as not winning.
     */
    @Override
    public void setDrowRecord(LiveDrawRecordBean liveDrawRecordBean, String prizeId) {
        if (liveDrawRecordBean != null) {
            if (prizeId.equals(prizeNum)) {
                if (liveDrawRecordBean.drawUser != null && liveDrawRecordBean.drawUser.contains(GlobalUser.INSTANCE.getMemberId())) {
                    lotteryText.setText("中奖了");
                } else {
                    lotteryText.setText("未中奖");
                }
            }
            // The prize dialog depends only on isShowPrizeDialog, not on the prize id match, and
            // it needs accountInfo to be non-null.
            if (isShowPrizeDialog) {
                LiveNewPhysicalPrizeDialogFragment liveNewPhysicalPrizeDialogFragment = new LiveNewPhysicalPrizeDialogFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable(LiveConstants.LIVE_PRIZE_INFO, liveDrawRecordBean);
                bundle1.putSerializable("id", accountInfo.memberId);
                liveNewPhysicalPrizeDialogFragment.setArguments(bundle1);
                liveNewPhysicalPrizeDialogFragment.show(activity.getSupportFragmentManager(), "LiveNewPhysicalPrizeDialogFragment");
            }
        }
    }

    /**
     * For example, num 3 in a type 0 room shows "3". In any other type the text is set but the
     * visibility is left unchanged. The zero path touches carNums without the null check that the
     * nonzero path has.
     */
    @Override
    public void setCarNums(int num) {
        if(num == 0){
            carNums.setVisibility(GONE);
        }else{
            addCarNums = num;
            if (carNums != null) {
                carNums.setText(num + "");
                if (liveRoomBean.type == 0) {
                    carNums.setVisibility(VISIBLE);
                }
            }
        }

    }

    /**
     * The product is stored, rendered and shown, and the timer hides it again after 60 seconds.
     */
    @Override
    public void setTopProduct(LiveRoomBean.LiveProductInfo productInfo) {
        this.sendProduct = productInfo;
        sendProductLayout.setProduct(productInfo);
        sendProductLayout.setVisibility(VISIBLE);
        sendProductTimer.start();
    }

    /**
     * Same logic as setCarNums, but public and not part of the presenter interface.
     */
    public void setsetCarNums(int num) {
        if(num == 0){
            carNums.setVisibility(GONE);
        }else{
            addCarNums = num;
            if (carNums != null) {
                carNums.setText(num + "");
                if (liveRoomBean.type == 0) {
                    carNums.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Always sends the follow request with anchorNumber, number and "1". Only when lianmai is
     * false does it also post an empty-text chat notice to chatId.
     */
    @Override
    public void follw(boolean lianmai ) {
        liveingPresenterImp.followLiver(liveRoomBean.anchorNumber, liveRoomBean.number,"1");
        if(!lianmai){
            // The notice travels in the remote extension as type "23" with the sender's nickname,
            // or "大兄弟" when accountInfo is null. It is then recorded in hintMess and comeUserTimer
            // is started.
            ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(liveRoomBean.chatId, "");
            Map<String, Object> map = new HashMap<>();
            if (accountInfo != null) {
                map.put("name", accountInfo.nickname);
            } else {
                map.put("name", "大兄弟");
            }
            map.put("type", "23");
            chatRoomMessage.setRemoteExtension(map);
            sendmessage(chatRoomMessage,false);
            hintMess.add(chatRoomMessage);
            comeUserTimer.start();
        }

    }


    /**
     * 申请连麦时添加对话框
     */
    private void lianMaiChoice(String testString) {
        // The listener is set right after show. The video choice passes "video" and the voice
        // choice passes "voice" to showWaitLianMai, each together with the same testString.
        LianMaiChoiceTypeDialogFragment lianMaiChoiceTypeDialogFragment = new LianMaiChoiceTypeDialogFragment();
        lianMaiChoiceTypeDialogFragment.show(activity.getSupportFragmentManager(),"LiveHudongItemDialogFragment");
        lianMaiChoiceTypeDialogFragment.setListener(new LianMaiChoiceTypeDialogFragment.OnClick() {
            @Override
            public void OnClickVideo() {
                showWaitLianMai("video",testString);
            }

            @Override
            public void OnClickVoice() {
                showWaitLianMai("voice",testString);
            }
        });
    }
}
