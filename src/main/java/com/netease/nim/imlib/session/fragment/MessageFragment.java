/*
 * Runs one chat session screen. It reads the session id, type, optional anchor message and
 * customization from the fragment arguments, then builds a message list panel and an input panel
 * over a shared Container, with an AitManager linking the input text to outgoing messages.
 * Outgoing messages go through sendMessage, which adds team @-member push options, may turn the
 * message into a robot message, adds push config, shows it in the list and then hands it to the
 * SDK. SDK message and receipt observers and EventBus subscriptions are registered in parseIntent
 * and removed in onDestroy. parseIntent runs in onActivityCreated, after onCreateView has stored
 * rootView and activity, and the other lifecycle methods expect the panels it creates.
 */
package com.netease.nim.imlib.session.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.ait.AitManager;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.RobotInfoCache;
import com.netease.nim.imlib.common.fragment.TFragment;
import com.netease.nim.imlib.main.helper.MessageHelpers;
import com.netease.nim.imlib.model.TaskCall;
import com.netease.nim.imlib.session.SessionCustomization;
import com.netease.nim.imlib.session.actions.BaseAction;
import com.netease.nim.imlib.session.actions.LocationAction;
import com.netease.nim.imlib.session.actions.PhotoAlbumAction;
import com.netease.nim.imlib.session.actions.ShootAction;
import com.netease.nim.imlib.session.activity.BaseMessageActivity;
import com.netease.nim.imlib.session.extension.TransferAttachment;
import com.netease.nim.imlib.session.module.Container;
import com.netease.nim.imlib.session.module.DissmissAllPop;
import com.netease.nim.imlib.session.module.ModuleProxy;
import com.netease.nim.imlib.session.module.OnContextDestroy;
import com.netease.nim.imlib.session.module.input.InputPanel;
import com.netease.nim.imlib.session.module.list.MessageListPanelEx;
import com.netease.nim.imlib.util.IMPushConfigPayloadHelper;
import com.netease.nim.imlib.util.IOSDialog;
import com.netease.nim.imlib.util.TrimVideoMessageManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * messagelist fragment基类, 定制该类的子类UI显示
 */
public class MessageFragment extends TFragment implements ModuleProxy, InputPanel.OnCheckAllListener {
    protected static final String TAG = "MessageActivity";
    // 聊天对象
    protected String sessionId; // p2p对方Account或者群id
    protected SessionTypeEnum sessionType; // 会话类型
    /**
     * Null when the arguments carry none; the chat background steps and the custom actions are
     * then skipped.
     */
    private SessionCustomization customization;
    private View rootView;
    /**
     * Set by parseIntent from the user info cache; when true, the input bottom layout is hidden
     * and the customization buttons are dropped.
     */
    private boolean isSystemMsg = false;
    private String type;
    /**
     * Captured in onCreateView, so it is set before parseIntent builds the Container and before
     * onResume and onPause use it.
     */
    private FragmentActivity activity;
    // modules
    protected InputPanel inputPanel;
    protected MessageListPanelEx messageListPanel;
    /**
     * Holds the last TFTFTFMsgID value read from an incoming message's remote extension; it is
     * only read while that batch is handled.
     */
    private String tftftfMsgID;

    // 消息接收监听
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Null or empty batches are ignored entirely, so the list panel is not told about
            // them.
            if (messages != null && !messages.isEmpty()) {
                // 带有TFTFTFMsgID的消息会把对应的转账消息标记为已领取
                for (IMMessage message : messages) {
                    // A message whose remote extension has the TFTFTFMsgID key names, by uuid, a
                    // stored transfer message that is to be shown as claimed.
                    if (message != null && message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("TFTFTFMsgID")) {
                        Map map = message.getRemoteExtension();
                        tftftfMsgID = (String) map.get("TFTFTFMsgID");
                        List<String> list = new ArrayList<>();
                        list.add(tftftfMsgID);
                        // Blocking lookup of that single uuid in the local message store.
                        List<IMMessage> list1 = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(list);
                        for (IMMessage immessage : list1) {
                            if (immessage == null || !(immessage.getAttachment() instanceof TransferAttachment)) {
                                continue;
                            }
                            // Only a transfer in the same session as the notice, with the same
                            // type and the same id, is changed, so a matching uuid in another chat
                            // is left alone.
                            if (immessage.getSessionType() != message.getSessionType()
                                    || immessage.getSessionId() == null
                                    || !immessage.getSessionId().equals(message.getSessionId())) {
                                continue;
                            }
                            TransferAttachment attachment = (TransferAttachment) immessage.getAttachment();
                            // Status "2" and the claimed text are written into the attachment,
                            // saved via updateIMMessageStatus, and the row is redrawn through
                            // updataItem.
                            attachment.setStatus("2");
                            attachment.setContent("已被领取");
                            NIMClient.getService(MsgService.class).updateIMMessageStatus(immessage);
                            updataItem(immessage);
                        }
                    }
                }
                // The whole batch, including the notice messages, reaches the list only after the
                // transfers have been updated.
                messageListPanel.onIncomingMessage(messages);
            }
        }
    };
    /**
     * Any receipt batch just makes the list refresh its receipt state; the receipts themselves are
     * not inspected.
     */
    private Observer<List<MessageReceipt>> messageReceiptObserver =
            new Observer<List<MessageReceipt>>() {
                @Override
                public void onEvent(List<MessageReceipt> messageReceipts) {
                    receiveReceipt();
                }
            };
    protected AitManager aitManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreateView because it needs both rootView and activity, which
        // onCreateView has already stored.
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nim_message_fragment, container, false);
        activity = getActivity();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes parseIntent has already created messageListPanel.
        messageListPanel.onResume(isSystemMsg);
        // Tells the SDK which session is on screen; onPause resets it to none.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        if (customization != null) {
            // The chat background is looked up in the "SET" preferences under sessionId, and a
            // missing key gives null; it is read again on each resume, not only in parseIntent.
            SharedPreferences sp = activity.getSharedPreferences("SET", Context.MODE_PRIVATE);
            String value = sp.getString(sessionId, null);
            messageListPanel.setChattingBackground(value);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
        messageListPanel.onPause(isSystemMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Broadcasts OnContextDestroy to EventBus subscribers before the panels are torn down.
        EventBus.getDefault().post(new OnContextDestroy());
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        // Removes the SDK observers and the EventBus registration that parseIntent added.
        registerObservers(false);
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    public void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }

    /**
     * Returns true when the press was used. In order: an expanded input panel collapses, then the
     * list panel may consume it, then multi-select mode (the static flag on BaseMessageActivity)
     * is left and its map cleared. Only false lets the host go back.
     */
    public boolean onBackPressed() {
        if (inputPanel.collapse(true)) {
            return true;
        }
        if (messageListPanel.onBackPressed()) {
            return true;
        }
        if (BaseMessageActivity.isCheckItem) {
            BaseMessageActivity.isCheckItem = false;
            if (BaseMessageActivity.isChekcMap != null) {
                BaseMessageActivity.isChekcMap.clear();
            }
            messageListPanel.notifyAdapterCheckChange();
            return true;
        }
        return false;
    }

    /**
     * One method both adds and removes, so the register and unregister calls always cover the same
     * observers.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMessageReceipt(messageReceiptObserver, register);
        if (register) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reads the "UID", "type", "anchor" and "customization" arguments. On the first call it builds
     * the panels; on later calls it reloads them with a fresh Container, so the same views are
     * reused. Each call also makes a new AitManager and registers the observers.
     */
    private void parseIntent() {
        isSystemMsg = false;
        sessionId = getArguments().getString("UID");
        isSystemMsg = NimUserInfoCache.getInstance().isSystemMsg(sessionId);
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        IMMessage anchor = (IMMessage) getArguments().getSerializable("anchor");
        customization = (SessionCustomization) getArguments().getSerializable("customization");
        Container container = new Container(activity, sessionId, sessionType, this);
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanelEx(container, rootView, anchor, false);
        } else {
            messageListPanel.reload(container, anchor);
        }
        if (inputPanel == null) {
            inputPanel = new InputPanel(container, rootView, getActionList());
            inputPanel.setCustomization(customization);
            inputPanel.setCheckAllListener(this);
        } else {
            inputPanel.reload(container, customization);
        }
        // System sessions get no bottom input layout, and the buttons on the passed customization
        // object itself are cleared.
        if (isSystemMsg) {
            if (customization != null)
                customization.buttons = null;
            inputPanel.isBottomLayoutShow(false);//不显示底部布局
        } else {
            inputPanel.isBottomLayoutShow(true);
        }
        // Team sessions pass the team id so that members can be @-ed; other sessions pass null.
        aitManager = new AitManager(getContext(), sessionType == SessionTypeEnum.Team ? sessionId : null, true);
        // The two are linked both ways: typed text goes to AitManager, and AitManager can change
        // the input text.
        inputPanel.addAitTextWatcher(aitManager);
        aitManager.setTextChangeListener(inputPanel);//监听输入框事件
        registerObservers(true);
        if (customization != null) {
            SharedPreferences sp = activity.getSharedPreferences("SET", Context.MODE_PRIVATE);
            String value = sp.getString(sessionId, null);
            messageListPanel.setChattingBackground(value);
        }
    }

    /**
     * Any IMMessage posted on EventBus is sent straight through the SDK, without
     * isAllowSendMessage or the push additions; it is shown in the list only when it belongs to
     * this session.
     */
    @Subscribe
    public void onEventRefreshMessage(IMMessage imMessage) {
        NIMClient.getService(MsgService.class).sendMessage(imMessage, false);
        if (imMessage.getSessionId().equals(sessionId)) {
            messageListPanel.onMsgSend(imMessage);
        }
    }

    @Subscribe
    public void onEvent(MessageHelpers messageHelpers) {
        messageListPanel.onMsgSend(messageHelpers.getImMessage());
    }

    @Subscribe
    public void onEvent(String str) {
        if ("successful".equals(str)) {
            if (customization != null) {
                messageListPanel.clearChattingBackground();
            }
        }
        if ("quitTeam".equals(str)) {
            activity.finish();
        }
    }


    /**
     * ************************ 发送消息 ***************************************
     */

    @Override
    public boolean sendMessage(IMMessage message) {
        // Returns false and sends nothing when a subclass refuses the message; the team fragment
        // refuses once the user has left the team.
        if (!isAllowSendMessage(message)) {
            return false;
        }
        // While isNearEnter is set, a TaskCall(8) is posted before the message is prepared.
        if (BaseMessageActivity.isNearEnter) {//判断靠近的时候
            EventBus.getDefault().post(new TaskCall(8));
        }
        // Member push options are set on the original message before robot conversion, while push
        // config is added afterwards to the message that is actually sent.
        appendTeamMemberPush(message);
        final IMMessage sendMsg = changeToRobotMsg(message);
        appendPushConfig(sendMsg);

        if (sendMsg.getMsgType() == MsgTypeEnum.video) {
            // A video that needs trimming is only shown in the list and is not sent here; the @
            // state is still reset as for a normal send.
            if (TrimVideoMessageManager.needVideoTrimmer(sendMsg, true)) {
                messageListPanel.onMsgSend(sendMsg);
                aitManager.reset();
                return true;
            }
        }
        // Shown in the list before the SDK reports success or failure.
        messageListPanel.onMsgSend(sendMsg);
        aitManager.reset();
        NIMClient.getService(MsgService.class).sendMessage(sendMsg, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {
                // Code 802 saves a local team tip telling the sender they are muted, and 7101
                // saves a P2P tip saying the other side refuses their messages. The tips do not
                // count as unread and are marked success; other codes and exceptions do nothing.
                if (code == 802) {
                    Map<String, Object> content = new HashMap<>(1);
                    content.put("content", "您已被禁言，请联系管理员！");
                    IMMessage tip = MessageBuilder.createTipMessage(sendMsg.getSessionId(), SessionTypeEnum.Team);
                    tip.setRemoteExtension(content);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    tip.setConfig(config);
                    tip.setStatus(MsgStatusEnum.success);
                    NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
                } else if (code == 7101) {
                    Map<String, Object> content = new HashMap<>(1);
                    content.put("content", "对方已设置拒绝接收您的消息");
                    IMMessage tip = MessageBuilder.createTipMessage(sendMsg.getSessionId(), SessionTypeEnum.P2P);
                    tip.setRemoteExtension(content);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    tip.setConfig(config);
                    tip.setStatus(MsgStatusEnum.success);
                    NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
        return true;
    }

    private void appendTeamMemberPush(IMMessage message) {
        if (sessionType == SessionTypeEnum.Team) {
            List<String> uidList = aitManager.getAitTeamMember();
            if (uidList != null && !uidList.isEmpty()) {
                boolean isForcePush = aitManager.isAitAll();
                MemberPushOption memberPushOption = new MemberPushOption();
                memberPushOption.setForcePush(true);
                memberPushOption.setForcePushContent("");
                memberPushOption.setForcePushList(isForcePush ? null : uidList);
                message.setMemberPushOption(memberPushOption);
            }
        }
    }


    /**
     * 将用户发出的消息转换为机器人消息。
     *
     * @param message 待发送的消息
     * @return RobotMsg 可能为原消息，可能为生成的消息
     */
    private IMMessage changeToRobotMsg(IMMessage message) {
        // Messages that already have the robot type pass through unchanged.
        if (message.getMsgType() == MsgTypeEnum.robot) {
            // 已经转换过
            return message;
        }
        // In a chat whose session id is a cached robot, text with non-null content becomes a robot
        // message to that robot, and empty text is sent as a single space, e.g. "" becomes " ".
        if (isChatWithRobot()) {
            if (message.getMsgType() == MsgTypeEnum.text && message.getContent() != null) {
                // 纯文本消息构造一条机器人消息发出
                String text = message.getContent();
                if (text.equals("")) {
                    text = " ";
                }
                return MessageBuilder.createRobotMessage(message.getSessionId(), message.getSessionType(), message.getSessionId(), text, "01", text, null, null);
            }
        } else {
            // AIT到机器人，转换为机器人消息
            String robotAccount = aitManager.getAitRobot();
            // In other chats, a message with no @-ed robot is returned as is. Otherwise the
            // robot's text has the @ mention removed, while the full content is kept as the
            // message body.
            if (TextUtils.isEmpty(robotAccount)) {
                return message;
            } else {
                String content = message.getContent();
                String text = aitManager.removeRobotAitString(content, robotAccount);
                text = "".equals(text) ? " " : text;
                return MessageBuilder.createRobotMessage(message.getSessionId(), message.getSessionType(), robotAccount, content, "01", text, null, null);
            }
        }
        // Reached in a robot chat for non-text messages or text with null content.
        return message;
    }

    private boolean isChatWithRobot() {
        // A session counts as a robot chat only when the robot cache knows its id.
        return RobotInfoCache.getInstance().getRobotByAccount(sessionId) != null;
    }

    // 是否允许发送消息
    protected boolean isAllowSendMessage(final IMMessage message) {
        // Hook for subclasses; the base class allows every message.
        return true;
    }

    private void appendPushConfig(IMMessage message) {
        IMPushConfigPayloadHelper.appendPushConfig(message);
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks on items are disabled while the input panel is recording.
        return !inputPanel.isRecording();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
        // In session mode, the footer of a robot reply inserts an @ of that robot at the cursor.
        // The attachment must be a RobotAttachment and the robot must be in the cache.
        if (messageListPanel.isSessionMode()) {
            RobotAttachment robotAttachment = (RobotAttachment) message.getAttachment();
            NimRobotInfo robot = RobotInfoCache.getInstance().getRobotByAccount(robotAttachment.getFromRobotAccount());
            aitManager.insertAitRobot(robot.getAccount(), robot.getName(), inputPanel.getEditSelectionStart());
        }
    }
    /**
     * ****************************** Input Panel ***************************************
     */

    // 操作面板集合
    protected List<BaseAction> getActionList() {
        // Custom actions come first, then built-in actions are inserted at fixed positions;
        // session types other than team and P2P get only the custom actions.
        List<BaseAction> actions = new ArrayList<>();
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        // Team: album goes at 0 and shoot at 1, then location goes at 4 if there are more than
        // four items, or at the end. E.g. custom c1, c2, c3 gives album, shoot, c1, c2, c3 (size
        // 5), so location goes in before c3.
        if (sessionType == SessionTypeEnum.Team) {
            actions.add(0, new PhotoAlbumAction());
            actions.add(1, new ShootAction());
            if (actions.size() > 4) {
                actions.add(4, new LocationAction());
            } else {
                actions.add(new LocationAction());
            }
        } else if (sessionType == SessionTypeEnum.P2P) {
            // P2P: album goes at 0, then shoot at 2 if there are more than two items, or at the
            // end, then location at 7 if there are more than seven, or at the end. With no custom
            // actions this gives album, shoot, location.
            actions.add(0, new PhotoAlbumAction());
            if (actions.size() > 2) {
                actions.add(2, new ShootAction());
            } else {
                actions.add(new ShootAction());
            }
            if (actions.size() > 7) {
                actions.add(7, new LocationAction());
            } else {
                actions.add(new LocationAction());
            }
        }
        return actions;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed to the @ manager, then the input panel, then the list panel.
        aitManager.onActivityResult(requestCode, resultCode, data);
        inputPanel.onActivityResult(requestCode, resultCode, data);
        messageListPanel.onActivityResult(requestCode, resultCode, data);
    }

    // 发送已读回执
    private void sendMsgReceipt() {
        messageListPanel.sendReceipt();
    }

    public void receiveReceipt() {
        messageListPanel.receiveReceipt();
    }

    /**
     * 删除聊天记录
     */
    @Override
    public void checkDelete() {
        // Shows a confirm dialog. Only the ok button deletes the selected items and then leaves
        // multi-select through resetCheck; cancel just closes the dialog.
        final IOSDialog iosDialog = new IOSDialog(getContext(), R.style.CustomDialog, R.layout.nim_dialog_m);
        iosDialog.show();
        TextView cancelView = iosDialog.findViewById(R.id.cancel);
        final TextView ok = iosDialog.findViewById(R.id.ok);
        TextView msg = iosDialog.findViewById(R.id.msg);
        TextView title = iosDialog.findViewById(R.id.tv_titile);
        msg.setText("是否删除？");
        title.setText("温馨提示");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosDialog.dismiss();
                messageListPanel.deleteItems();
                resetCheck();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosDialog.dismiss();
            }
        });
    }

    /**
     * 重置一些参数
     **/
    private void resetCheck() {
        // Clears the static multi-select state shared through BaseMessageActivity, with the same
        // steps as onBackPressed.
        BaseMessageActivity.isCheckItem = false;
        if (BaseMessageActivity.isChekcMap != null) {
            BaseMessageActivity.isChekcMap.clear();
        }
        if (messageListPanel != null) {
            messageListPanel.notifyAdapterCheckChange();
        }
    }

    /**
     * 收藏聊天记录
     */
    @Override
    public void checkCollect() {
        // Acts on the items currently selected in the list.
        messageListPanel.collectItems();
    }

    /**
     * 转发聊天记录
     */
    @Override
    public void checkForward() {
        messageListPanel.forwardItems();
    }

    private void addAtGroupAllUser() {
    }

    public void initInputPanel() {
        // The null check allows calls before parseIntent has created the panel.
        if (inputPanel != null)
            inputPanel.resetBottom();
    }

    public void upInputPanel() {
        // Turns robot mode on when this session's id is a cached robot.
        if (inputPanel != null)
            inputPanel.switchRobotMode(RobotInfoCache.getInstance().getRobotByAccount(sessionId) != null);
    }

    public void updataItem(IMMessage message) {
        // Redraws this message's row; the incoming observer uses it after marking a transfer
        // claimed.
        messageListPanel.onMessageStatusChange(message);
    }

    public boolean onBackKeyEvent() {
        if (inputPanel != null) {
            return inputPanel.onBackKeyEvent();
        }
        return false;
    }

    public void dispatchTouchEvent(MotionEvent event) {
        // Each touch-down closes the list's quick-action popup and broadcasts DissmissAllPop, but
        // only once the list exists; the event is not consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (messageListPanel != null) {
                messageListPanel.dismissQuickAction();
                EventBus.getDefault().post(new DissmissAllPop());
            }
        }
    }
}
