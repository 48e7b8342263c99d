/*
 * Routes a scanned QR string to the matching in-app action and runs the network and IM calls that
 * action needs. identify classifies the text with QRCodeUtil.regexQRCode and hands it to one
 * handler: team join or open, desktop login, or member lookup followed by a friend request and a
 * profile page. Each handler first reduces the raw scan text to an id with QRCodeUtil.getQRCodeId
 * or parses it as JSON. All results arrive in asynchronous callbacks, so every handler returns
 * before its outcome is known.
 */
package com.netease.nim.imlib.main.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.QRCodeService;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.SimpleCallback;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.chatroom.activity.ChatRoomActivity;
import com.netease.nim.imlib.chatroom.module.JoinRoomModel;
import com.netease.nim.imlib.common.ui.dialog.DialogMaker;
import com.netease.nim.imlib.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.imlib.main.activity.ScanLoginActivity;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.team.activity.TeamApplyActivity;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.QRCodeUtil;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫一扫通用类
 */
public class ScanUtil {

    /**
     * Returns true whenever the type is recognised, even though the work it starts may still fail
     * later; false tells the caller that no handler claimed the text.
     */
    public static boolean identify(final Context context, final String scanResult) {
        String type = QRCodeUtil.regexQRCode(scanResult);
        if ("imgroupqrcode".equals(type)) {//群二维码添加群
            ScanUtil.addTeamTip(context, scanResult);
            return true;
        }
        // Chat room codes are claimed here but only show a toast; joinChatRoom is never reached
        // from this path.
        if ("imchatroomqrcode".equals(type)) {
            ToastUtil.showToast(context, "无法识别的二维码");
            return true;
        }
        if ("lyf://clientscanlogin".equals(type)) {//pc扫码登录
            ScanUtil.scanLogin(context, scanResult);
            return true;
        }
        if ("acustomerservice".equals(type)) {//处理扫码
            ScanUtil.getMemberId(context, scanResult);
            return true;
        }
        return false;
    }


    /**
     * 添加群聊
     *
     * @param context
     * @param teamId
     */
    public static void addTeamTip(final Context context, String teamId) {
        // The same extracted id is used for the lookup and for whichever screen is opened next.
        final String id = QRCodeUtil.getQRCodeId(teamId);
        TeamDataCache.getInstance().fetchTeamById(id, new SimpleCallback<Team>() {
            @Override
            public void onResult(boolean success, Team team) {
                // Only the team object is checked; the success flag is ignored, and a null team
                // ends with no feedback.
                if (team == null) {
                    return;
                }
                // If the user is already a member, the team session opens directly; otherwise the
                // apply screen opens.
                if (team.isMyTeam()) {
                    SessionHelper.startTeamSession(context, id);
                } else {
                    /**
                     * 加群跳转
                     */
                    TeamApplyActivity.start(context, id);
                }
            }
        });
    }

    /**
     * 根据二维码获取用户信息
     */
    public static void getMemberId(final Context context, final String memberId) {
        // With a null callback, the only visible outcome is the friend request made on success.
        getMemberId(context, memberId, null);
    }

    /**
     * 根据二维码获取用户信息
     */
    public static void getMemberId(final Context context, String memberId, final QRCodeService.DealQRCodeGetMemberId dealQRCodeGetMemberId) {
        // Posts {"key": key} to AdapterPath + "scancode". Failures report (false, key) with the
        // extracted key, while success reports (true, memberId) with the server's member id.
        final String key = QRCodeUtil.getQRCodeId(memberId);
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        OKhttpHelper.send(context, GsonUtils.GsonString(params), Common.AdapterPath + "scancode", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                try {
                    // An empty response body counts as a failure.
                    if (TextUtils.isEmpty(result)) {
                        if (dealQRCodeGetMemberId != null) {
                            dealQRCodeGetMemberId.dealStatus(false, key);
                        }
                        return;
                    }
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (jsonObject != null) {
                        // Both fields must be present; if either is missing, control falls through
                        // to the failure report below.
                        if (jsonObject.containsKey("memberId") && jsonObject.containsKey("code")) {
                            String memberId = jsonObject.getString("memberId");
                            String code = jsonObject.getString("code");
                            LogUtilsLib.e("getMemberId", memberId);
                            // For example, code "200" with memberId "123" reports success and then
                            // calls addIMFriend("123"), while code "200" with memberId "0" falls
                            // through as a failure.
                            if ("200".equals(code) && !"0".equals(memberId)) {
                                if (dealQRCodeGetMemberId != null) {
                                    dealQRCodeGetMemberId.dealStatus(true, memberId);
                                }
                                // The friend request is sent whether or not a callback was
                                // supplied.
                                addIMFriend(context, memberId);
                                return;
                            }
                        }
                    }
                    if (dealQRCodeGetMemberId != null) {
                        dealQRCodeGetMemberId.dealStatus(false, key);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error is reported the same way as a rejected response.
                    if (dealQRCodeGetMemberId != null) {
                        dealQRCodeGetMemberId.dealStatus(false, key);
                    }
                }
            }

            @Override
            public void onSendFail(String error) {
                // A network failure gives the same (false, key) result as a rejected scan.
                if (dealQRCodeGetMemberId != null) {
                    dealQRCodeGetMemberId.dealStatus(false, key);
                }
            }
        });
    }

    /**
     * im添加好友
     */
    public static void addIMFriend(final Context context, final String accountId) {
        // Sends {"faccid": accountId}. A "200" code leads to query, which opens the profile; any
        // other code shows a toast.
        Map<String, String> params = new HashMap<>();
        params.put("faccid", accountId);

        OKhttpHelper.send(context, GsonUtils.GsonString(params), Common.AdapterPath + "addIMFriend", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                try {
                    // If parsing throws or the code is read from a null object, the catch shows a
                    // failure toast.
                    JSONObject jsonObject = JSON.parseObject(result);
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        query(context, accountId);
                    } else {
                        ToastLibUtils.show("扫码失败");
                    }
                } catch (Exception e) {
                    ToastLibUtils.show("扫码失败");
                }
            }

            // A failed send produces no feedback to the user.
            @Override
            public void onSendFail(String error) {

            }
        });
    }


    /**
     * 获取用户信息后跳转个人信息页
     */
    private static void query(final Context context, final String account) {
        // A null user produces a "not exist" dialog; otherwise the profile route opens with the
        // account as UID and a fixed source label.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo nimUser) {
                if (nimUser == null) {
                    EasyAlertDialogHelper.showOneButtonDiolag(context, R.string.user_not_exsit, R.string.user_tips,
                            R.string.ok, false, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("UID", account);
                    bundle.putString("Key_way", "扫描二维码添加");
                    JumpUtils.toActivity("lyf://impersonalinfo", bundle);
                }
            }

            @Override
            public void onFailed(int code) {
                // Code 408 is shown as a network error; any other code is shown raw, for example
                // "on failed:404".
                if (code == 408) {
                    Toast.makeText(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "on failed:" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // Only the exception path dismisses a progress dialog; query itself never shows
                // one.
                DialogMaker.dismissProgressDialog();
                Toast.makeText(context, "on exception:" + exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Accepts two formats. Text containing "=" takes the JSON after the first "=" and reads
     * channel and sign from it. Otherwise, text containing "clientType" is parsed whole and passes
     * clientType and content to start2. Because "=" is checked first, text that has both goes down
     * the first branch.
     */
    public static void scanLogin(final Context context, final String result) {

        /**
         * 是否有等号，有就截取之后字符串
         */
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("=")) {//普通登录
                // Only the first "=" splits the text, so "a=b={...}" yields "b={...}", which then
                // fails to parse and only shows the unrecognised-code toast.
                int index = result.indexOf("=");
                String data = result.substring(index + 1);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    String channel = jsonObject.getString("channel");
                    String sign = jsonObject.getString("sign");
                    ScanLoginActivity.start(context, channel, sign);
                } catch (Exception e) {
                    ToastUtil.showToast(context, "无法识别的二维码");
                }
            } else if (result.contains("clientType")) {//解析登录
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String type = jsonObject.getString("clientType");//登录平台
                    String uuid = jsonObject.getString("content");
                    ScanLoginActivity.start2(context, type, uuid, "type");
                } catch (Exception e) {
                    ToastUtil.showToast(context, "无法识别的二维码");
                }
            }
        }
    }


    /**
     * 加入聊天室
     *
     * @param context
     * @param roomId
     */
    public static void joinChatRoom(final Context context, String roomId) {
        // The progress dialog is dismissed on both the success and the failure path of the request
        // below.
        DialogMaker.showProgressDialog(context, "正在加载中...").setCanceledOnTouchOutside(false);
        final String chatRoomId = QRCodeUtil.getQRCodeId(roomId);
        Map<String, String> header = new HashMap<>();
        // The login token goes in a header, and the body is always an empty JSON object.
        header.put("token", GlobalUser.INSTANCE.getLoginUt());
        Map<String, Object> postParams = new HashMap<>();
        String content = GsonUtils.GsonString(postParams);
        OKhttpHelper.sendWithHeader(context,header, content, Common.AdapterPath + "chat_room/" + chatRoomId + "/user", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    JoinRoomModel model = gson.fromJson(result,new TypeToken<JoinRoomModel>() {}.getType());
                    // Only status 200 leads to entering the room; any other status just clears the
                    // dialog, and a parse error also shows an error toast.
                    if (model.getStatus() == 200) {
                        // 进入聊天室登录
                        EnterChatRoomData data = new EnterChatRoomData(chatRoomId);
                        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1).setCallback(new RequestCallback<EnterChatRoomResultData>() {
                            @Override
                            public void onSuccess(EnterChatRoomResultData result) {
                                // The room id and name are taken from the enter result, not from
                                // the scanned text.
                                ChatRoomActivity.start(context, result.getRoomId(), result.getRoomInfo().getName());
                            }

                            @Override
                            public void onFailed(int code) {
                            }

                            @Override
                            public void onException(Throwable exception) {
                            }
                        });
                    }
                } catch (Exception e) {
                    ToastUtil.showLongToast(context, context.getResources().getString(R.string.net_error));
                }
                // This runs after the try, so the dialog closes before the enter-room callback
                // arrives, and also when parsing threw.
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onSendFail(String error) {
                ToastUtil.showLongToast(context, context.getResources().getString(R.string.net_error));
                DialogMaker.dismissProgressDialog();
            }
        });
    }
}
