/*
 * Draws a red-packet chat message as either a sender card or a receiver card, and drives the flow
 * of opening it. When bound, the receiver card takes its label and background from a
 * "receive_status" integer cached in the message's local extension. A tap fires two zipped server
 * lookups, then sends the user either to the detail activity or to a dialog whose open button
 * starts a spin animation; that animation's start fires the grab request. Results are written back
 * into the local extension and onto the same tvTarget and revView fields. Those fields are
 * therefore shared state, so inflateContentView must have run before any bind or click handler.
 */
package com.netease.nim.imlib.session.viewholder;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.service.LYFPayService;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.redpacket.NIMOpenRpCallback;
import com.netease.nim.imlib.redpacket.RedPacketApi;
import com.netease.nim.imlib.redpacket.RedPacketDetailActivity;
import com.netease.nim.imlib.session.extension.RedPacketAttachment;
import com.netease.nim.imlib.session.model.PacketStatus;
import com.netease.nim.imlib.session.model.RedPacketDetails;
import com.netease.nim.imlib.session.module.ModuleProxy;
import com.netease.nim.imlib.session.module.list.MessageLocalChange;
import com.netease.nim.imlib.session.module.list.MsgAdapter;
import com.netease.nim.imlib.util.GlideUtil;
import com.netease.nim.imlib.util.IOSDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.functions.BiFunction;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 会话窗口消息列表项——红包
 */

public class MsgViewHolderRedPacket extends MsgViewHolderBase {
    /**
     * The send* views make up the card shown for outgoing messages and the rev* views make up the
     * card for incoming ones; bindContentView makes exactly one group visible.
     */
    private TextView sendContentText;
    private TextView sendTitleText;
    private RelativeLayout sendView;
    private TextView revContentText;
    private TextView revTitleText;
    private RelativeLayout revView;
    /**
     * Replaced with a freshly loaded animator on every tap of the dialog's open button, so it only
     * ever refers to the latest spin.
     */
    private Animator mAnimator;
    /**
     * Action label on the receiver card. The dialog and the grab result also rewrite it directly,
     * so the card changes at once instead of waiting for the next bind.
     */
    private TextView tvTarget;

    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // One layout holds both the send and receive variants, which is why binding only toggles
        // visibility and never inflates.
        return R.layout.red_packet_item;
    }

    @Override
    protected void inflateContentView() {
        // All later methods dereference these fields without null checks, so every id must exist
        // in red_packet_item.
        sendContentText = (TextView) findViewById(R.id.tv_bri_mess_send);
        sendTitleText = (TextView) findViewById(R.id.tv_bri_name_send);
        sendView = (RelativeLayout) findViewById(R.id.bri_send);
        revContentText = (TextView) findViewById(R.id.tv_bri_mess_rev);
        revTitleText = (TextView) findViewById(R.id.tv_bri_name_rev);
        tvTarget = (TextView) findViewById(R.id.tv_bri_target_rev);
        revView = (RelativeLayout) findViewById(R.id.bri_rev);
    }

    @Override
    protected void bindContentView() {

        // The cast assumes this holder is only bound to messages whose attachment is a
        // RedPacketAttachment; any other attachment throws ClassCastException here.
        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();// 获取IMMessage所带的红包信息
        // Despite the variable name, true means the message was received, and true selects the
        // receiver card below.
        boolean isMine = isReceivedMessage();//判断自己是否是收信人

        if (!isMine) {//是信息发送者
            sendView.setVisibility(View.VISIBLE);//显示“我的”信息
            revView.setVisibility(View.GONE);//隐藏“对方的”信息
            sendContentText.setText(attachment.getRpContent());
            sendTitleText.setText(attachment.getRpTitle());
        } else {
            sendView.setVisibility(View.GONE);//隐藏“我的”信息
            revView.setVisibility(View.VISIBLE);//显示“对方的”信息

            // With no extension map or no key, status stays 0 and the card shows the unopened
            // "领取红包" label and the normal background.
            Map<String, Object> map = message.getLocalExtension();
            int status = 0;
            if (map != null) {
                if (map.containsKey("receive_status")) {
                    // The unboxing cast expects an Integer, which is what
                    // updateDateRedPacketReceiveStatus stores.
                    status = (int) map.get("receive_status");
                }
            }
            // Example: a stored 2 gives "红包被抢光了" with the opened background. Value 3 is written by
            // showPacket and value 4 after a successful grab in openRedPacket; both render the
            // same "红包已领取" state.
            if (status == 1) {
                //红包已经过期
                tvTarget.setText("红包已过期");
                revView.setBackgroundResource(R.drawable.nim_packet_revecive_open);
            } else if (status == 2) {
                //红包被抢完了
                tvTarget.setText("红包被抢光了");
                revView.setBackgroundResource(R.drawable.nim_packet_revecive_open);
            } else if (status == 3) {
                //红包已领取
                tvTarget.setText("红包已领取");
                revView.setBackgroundResource(R.drawable.nim_packet_revecive_open);
            } else if (status == 4) {
                //红包已领取
                tvTarget.setText("红包已领取");
                revView.setBackgroundResource(R.drawable.nim_packet_revecive_open);
            } else {
                tvTarget.setText("领取红包");
                revView.setBackgroundResource(R.drawable.nim_packet_revecive_nomal);
            }
            // Both branches set title and content from the attachment, so only the visible group
            // and the receiver label depend on local state.
            revContentText.setText(attachment.getRpContent());
            revTitleText.setText(attachment.getRpTitle());
        }
    }

    @Override
    protected int leftBackground() {
        // Both sides return transparent, so no bubble colour shows behind the drawable card
        // backgrounds.
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    protected void onItemClick() {
        // Nothing visible happens on tap until both network responses arrive in packetStatus.
        packetStatus(((RedPacketAttachment) message.getAttachment()).getRpId());
    }

    /**
     * 打开红包详情窗口
     */
    private void showPacket(final PacketStatus data, RedPacketDetails details, final String rpId, final int status) {
        // A new dialog is created and shown on every call. Callers pass status 0 for openable, 1
        // for expired, 2 for grabbed out and 3 for already received; any other value leaves the
        // open button and the title notice untouched.
        final IOSDialog IOSDialog = new IOSDialog(context, R.style.CustomDialog, R.layout.nim_dialog_redpacket);
        IOSDialog.show();
        TextView view = IOSDialog.findViewById(R.id.name);
        final TextView see_detail = IOSDialog.findViewById(R.id.see_detail);
        see_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the details and closes the dialog; openRedPacket may later replace this
                // listener with one that does not dismiss.
                RedPacketDetailActivity.startActivity((Activity) context, rpId, message.getUuid(), true);
                IOSDialog.dismiss();
            }
        });
        final TextView tv_notice = IOSDialog.findViewById(R.id.tv_notice);
        ImageView view3 = IOSDialog.findViewById(R.id.icon);
        final ImageView open = IOSDialog.findViewById(R.id.open);
        GlideUtil.load(context, details.getHeadUrl(), view3);
        view.setText(details.getNickName());
        // Shows the packet title as the default notice. Each status branch below overwrites it, so
        // only status 0 keeps it.
        tv_notice.setText(String.format("%s", details.getTitle()));

        // The expired branch shows the detail link only when the details type equals "2". The
        // grabbed-out branch always shows it.
        if (status == 1) {
            //红包已经过期
            open.setVisibility(View.INVISIBLE);
            tv_notice.setText("该红包已超过24小时未被领取,\n已过期");
            // Updates the chat card as well, so it matches the dialog before the adapter rebinds.
            revView.setBackgroundResource(R.drawable.nim_packet_revecive_open);
            tvTarget.setText("红包已过期");
            if ("2".equals(details.getType())) {
                see_detail.setVisibility(View.VISIBLE);
            }
        } else if (status == 2) {
            //红包被抢完了
            open.setVisibility(View.INVISIBLE);
            tv_notice.setText("手速太慢了,红包被领完了");
            revView.setBackgroundResource(R.drawable.nim_packet_revecive_open);
            tvTarget.setText("红包被抢光了");
            see_detail.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            //红包已领取
            open.setVisibility(View.GONE);
            // GONE rather than INVISIBLE, so the open button also gives up its layout space in
            // this case.
            tv_notice.setText("该红包已被领取");
            revView.setBackgroundResource(R.drawable.nim_packet_revecive_open);
            tvTarget.setText("红包已领取");
        }

        // The sender always gets the detail link, whatever the status.
        if (data.getIsMine() == 1) {
            see_detail.setVisibility(View.VISIBLE);
        }

        // Only final states are persisted. Status 0 writes nothing, so the card keeps showing
        // "领取红包".
        if (status == 1 || status == 2 || status == 3) {
            //把状态存入数据库
            updateDateRedPacketReceiveStatus(status);
        }

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open.setEnabled(false);
                // The spin animation targets the open button itself.
                mAnimator = AnimatorInflater.loadAnimator(context, R.animator.nim_rotate_anim);
                mAnimator.setTarget(open);//动画作用于开红包按钮
                mAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // The grab request is issued from onAnimationStart, so the request and the
                        // spin begin together. The response handlers pause the animation, and
                        // onAnimationEnd does nothing.
                        openRedPacket(rpId, animator, IOSDialog, see_detail, tv_notice, open, data);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                mAnimator.start();
            }
        });
    }


    private String getSessionType() {
        // Any session type other than P2P, not just teams, maps to "TEAM".
        return (message.getSessionType() == SessionTypeEnum.P2P) ? "P2P" : "TEAM";
    }

    /**
     * 查询红包详情信息
     */
    private void packetStatus(final String rpId) {

        // The same one-key body is sent to both the status and the details endpoints.
        HashMap<String, String> map = new HashMap<>();
        map.put("redPacketId", rpId);

        // zipWith emits once, after both requests have responded. The status response is returned
        // with the details attached to its data; if either side has null data, nothing is attached
        // and the details stay unset.
        RxManager.getInstance().addObserver(
                OpenV2RetrofitManager.getApiService(RedPacketApi.class)
                        .redpacketStatus(map)
                        .zipWith(OpenV2RetrofitManager.getApiService(RedPacketApi.class)
                                        .redPacketDetails(map),
                                new BiFunction<BaseResponse<PacketStatus>, BaseResponse<RedPacketDetails>,
                                        BaseResponse<PacketStatus>>() {

                                    @Override
                                    public BaseResponse<PacketStatus> apply(BaseResponse<PacketStatus> packetStatusBaseResponse, BaseResponse<RedPacketDetails> redPacketDetailsBaseResponse) throws Exception {
                                        if (packetStatusBaseResponse != null && packetStatusBaseResponse.getData() != null
                                                && redPacketDetailsBaseResponse != null && redPacketDetailsBaseResponse.getData() != null) {
                                            packetStatusBaseResponse.getData().setRedPacketDetails(redPacketDetailsBaseResponse.getData());
                                        }
                                        return packetStatusBaseResponse;
                                    }
                                }), new RxObservableListener<BaseResponse<PacketStatus>>(null) {
            @Override
            public void onNext(BaseResponse<PacketStatus> response) {
                // A null response ends the flow silently.
                if (response == null) {
                    return;
                }
                try {
                    // Checked before the data-null test, so code "401" always leads to
                    // watchStatus, even when data is present.
                    if ("401".equals(response.getCode())) {
                        //未开通钱包;
                        watchStatus();
                        return;
                    } else if (response.getData() == null && !"0".equals(response.getCode())) {
                        ToastLibUtils.show(response.getAllMessage());
                        return;
                    }

                    PacketStatus data = response.getData();
                    // Any non-zero status marks the message as no longer forwardable and
                    // broadcasts the local change.
                    if (data.getStatus() != 0) {
                        //红包已不可领取
                        updateDateRedPacketForwardInvalid(false);
                    }

                    // P2P routing, checked in order: sender → details; status 0 and not yet
                    // received → openable dialog; already received → details; status 4 → expired
                    // dialog. Example: isMine 0, status 4, selfReceived 0 fails the first three
                    // tests and reaches showPacket(..., 1). Any other combination, such as status
                    // 2 not received, does nothing.
                    if (message.getSessionType() == SessionTypeEnum.P2P) {
                        //是自己的红包，点开详情
                        if (data.getIsMine() == 1) {
                            //红包发起者点击，查看红包详情
                            RedPacketDetailActivity.startActivity((Activity) context, rpId, message.getUuid(), true);

                        } else if (data.getStatus() == 0 && data.getSelfReceived() == 0) {//如果红包还未领完，且自己还未领取,显示红包窗口
                            showPacket(data, data.getRedPacketDetails(), rpId, 0);

                        } else if (data.getSelfReceived() == 1) {  //自己抢过了,查看详情
                            RedPacketDetailActivity.startActivity((Activity) context, rpId, message.getUuid(), true);

                        } else if (data.getStatus() == 4) {   //已过期
                            showPacket(data, data.getRedPacketDetails(), rpId, 1);

                        }
                    } else {
                        // Non-P2P routing checks selfReceived first, so a sender who already
                        // grabbed the packet goes to details like anyone else.
                        if (data.getSelfReceived() == 1) {  //自己抢过了 ,查看详情
                            RedPacketDetailActivity.startActivity((Activity) context, rpId, message.getUuid(), true);

                        } else if (data.getIsMine() == 1) {//自己发的红包
                            // A sender's "common" packet always opens details. Other types let the
                            // sender open it while available: status 4 goes to details, status 2
                            // shows the grabbed-out dialog, and any other status does nothing.
                            if ("common".equals(data.getRedPacketDetails().getType())) {
                                RedPacketDetailActivity.startActivity((Activity) context, rpId, message.getUuid(), true);
                            } else {
                                if (data.getStatus() == 0 && data.getSelfReceived() == 0) {//如果红包还未领完，且自己还未领取,显示红包窗口
                                    showPacket(data, data.getRedPacketDetails(), rpId, 0);
                                } else if (data.getStatus() == 4) {//已过期,不可领
                                    RedPacketDetailActivity.startActivity((Activity) context, rpId, message.getUuid(), true);
                                } else {//已被抢完
                                    if (data.getStatus() == 2) {
                                        showPacket(data, data.getRedPacketDetails(), rpId, 2);
                                    }
                                }
                            }
                        } else {
                            // Non-sender who has not received it: status 0 opens the dialog;
                            // status 2 shows the "already received" dialog for "common" packets
                            // and the grabbed-out dialog otherwise; status 4 shows expired. Other
                            // statuses do nothing.
                            if (data.getStatus() == 0 && data.getSelfReceived() == 0) {//如果红包还未领完，且自己还未领取,显示红包窗口
                                showPacket(data, data.getRedPacketDetails(), rpId, 0);

                            } else if (data.getStatus() == 2) {   //已领完
                                if ("common".equals(data.getRedPacketDetails().getType())) {
                                    //普通红包：提示该红包已被领取
                                    showPacket(data, data.getRedPacketDetails(), rpId, 3);
                                } else {
                                    showPacket(data, data.getRedPacketDetails(), rpId, 2);

                                }
                            } else if (data.getStatus() == 4) {   //已过期
                                showPacket(data, data.getRedPacketDetails(), rpId, 1);

                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in routing, including one from reading missing details, is
                    // only logged; nothing is shown to the user.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 为了支持此类消息的转发是否失效<br>
     * 更新这条红包消息的转发字段为：false<br>
     */
    private void updateDateRedPacketForwardInvalid(boolean status) {
        // 更新已为历史红包
        Map<String, Object> map = message.getLocalExtension();
        // Creates a map when the message has none, so the put below always succeeds.
        if (map == null) {
            map = new HashMap<>();
        }
        // Stored as a Boolean; the only caller here passes false.
        map.put("forward_status", status);
        message.setLocalExtension(map);
        // The update persists the changed extension for this message, and the EventBus post tells
        // other subscribers that the message changed locally.
        NIMClient.getService(MsgService.class).updateIMMessage(message);
        EventBus.getDefault().post(new MessageLocalChange(message));
    }


    /**
     * 更新红包消息接收的状态
     * 1 过期
     * 2 抢完了
     * 3 已领取
     */
    private void updateDateRedPacketReceiveStatus(int status) {
        // 更新已为历史红包
        Map<String, Object> map = message.getLocalExtension();
        // Unlike the forward-status update, this posts no event; the card refresh comes from the
        // direct view changes and adapter.notifyDataSetChanged.
        if (map == null) {
            map = new HashMap<>();
        }
        // Stored as an Integer so the (int) cast in bindContentView can read it back.
        map.put("receive_status", status);
        message.setLocalExtension(map);
        NIMClient.getService(MsgService.class).updateIMMessage(message);
    }

    private void watchStatus() {
        LYFPayService service;
        try {
            // The service is resolved by its router path at call time. A null result is skipped,
            // and any exception, including a failed cast, is logged and swallowed.
            service = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
            if (service != null) {
                service.getWalletOpenStatus((Activity) context, true, false, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开红包
     */
    private void openRedPacket(final String rpId, final Animator animation, final IOSDialog
            IOSDialog, final TextView see_detail, final TextView tv_notice, final ImageView open,
                               final PacketStatus data) {

        // The body has the same shape as the status lookup, with only the packet id.
        HashMap<String, String> map = new HashMap<>();
        map.put("redPacketId", rpId);

        final IMMessage target = message;
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(RedPacketApi.class)
                .qRedpacket(map), new RxObservableListener<BaseResponse>(null) {
            @Override
            public void onNext(BaseResponse response) {
                final IMMessage bound = message;
                final boolean sameRow = bound == target;
                message = target;
                try {
                    // Code "0" means the grab succeeded. Own packets go through sendLocal and
                    // others through success; both build an NIMOpenRpCallback from this message's
                    // sender, session and type.
                    if (response != null && "0".equals(response.getCode())) {
                        if (data.getIsMine() == 1) {//是自己的红包
                            //抢到自己的红包：发送成功的消息，同时更新界面状态
                            sendLocal(rpId);
                        } else {
                            //抢到别人的，两边发送成功的消息：
                            success(rpId);
                        }
                        //把状态存入数据库
                        updateDateRedPacketReceiveStatus(4);
                        // After status 4 is stored, the card is updated in place, then the dialog
                        // closes and the detail activity opens.
                        if (sameRow) {
                            revView.setBackgroundResource(R.drawable.nim_packet_revecive_open);
                            tvTarget.setText("红包已领取");
                        }

                        IOSDialog.dismiss();
                        RedPacketDetailActivity.startActivity((Activity) context, rpId, message.getUuid(), true);

                    } else if (response != null && "203".equals(response.getCode())) {
                        //把状态存入数据库
                        updateDateRedPacketReceiveStatus(2);
                        // Code "203" stores status 2, hides the open button and swaps in a detail
                        // listener that leaves the dialog open.
                        open.setVisibility(View.INVISIBLE);
                        if (sameRow) {
                            revView.setBackgroundResource(R.drawable.nim_packet_revecive_open);
                            tvTarget.setText("红包被抢光了");
                        }
                        tv_notice.setText("手速慢了,没有抢到");
                        see_detail.setVisibility(View.VISIBLE);
                        see_detail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RedPacketDetailActivity.startActivity((Activity) context, rpId, message.getUuid(), true);
                            }
                        });

                    } else if (response != null && "201".equals(response.getCode())) {
                        // Code "201" stores status 1 and updates the dialog and the card, like
                        // the "203" branch.
                        updateDateRedPacketReceiveStatus(1);
                        open.setVisibility(View.INVISIBLE);
                        tv_notice.setText("该红包已超过24小时未被领取,\n已过期");
                        if (sameRow) {
                            revView.setBackgroundResource(R.drawable.nim_packet_revecive_open);
                            tvTarget.setText("红包已过期");
                        }
                        see_detail.setVisibility(View.INVISIBLE);

                    } else if (response != null && "202".equals(response.getCode())) {
                        // Codes "202", "402" and any other code show the server's message and hide
                        // the open button; only "402" also hides the detail link.
                        open.setVisibility(View.INVISIBLE);
                        tv_notice.setText(response.getAllMessage());
                        see_detail.setVisibility(View.VISIBLE);

                    } else if (response != null && "402".equals(response.getCode())) {
                        open.setVisibility(View.INVISIBLE);
                        tv_notice.setText(response.getAllMessage());
                        see_detail.setVisibility(View.INVISIBLE);

                    } else if (response != null) {
                        open.setVisibility(View.INVISIBLE);
                        tv_notice.setText(response.getAllMessage());
                        see_detail.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs for every non-null and null response alike. It rebinds all rows from
                    // their local extensions and pauses the spin that started with the request.
                    message = bound;
                    adapter.notifyDataSetChanged();
                    if (animation != null && animation.isRunning()) {
                        animation.pause();
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                // On a network failure the dialog closes and nothing is persisted, so the card is
                // unchanged and a new tap repeats the lookup.
                super.onNetError(throwable);
                if (animation != null && animation.isRunning()) {
                    animation.pause();
                }
                IOSDialog.dismiss();
            }
        });
    }

    private void sendLocal(String rpId) {
        ModuleProxy proxy = null;
        // The proxy stays null when the adapter is neither a MsgAdapter nor a ChatRoomMsgAdapter,
        // and the callback is built with that null.
        BaseMultiItemFetchLoadAdapter baseRecyclerViewAdapter = getAdapter();
        if (baseRecyclerViewAdapter instanceof MsgAdapter) {
            proxy = ((MsgAdapter) baseRecyclerViewAdapter).getContainer().proxy;
        } else if (baseRecyclerViewAdapter instanceof ChatRoomMsgAdapter) {
            proxy = ((ChatRoomMsgAdapter) baseRecyclerViewAdapter).getContainer().proxy;
        }
        final String fromAccount = message.getFromAccount();
        final String sessionId = message.getSessionId();
        SessionTypeEnum sessionTypeEnum = message.getSessionType();
        NIMOpenRpCallback callback = new NIMOpenRpCallback(fromAccount, sessionId, sessionTypeEnum, proxy);
        // The current user's account is passed along with the packet id; this path differs from
        // success only in calling sendLocalMessage instead of sendMessage.
        callback.sendLocalMessage(NimUIKit.getAccount(), rpId, "0");
    }

    private void success(String rpId) {
        ModuleProxy proxy = null;
        BaseMultiItemFetchLoadAdapter baseRecyclerViewAdapter = getAdapter();
        if (baseRecyclerViewAdapter instanceof MsgAdapter) {
            proxy = ((MsgAdapter) baseRecyclerViewAdapter).getContainer().proxy;
        } else if (baseRecyclerViewAdapter instanceof ChatRoomMsgAdapter) {
            proxy = ((ChatRoomMsgAdapter) baseRecyclerViewAdapter).getContainer().proxy;
        }
        final String fromAccount = message.getFromAccount();
        final String sessionId = message.getSessionId();
        SessionTypeEnum sessionTypeEnum = message.getSessionType();
        NIMOpenRpCallback callback = new NIMOpenRpCallback(fromAccount, sessionId, sessionTypeEnum, proxy);
        // Same setup as sendLocal, but this calls sendMessage on the callback.
        callback.sendMessage(NimUIKit.getAccount(), rpId, "0");
    }

    @Override
    protected boolean isShowMessageBackground() {
        // The card draws its own background from the drawables set during binding.
        return false;
    }

    @Override
    protected boolean isSystemMessage() {
        // Constant false: red-packet messages are never treated as system messages.
        return false;
    }

}
