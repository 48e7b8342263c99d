/*
 * Wraps the Alibaba mobile IM SDK (YWAPI) to open a customer-service chat. init prepares the SDK,
 * initializing YWAPI only in the main process and not in the TCMS service process, and shows a
 * progress dialog that only getBaiChuan's callbacks and catch block dismiss. getBaiChuan logs in
 * as the stored mobile number or card number and, on success, opens a chat activity with a fixed
 * service contact. Right after starting the login it installs profile callbacks: one gives the
 * service contact a local icon, the other gives the current user's name and avatar. Setup
 * exceptions end with a generic toast, and login errors show the SDK's description.
 */
package com.telrilor.app.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.wxlib.util.SysUtil;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.umaman.telrilor.R;

public class ALiBaiChuanUtils {
    /**
     * The same key goes to both YWAPI.init and getIMKitInstance.
     */
    public static final String APP_KEY = "YOUR_APP_KEY";

    public static void init(Context context) {
        // The dialog stays open after init returns and is closed later by the cancleDialog calls
        // in getBaiChuan.
        ProgressDialogUtils.showDialog(context, null);
        SysUtil.setApplication(context);
        // 仅在主进程中初始化
        if (!SysUtil.isTCMSServiceProcess(context)
                && SysUtil.isMainProcess()) {
            // The SDK is initialized with the application context from UIUtils, not with the
            // context passed in.
            YWAPI.init(UIUtils.getContext(), APP_KEY);
        }
    }


    public static void getBaiChuan(final Context mActivity) {
        try {
            // The mobile number wins over the card number. If both are empty, userid stays null
            // and is passed to the SDK unchanged.
            String userid=null;
            if (!TextUtils.isEmpty(PreferenceUtils.getString("user_mobile", ""))) {
                userid = PreferenceUtils.getString("user_mobile", "");
            } else if (!TextUtils.isEmpty(PreferenceUtils.getString("ucardno", ""))) {
                userid = PreferenceUtils.getString("ucardno", "");
            }
            final YWIMKit mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userid, APP_KEY);
            String password = "YOUR_PASSWORD";
            final IYWLoginService loginService = mIMKit.getLoginService();
            YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, password);
            // The login is asynchronous. The contact callbacks below are installed right after
            // this call, without waiting for the login to finish.
            loginService.login(loginParam, new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                    EServiceContact contact = new EServiceContact("来伊份小伊", 0);
                    Intent intent = mIMKit.getChattingActivityIntent(contact);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The chat is started from the application context, which is why the intent
                    // carries FLAG_ACTIVITY_NEW_TASK.
                    mActivity.getApplicationContext().startActivity(intent);
                    ProgressDialogUtils.cancleDialog();
                }
                @Override
                public void onProgress(int arg0) {
                    ProgressDialogUtils.cancleDialog();
                }
                @Override
                public void onError(int errCode, String description) {
                    ProgressDialogUtils.cancleDialog();
                    UIUtils.showToastSafe(description);
                }
            });
            IYWContactService contactService = mIMKit.getIMCore().getContactService();
            contactService.setContactProfileCallback(new IYWContactProfileCallback() {
                @Override
                public Intent onShowProfileActivity(final String userId) {
                    return null;
                }

                @Override
                public IYWContact onFetchContactInfo(String userId) {
                    //修改界面上的用户昵称
                    if (userId.contains("来伊份小伊")) {
                        return new UserInfo(userId, R.drawable.logo_t);
                    }
                    return null;
                }
            });
            // The cross-contact callback is installed only when the user's head URL text is
            // non-empty.
            if (!TextUtils.isEmpty(LoginHelper.getHead2Net().toString())) {
                contactService.setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
                    @Override
                    public IYWContact onFetchContactInfo(String userId, String appKey) {
                        // Every cross-app contact gets the current user's name and avatar,
                        // whatever userId or appKey is asked for.
                        return new UserInfo(LoginHelper.getUserName(), LoginHelper.getHead2Net().toString());
                    }

                    @Override
                    public Intent onShowProfileActivity(String userId, String appKey) {
                        return null;
                    }

                    @Override
                    public void updateContactInfo(Contact arg0) {

                    }
                });
            }
        } catch (Exception e) {
            // Any exception during setup, including one thrown by the SDK calls, closes the dialog
            // and shows a fixed failure toast.
            ProgressDialogUtils.cancleDialog();
            UIUtils.showToastSafe("连接客服失败");
        }
    }

    /**
     * IYWContact实现类
     **/
    private static class UserInfo implements IYWContact {

        /**
         * This constructor leaves mUserId and mAppKey null and mLocalResId 0, so the avatar path
         * is what gets shown.
         */
        public UserInfo(String nickName, String avatarPath) {
            mUserNick = nickName;
            mAvatarPath = avatarPath;
        }

        public UserInfo(String nickName, String avatarPath, String userId, String appKey) {
            mUserNick = nickName;
            mAvatarPath = avatarPath;
            this.mUserId = userId;
            this.mAppKey = appKey;
        }

        public UserInfo(String nickName, int resId) {
            mUserNick = nickName;
            mLocalResId = resId;
        }

        private String mUserId;
        private String mUserNick;
        private String mAvatarPath;
        private int mLocalResId;
        private String mAppKey;

        @Override
        public String getAppKey() {
            return mAppKey;
        }

        @Override
        public String getAvatarPath() {
            // A nonzero local resource id takes priority and is returned as its decimal text; for
            // example, resId 42 returns "42" even when an avatar path is set.
            return mLocalResId != 0 ? (mLocalResId + "") : mAvatarPath;
        }

        @Override
        public String getShowName() {
            return mUserNick;
        }

        @Override
        public String getUserId() {
            return mUserId;
        }

    }
}
