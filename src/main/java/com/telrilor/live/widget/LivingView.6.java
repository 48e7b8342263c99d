/*
 * A RelativeLayout that serves as the viewer's control layer over a live stream, sending every tap
 * through one onClick that branches on the tapped view's id. Most branches call checkLogin() first
 * and stop if it returns true. They then open a dialog fragment on the host LiveActivity's
 * fragment manager, ask LiveingPresenterImp to make a backend call, or navigate with JumpUtils.
 * Some branches build empty-text chat-room messages whose meaning is carried in a remote-extension
 * map keyed by "type", send them through sendmessage and queue them in hintMess. State kept across
 * taps includes the room data, the account, lucky-draw settings, the like counter, the playback
 * speed and the product currently pushed.
 */
package com.telrilor.live.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.controller.VoiceControlUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.video.manager.AudioPlayerManagerExo;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.dailog.LiveGroupLuckDialogFragment;
import com.telrilor.live.dailog.LiveInputDialog;
import com.telrilor.live.dailog.LiveLuckingDialogFragment;
import com.telrilor.live.dailog.LiveNewShareDialogFragment;
import com.telrilor.live.dailog.LiveProductDialogFragment;
import com.telrilor.live.dailog.LiveUserDialogFragment;
import com.telrilor.live.liveIm.ViewerIM;
import com.telrilor.live.pop.TipsDialog;
import com.telrilor.live.presenter.LiveingPresenterImp;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.utils.LiveNumberUtils;
import com.telrilor.live.widget.view.DivergeView;
import com.telrilor.live.widget.view.PlayLayoutView;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live presentation layer
 */
public class LivingView extends RelativeLayout implements View.OnClickListener, Serializable, LiveInputDialog.SendMessage, ILivingView, LiveUserDialogFragment.FollowLiver {
    /**
     * Supplies pkType, pkId, lmType and launchData; the exit branch treats a null viewerIM the
     * same as an active mic link and shows the toast.
     */
    private ViewerIM viewerIM;
    private LiveingPresenterImp liveingPresenterImp;
    /**
     * Created on the first share tap and reused afterwards; only its arguments are replaced each
     * time.
     */
    private LiveNewShareDialogFragment liveShareDialogFragment;
    public LiveRoomBean liveRoomBean;
    private TextView likeNumText;
    /**
     * Replaced on every product tap; the previous instance is dismissed before a new one is built.
     */
    private LiveProductDialogFragment liveProductDialogFragment;
    private DivergeView mDivergeView;
    /**
     * Index passed to startDiverges, kept in the range 0 to 7 by the wrap check in the like
     * branch.
     */
    private int mIndex = 0;
    public PlayLayoutView videoPlayView;
    private TextView productNumTv;
    private TextView rateText;
    private ImageView image1, image2, image3;
    private LinearLayout pmLayout;
    private LiveActivity activity;
    private CheckBox txCheck;
    /**
     * A positive value opens a draw dialog from the draw view; zero or less asks the presenter for
     * the draw record instead.
     */
    private int drowLuckTime = 0;
    private String prizeNum;
    /**
     * One-shot gate, so saveDrawPower is sent on the first like only while LuckyDrawType is "0".
     */
    private boolean cliclLuckyDraw = true;
    /**
     * "0" ties the draw to liking, "2" opens the group draw dialog, and any other value opens the
     * keyword dialog.
     */
    private String LuckyDrawType;
    /**
     * Keyword shown in the draw dialog and sent as the chat text when the user joins that draw.
     */
    private String commentslLuckyDrawText;
    LiveInputDialog alivcInputTextDialog;
    private UserBean accountInfo;
    private ImageView iv_btn_live_back;
    private ImageView image_set_mute;
    /**
     * Queue of messages paired with comeUserTimer; the product branch starts the timer only when
     * this list is empty.
     */
    private List<ChatRoomMessage> hintMess = new ArrayList<>();
    /**
     * Set to true only in the draw branch, just before getDrowRecord is requested; nothing in this
     * handler resets it.
     */
    private boolean isShowPrizeDialog;
    /**
     * Likes counted locally by this view, starting at 0 and increased by one per like tap.
     */
    private long clickNums = 0L;
    /**
     * Makes liveCount fire only on the first like made through this view.
     */
    private boolean isFirstClickLike = true;
    /**
     * Set to true just before the activity is finished through the close or back button.
     */
    public boolean isCancle = false;
    /**
     * Playback rate, which the rate button cycles through 1.0, 1.5 and 2.0.
     */
    private float speed = 1.0F;

    /**
     * Product behind send_p_view and live_add_car; while it is null, both branches return without
     * doing anything.
     */
    private LiveRoomBean.LiveProductInfo sendProduct;

    /**
     * Routes a tap by view id; whenever checkLogin() returns true, the branch ends before any
     * backend call, dialog or navigation.
     */
    @Override
    public void onClick(View v) {
        // A fresh bundle carries the room data, but show() is skipped while the reused fragment is
        // added, visible or being removed, because showing an added fragment again throws.
        if (v.getId() == R.id.share_image) {
            if (checkLogin()) {
                return;
            }
            if (liveShareDialogFragment == null) {
                liveShareDialogFragment = new LiveNewShareDialogFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("liveRoomBean", liveRoomBean);
            if (!liveShareDialogFragment.isAdded() && !liveShareDialogFragment.isVisible() && !liveShareDialogFragment.isRemoving()) {
                liveShareDialogFragment.setArguments(bundle);
                liveShareDialogFragment.show(activity.getSupportFragmentManager(), "LiveShareDialogFragment");
            }
        } else if (v.getId() == R.id.product_image) {//弹出商品弹框,进行购物
            // The tracking call runs before the login check, so it fires even when the branch
            // returns early.
            appYZBhuojia();
            if (checkLogin()) {
                return;
            }
            if (liveProductDialogFragment != null) {
                liveProductDialogFragment.dismiss();
            }
            liveProductDialogFragment = new LiveProductDialogFragment();
            // The dialog reports the product count back through this listener; an empty value is
            // shown as "0".
            liveProductDialogFragment.setNumListener(num -> productNumTv.setText(TextUtils.isEmpty(num) ? "0" : num));
            Bundle bundle = new Bundle();
            bundle.putString(LiveConstants.LIVE_NUMBER, liveRoomBean.number);
            bundle.putString(LiveConstants.LIVE_SHARE_CODE, liveRoomBean.shareCode);
            bundle.putString(LiveConstants.LIVE_PRODUCT_NUM, liveRoomBean.productNum);
            bundle.putString(LiveConstants.LIVE_STORE_CODE, getStoreCode(""));
            liveProductDialogFragment.setArguments(bundle);
            liveProductDialogFragment.show(activity.getSupportFragmentManager(), "LiveProductDialogFragment");
            // With no account, the dialog is still shown but no chat message is sent.
            if (null == this.accountInfo) {
                return;
            }
            // The text is empty; type "21", the nickname and "members" ("1" for a paid member,
            // else "0") travel in the extension map.
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(liveRoomBean.chatId, "");
            Map<String, Object> map = new HashMap<>();
            map.put("name", accountInfo.getNickname());
            map.put("type", "21");
            map.put("members", accountInfo.paidMember ? "1" : "0");
            message.setRemoteExtension(map);
            sendmessage(message, false);
            // The timer is started only when the queue goes from empty to non-empty; later
            // messages just join the queue.
            if (hintMess.size() == 0) {
                hintMess.add(message);
                comeUserTimer.start();
            } else {
                hintMess.add(message);
            }

        } else if (v.getId() == R.id.head_image) {//主播信息
            if (checkLogin()) {
                return;
            }
            liveingPresenterImp.getLiverInfo(liveRoomBean.anchorNumber, "1", "");
        } else if (v.getId() == R.id.tv_focus) {//点赞
            appYZByonghugongn("点赞");
            if (checkLogin()) {
                return;
            }
            // Wraps the index: the ninth tap finds mIndex at 8, resets it to 0 and animates index
            // 0.
            if (mIndex == 8) {
                mIndex = 0;
            }
            mDivergeView.startDiverges(mIndex);
            mIndex++;
            liveingPresenterImp.like(liveRoomBean.number, liveRoomBean.chatId);//通知后台点赞
            // In "pkfans" mode, each like also adds a PK point for the current pkId.
            if ("pkfans".equals(viewerIM.pkType)) {
                liveingPresenterImp.addPkNum(liveRoomBean.number, viewerIM.pkId, "pkfans");
            }
            // For example, after three like taps the label holds LiveNumberUtils.formatNum("3").
            clickNums = clickNums + 1;
            likeNumText.setVisibility(View.GONE);
            likeNumText.setText(LiveNumberUtils.formatNum(clickNums + ""));

            // The nickname falls back to a fixed default when there is no account or the nickname
            // is empty; clearing cliclLuckyDraw stops later likes from calling saveDrawPower
            // again.
            if ("0".equals(LuckyDrawType) && cliclLuckyDraw) {
                if (null != accountInfo) {
                    liveingPresenterImp.saveDrawPower(prizeNum, TextUtils.isEmpty(accountInfo.nickname) ? "小伊" : accountInfo.nickname, LuckyDrawType);
                } else {
                    liveingPresenterImp.saveDrawPower(prizeNum, "小伊", LuckyDrawType);
                }
                cliclLuckyDraw = false;
            }

            if (isFirstClickLike) {
                isFirstClickLike = false;
                liveingPresenterImp.liveCount(liveRoomBean.number, "1", "");
            }

        } else if (v.getId() == R.id.image1) {
            if (checkLogin()) {
                return;
            }
            // Entry 0 of liveOperateInfo: type "0" opens its url in a web page, any other type
            // routes to it. Any exception, such as a missing list or too few entries, is caught
            // and the tap does nothing.
            try {
                if ("0".equals(liveRoomBean.liveOperateInfo.get(0).type)) {
                    JumpUtils.toWebActivity(activity, liveRoomBean.liveOperateInfo.get(0).url);
                } else {
                    JumpUtils.toActivity(liveRoomBean.liveOperateInfo.get(0).url);
                }
            } catch (Exception e) {

            }
        } else if (v.getId() == R.id.image_set_mute) {
            /** 切换扬声器静音状态 */
            VoiceControlUtils.getInstance().setBlackLightVoiceState();
            // Read after the toggle, so the icon and the audio player's mute flag both take the
            // new state.
            image_set_mute.setImageResource(VoiceControlUtils.getInstance().getBlackLightVoiceState() ? R.drawable.live_rank_mute_off : R.drawable.live_rank_mute_on);
            AudioPlayerManagerExo.getInstance().setMute(VoiceControlUtils.getInstance().getBlackLightVoiceState());
        } else if (v.getId() == R.id.image2) {
            if (checkLogin()) {
                return;
            }
            try {
                // Same routing as image1, using entry 1.
                if ("0".equals(liveRoomBean.liveOperateInfo.get(1).type)) {
                    JumpUtils.toWebActivity(activity, liveRoomBean.liveOperateInfo.get(1).url);
                } else {
                    JumpUtils.toActivity(liveRoomBean.liveOperateInfo.get(1).url);
                }
            } catch (Exception e) {

            }
        } else if (v.getId() == R.id.image3) {
            if (checkLogin()) {
                return;
            }
            try {
                // Same routing as image1, using entry 2.
                if ("0".equals(liveRoomBean.liveOperateInfo.get(2).type)) {
                    JumpUtils.toWebActivity(activity, liveRoomBean.liveOperateInfo.get(2).url);
                } else {
                    JumpUtils.toActivity(liveRoomBean.liveOperateInfo.get(2).url);
                }
            } catch (Exception e) {

            }
        } else if (v.getId() == R.id.lucy_draw_view) {//抽奖
            if (checkLogin()) {
                return;
            }
            // LuckyDrawType "2" opens the group draw dialog; every other type opens the keyword
            // dialog.
            if (0 < drowLuckTime) {
                if ("2".equals(LuckyDrawType)) {
                    LiveGroupLuckDialogFragment.newInstance(liveRoomBean, prizeNum, "").show(activity.getSupportFragmentManager(), "LiveGroupLuckDialogFragment");
                } else {
                    LiveLuckingDialogFragment liveLuckingDialogFragment = new LiveLuckingDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(LiveConstants.LIVE_PRIZE_TYPE, LuckyDrawType);
                    // Defaults to 0 (not joined) when the room has no liveLuckDraw data.
                    int isJoinDraw = 0;
                    if (liveRoomBean.liveLuckDraw != null) {
                        isJoinDraw = liveRoomBean.liveLuckDraw.isJoinDraw;
                    }
                    bundle.putInt(LiveConstants.IS_JOIN_DRAW, isJoinDraw);
                    liveLuckingDialogFragment.setArguments(bundle);
                    liveLuckingDialogFragment.setKeyword(commentslLuckyDrawText);
                    // Joining sends the keyword as chat text with type "0" and flag true, then
                    // marks the draw as joined locally. The next dialog therefore receives
                    // IS_JOIN_DRAW 1 without a reload.
                    liveLuckingDialogFragment.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(liveRoomBean.chatId, commentslLuckyDrawText);
                            Map<String, Object> map = new HashMap<>();
                            map.put("type", "0");
                            map.put("name", accountInfo.getNickname());
                            map.put("members", accountInfo.paidMember ? "1" : "0");
                            message.setRemoteExtension(map);
                            sendmessage(message, true);
                            liveLuckingDialogFragment.dismiss();
                            if (null == liveRoomBean.liveLuckDraw) {
                                liveRoomBean.liveLuckDraw = new LiveRoomBean.LiveLuckDraw();
                            }
                            liveRoomBean.liveLuckDraw.isJoinDraw = 1;
                        }
                    });
                    liveLuckingDialogFragment.show(activity.getSupportFragmentManager(), "LiveLuckingDialogFragment");
                }
            } else {
                // With no draw time left, the draw record is fetched instead of opening a dialog.
                isShowPrizeDialog = true;
                liveingPresenterImp.getDrowRecord(prizeNum);
            }
        } else if (v.getId() == R.id.edit_text) {
            appYZByonghugongn("聊天框");
            if (checkLogin()) {
                return;
            }
            // A new input dialog is made on each tap, with this view passed in as its SendMessage
            // callback.
            alivcInputTextDialog = new LiveInputDialog(activity, this, liveRoomBean.chatId, liveRoomBean.userName, liveRoomBean.isMember,  liveRoomBean.sensitiveWords);
            alivcInputTextDialog.show();
        } else if (v.getId() == R.id.gz_text) {//直播间点击关注按钮
            appYZBguanzhu("");
            if (checkLogin()) {
                return;
            }
            // The follow request is sent before the type "23" chat message. The message name falls
            // back to a fixed default when there is no account.
            liveingPresenterImp.followLiver(liveRoomBean.anchorNumber, liveRoomBean.number, "0");//通知后台关注

            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(liveRoomBean.chatId, "");
            Map<String, Object> map = new HashMap<>();
            if (null != accountInfo) {
                map.put("name", accountInfo.nickname);
            } else {
                map.put("name", "大兄弟");
            }
            map.put("type", "23");
            message.setRemoteExtension(map);
            sendmessage(message, false);
            // Unlike the product branch, this branch starts the timer every time, even when the
            // queue already holds messages.
            hintMess.add(message);
            comeUserTimer.start();
        } else if (v.getId() == R.id.close_live || v.getId() == R.id.iv_btn_live_back) {//关闭直播 / 回退
            // Exit is allowed only when viewerIM exists, lmType is empty and launchData is null.
            // Otherwise a toast is shown and the activity stays open.
            if (viewerIM != null && TextUtils.isEmpty(viewerIM.lmType) && viewerIM.launchData == null) {
                isCancle = true;
                activity.finish();
            } else {
                ToastLibUtils.show("当前正在连麦,请先关闭连麦再退出");
            }
        } else if (v.getId() == R.id.iv_close_pmd) {
            pmLayout.setVisibility(GONE);
        } else if (v.getId() == R.id.tx_chek) {
            appYZBkaibotix();
            if (checkLogin()) {
                return;
            }
            // Acts only when status is "15". isChecked already reflects the toggle made by this
            // tap: checked calls closeRemindRecord, unchecked calls openLiveRemindRecord.
            if ("15".equals(liveRoomBean.status)) {
                if (txCheck.isChecked()) {
                    liveingPresenterImp.closeRemindRecord(liveRoomBean.number);
                    txCheck.setText("开播提醒");
                    ToastLibUtils.show("取消订阅成功");
                } else {
                    txCheck.setText("取消提醒");
                    ToastLibUtils.show("订阅成功");
                    liveingPresenterImp.openLiveRemindRecord(liveRoomBean.number);//开播提醒
                }
            }
        } else if (v.getId() == R.id.live_lianmai) {//连麦
            appYZByonghugongn("连麦");
            // The tapped view is passed as the popup's anchor.
            showPopupWindow(v);
        } else if (v.getId() == R.id.send_p_view) {//选择条目
            if (checkLogin()) {
                return;
            }
            if (null == sendProduct) {
                return;
            }
            // Disabled to absorb repeat taps until the delayed re-enable below. The early returns
            // above happen before this, so those paths leave the view enabled.
            v.setEnabled(false);
            // liveType "1" wins over serviceType. Service type 1 opens the detail page with SMPID,
            // 2 opens jumpDetailUrl, 4 and 5 build H5 urls with roomId, and any other value opens
            // the product detail page with MPID.
            if ("1".equals(sendProduct.liveType)) {
                JumpUtils.toWebActivity(activity, sendProduct.jumpDetailUrl);
            } else if (1 == sendProduct.serviceType) {
                Bundle bundle = new Bundle();
                bundle.putString("SMPID", sendProduct.smpId);
                bundle.putString("ROOMID", liveRoomBean.number);
                if (!TextUtils.isEmpty(liveRoomBean.shareCode)) {
                    bundle.putString("SHARECODE", liveRoomBean.shareCode);
                }
                bundle.putString("CHANNELFROM", "live");
                bundle.putString("SOURCEPAGE", "直播");
                bundle.putString("SOURCEAREA", "直播");
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://csproductdetail", bundle);
            } else if (2 == sendProduct.serviceType) { //外链跳转
                JumpUtils.toWebActivity(activity, sendProduct.jumpDetailUrl);
            } else if (4 == sendProduct.serviceType) {
                JumpUtils.toWebActivity(activity, EvnConstants.CurrentEvn.H5URL + "/hj/index?roomId=" + liveRoomBean.number);
            } else if (5 == sendProduct.serviceType) {
                // For service type 5, the product number is passed as channelSkuUnitId together
                // with the room number.
                JumpUtils.toWebActivity(activity, EvnConstants.CurrentEvn.H5URL + "/citylife/lifeProDetail?channelSkuUnitId=" + sendProduct.number + "&roomId=" + liveRoomBean.number);
            } else {//商品详情
                Bundle bundle = new Bundle();
                bundle.putString("MPID", sendProduct.number);
                bundle.putString("ROOMID", liveRoomBean.number);
                if (!TextUtils.isEmpty(liveRoomBean.shareCode)) {
                    bundle.putString("SHARECODE", liveRoomBean.shareCode);
                }
                bundle.putString("CHANNELFROM", "live");
                bundle.putString("SOURCEPAGE", "直播");
                bundle.putString("SOURCEAREA", "直播");
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://productdetail", bundle);
            }
            // Re-enables after a random delay of 0 to 5000 ms; for example, Math.random() = 0.4
            // gives 2000 ms.
            v.postDelayed(() -> v.setEnabled(true), (long) (Math.random() * 5000));

        } else if (v.getId() == R.id.live_add_car) {
            if (checkLogin()) {
                return;
            }
            if (null == sendProduct) {
                return;
            }
            if ("1".equals(sendProduct.liveType)) {
                JumpUtils.toWebActivity(activity, sendProduct.jumpDetailUrl);
            } else if (1 == sendProduct.serviceType) {
                Bundle bundle = new Bundle();
                bundle.putString("SMPID", sendProduct.smpId);
                bundle.putString("ROOMID", liveRoomBean.number);
                if (!TextUtils.isEmpty(liveRoomBean.shareCode)) {
                    bundle.putString("SHARECODE", liveRoomBean.shareCode);
                }
                bundle.putString("CHANNELFROM", "live");
                bundle.putString("SOURCEPAGE", "直播");
                bundle.putString("SOURCEAREA", "直播");
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://csproductdetail", bundle);
            } else if (2 == sendProduct.serviceType) {
                JumpUtils.toWebActivity(activity, sendProduct.jumpDetailUrl);
            } else if (4 == sendProduct.serviceType) {
                JumpUtils.toWebActivity(activity, EvnConstants.CurrentEvn.H5URL + "/hj/index?roomId=" + liveRoomBean.number);
            } else if (5 == sendProduct.serviceType) {
                JumpUtils.toWebActivity(activity, EvnConstants.CurrentEvn.H5URL + "/citylife/lifeProDetail?channelSkuUnitId=" + sendProduct.number + "&roomId=" + liveRoomBean.number);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("MPID", sendProduct.number);
                bundle.putString("ROOMID", liveRoomBean.number);
                if (!TextUtils.isEmpty(liveRoomBean.shareCode)) {
                    bundle.putString("SHARECODE", liveRoomBean.shareCode);
                }
                bundle.putString("CHANNELFROM", "live");
                bundle.putString("SOURCEPAGE", "直播");
                bundle.putString("SOURCEAREA", "直播");
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://productdetail", bundle);
            }
        } else if (v.getId() == R.id.rate_text) {
            // Exact float comparison matches here because only the literals 1, 1.5 and 2 are ever
            // assigned, and all three are exact in float.
            if (speed == 1f) {
                speed = 1.5f;
                rateText.setText("1.5x");
            } else if (speed == 1.5f) {
                speed = 2f;
                rateText.setText("2.0x");
            } else if (speed == 2f) {
                speed = 1f;
                rateText.setText("1.0x");
            }
            // The new rate is pushed to the player after every tap, including the step back to
            // 1.0.
            videoPlayView.setRate(speed);
        } else if (v.getId() == R.id.iv_btn_lm_close) {
            // Only an active mic link (non-empty lmType) shows the confirm dialog; only the
            // positive button calls closeLianMai(true).
            if (TextUtils.isEmpty(viewerIM.lmType)) {
                return;
            }
            new TipsDialog(activity)
                    .builder()
                    .setGone()
                    .setTitle("确认结束连麦")
                    .setMsg("是否确认结束连麦")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeLianMai(true);
                        }
                    }).show();
        }
    }
}
