/*
 * An input-panel action that sends a red packet through a fixed chain of steps: fetch config,
 * check the wallet, open the send screen, then send the message. A click first requests the
 * red-packet config from the server. On code "0" it caches that config as JSON in preferences
 * under "redPacketConfig" and asks the wallet pay service, found by ARouter route, whether the
 * wallet is open. Only an open wallet leads to RedPacketSendActivity, with the request code and
 * session label chosen from the container's session type. An OK result from that screen carries a
 * RedPacketModel, which becomes a RedPacketAttachment sent as a custom message.
 */
package com.netease.nim.imlib.session.action;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.service.LYFPayService;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.redpacket.RedPacketApi;
import com.netease.nim.imlib.redpacket.RedPacketSendActivity;
import com.netease.nim.imlib.redpacket.bean.RedPacketConfig;
import com.netease.nim.imlib.redpacket.model.RedPacketModel;
import com.netease.nim.imlib.session.actions.BaseAction;
import com.netease.nim.imlib.session.extension.RedPacketAttachment;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class RedPacketAction extends BaseAction {
    /**
     * Base value passed to makeRequestCode for P2P sessions.
     */
    private static final int CREATE_SINGLE_RED_PACKET = 10;

    /**
     * Base value for team sessions, reused for chat rooms and every other non-P2P type.
     */
    private static final int CREATE_GROUP_RED_PACKET = 51;

    public RedPacketAction() {
        super(R.drawable.nim_redpacket_nomal, R.string.red_packet);
    }

    public RedPacketAction(String content) {
        super(R.drawable.nim_redpacket_nomal, R.string.red_packet, content);
    }

    @Override
    public void onClick() {
        getRedPacketConfig();
    }

    private void getWalletStatus() {
        try {
            // A null service means nothing happens on click; any exception here is only printed.
            LYFPayService payService = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
            if (payService != null) {
                payService.getWalletOpenStatus(getActivity(), true, false, (success, bean, message) -> {
                    // A failed check or a closed wallet shows the service's message instead of
                    // opening the send screen.
                    if (success && bean.isOpened()) {

                        int requestCode = 0;
                        String sessionType = "";
                        // Team maps to the group code with label "TEAM", and P2P to the single
                        // code with label "P2P".
                        if (getContainer().sessionType == SessionTypeEnum.Team) {
                            requestCode = makeRequestCode(CREATE_GROUP_RED_PACKET);
                            sessionType = "TEAM";
                        } else if (getContainer().sessionType == SessionTypeEnum.P2P) {
                            requestCode = makeRequestCode(CREATE_SINGLE_RED_PACKET);
                            sessionType = "P2P";
                        } else {
                            // Every other session type opens the screen labelled "ChatRoom" with
                            // the group code, then returns early, so no tracking event is sent for
                            // it.
                            RedPacketSendActivity.startActivityForResult(getActivity(), "ChatRoom", getContainer().account, makeRequestCode(CREATE_GROUP_RED_PACKET));
                            return;
                        }
                        RedPacketSendActivity.startActivityForResult(getActivity(), sessionType, getContainer().account, requestCode);
                        //埋点(红包)
                        TrackerHelper.tracker("86", "104", getActivity());
                    } else {
                        ToastLibUtils.show(message);
                    }

                }, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getRedPacketConfig() {
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(RedPacketApi.class).getRedPackConfig(), new RxObservableListener<BaseResponse<RedPacketConfig>>(null) {
            @Override
            public void onNext(BaseResponse<RedPacketConfig> data) {
                super.onNext(data);
                try {
                    // "0" is the success code here; any other code shows the server's combined
                    // message and stops the chain.
                    if ("0".equals(data.getCode())) {
                        // The config is cached before the wallet check, so it is stored even if
                        // the wallet turns out closed.
                        PreferencesUtils.putString("redPacketConfig", GsonUtils.toJson(data.data));

                        getWalletStatus();
                    } else {
                        ToastLibUtils.show(data.getAllMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable exception) {
                super.onNetError(exception);
                // On a network failure only a toast is shown and the wallet is never checked.
                ToastLibUtils.show("网络错误");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not compared, so any OK result delivered to this action is treated
        // as a red packet.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        sendRpMessage(data);
    }

    private void sendRpMessage(Intent data) {
        // The send screen returns the packet as a Serializable under the "data" extra.
        RedPacketModel redPacketModel = (RedPacketModel) data.getSerializableExtra("data");
        sendPacket(redPacketModel);
    }

    private void sendPacket(RedPacketModel redPacketModel) {
        // A missing model ends quietly with no message and no feedback.
        if (redPacketModel == null) {
            return;
        }
        RedPacketAttachment attachment = new RedPacketAttachment();
        attachment.setRpId(redPacketModel.getRedPacketId());
        attachment.setRpContent(redPacketModel.getMsg());
        // An internal flag of exactly 1 picks the internal title; any other value gets the general
        // title.
        if (1 == redPacketModel.getInternal()) {
            attachment.setRpTitle("示例公司内部红包");
        } else {
            attachment.setRpTitle("示例红包");
        }

        // The push text comes from resources and becomes the message content, while the attachment
        // carries the packet id, text and title.
        String content = getActivity().getString(R.string.rp_push_content);
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), content, attachment);
        sendMessage(message);
    }
}
