/*
 * Registers the app-wide IM SDK hooks once main-process init is done. It adds a message filter
 * that drops selected team, notification, red-packet and friend-info messages, and a locale
 * receiver that pushes translated status-bar strings into the SDK. It also adds an incoming
 * audio/video call observer and a broadcast observer that shows toasts. init's flag decides
 * whether the locale receiver and both observers are registered or removed, while the filter is
 * registered either way. The context comes from IMCache, so InitIM.config must run first.
 */
package com.netease.nim.imlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.avchat.AVChatProfile;
import com.netease.nim.imlib.avchat.receiver.PhoneCallStateObserver;
import com.netease.nim.imlib.session.extension.RedPacketOpenedAttachment;
import com.netease.nim.imlib.session.extension.SysFriendInfoAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.util.Map;

public class NimInitManager {
    private NimInitManager() {
    }

    public static NimInitManager getInstance() {
        // The holder class is loaded on the first call, so the instance is created lazily and
        // once, with class initialization making that thread-safe.
        return InstanceHolder.receivers;
    }

    /**
     * Passing false unregisters localeReceiver, and Android throws IllegalArgumentException if it
     * was never registered, so false only works after an earlier init(true).
     */
    public void init(boolean mainProcess) {
        // 注册自定义消息过滤器
        registerIMMessageFilter();

        // 注册语言变化监听
        registerLocaleReceiver(mainProcess);

        // 注册云信全局观察者
        registerNimGlobalObserver(mainProcess);
    }


    /**
     * ***************************************** 注册云信全局通知 ****************************************
     */
    private void registerNimGlobalObserver(boolean register) {
        // 注册网络通话来电
        registerAVChatIncomingCallObserver(register);

        // 监听全局广播通知
        registerNimBroadcastMessage(register);
    }

    /**
     * 注册/注销网络通话来电
     */
    private void registerAVChatIncomingCallObserver(boolean register) {
        AVChatManager.getInstance().observeIncomingCall((AVChatData data) -> {
            // A call whose chat id equals the last handled one is ignored, so a repeated delivery
            // of the same call does not open a second call screen.
            if (AVChatProfile.getInstance().isRegister() == data.getChatId()) {
                AVChatProfile.getInstance().setIsRegister(data.getChatId());
                return;
            }
            // The call is treated as busy when the phone is not idle, an AV chat is already in
            // progress, or the manager already has a nonzero current chat id.
            if (PhoneCallStateObserver.getInstance().getPhoneCallState() != PhoneCallStateObserver.PhoneCallStateEnum.IDLE
                    || AVChatProfile.getInstance().isAVChatting() || AVChatManager.getInstance().getCurrentChatId() != 0) {
                // 忙线
                AVChatManager.getInstance().sendControlCommand(data.getChatId(), (byte) 9, null);
                return;
            }
            // The chatting flag is set before the launch, so a further incoming call that arrives
            // meanwhile takes the busy branch above.
            AVChatProfile.getInstance().setAVChatting(true);
            AVChatProfile.getInstance().launchActivity(data, 0);
            // The chat id is recorded last, so the duplicate check at the top matches later
            // deliveries of this same call.
            AVChatProfile.getInstance().setIsRegister(data.getChatId());
        }, register);
    }

    /**
     * ************************************ 语言切换 **********************************************
     */
    private void registerLocaleReceiver(boolean register) {
        if (register) {
            // The strings are pushed once right away, so the SDK uses the current locale even if
            // the locale never changes while the app runs.
            updateLocale();

            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            // This needs IMCache.getContext, which is null before InitIM.config.
            IMCache.getContext().registerReceiver(localeReceiver, filter);
        } else {
            IMCache.getContext().unregisterReceiver(localeReceiver);
        }
    }

    private void updateLocale() {
        Context context = IMCache.getContext();
        NimStrings strings = new NimStrings();
        strings.status_bar_multi_messages_incoming = context.getString(R.string.nim_status_bar_multi_messages_incoming);
        strings.status_bar_image_message = context.getString(R.string.nim_status_bar_image_message);
        strings.status_bar_audio_message = context.getString(R.string.nim_status_bar_audio_message);
        // The custom-message and hidden-content strings both use
        // nim_status_bar_hidden_msg_content, so custom messages show the same text as hidden
        // content.
        strings.status_bar_custom_message = context.getString(R.string.nim_status_bar_hidden_msg_content);
        strings.status_bar_file_message = context.getString(R.string.nim_status_bar_file_message);
        strings.status_bar_location_message = context.getString(R.string.nim_status_bar_location_message);
        strings.status_bar_notification_message = context.getString(R.string.nim_status_bar_notification_message);
        strings.status_bar_ticker_text = context.getString(R.string.nim_status_bar_ticker_text);
        strings.status_bar_unsupported_message = context.getString(R.string.nim_status_bar_unsupported_message);
        strings.status_bar_video_message = context.getString(R.string.nim_status_bar_video_message);
        strings.status_bar_hidden_message_content = context.getString(R.string.nim_status_bar_hidden_msg_content);
        NIMClient.updateStrings(strings);
    }

    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again here, even though the filter only admits locale changes.
            if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                updateLocale();
            }
        }
    };

    /**
     * ********************************** 自定义通知消息 **********************************
     */

    // 注册IM消息过滤器
    private void registerIMMessageFilter() {
        // The SDK calls ignoreMessage for incoming messages, and a true result filters the message
        // out.
        NIMClient.getService(MsgService.class).registerIMMessageFilter(this::ignoreMessage);
    }

    /**
     * Decides by attachment type, in order. Because the branches are else-if, an attachment that
     * matches an earlier instanceof never reaches a later check.
     */
    public boolean ignoreMessage(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment == null) {
            return false;
        }

        // Any one updated field among icon, name, announcement or server-only extension filters
        // the whole message. An update that touches only other fields leaves the loop and reaches
        // return false.
        if (message.getAttachment() instanceof UpdateTeamAttachment) {
            // 群头像、群名称、群公告、服务端扩展字段的更新通知，过滤掉
            for (Map.Entry<TeamFieldEnum, Object> field : ((UpdateTeamAttachment) message.getAttachment()).getUpdatedFields().entrySet()) {
                if (field.getKey() == TeamFieldEnum.ICON) {
                    return true;
                } else if (field.getKey() == TeamFieldEnum.Name) {
                    return true;
                } else if (field.getKey() == TeamFieldEnum.Announcement) {
                    return true;
                } else if (field.getKey() == TeamFieldEnum.Ext_Server_Only) {
                    return true;
                }
            }
        } else if (message.getAttachment() instanceof NotificationAttachment) {
            NotificationAttachment attachment1 = (NotificationAttachment) message.getAttachment();
            // Only leave-team and kick-member notifications are dropped; other notification types
            // are kept.
            if (NotificationType.LeaveTeam == (attachment1).getType()) {
                return true;
            }
            if (NotificationType.KickMember == (attachment1).getType()) {
                return true;
            }
        } else if (message.getAttachment() instanceof RedPacketOpenedAttachment) {
            // The notice is filtered unless the current account opened or sent the packet. If A
            // sends and B opens, a client logged in as C drops it while A and B keep it.
            RedPacketOpenedAttachment attachment1 = (RedPacketOpenedAttachment) message.getAttachment();
            // 对不是自己的红包通知进行过滤
            return !attachment1.getOpenAccount().equals(NimUIKit.getAccount()) && !attachment1.getSendAccount().equals(NimUIKit.getAccount());
        } else if (message.getAttachment() instanceof SysFriendInfoAttachment) {
            // Friend-info system attachments are always filtered.
            return true;
        }

        return false;
    }


    /**
     * ******************************** 观察者 **********************************
     */

    /**
     * 注册/注销全局广播消息通知
     */
    private void registerNimBroadcastMessage(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(message -> {
            // Null messages are ignored; otherwise the content is shown as a toast.
            if (message != null) {
                ToastLibUtils.show(message.getContent());
            }
        }, register);
    }

    /**
     * ********************************** 单例 **********************************
     */
    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first touched, which happens only inside getInstance.
         */
        public static NimInitManager receivers = new NimInitManager();
    }
}
