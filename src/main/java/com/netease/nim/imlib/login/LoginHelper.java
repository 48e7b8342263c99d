/*
 * Drives an IM sign-in for one user as a chain of steps posted to a main-looper Handler: register
 * the account, fall back to an account update when it already exists, log in to the NIM SDK, then
 * run post-login setup. Each network callback only posts the next message code, so the retry state
 * (failure count and failure type) is read and changed in the handler on the main thread. login()
 * must be called first, since it fills the static profile fields that every step reads. A separate
 * address-book query, started from login(), sets the organisation-view flag in parallel.
 */
package com.netease.nim.imlib.login;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.config.RunningEnv;
import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.NimConstants;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.config.preference.UserPreferences;
import com.netease.nim.imlib.contact.ContactHttpClient;
import com.netease.nim.imlib.contact.helper.UserUpdateHelper;
import com.netease.nim.imlib.main.helper.NotificationControl;
import com.netease.nim.imlib.main.util.IMRedDotManager;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.JurisdictionButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

public class LoginHelper {

    /**
     * Static, so every LoginHelper instance shares the profile from the most recent login() call;
     * a second call overwrites values that an earlier chain may still be reading.
     */
    private static String accountId, mobile, imageUrl, nickName, token, sex, mBirthdayStr, addressDetail;

    public OnLoginListener onLoginListener;

    /**
     * Message codes for the handler; each network callback posts one of these instead of calling
     * the next step directly.
     */
    private final int Im_Register = 1;
    private final int Im_Update = 2;
    private final int Im_Login = 3;
    private final int Im_Success = 4;
    private final int Im_Fail = 5;

    /**
     * Counts Im_Fail messages in a row; it is reset to zero on Im_Success and by loginFail.
     */
    private int Im_FailNum = 0;
    /**
     * Selects the step to retry on Im_Fail: empty or "register" retries register(), "loginAccount"
     * retries loginAccount(), and any other value retries nothing.
     */
    private String Im_FailType = "";

    private void checkPermission() {
    }

    public LoginHelper() {
    }

    public static LoginHelper newInstance() {
        return new LoginHelper();
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Im_Register://注册
                    register();
                    break;
                case Im_Update://已经注册过，更新IM账号信息
                    update();
                    break;
                case Im_Login://IM注册成功，登录IM
                    loginAccount();
                    break;
                case Im_Success://IM登录成功，其他信息
                    Im_FailNum = 0;
                    Im_FailType = "";
                    loginSuccess();
                    break;
                case Im_Fail:
                    // The count rises before the check, so the first five Im_Fail messages each
                    // retry a step. The sixth (count 6 > 5) gives up through loginFail(""), which
                    // resets the state and reports failure to the listener.
                    Im_FailNum++;
                    if (Im_FailNum > 5) {
                        loginFail("");
                    } else {
                        // A non-empty type other than "register" or "loginAccount" falls through
                        // both branches, so that failure is counted but nothing is retried.
                        if (!TextUtils.isEmpty(Im_FailType) && !TextUtils.equals("register", Im_FailType)) {
                            if (TextUtils.equals("loginAccount", Im_FailType)) {
                                loginAccount();
                            }
                        } else {
                            register();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 判断全部权限已给与
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission that is not granted; an empty array returns true.
        for (String per : permissions) {
            if (ContextCompat.checkSelfPermission(NimUIKit.getContext(), per) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void login(String accountId, String mobile, String imageUrl, String nickName,
                      String token, String sex, String birthday, String address, OnLoginListener onLoginListener) {
        LoginHelper.accountId = accountId;
        LoginHelper.mobile = mobile;
        LoginHelper.imageUrl = imageUrl;
        LoginHelper.nickName = nickName;
        LoginHelper.token = token;
        LoginHelper.sex = sex;
        LoginHelper.mBirthdayStr = birthday;
        LoginHelper.addressDetail = address;
        this.onLoginListener = onLoginListener;
        // Starts the chain asynchronously; the address-book query below is sent without waiting
        // for it, so the two run independently.
        handler.sendEmptyMessage(Im_Register);

        initOrgPermission(mobile);
    }

    /**
     * 注册
     */
    private void register() {
        // The account id is passed as both the first and the third argument. Success moves on to
        // login, while code 414 means the account already exists and is routed to the update step
        // instead of counting as a failure.
        ContactHttpClient.getInstance().register(accountId, nickName, accountId, new ContactHttpClient.ContactHttpCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                handler.sendEmptyMessage(Im_Login);
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                if (code == 414) {
                    // 已经注册过，视为注册成功，登录
                    // 更新用户和群组信息
                    handler.sendEmptyMessage(Im_Update);
                } else {
                    Im_FailType = "register";
                    handler.sendEmptyMessage(Im_Fail);
                }
            }
        });
    }

    /**
     * 更新
     */
    public void update() {
        // On failure Im_FailType is left as it was, so the retry repeats whichever step last set
        // it (register by default), not update().
        ContactHttpClient.getInstance().updateAccounyt(accountId, new ContactHttpClient.ContactHttpCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                handler.sendEmptyMessage(Im_Login);
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                handler.sendEmptyMessage(Im_Fail);
            }
        });
    }

    /**
     * An empty argument ends the chain by resetting the retry state and telling the listener. A
     * non-empty argument only resets the count and marks login as the step to retry, without
     * notifying anyone.
     */
    public void loginFail(String late) {
        if (TextUtils.isEmpty(late)) {
            Im_FailNum = 0;
            Im_FailType = "";
            if (onLoginListener != null) {
                onLoginListener.onLoginFail("登录失败");
            }
        } else {
            Im_FailNum = 0;
            Im_FailType = "loginAccount";
        }
    }

    /**
     * 登录
     */
    private void loginAccount() {
        // The account id serves as both the account and the token for the SDK login.
        final LoginInfo info = new LoginInfo(accountId, accountId, Common.appkey);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // Im_Success triggers the post-login setup through the handler, while the listener
                // hears of success right away, before that setup has run.
                handler.sendEmptyMessage(Im_Success);
                if (onLoginListener != null) {
                    onLoginListener.onLoginSuccess();
                }
            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 go back through update() and then log in again without
                // counting as a failure; other codes count and retry login.
                if (code == 302 || code == 404) {
                    handler.sendEmptyMessage(Im_Update);
                } else {
                    handler.sendEmptyMessage(Im_Fail);
                    Im_FailType = "loginAccount";
                }
            }

            @Override
            public void onException(Throwable throwable) {
                // The failure type is not set here, so the retry follows the last recorded type.
                handler.sendEmptyMessage(Im_Fail);
            }
        };

        // 登录
        NIMClient.getService(AuthService.class)
                .login(info)
                .setCallback(callback);
    }


    private void initOrgPermission(String phone) {
        searchMemberInnerAddressBook(phone);
    }

    /**
     * 查询人员内部通讯录
     */
    private void searchMemberInnerAddressBook(String phone) {
        // Cleared before the request so the organisation view stays hidden until a response with
        // status "1" and isview 1 arrives. A failed request or a body that does not parse leaves
        // it false.
        NimConstants.IS_ORG_SHOW = false;
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);

        OKhttpHelper.OnSendSuccessListener onShowingOrg = new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String response) {
                try {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement element = jsonParser.parse(response);
                    String status = element.getAsJsonObject().get("status").getAsString();
                    if ("1".equals(status)) {
                        //已成功获取通讯录
                        int isview = element.getAsJsonObject().get("isview").getAsInt();
                        //0不查看 1查看
                        if (isview == 1) {
                            NimConstants.IS_ORG_SHOW = true;
                        } else {
                            NimConstants.IS_ORG_SHOW = false;
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onSendFail(String errMsg) {
            }
        };
        OKhttpHelper.send(null,
                GsonUtils.GsonString(map),
                Common.AdapterPath + "searchMemberInnerAddressbook",
                false,
                onShowingOrg);
    }

    /**
     * Sex "1" maps to 男 and any other value, null included, to 女. No listener is passed, so the
     * outcome is not checked.
     */
    private void addUser() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", accountId);
        hashMap.put("userName", nickName);
        hashMap.put("mobile", mobile);
        hashMap.put("photoUrl", imageUrl);
        hashMap.put("sex", "1".equals(sex) ? "男" : "女");
        hashMap.put("deviceNumber", RunningEnv.getDeviceId());
        OKhttpHelper.send(null,
                GsonUtils.GsonString(hashMap),
                Common.AdapterPath + "addUser",
                false,
                null);
    }

    /**
     * Runs once the SDK login has succeeded. The notification configuration is applied first, then
     * the profile sync, the server-side user record and the remaining UI kit setup.
     */
    private void loginSuccess() {
        // 初始化消息提醒配置
        initNotificationConfig();
        updateImInfo();
        addUser();
        JurisdictionButton.querySwitch(GlobalUser.INSTANCE.getLoginUt());
        JurisdictionButton.getFileCapacity();
        InitIM.initUIKit();
        IMRedDotManager.getInstance().init();
        NotificationControl.initNeedFriendValidation();
    }

    private void initNotificationConfig() {
        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);

        // 推送设置
        NIMClient.toggleNotification(!statusBarNotificationConfig.downTimeToggle);
        NIMClient.getService(MixPushService.class).enable(!statusBarNotificationConfig.downTimeToggle);
    }

    private void updateImInfo() {
        // Maps the numeric keys used below to profile fields; the code reads keys 1, 2, 3, 4, 8
        // and 9.
        HashMap<Integer, UserInfoFieldEnum> hashMap = new HashMap<>();
        hashMap.put(1, UserInfoFieldEnum.Name);
        hashMap.put(4, UserInfoFieldEnum.MOBILE);
        hashMap.put(6, UserInfoFieldEnum.SIGNATURE);
        hashMap.put(5, UserInfoFieldEnum.EMAIL);
        hashMap.put(3, UserInfoFieldEnum.BIRTHDAY);
        hashMap.put(2, UserInfoFieldEnum.GENDER);
        hashMap.put(9, UserInfoFieldEnum.EXTEND);
        hashMap.put(8, UserInfoFieldEnum.AVATAR);

        // Sex "1" gives gender 2, "0" gives 1, and anything else, null included, gives 0.
        int gender = 0;
        if ("1".equals(sex)) {//男性
            gender = 2;
        } else if ("0".equals(sex)) {//女性
            gender = 1;
        }
        UserUpdateHelper.update(hashMap.get(1), nickName, null);
        UserUpdateHelper.update(hashMap.get(2), gender, null);
        UserUpdateHelper.update(hashMap.get(4), mobile, null);
        UserUpdateHelper.update(hashMap.get(3), mBirthdayStr, null);
        if (!TextUtils.isEmpty(addressDetail)) {
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(NimUIKit.getAccount());
            if (userInfo != null) {
                String ext = userInfo.getExtension();
                if (!TextUtils.isEmpty(ext)) {
                    // The address goes only into an extension that already holds the location key.
                    // An empty or differently shaped extension is left untouched, and a parse
                    // failure is logged and skipped.
                    if (ext.contains("NTESUserExtAtLocation")) {
                        try {
                            ExtensionBean bean = GsonUtils.GsonToBean(ext, ExtensionBean.class);
                            bean.setNTESUserExtAtLocation(addressDetail);
                            ext = GsonUtils.GsonString(bean);
                            UserUpdateHelper.update(hashMap.get(9), ext, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // The avatar is updated only when a URL was given, so an empty value never overwrites the
        // current one.
        if (!TextUtils.isEmpty(imageUrl)) {
            UserUpdateHelper.update(hashMap.get(8), imageUrl, null);
        }
    }

    /**
     * Receives the final outcome of login(); the helper keeps it in a public field and checks it
     * for null before each call.
     */
    public interface OnLoginListener {
        /**
         * 登录成功回调
         */
        void onLoginSuccess();

        /**
         * 登录失败回调
         *
         * @param late 失败参数
         */
        void onLoginFail(String late);
    }
}
