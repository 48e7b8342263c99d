/*
 * Routes a tap on a chat notification to the right screen and then closes itself. onCreate and
 * onNewIntent both hand off to onIntent. A logged-out user goes to phone verification. A
 * notification carrying messages goes through parseNotifyIntent and onParseIntent. An intent
 * marked for a one-to-one chat, a call, or a sessionId/type pair goes to parseNormalIntent.
 * Anything else falls back to the home page. Almost every path ends in finish, whose zero
 * transition keeps this pass-through screen from animating.
 */
package com.netease.nim.imlib.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.netease.nim.imlib.avchat.AVChatProfile;
import com.netease.nim.imlib.avchat.activity.AVChatActivity;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;

/**
 *
 * 点击通知栏后的跳转
 */
public class PushTransitActivity extends UI {

    private static final String TAG = "PushTransitActivity";
    /**
     * When this extra is present, parseNormalIntent returns at once, without routing and without
     * finishing.
     */
    private static final String EXTRA_APP_QUIT = "APP_QUIT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtilsLib.i(TAG,"onCreate");
        onIntent();
    }

    @Override
    protected void onNewIntent(Intent intent)  {
        super.onNewIntent(intent);
        // onIntent reads getIntent() rather than the intent argument, so the new intent is stored
        // first and its extras are the ones examined.
        setIntent(intent);
        onIntent();
    }

    @Override
    public void finish() {
        super.finish();

        // Zero animation resources disable the exit transition, so closing this routing screen is
        // not visible to the user.
        overridePendingTransition(0, 0);
    }

    private void onIntent() {
        Intent intent = getIntent();
        if(intent == null) {
            finish();
            return;
        }

        // No chat can be opened without a login, so the user is sent to phone verification with
        // tracking data naming the chat entry as the source, and this screen closes.
        if(!GlobalUser.INSTANCE.isLogin()) {
            Bundle bundle = new Bundle();
            GIOSourcePageInfo sourcePageInfo = new GIOSourcePageInfo("聊聊","","","APP","");
            bundle.putParcelable("GIO_DATA",sourcePageInfo);
            JumpUtils.toActivity("lyf://phonenumberverify",bundle);
            finish();
        }else {
            // Checks run in this order, so notification content wins even when the P2P or call
            // markers are also present.
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                LogUtilsLib.i(TAG,"com.netease.nim.EXTRA.NOTIFY_CONTENT");
                parseNotifyIntent(intent);
            } else if (intent.hasExtra("EXTRA_JUMP_P2P")|| intent.hasExtra("INTENT_ACTION_AVCHAT")) {
                LogUtilsLib.i(TAG,"EXTRA_JUMP_P2P");
                parseNormalIntent(intent);
            } else {
                // A bare sessionId plus type pair still counts as a chat target; the return skips
                // the home fallback because parseNormalIntent finishes by itself.
                if(intent.hasExtra("sessionId")&&intent.hasExtra("type")) {
                    parseNormalIntent(intent);
                    return;
                }

                JumpUtils.toActivity("lyf://home");
                finish();
            }
        }

    }

    private void parseNotifyIntent(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // Exactly one message is needed to pick a session. A null list or several messages go
        // through onParseIntent(null), which only finishes; with a list of size 1, index 0 is that
        // message.
        if (messages == null || messages.size() > 1) {

            onParseIntent(null);
        } else {
            onParseIntent(messages.get(0));
        }
    }

    private void parseNormalIntent(Intent intent) {
        // Skips all routing and, unlike every other path in this method, also skips the final
        // finish.
        if (intent.hasExtra(EXTRA_APP_QUIT)) {
            return;
        }

        if (intent.hasExtra("INTENT_ACTION_AVCHAT")) {
            // Reopens the call screen only while a call is in progress; otherwise nothing starts
            // and control falls through to finish.
            if (AVChatProfile.getInstance().isAVChatting()) {
                Intent localIntent = new Intent();
                localIntent.setClass(this, AVChatActivity.class);
                startActivity(localIntent);
            }
        } else if (intent.hasExtra("EXTRA_JUMP_P2P")) {
            // The target account sits under UID inside a nested Intent stored in the data extra; a
            // missing nested intent or an empty UID opens nothing.
            Intent data = intent.getParcelableExtra("data");
            String account = "";
            if (data != null) {
                account = data.getStringExtra("UID");
            }
            if (!TextUtils.isEmpty(account)) {
                SessionHelper.startP2PSession(this, account);
            }
        }else if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")){
            IMMessage message = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            switch (message.getSessionType()) {
                case P2P:
                    SessionHelper.startP2PSession(this, message.getSessionId());
                    break;
                case Team:
                    SessionHelper.startTeamSession(this, message.getSessionId());
                    break;

                default:
                    break;
            }
        }else if (intent.hasExtra("sessionId")&&intent.hasExtra("type")) {
            String sessionId = intent.getStringExtra("sessionId");
            String type  = intent.getStringExtra("type");
            // Type "0" opens a one-to-one chat and "1" a team chat; any other value opens nothing
            // and the screen just closes.
            if("0".equals(type)) {
                LogUtilsLib.i(TAG,"id:"+sessionId+"type:P2P");
                // Opens at once when the profile is cached. Otherwise the profile is fetched and
                // the chat opens in the callback with the returned account, which can happen after
                // the finish below has run; null results and failures open nothing.
                if (NimUserInfoCache.getInstance().getUserInfo(sessionId) != null) {
                    SessionHelper.startP2PSession(this, sessionId);
                } else {
                    NimUserInfoCache.getInstance().getUserInfoFromRemote(sessionId, new RequestCallback<NimUserInfo>() {
                        @Override
                        public void onSuccess(NimUserInfo param) {
                            if (param == null) {
                                return;
                            }
                            SessionHelper.startP2PSession(PushTransitActivity.this, param.getAccount());
                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
                }
            }else if("1".equals(type)) {
                SessionHelper.startTeamSession(this,sessionId);
            }
        }

        // Every branch above except the APP_QUIT return ends here, so the screen closes whether or
        // not a chat was opened.
        finish();
    }

    private void showMainActivity() {
        JumpUtils.toActivity("lyf://mainpage");
    }

    /**
     * Handles a single notification message: an ongoing call takes precedence, then an
     * EXTRA_JUMP_P2P target, then the message's own session; every path finishes.
     */
    private void onParseIntent(IMMessage imMessage) {
        if (imMessage==null) {
            finish();
            return;
        }

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // Both conditions must hold; with the call marker but no active call, routing continues
        // with the checks below.
        if (intent.hasExtra("INTENT_ACTION_AVCHAT") && AVChatProfile.getInstance().isAVChatting()) {
            Intent localIntent = new Intent();
            localIntent.setClass(this, AVChatActivity.class);
            startActivity(localIntent);
            finish();
            return;
        }

        if (intent.hasExtra("EXTRA_JUMP_P2P")) {
            Intent data = intent.getParcelableExtra("data");
            String account = data.getStringExtra("UID");
            if (!TextUtils.isEmpty(account)) {
                SessionHelper.startP2PSession(this, account);
            }

            finish();
            return;
        }

        // Only P2P and Team sessions open a chat; other session types just close the screen.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")){
            SessionTypeEnum typeEnum = imMessage.getSessionType();
            if (SessionTypeEnum.P2P == typeEnum) {
                SessionHelper.startP2PSession(this, imMessage.getSessionId());
            } else if (SessionTypeEnum.Team == typeEnum) {
                SessionHelper.startTeamSession(this, imMessage.getSessionId());
            }
        }
        finish();
    }
}
