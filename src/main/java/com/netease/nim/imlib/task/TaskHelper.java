/*
 * Turns a task id into a navigation action: goClick sends ids 1 to 10 to contact, friend, nearby,
 * group-send or team-creation screens, or to a dialog that chooses a multi-person voice or video
 * call. The team and call paths open a contact selector with a request code. The host activity
 * must pass its onActivityResult to a TaskHelper, which then creates an advanced team, or creates
 * a call room, sends each selected account a custom-notification invitation and opens the team
 * call screen. The context field is set by goClick and onActivityResult and read later by the
 * dialog and callbacks.
 */
package com.netease.nim.imlib.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimConstants;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.util.log.LogUtil;
import com.netease.nim.imlib.common.util.string.StringUtil;
import com.netease.nim.imlib.contact.activity.AddFriendActivity;
import com.netease.nim.imlib.contact.core.item.ContactIdFilter;
import com.netease.nim.imlib.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.imlib.groupsend.activity.MessageListActivity;
import com.netease.nim.imlib.main.activity.ContactActivity;
import com.netease.nim.imlib.main.activity.ContactListActivity;
import com.netease.nim.imlib.nearpeople.NearPeopleActivity;
import com.netease.nim.imlib.team.TeamAVChatHelper;
import com.netease.nim.imlib.team.TeamCreateHelper;
import com.netease.nim.imlib.team.helper.TeamHelper;
import com.netease.nim.imlib.teamavchat.activity.TeamAVChatActivity;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskHelper {

    /**
     * 联系人选择器请求码
     */
    private static final int REQUEST_CODE_NORMAL = 1;
    /**
     * Evaluates to 2 and is used for team creation. Codes 32 and 48 are used as literals for the
     * video and voice selectors, so these values must stay distinct.
     */
    private static final int REQUEST_CODE_ADVANCED = REQUEST_CODE_NORMAL + 1;

    private Activity context;

    /**
     * Returns a new instance on every call, so no state is carried between uses; the result
     * handler relies on the activity passed to it.
     */
    public static TaskHelper get() {
        return new TaskHelper();
    }

    /**
     * type is the task id from the adapter, and an id with no case does nothing. Cases 1 and 9 are
     * the same, as are 2 and 7; case 3 passes an extra 1 to ContactListActivity.start.
     */
    public void goClick(final Activity context, int type) {
        this.context = context;
        switch (type) {
            case 1:
                ContactListActivity.start(context, "手机通讯录添加");
                break;
            case 2:
                AddFriendActivity.start(context);
                break;
            case 3:
                ContactListActivity.start(context, "手机通讯录添加", 1);
                break;
            case 4:
                // Clears the stored group name with a synchronous commit before the selector
                // opens; the selector allows up to 50 members and returns with
                // REQUEST_CODE_ADVANCED.
                SharedPreferences preferences = context.getSharedPreferences("sp_demo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("GroupName", "");
                editor.commit();
                NimUIKit.startContactSelector(context, TeamHelper.getCreateContactSelectOption(null, 50), REQUEST_CODE_ADVANCED);
                break;
            case 5:
                selectCallOrVideo();
                break;
            case 6:
                MessageListActivity.start(context);
                break;
            case 7:
                AddFriendActivity.start(context);
                break;
            case 8:
                NearPeopleActivity.start(context);
                break;
            case 9:
                ContactListActivity.start(context, "手机通讯录添加");
                break;
            case 10:
                ContactActivity.start(context);
                break;
        }
    }

    /**
     * Item 0 leads to createAudio and item 1 to createVideo. It uses the stored context, so
     * goClick must have set it first.
     */
    private void selectCallOrVideo() {
        CharSequence[] items = {"多人电话", "多人视频"};
        new AlertDialog.Builder(context)
                .setTitle("")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int item) {
                        if (item == 0) {//多人语音
                            createAudio();
                        } else if (item == 1) {//多人视频
                            createVideo();
                        }
                    }
                })
                .show();
    }

    /**
     * Gathers the account ids of all friends; the list is passed on so the disable filter is
     * installed when it is non-null. Request code 48 later marks the result as a voice call.
     */
    private void createAudio() {
        List<NimUserInfo> allUsersOfMyFriend = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
        ArrayList<String> contacts = new ArrayList<String>();
        for (NimUserInfo userInfo : allUsersOfMyFriend) {
            contacts.add(userInfo.getAccount());
        }
        NimUIKit.startContactSelector(context, getContactSelectOption(contacts), 48);
    }

    /**
     * 转联系人选择器参数
     */
    private ContactSelectActivity.Option getContactSelectOption(ArrayList<String> contacts) {
        // Title comes from the invite_member string. When contacts is non-null, the current
        // account from IMCache is disabled so users cannot select themselves.
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = NimUIKit.getContext().getString(R.string.invite_member);
        if (null != contacts) {
            ArrayList<String> alreadyHasContacts = new ArrayList<>();
            alreadyHasContacts.add(IMCache.getAccount());
            option.itemDisableFilter = new ContactIdFilter(alreadyHasContacts);
        }
        return option;
    }

    private void createVideo() {
        List<NimUserInfo> allUsersOfMyFriend = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
        ArrayList<String> contacts = new ArrayList<String>();
        for (NimUserInfo userInfo : allUsersOfMyFriend) {
            contacts.add(userInfo.getAccount());
        }
        NimUIKit.startContactSelector(context, getContactSelectOption(contacts), 32);
    }

    /**
     * Resets the stored context and ignores results that are not OK. On OK, data is read without a
     * null check, and the picked accounts come from the "RESULT_DATA" extra. Code 2 creates a
     * team, 32 starts a video call with chatStatus 0, and 48 starts a voice call with chatStatus
     * 1.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity context) {
        this.context = context;
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_CODE_ADVANCED) {
                ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
                TeamCreateHelper.createAdvancedTeam(context, selected);
            }

            if (requestCode == 32) {//多人视频
                NimConstants.chatStatus = 0;
                onSelectedAccountsResult(data.getStringArrayListExtra("RESULT_DATA"));
            } else if (requestCode == 48) {//多人语音
                NimConstants.chatStatus = 1;
                onSelectedAccountsResultAudio(data.getStringArrayListExtra("RESULT_DATA"));
            }
        }
    }

    /**
     * 邀请朋友加入音视频通话
     */
    private void onSelectedAccountsResult(final ArrayList<String> selectedAccounts) {
        // The room name comes from StringUtil.get32UUID on every call, and the same name is used
        // for the room, the invitations and the call screen.
        final String roomName = StringUtil.get32UUID();
        LogUtil.ui("create room " + roomName);
        // 创建房间
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                context.getString(R.string.nrtc_setting_other_webrtc_compat_key), true);

        // createRoom runs asynchronously. On success it invites with webrtcCompat "2", marks the
        // team call as active and opens TeamAVChatActivity; on failure or exception it only shows
        // a toast, with no retry.
        AVChatManager.getInstance().createRoom(roomName, "视频", new AVChatCallback<AVChatChannelInfo>() {

            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                LogUtil.ui("create room " + roomName + " success !");
                onCreateRoomSuccess(roomName, selectedAccounts, "2");

                // The team id is empty because this call is not tied to a team, and the team name
                // is looked up for that empty id.
                String teamId = "";
                String teamName = TeamDataCache.getInstance().getTeamName(teamId);

                TeamAVChatHelper.sharedInstance().setTeamAVChatting(true);
                TeamAVChatActivity.startActivity(context, false, teamId, roomName, selectedAccounts, teamName);
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.showLongToast(context, "创建多人视频失败");
            }

            @Override
            public void onException(Throwable ex) {
                ToastUtil.showLongToast(context, "创建多人视频失败");
            }
        });
    }

    /**
     * Builds one content string, then sends one P2P custom notification per account, all sharing
     * one config: push on, nickname off, unread counted, and also sent to offline users. A
     * webrtcCompat of "1" gives the voice-call label and anything else the video label. An empty
     * account list sends nothing.
     */
    private void onCreateRoomSuccess(String roomName, ArrayList<String> accounts, String webrtcCompat) {
        String content = TeamAVChatHelper.sharedInstance().buildContent(
                roomName,
                "",
                accounts,
                "1".equals(webrtcCompat) ? "多人语音" : "多人视频",
                webrtcCompat
        );
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = true;
        config.enablePushNick = false;
        config.enableUnreadCount = true;
        for (String account : accounts) {
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(account);
            notification.setSessionType(SessionTypeEnum.P2P);
            notification.setConfig(config);
            notification.setContent(content);
            notification.setApnsText("" + context.getString(R.string.t_avchat_push_content));
            notification.setSendToOnlineUserOnly(false);

            NIMClient.getService(MsgService.class).sendCustomNotification(notification);
        }
    }

    /**
     * 邀请朋友加入音视频通话
     */
    private void onSelectedAccountsResultAudio(final ArrayList<String> selectedAccounts) {
        // Same flow as the video path, but the room is created with the audio label and the
        // invitations carry "1".
        final String roomName = StringUtil.get32UUID();
        LogUtil.ui("create room " + roomName);
        // 创建房间
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                context.getString(R.string.nrtc_setting_other_webrtc_compat_key), true);

        AVChatManager.getInstance().createRoom(roomName, "音频", new AVChatCallback<AVChatChannelInfo>() {

            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                LogUtil.ui("create room " + roomName + " success !");
                onCreateRoomSuccess(roomName, selectedAccounts, "1");

                String teamId = "";
                String teamName = TeamDataCache.getInstance().getTeamName(teamId);

                TeamAVChatHelper.sharedInstance().setTeamAVChatting(true);
                TeamAVChatActivity.startActivity(context, false, teamId, roomName, selectedAccounts, teamName);
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.showLongToast(context, "创建多人语音失败");
            }

            @Override
            public void onException(Throwable ex) {
                ToastUtil.showLongToast(context, "创建多人语音失败");
            }
        });
    }
}
