/*
 * Add a friend: the account or phone number typed in is looked up among the IM users; a user found
 * becomes a friend.
 */
package com.netease.nim.imlib.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.Collections;
import java.util.List;

public class AddFriendActivity extends UI {
    public static void start(Context context) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_add_friend_activity);
        findView(R.id.add_friend_back).setOnClickListener(v -> finish());
        EditText searchEdit = findView(R.id.search_friend_edit);
        findView(R.id.search_friend_button).setOnClickListener(v -> {
            String key = searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                ToastLibUtils.show("请输入账号或手机号");
                return;
            }
            NimUserInfo user = find(key);
            if (user == null) {
                NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(key))
                        .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                            @Override
                            public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                                if (code == ResponseCode.RES_SUCCESS && result != null && !result.isEmpty() && result.get(0) != null) {
                                    addFriend(result.get(0));
                                } else {
                                    ToastLibUtils.show("该用户不存在");
                                }
                            }
                        });
            } else {
                addFriend(user);
            }
        });
    }

    private static void addFriend(NimUserInfo user) {
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(user.getAccount(), VerifyType.DIRECT_ADD, ""))
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        ToastLibUtils.show(code == ResponseCode.RES_SUCCESS ? "已添加好友" : "添加好友失败");
                    }
                });
    }

    private static NimUserInfo find(String key) {
        for (NimUserInfo user : NIMClient.getService(UserService.class).getAllUserInfo()) {
            if (key.equals(user.getAccount()) || key.equals(user.getMobile())) {
                return user;
            }
        }
        return null;
    }
}
