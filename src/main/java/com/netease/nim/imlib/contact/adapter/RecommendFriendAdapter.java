/*
 * Binds rows of recommended friends and drives the add-friend flow for them. Each row shows
 * avatar, name, note, a sex icon and an add button whose look depends on whether a request was
 * already sent. Tapping the button fetches the target's profile remotely, lets AddBuddyHelper
 * collect a greeting, then runs doAddFriend(String, ...), which checks the network and
 * self-adding, fetches the profile again and hands off to addIMFriend. addIMFriend reads a flag
 * from the profile extension to choose between a verified request and a direct add on the IM
 * FriendService. A direct add then records the friendship on the app backend, opens a chat and
 * sends a tip message; a request instead posts a type 11 notice to the backend.
 */
package com.netease.nim.imlib.contact.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimConstants;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.ui.dialog.AddBuddyDialog;
import com.netease.nim.imlib.common.ui.dialog.AddBuddyHelper;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.common.util.sys.NetworkUtil;
import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nim.imlib.recent.model.RecommendFriend;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.session.extension.CustomAttachmentType;
import com.netease.nim.imlib.session.module.SendMsgModel;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GlideUtil;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nim.imlib.util.SetExtension;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter over RecommendFriend items that binds each item into a RecommmendFriendViewHoler; the
 * Activity passed in becomes mContext and is used for dialogs, toasts and opening chats.
 */
public class RecommendFriendAdapter extends BaseMultiItemQuickAdapter<RecommendFriend, com.netease.nim.imlib.contact.adapter.RecommendFriendAdapter.RecommmendFriendViewHoler> {
    /**
     * Mobile number to display name, parsed from the NimConstants.constants JSON; it stays null if
     * parsing fails, and convert then keeps the item's own name.
     */
    private Map<String, String> map;

    public RecommendFriendAdapter(List<RecommendFriend> data, Activity activity) {
        super(data);
        mContext = activity;
        // Parse failures are swallowed so that a malformed constants string only disables the name
        // override and does not stop the adapter from being built.
        try {
            Type stringStringMap = new TypeToken<Map<String, String>>() {
            }.getType();
            map = new Gson().fromJson(NimConstants.constants, stringStringMap);
        } catch (Exception e) {

        }
    }

    @Override
    protected void convert(RecommmendFriendViewHoler helper, RecommendFriend item) {

        GlideUtil.load(mContext, item.getIcon(), helper.ivHead);
        // The name always starts as item.getName(); the override is only tried when the constants
        // string is non-empty.
        if (TextUtils.isEmpty(NimConstants.constants)) {
            helper.tvName.setText(item.getName());
        } else {
            helper.tvName.setText(item.getName());
            if (map != null) {
                // Lookup is by the item's mobile number: with a map of {"13800000000":"Alice"} and
                // an item whose mobile is 13800000000, the row shows "Alice"; a missing or empty
                // value leaves the original name in place.
                String tel = map.get(item.getMobile());
                if (!TextUtils.isEmpty(tel)) {
                    helper.tvName.setText(tel);
                }
            }

        }

        helper.tvNote.setText(item.getDetail());
        // The sex field is compared as the string "1", which selects the female icon; any other
        // value, including null, shows the male icon.
        if ("1".equals(item.getSex())) {
            helper.ivSex.setImageResource(R.drawable.nim_add_female);
        } else {
            helper.ivSex.setImageResource(R.drawable.nim_add_male);
        }
        // A sent item shows grey "Sent" text on a normal border with the plus icon hidden, while
        // an unsent item shows the main-colour "Friend" label and the icon; both branches set
        // every property because the holder is recycled across rows.
        if (item.isSend()) {
            helper.tvAddFriend.setText("已发送");
            helper.tvAddFriend.setTextColor(ContextCompat.getColor(mContext, R.color.community_color_E4E4E4));
            helper.nim_iv_add_friend.setVisibility(View.GONE);
            helper.ll_add_friend.setBackgroundResource(R.drawable.nim_border_normal);
        } else {
            helper.ll_add_friend.setBackgroundResource(R.drawable.nim_border_lyf);
            helper.tvAddFriend.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
            helper.nim_iv_add_friend.setVisibility(View.VISIBLE);
            helper.tvAddFriend.setText("好友");
        }

        helper.ll_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on rows already marked as sent do nothing, so a request is not started
                // twice from the same row.
                if (item.isSend()) {
                    return;
                }
                try {
                    // The profile is fetched remotely before the greeting dialog, and the result
                    // is passed to AddBuddyHelper whatever the result code.
                    NimUserInfoCache.getInstance().getUserInfoFromRemote(item.getAccid(), new RequestCallbackWrapper<NimUserInfo>() {
                        @Override
                        public void onResult(int code, NimUserInfo result, Throwable exception) {
                            AddBuddyHelper.getInstance().AddFriend(mContext, result, item.getAccid(), new AddBuddyHelper.OnSendListener() {
                                @Override
                                public void onSendClick(String message) {

                                    // The row is redrawn at the holder's current adapter position
                                    // and the add flow then runs with direct set to false; the
                                    // final verify type still comes from the profile extension.
                                    item.setSend(true);
                                    notifyItemChanged(helper.getAdapterPosition());
                                    doAddFriend(item.getAccid(), message, false);

                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dialog-based variant of the add flow: on confirm it reads the edited greeting, marks the
     * item as sent, redraws its row and starts the add; cancel only closes the dialog.
     */
    private void doAddFriend(RecommendFriend item, int adapterPosition) {
        try {
            AddBuddyDialog addDialog = new AddBuddyDialog(mContext, R.style.dialog, NimUserInfoCache.getInstance().getUserName(item.getAccid()));
            addDialog.setListener(new AddBuddyDialog.OnCloseListener() {
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        String message = addDialog.getEditMessage();
                        item.setSend(true);
                        notifyItemChanged(adapterPosition);
                        doAddFriend(item.getAccid(), message, false);

                    }
                    dialog.dismiss();
                }
            });
            addDialog.setTitle("添加好友", item.getAccid());
            addDialog.setEditMessage("我是" + NIMClient.getService(UserService.class).getUserInfo(NimUIKitImpl.getAccount()).getName());
            addDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public com.netease.nim.imlib.contact.adapter.RecommendFriendAdapter.RecommmendFriendViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new com.netease.nim.imlib.contact.adapter.RecommendFriendAdapter.RecommmendFriendViewHoler(LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_recommend_friend, parent, false));
    }

    /**
     * Caches the row's child views once so convert does not look them up on every bind; the ids
     * come from nim_list_item_recommend_friend.
     */
    class RecommmendFriendViewHoler extends BaseViewHolder {
        private final HeadImageView ivHead;
        private final TextView tvName;
        private final ImageView ivSex;
        private final TextView tvNote;
        private final LinearLayout ll_add_friend;
        private final ImageView nim_iv_add_friend;
        private final TextView tvAddFriend;


        public RecommmendFriendViewHoler(View view) {
            super(view);
            ivHead = (HeadImageView) view.findViewById(R.id.iv_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            ivSex = (ImageView) view.findViewById(R.id.iv_sex);
            tvNote = (TextView) view.findViewById(R.id.tv_note);
            ll_add_friend = (LinearLayout) view.findViewById(R.id.ll_add_friend);
            nim_iv_add_friend = (ImageView) view.findViewById(R.id.nim_iv_add_friend);
            tvAddFriend = (TextView) view.findViewById(R.id.add_friend);
        }
    }

    /**
     * Checks the network first and then rejects the current account's own id, each with a toast
     * and an early return, before fetching the target's profile and calling addIMFriend with it.
     */
    private void doAddFriend(String account, String msg, boolean direct) {

        if (!NetworkUtil.isNetAvailable(mContext)) {
            Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty or null account skips the self check and goes on to the remote fetch.
        if (!TextUtils.isEmpty(account) && account.equals(IMCache.getAccount())) {
            Toast.makeText(mContext, "不能加自己为好友", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only a successful fetch continues; failures and exceptions end the flow silently.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo userInfo) {
                addIMFriend(userInfo, msg, direct, account);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 添加好友到网易
     *
     * @param nimUserInfo
     * @param msg
     * @param direct
     * @param account
     */
    private void addIMFriend(NimUserInfo nimUserInfo, String msg, boolean direct, String account) {
        // Verification is required unless the profile extension says otherwise; a null extension,
        // invalid JSON or a missing NTESUserExtOperationAdd key all leave needVerify true through
        // the catch.
        boolean needVerify = true;
        try {
            String extension = nimUserInfo.getExtension();
            if (extension != null) {
                JsonParser parser = new JsonParser();
                JsonElement Jelement = parser.parse(extension);
                JsonObject Jobject = Jelement.getAsJsonObject();
                // With an extension of {"NTESUserExtOperationAdd":false}, needVerify becomes false
                // and the friend is added directly.
                needVerify = Jobject.get("NTESUserExtOperationAdd").getAsBoolean();
            }
        } catch (Exception e) {
        }
        final VerifyType verifyType = needVerify ? VerifyType.VERIFY_REQUEST : VerifyType.DIRECT_ADD;

        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, verifyType, msg))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // The branch uses the verify type chosen above, not the direct parameter.
                        if (VerifyType.DIRECT_ADD == verifyType) {
                            addFriendToServer(account);
                            // 添加好友成功，跳转到聊天页面
                            ToastLibUtils.show("添加好友成功");
                            SessionHelper.startP2PSession(mContext, account);
                            // 发送好友添加成功消息
                            sendTipMsg(account);
                        } else {
                            // For a verified request, the app backend is told through a type 11
                            // message and the stored source for the account is cleared.
                            sendAddFriendRequestMsg(msg, account);
                            SetExtension.setSource(account, "");
                            ToastLibUtils.show("请求发送成功");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Code 408 is shown as the network-unavailable message; any other code is
                        // shown as raw text with the code appended.
                        if (code == 408) {
                            ToastLibUtils.show(R.string.network_is_not_available);
                        } else {
                            ToastLibUtils.show("on failed:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastLibUtils.show("on exception:" + exception);
                    }
                });
    }

    /**
     * Builds a P2P tip message saying the two users are now friends, carrying the same text in its
     * remote extension under "content".
     */
    private void sendTipMsg(String account) {
        Map<String, Object> formulateMsg = new HashMap<>(1);

        formulateMsg.put("content", "我们已经成为好友了,现在可以聊天了");
        final IMMessage formulateMessage = MessageBuilder.createTipMessage(
                account, SessionTypeEnum.P2P);
        formulateMessage.setContent("我们已经成为好友了,现在可以聊天了");
        formulateMessage.setRemoteExtension(formulateMsg);
        CustomMessageConfig cConfig = new CustomMessageConfig();
        // Disabling the unread count keeps the tip from adding an unread badge to the session.
        cConfig.enableUnreadCount = false;
        formulateMessage.setConfig(cConfig);
        // The message is marked success before sending, and the SDK's sendMessage is called with
        // true as its second argument.
        formulateMessage.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class)
                .sendMessage(formulateMessage, true);

    }

    /**
     * 发送服务器通知
     */
    private void sendAddFriendRequestMsg(String msg, String account) {
        //发消息 type 11 给对方拼json格式
        NimUserInfo userInfo = NimUserInfoCache.getInstance()
                .getUserInfo(IMCache.getAccount());

        // The target's cached profile supplies the recipient name written into the notice.
        NimUserInfo userInfo1 = NimUserInfoCache.getInstance()
                .getUserInfo(account);

        // Fallback text used when the greeting is empty: for a sender named Bob it yields
        // "Bob:我是Bob", and the notice then reads that text followed by the request suffix.
        String s = userInfo.getName() + ":我是" + userInfo.getName();
        final Map<String, Object> content = new HashMap<String, Object>();
        SendMsgModel sendMsgModel = new SendMsgModel();
        sendMsgModel.setSysFriendInfoTitle("新好友提醒");
        sendMsgModel.setSysFriendInfoFormid(IMCache
                .getAccount());
        sendMsgModel.setSysFriendInfoFormName(userInfo.getName());
        // Only an exactly empty greeting uses the fallback; a greeting "hi" from Bob gives
        // Bob:"hi" followed by the request suffix, and a null greeting takes the second branch.
        sendMsgModel.setSysFriendInfoMessage("".equals(msg) ? s + "申请加您为好友" :
                userInfo.getName() + ":\"" + msg + "\"" + "申请加您为好友");
        sendMsgModel.setSysFriendInfoToId(account);
        sendMsgModel.setSysFriendInfoToName(userInfo1.getName());
        sendMsgModel.setSysFriendInfoIsTip("0");
        sendMsgModel.setSysFriendInfoGroupId("");
        sendMsgModel.setSource("");
        // Payload shape is {"type":11,"data":SendMsgModel}, serialised by GsonUtils and posted to
        // the sendMsg path under Common.AdapterPath.
        content.put("type", CustomAttachmentType.SysFriendInfo);
        content.put("data",
                sendMsgModel);
        String data = GsonUtils.GsonString(content);

        OKhttpHelper.send(mContext,
                data,
                Common.AdapterPath
                        + "sendMsg", true, new OKhttpHelper.OnSendSuccessListener() {
                    @Override
                    public void onSendSuccess(String s) {
                        // The stored source for the account is cleared only once the backend
                        // accepts the notice; failures are ignored.
                        SetExtension.setSource(account, "");
                    }

                    @Override
                    public void onSendFail(String s) {

                    }
                });
    }

    /**
     * Records a completed direct add on the app backend as a type 3 request carrying both sides'
     * ids, names and mobiles, with the source set to the recommend-friend text.
     */
    private void addFriendToServer(String account) {
        NimUserInfo nimUserInfo = NimUserInfoCache.getInstance()
                .getUserInfo(account);
        NimUserInfo me = NimUserInfoCache.getInstance()
                .getUserInfo(NimUIKit.getAccount());
        final Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("sysFriendInfoFormid", NimUIKit.getAccount());
        contentMap.put("sysFriendInfoFormName", NimUserInfoCache.getInstance().getUserDisplayName(NimUIKit.getAccount()));
        contentMap.put("sysFriendInfoFormTelephone", me.getMobile());
        contentMap.put("sysFriendInfoToId",
                account);
        contentMap.put("sysFriendInfoToName",
                nimUserInfo.getName() + "");
        contentMap.put("sysFriendInfoToTelephone",
                nimUserInfo.getMobile());
        contentMap.put("sysFriendInfoGroupId", "");
        contentMap.put("sysFriendInfoGroupName", "");
        contentMap.put("source", "推荐好友添加");
        contentMap.put("type", 3);
        String data = GsonUtils.GsonString(contentMap);
        Map<String, String> head = new HashMap<>();
        // The backend call carries the user's main token in a "token" header, unlike the sendMsg
        // notice, which sends no header.
        head.put("token", Preferences.getUserMainToken());

        OKhttpHelper.sendWithHeader(mContext,
                head,
                data,
                Common.AdapterPath
                        + "addFriend", true, new OKhttpHelper.OnSendSuccessListener() {
                    @Override
                    public void onSendSuccess(String s) {
                        try {
                            // After the backend accepts, the account's source is set to the
                            // recommend-friend text; any exception from that call is swallowed.
                            SetExtension.setSource(account, "推荐好友添加");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onSendFail(String s) {

                    }
                });
    }

}
