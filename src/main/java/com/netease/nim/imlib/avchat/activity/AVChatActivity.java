/*
 * The one-to-one audio/video call screen. launch places a call to the account (its type 1 voice, 2
 * video); the call goes through AVChatManager, which here has no call server (its stand-in refuses
 * every call), so the screen shows whom it called, says the call could not be put through and closes.
 * Opened without an account (back to a call going on), it closes at once: no call goes on here.
 */
package com.netease.nim.imlib.avchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.imlib.avchat.AVChatProfile;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class AVChatActivity extends UI {
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private static final String KEY_SOURCE = "source";

    public static void launch(Context context, String account, int callType, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = getIntent().getStringExtra(KEY_ACCOUNT);
        if (TextUtils.isEmpty(account)) {
            finish();
            return;
        }
        AVChatType type = getIntent().getIntExtra(KEY_CALL_TYPE, 0) == AVChatType.VIDEO.getValue()
                ? AVChatType.VIDEO : AVChatType.AUDIO;
        TextView text = new TextView(this);
        text.setText((type == AVChatType.VIDEO ? "视频通话 " : "语音通话 ")
                + NimUserInfoCache.getInstance().getUserDisplayName(account));
        setContentView(text);
        AVChatProfile.getInstance().setAVChatting(true);
        AVChatManager.getInstance().call2(account, type, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
            }

            @Override
            public void onFailed(int code) {
                hangUp("对方暂时无法接通 (" + code + ")");
            }

            @Override
            public void onException(Throwable exception) {
                hangUp("通话失败");
            }
        });
    }

    private void hangUp(String tip) {
        AVChatProfile.getInstance().setAVChatting(false);
        ToastUtil.showLongToast(this, tip);
        finish();
    }
}
