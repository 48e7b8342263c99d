/*
 * The chat screen's message list: the session's history from the SDK (newest at the bottom), what
 * is sent and received appended and scrolled to, each message shown by its view holder through
 * MsgAdapter; a long press offers copy, delete, revoke, collect, forward, save picture, add to expressions
 * and multi-select; in
 * multi-select mode the ticked messages are deleted, collected or forwarded.
 */
package com.netease.nim.imlib.session.module.list;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.imlib.forward.ForwardChooseActivity;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nim.imlib.main.helper.CollectionHelper;
import com.netease.nim.imlib.main.helper.Transmitter;
import com.netease.nim.imlib.session.activity.BaseMessageActivity;
import com.netease.nim.imlib.session.module.Container;
import com.netease.nim.imlib.session.module.OnContextDestroy;
import com.netease.nim.imlib.session.extension.CustomExpressionAttachment;
import com.netease.nim.imlib.session.extension.MergerForwardAttachment;
import com.netease.nim.imlib.session.module.MergerForwardModel;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.utils.ClipboardUtils;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageListPanelEx implements MsgAdapter.ViewHolderEventListener {
    private static final int LOAD_MESSAGE_COUNT = 20;

    private Container container;
    private final View rootView;
    private final RecyclerView messageListView;
    private final List<IMMessage> items = new ArrayList<>();
    private final MsgAdapter adapter;
    private final boolean remote;
    private final LongClickSavePictureHelper savePictureHelper = new LongClickSavePictureHelper();
    private final LongClickAddExpressionHelper addExpressionHelper = new LongClickAddExpressionHelper();
    private static final int REQUEST_CODE_MERGER_FORWARD = 0x2101;
    /** 等选会话的合并转发内容 */
    private String mergerForwardContent;

    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean remote) {
        this.container = container;
        this.rootView = rootView;
        this.remote = remote;
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new MsgAdapter(messageListView, items, container);
        adapter.setEventListener(this);
        messageListView.setAdapter(adapter);
        load(anchor);
    }

    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        load(anchor);
    }

    /** 载入最近的历史；有 anchor 时载入到它为止并停在它那里 */
    private void load(IMMessage anchor) {
        long until = anchor == null ? System.currentTimeMillis() + 1 : anchor.getTime();
        IMMessage from = MessageBuilder.createEmptyMessage(container.account, container.sessionType, until);
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        items.clear();
                        if (result != null) {
                            items.addAll(result);
                        }
                        adapter.updateShowTimeItem(items, true, true);
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                    }
                });
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void onResume(boolean isSystemMsg) {
        NIMClient.getService(MsgService.class).clearUnreadCount(container.account, container.sessionType);
    }

    public void onPause(boolean isSystemMsg) {
    }

    public void onDestroy() {
        EventBus.getDefault().post(new OnContextDestroy());
        adapter.destroy();
        savePictureHelper.onDestroy();
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean isSessionMode() {
        return !remote;
    }

    public void notifyAdapterCheckChange() {
        adapter.notifyDataSetChanged();
    }

    public void setChattingBackground(String uri) {
        if (!TextUtils.isEmpty(uri) && uri.startsWith("#")) {
            messageListView.setBackgroundColor(android.graphics.Color.parseColor(uri));
        }
    }

    public void clearChattingBackground() {
        messageListView.setBackground(null);
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        for (IMMessage message : messages) {
            if (container.account.equals(message.getSessionId()) && message.getSessionType() == container.sessionType
                    && !items.contains(message)) {
                items.add(message);
            }
        }
        adapter.updateShowTimeItem(items, false, true);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void onMsgSend(IMMessage message) {
        if (!items.contains(message)) {
            items.add(message);
        }
        adapter.updateShowTimeItem(items, false, true);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void onMessageStatusChange(IMMessage message) {
        int index = items.indexOf(message);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_MERGER_FORWARD || resultCode != Activity.RESULT_OK || mergerForwardContent == null) {
            return;
        }
        List<GroupSendModel> selected = (List<GroupSendModel>) data.getSerializableExtra(ForwardChooseActivity.RESULT_DATA);
        for (GroupSendModel item : selected == null ? new ArrayList<GroupSendModel>() : selected) {
            boolean p2p = item.getItemType() == ForwardChooseActivity.P2P;
            MergerForwardAttachment attachment = new MergerForwardAttachment();
            attachment.setContent(mergerForwardContent);
            IMMessage message = MessageBuilder.createCustomMessage(p2p ? item.getP2pAccount() : item.getTeamId(),
                    p2p ? SessionTypeEnum.P2P : SessionTypeEnum.Team, "[聊天记录]", attachment);
            if (message.getSessionId().equals(container.account) && message.getSessionType() == container.sessionType) {
                container.proxy.sendMessage(message);
            } else {
                NIMClient.getService(MsgService.class).sendMessage(message, false);
            }
        }
        mergerForwardContent = null;
    }

    public void sendReceipt() {
    }

    public void receiveReceipt() {
        adapter.notifyDataSetChanged();
    }

    public void dismissQuickAction() {
    }

    private List<IMMessage> checked() {
        List<IMMessage> checked = new ArrayList<>();
        for (IMMessage message : items) {
            if (BaseMessageActivity.isChekcMap.containsKey(message.getUuid())) {
                checked.add(message);
            }
        }
        return checked;
    }

    public void deleteItems() {
        for (IMMessage message : checked()) {
            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
            items.remove(message);
        }
        adapter.notifyDataSetChanged();
    }

    public void collectItems() {
        for (IMMessage message : checked()) {
            if (message.getMsgType() == MsgTypeEnum.text) {
                // 收藏记下发送人：昵称、头像和会话
                CommunityUser sender = new CommunityUser();
                sender.nickname = NimUserInfoCache.getInstance().getUserDisplayName(message.getFromAccount());
                NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(message.getFromAccount());
                sender.avatarUrl = info == null ? null : info.getAvatar();
                sender.sessionId = message.getUuid();
                CollectionHelper.collectionText(container.activity, message.getContent(), sender.nickname, message.getTime(), sender, new Transmitter.OnScollection() {
                    @Override
                    public void onSuccess() {
                        ToastLibUtils.show("收藏成功");
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastLibUtils.show(msg);
                    }
                });
            }
        }
        endCheck();
    }

    /** 勾选的消息合并成一条聊天记录，选好会话后发出去 */
    public void forwardItems() {
        List<IMMessage> checked = checked();
        endCheck();
        if (!checked.isEmpty()) {
            mergerForwardContent = mergerForward(checked);
            ForwardChooseActivity.startActivityForResult(container.activity, REQUEST_CODE_MERGER_FORWARD, "");
        }
    }

    private String mergerForward(List<IMMessage> messages) {
        NimUserInfoCache users = NimUserInfoCache.getInstance();
        String title = container.sessionType == SessionTypeEnum.Team ? "群聊的聊天记录"
                : users.getUserDisplayName(NimUIKit.getAccount()) + "和" + users.getUserDisplayName(container.account) + "的聊天记录";
        StringBuilder detail = new StringBuilder();
        List<MergerForwardModel.ForwardBean> forward = new ArrayList<>();
        for (IMMessage message : messages) {
            MsgAttachment attachment = message.getAttachment();
            String time = String.valueOf(message.getTime());
            MergerForwardModel.ForwardBean bean;
            String digest;
            if (message.getMsgType() == MsgTypeEnum.image || message.getMsgType() == MsgTypeEnum.video) {
                FileAttachment file = (FileAttachment) attachment;
                boolean image = message.getMsgType() == MsgTypeEnum.image;
                bean = new MergerForwardModel.ForwardBean(image ? 1 : 3, time, message.getFromAccount(), null);
                bean.setUrl(TextUtils.isEmpty(file.getUrl()) ? file.getPath() : file.getUrl());
                bean.setCoverUrl(file.getThumbPath());
                digest = image ? "[图片]" : "[视频]";
            } else if (message.getMsgType() == MsgTypeEnum.location) {
                LocationAttachment location = (LocationAttachment) attachment;
                bean = new MergerForwardModel.ForwardBean(4, time, message.getFromAccount(), location.getAddress());
                bean.setLocation(location.getLongitude(), location.getLatitude());
                digest = "[位置]";
            } else if (message.getMsgType() == MsgTypeEnum.file) {
                FileAttachment file = (FileAttachment) attachment;
                bean = new MergerForwardModel.ForwardBean(6, time, message.getFromAccount(), file.getDisplayName());
                bean.setUrl(file.getUrl());
                bean.setFilePath(file.getPath());
                bean.setFileLength(file.getSize());
                digest = "[文件]";
            } else if (message.getMsgType() == MsgTypeEnum.text) {
                bean = new MergerForwardModel.ForwardBean(0, time, message.getFromAccount(), message.getContent());
                digest = message.getContent();
            } else {
                continue;
            }
            forward.add(bean);
            if (forward.size() <= 4) {
                detail.append(detail.length() == 0 ? "" : "\n").append(users.getUserDisplayName(message.getFromAccount())).append("：").append(digest);
            }
        }
        return GsonUtils.GsonString(new MergerForwardModel(title, detail.toString(), forward));
    }

    private void endCheck() {
        BaseMessageActivity.isCheckItem = false;
        BaseMessageActivity.isChekcMap.clear();
        adapter.notifyDataSetChanged();
    }

    private void showLongClickMenu(IMMessage message) {
        CustomAlertDialog menu = new CustomAlertDialog(container.activity);
        if (message.getMsgType() == MsgTypeEnum.text) {
            menu.addItem("复制", () -> {
                ClipboardUtils.copy(container.activity, message.getContent());
                ToastLibUtils.show("已复制");
            });
        }
        menu.addItem("删除", () -> {
            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
            adapter.deleteItem(message, true);
        });
        if (message.getDirect() == MsgDirectionEnum.Out) {
            menu.addItem("撤回", () -> NIMClient.getService(MsgService.class).revokeMessage(message).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    if (code == ResponseCode.RES_SUCCESS) {
                        adapter.deleteItem(message, true);
                    } else {
                        ToastLibUtils.show("超过两分钟的消息不能撤回");
                    }
                }
            }));
        }
        if (message.getMsgType() == MsgTypeEnum.text) {
            menu.addItem("收藏", () -> {
                BaseMessageActivity.isChekcMap.put(message.getUuid(), message);
                collectItems();
            });
            menu.addItem("转发", () -> doForwardText(message.getContent()));
        }
        if (message.getMsgType() == MsgTypeEnum.image) {
            menu.addItem("保存图片", () -> savePictureHelper.savePicture(container.activity, message));
            addExpressionHelper.longClickItemAddExpression(container.activity, message, menu, null, null, null, null);
        } else if (message.getAttachment() instanceof CustomExpressionAttachment) {
            CustomExpressionAttachment expression = (CustomExpressionAttachment) message.getAttachment();
            addExpressionHelper.longClickItemAddExpression(container.activity, message, menu, expression.getExpressionUrl(),
                    expression.getCustomExpressionName(), expression.getCustomExpressionWidth(), expression.getCustomExpressionHeight());
        }
        menu.addItem("多选", () -> {
            BaseMessageActivity.isCheckItem = true;
            BaseMessageActivity.isChekcMap.put(message.getUuid(), message);
            adapter.notifyDataSetChanged();
        });
        menu.show();
    }

    @Override
    public void onFooterClick(IMMessage item) {
    }

    @Override
    public void onFailedBtnClick(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, true);
        onMessageStatusChange(message);
    }

    @Override
    public void onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item) {
        if (container.proxy.isLongClickEnabled()) {
            showLongClickMenu(item);
        }
    }

    @Override
    public void onVoiceTextLongClick(IMMessage item, String text, View longClickView) {
    }

    @Override
    public void onDismissCustomPop() {
    }

    @Override
    public void doForwardText(String msg) {
        Transmitter.shareText(container.activity, msg, null);
    }

    @Override
    public void onVoiceToText(IMMessage message) {
    }
}
