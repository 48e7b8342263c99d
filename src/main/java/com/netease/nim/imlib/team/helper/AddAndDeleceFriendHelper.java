/*
 * Runs the add-contact and remove-contact flows for one target account. onAddAndDeleceFriend
 * stores the target account and source in the singleton's fields, then either shows a delete
 * confirmation or fetches the user's info and opens the add dialog. Deleting clears the friend
 * extension, calls FriendService.deleteFriend, notifies the caller and reports to the backend
 * deleteFriend endpoint. Adding checks the network and self-add, then picks direct add or a
 * verification request from the target's extension JSON, and reports each outcome to a backend
 * endpoint. Most callbacks read mAccount and mWay when they fire, so a new call made before
 * earlier callbacks finish changes the account they act on.
 */
package com.netease.nim.imlib.team.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.FriendDataCache;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.ui.dialog.AddBuddyHelper;
import com.netease.nim.imlib.common.ui.dialog.DialogMaker;
import com.netease.nim.imlib.common.util.sys.NetworkUtil;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.session.extension.CustomAttachmentType;
import com.netease.nim.imlib.session.module.SendMsgModel;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nim.imlib.util.SetExtension;
import com.netease.nim.imlib.util.IOSDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

public class AddAndDeleceFriendHelper {

    /**
     * Created on the first getInstance call and reused after that, so mAccount and mWay carry over
     * from one operation to the next.
     */
    private static AddAndDeleceFriendHelper instance;

    /**
     * mAccount is the target account and mWay the source tag. Both are overwritten at the start of
     * each onAddAndDeleceFriend and read later by the async steps instead of being passed along.
     */
    private String mAccount,mWay;

    public static AddAndDeleceFriendHelper getInstance(){
        if (instance==null){
            instance=new AddAndDeleceFriendHelper();
        }
        return instance;
    }

    /**
     * isFriend is unboxed by the if, so it must not be null. True opens the delete confirmation;
     * false starts the add flow.
     */
    public void onAddAndDeleceFriend(final Context mContext, Boolean isFriend, final String account, String way, final OnAddFriendCallBack onAddFriendCallBack){
        mAccount=account;
        mWay=way;
        if (isFriend){
            //删除好友
            showDelteFriendDialog(mContext,"删除好友","删除好友，将同时删除与TA的聊天记录，确定删除？",onAddFriendCallBack);
        }else{
            //添加好友
            try {
                // The add dialog opens from onResult. The text the user types goes to doAddFriend,
                // which works on mAccount rather than on this account parameter. The catch covers
                // only exceptions thrown while starting the request, not those thrown later inside
                // the callback.
                NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallbackWrapper<NimUserInfo>() {
                    @Override
                    public void onResult(int i, NimUserInfo nimUserInfo, Throwable throwable) {
                        AddBuddyHelper.getInstance().AddFriend(mContext, nimUserInfo, account, new AddBuddyHelper.OnSendListener() {
                            @Override
                            public void onSendClick(String content) {
                                doAddFriend(mContext,content,onAddFriendCallBack);
                            }
                        });
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The OK button dismisses the dialog and then calls onRemoveFriend. Cancel only dismisses it,
     * so the caller's callback is never invoked.
     */
    private void showDelteFriendDialog(Context context,String title, String message, OnAddFriendCallBack onAddFriendCallBack) {
        final IOSDialog iosDialog = new IOSDialog(context, R.style.CustomDialog, R.layout.nim_dialog_black_withtitile);
        iosDialog.show();
        TextView tip_cancel = (TextView) iosDialog.findViewById(R.id.cancel);
        tip_cancel.setText("取消");
        TextView tip_ok = (TextView) iosDialog.findViewById(R.id.ok);
        tip_ok.setText("删除");
        tip_ok.setTextColor(context.getResources().getColor(R.color.mainColor));
        TextView tv_title = (TextView) iosDialog.findViewById(R.id.tv_titile);
        tv_title.setText(title);
        TextView msg = (TextView) iosDialog.findViewById(R.id.msg);
        // An empty message hides the text view instead of leaving a blank line under the title.
        if ("".equals(message)) {
            msg.setVisibility(View.GONE);
        } else {
            msg.setText(message);
        }
        tip_ok.setOnClickListener((view) -> {
            iosDialog.dismiss();
            onRemoveFriend(context,onAddFriendCallBack);
        });

        tip_cancel.setOnClickListener((view) -> {
            iosDialog.dismiss();
        });
    }


    // 删除好友
    private void onRemoveFriend(final Context mContext, final OnAddFriendCallBack onAddFriendCallBack) {
        // With no network it shows a toast and stops before any server call, and no callback
        // method fires.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastLibUtils.show(R.string.network_is_not_available);
            return;
        }

        // setSource acts only while FriendDataCache still holds the account as a friend, so it
        // must run before the delete request.
        setSource(mAccount, "");
        // Every branch of the callback below dismisses this progress dialog.
        DialogMaker.showProgressDialog(mContext, "", true);
        NIMClient.getService(FriendService.class).deleteFriend(mAccount).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                ToastLibUtils.show(R.string.remove_friend_success);
                if (onAddFriendCallBack!=null){
                    onAddFriendCallBack.onDelectFriendSuccess();
                }
                // The backend report runs after the caller has been notified. It reads both users'
                // info from the local cache.
                deleteFriend(mContext);
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                // Code 408 is shown as no network. Any other code is shown raw, for example "on
                // failed:500".
                if (code == 408) {
                    ToastLibUtils.show(R.string.network_is_not_available);
                } else {
                    ToastLibUtils.show("on failed:" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                // An exception only closes the progress dialog, with no toast and no callback.
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    private void doAddFriend(final Context mContext,final String content, final OnAddFriendCallBack onAddFriendCallBack) {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastLibUtils.show(R.string.network_is_not_available);
            return;
        }

        // An empty mAccount skips this self-add check.
        if (!TextUtils.isEmpty(mAccount) && mAccount.equals(NimUIKit.getAccount())) {
            ToastLibUtils.show("不能加自己为好友");
            return;
        }

        // The user info is fetched again so addIMFriend gets a current extension. On failure or
        // exception the flow ends with no toast and no callback.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(mAccount,new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo param) {
                addIMFriend(mContext,param,content,onAddFriendCallBack);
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
     * Writes an empty EXTENSION field to the friend record. The update result is ignored.
     */
    private void setSource(String account, String source) {
        Map<FriendFieldEnum, Object> valueMap = new HashMap<>();
        Friend friend = FriendDataCache.getInstance().getFriendByAccount(account);
        if (friend != null) {
            valueMap.put(FriendFieldEnum.EXTENSION, "");
            NIMClient.getService(FriendService.class).updateFriendFields(account, valueMap).setCallback(
                    new RequestCallbackWrapper() {
                        @Override
                        public void onResult(int code, Object result, Throwable exception) {
                        }
                    }
            );
        }
    }

    /**
     * Posts a JSON record of the current user and the removed friend (id, name, mobile, plus empty
     * group fields) to AdapterPath + "deleteFriend". Both users must be in NimUserInfoCache, or
     * getName throws. The response is ignored.
     */
    private void deleteFriend(Context mContext) {
        NimUserInfo formUserInfo=NimUserInfoCache.getInstance().getUserInfo(IMCache.getAccount());
        NimUserInfo toUserInfo=NimUserInfoCache.getInstance().getUserInfo(mAccount);
        Map<String,Object> map=new HashMap<>();
        map.put("sysFriendInfoFormid", IMCache.getAccount());
        map.put("sysFriendInfoFormName", formUserInfo.getName());
        map.put("sysFriendInfoFormTelephone", formUserInfo.getMobile());
        map.put("sysFriendInfoToId", mAccount);
        map.put("sysFriendInfoToName", toUserInfo.getName());
        map.put("sysFriendInfoToTelephone", toUserInfo.getMobile());
        map.put("sysFriendInfoGroupId","");
        map.put("sysFriendInfoGroupName","");
        String data = GsonUtils.GsonString(map);
        OKhttpHelper.send(mContext, data, Common.AdapterPath + "deleteFriend", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String json) {

            }

            @Override
            public void onSendFail(String json) {

            }
        });
    }

    private void addIMFriend(Context mContext,NimUserInfo userInfo,String content,OnAddFriendCallBack onAddFriendCallBack){
        // Verification is required unless the extension explicitly turns it off.
        boolean needVerify = true;
        try {
            String jsonStr = userInfo.getExtension();
            // For example, {"NTESUserExtOperationAdd":false} gives DIRECT_ADD. A missing key makes
            // get return null, so getAsBoolean throws; the catch then leaves needVerify true. A
            // null extension also keeps it true.
            if (jsonStr != null) {
                JsonElement element = new JsonParser().parse(jsonStr);
                needVerify = element.getAsJsonObject().get("NTESUserExtOperationAdd").getAsBoolean();
            }
        } catch (Exception e) {
            // unreadable extension: keep requiring verification
        }
        final VerifyType verifyType = needVerify ? VerifyType.VERIFY_REQUEST : VerifyType.DIRECT_ADD;
        DialogMaker.showProgressDialog(mContext, "", true);
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(mAccount, verifyType, content)).
                setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        // A direct add is already final, so it reports to the backend, posts a
                        // local tip, opens the chat and calls onAddFriendSuccess. A verify request
                        // only notifies the target through sendMsg and calls onAddFriendWaiting.
                        if (VerifyType.DIRECT_ADD == verifyType) {
                            ToastLibUtils.show("添加好友成功");
                            addFriend(mContext, mAccount);
                            sendTipMsg(mAccount);
                            SessionHelper.startP2PSession(mContext, mAccount);
                            if (onAddFriendCallBack!=null){
                                onAddFriendCallBack.onAddFriendSuccess();
                            }
                        } else {
                            sendMsg(mContext, content);
                            ToastLibUtils.show("请求发送成功");
                            if (onAddFriendCallBack!=null){
                                onAddFriendCallBack.onAddFriendWaiting();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        if (code == 408) {
                            ToastLibUtils.show(R.string.network_is_not_available);
                        } else {
                            ToastLibUtils.show("on failed:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    /**
     * Builds the friend-request notice for the backend. For a sender named A, empty content gives
     * A:我是A申请加您为好友, and content hi gives A:"hi"申请加您为好友. The notice is wrapped as
     * {"type":11,"data":...}. Both users must be in NimUserInfoCache.
     */
    private void sendMsg(Context context , String content) {
        NimUserInfo currentUserInfo=NimUserInfoCache.getInstance().getUserInfo(NimUIKit.getAccount());
        NimUserInfo toUserInfo=NimUserInfoCache.getInstance().getUserInfo(mAccount);
        String textContent=currentUserInfo.getName()+":我是"+currentUserInfo.getName();

        Map<String,Object> map=new HashMap<>();
        SendMsgModel sendMsgModel=new SendMsgModel();
        sendMsgModel.setSysFriendInfoTitle("新好友提醒");
        sendMsgModel.setSysFriendInfoFormid(NimUIKit.getAccount());
        sendMsgModel.setSysFriendInfoFormName(currentUserInfo.getName());
        sendMsgModel.setSysFriendInfoMessage("".equals(content)?textContent+"申请加您为好友":currentUserInfo.getName()+":\""+content+"\""+"申请加您为好友");
        sendMsgModel.setSysFriendInfoToId(mAccount);
        sendMsgModel.setSysFriendInfoToName(toUserInfo.getName());
        sendMsgModel.setSysFriendInfoIsTip("0");
        sendMsgModel.setSysFriendInfoGroupId("");
        sendMsgModel.setSource(mWay);

        map.put("type",CustomAttachmentType.SysFriendInfo);
        map.put("data",sendMsgModel);
        String data = GsonUtils.GsonString(map);
        final String account = mAccount;
        final String way = mWay;
        OKhttpHelper.send(context, data, Common.AdapterPath + "sendMsg", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String json) {
                // On success the source tag is stored for the account. mAccount and mWay are read
                // at request time, not at response time.
                SetExtension.setSource(account,way);
            }

            @Override
            public void onSendFail(String json) {

            }
        });
    }

    /**
     * Builds a P2P tip carrying a fixed "now friends" text, both as its content and in the remote
     * extension under "content". The unread count is disabled so the tip does not show as a new
     * message.
     */
    private void sendTipMsg(String account) {
        Map<String, Object> localExt = new HashMap<>(1);
        localExt.put("content", "我们已经成为好友了,现在可以聊天了");
        IMMessage message = MessageBuilder.createTipMessage(account, SessionTypeEnum.P2P);
        message.setContent("我们已经成为好友了,现在可以聊天了");
        message.setRemoteExtension(localExt);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        // The status is set to success before sending.
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).sendMessage(message, true);
    }

    /**
     * Reports a completed direct add to AdapterPath + "addFriend" as type 3, with the user's main
     * token in a "token" header. The sender name comes from getUserDisplayName, not getName.
     * Because of the "" + concatenation, a null target name is sent as the text "null". The
     * response is ignored.
     */
    private void addFriend(Context mContext, String account) {
        NimUserInfo toUserInfo=NimUserInfoCache.getInstance().getUserInfo(account);
        NimUserInfo currentUserInfo=NimUserInfoCache.getInstance().getUserInfo(NimUIKit.getAccount());
        Map<String,Object> map=new HashMap<>();
        map.put("sysFriendInfoFormid",NimUIKit.getAccount());
        map.put("sysFriendInfoFormName",NimUserInfoCache.getInstance().getUserDisplayName(NimUIKit.getAccount()));
        map.put("sysFriendInfoFormTelephone",currentUserInfo.getMobile());
        map.put("sysFriendInfoToId",account);
        map.put("sysFriendInfoToName",""+toUserInfo.getName());
        map.put("sysFriendInfoToTelephone",toUserInfo.getMobile());
        map.put("sysFriendInfoGroupId","");
        map.put("sysFriendInfoGroupName","");
        map.put("source","");
        map.put("type", 3);
        String data = GsonUtils.GsonString(map);

        Map<String, String> heads = new HashMap<>();
        heads.put("token", Preferences.getUserMainToken());
        OKhttpHelper.sendWithHeader(mContext, heads, data, Common.AdapterPath + "addFriend", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String json) {

            }

            @Override
            public void onSendFail(String json) {

            }
        });
    }

    /**
     * Only successful paths call these methods: onAddFriendSuccess after a direct add,
     * onAddFriendWaiting after a verification request is sent, and onDelectFriendSuccess after the
     * server delete succeeds. Failures call none of them.
     */
    public interface OnAddFriendCallBack{
        void onAddFriendSuccess();
        void onDelectFriendSuccess();
        void onAddFriendWaiting();
    }
}
