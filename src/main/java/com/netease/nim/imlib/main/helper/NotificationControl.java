/*
 * Reads and writes the user's notification settings as static calls, with no instance state: push
 * and status-bar options go to NIMClient, MixPushService and UserPreferences. The
 * friend-validation flag is saved locally first and then sent to the server. Sending it is two
 * async steps: fetch the current account's user info, then write the flag into its extension map
 * through UserUpdateHelper. initNeedFriendValidation sends the stored value again without changing
 * it.
 */
package com.netease.nim.imlib.main.helper;

import com.telrilor.library.utils.LogUtilsLib;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.config.preference.UserPreferences;
import com.netease.nim.imlib.contact.helper.UserUpdateHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 和UserPreferences 功能类似
 */
public class NotificationControl {

    public static final String TAG = "NotificationControl";

    /**
     * Reads the enable state from MixPushService, not from UserPreferences, so it reflects
     * whatever setNotification last pushed to the SDK.
     */
    public static boolean getNotification() {
        return NIMClient.getService(MixPushService.class).isEnable();
    }

    public static void setNotification(boolean checkState) {
        LogUtilsLib.d(TAG, "setNotification == " + checkState);
        // Both the SDK-level notification switch and mixed push are toggled together, so
        // getNotification agrees with the value just set.
        NIMClient.toggleNotification(checkState);
        NIMClient.getService(MixPushService.class).enable(checkState);
    }

    public static void setAVNotification(boolean checkState) {
        LogUtilsLib.d(TAG, "setVideoNotification == " + checkState);
        UserPreferences.setAvIgnore(checkState);
    }

    /**
     * Returns the stored av-ignore flag unchanged, with no inversion, so callers get exactly what
     * setAVNotification stored.
     */
    public static boolean getAVNotificaiton() {
        return UserPreferences.getAvIgnore();
    }

    public static boolean getMsgContent() {
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        // The stored field hides content, so it is inverted: true here means message text is shown
        // in the notification.
        return !config.hideContent;
    }

    public static void setMsgContent(boolean checkState) {
        LogUtilsLib.d(TAG, "setMsgContent == " + !checkState);
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // checkState true means show content, so it is stored as hideContent false; the config is
        // saved first and then handed to the SDK so new notifications use it.
        statusBarNotificationConfig.hideContent = !checkState;
        UserPreferences.setStatusConfig(statusBarNotificationConfig);
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    public static void setNeedFriendValidation(final boolean checkState) {
        LogUtilsLib.d(TAG, "setNeedFriendValidation == " + checkState);
        // The local preference is written before the network call and is kept even if the server
        // update later fails.
        UserPreferences.setAddFriendIgnore(checkState);
        updateFriendValidationToYunXin(checkState);
    }

    public static void initNeedFriendValidation() {
        LogUtilsLib.d(TAG, "initNeedFriendValidation");
        // Sends the stored flag again without changing the local value.
        updateFriendValidationToYunXin(UserPreferences.getAddFriendIgnore());
    }

    /**
     * Fetches the current account first so the existing extension map is kept; only the one key is
     * overwritten and the other entries are written back as they were.
     */
    private static void updateFriendValidationToYunXin(final boolean isNeed) {
        ArrayList<String> userIdList = new ArrayList<>();
        userIdList.add(NimUIKit.getAccount());

        // One-element holder for the first fetched record, filled inside the callback.
        final NimUserInfo[] userInfo = new NimUserInfo[1];
        NIMClient.getService(UserService.class).fetchUserInfo(userIdList).setCallback(new RequestCallback<List<NimUserInfo>>() {

            @Override
            public void onSuccess(List<NimUserInfo> param) {
                // An empty result list leaves the slot null, so the method logs and stops without
                // sending any update.
                if (param.size() > 0) userInfo[0] = param.get(0);
                if (userInfo[0] == null) {
                    LogUtilsLib.d(TAG, "setNeedFriendValidation userinfo is null");
                    return;
                }
                Map<String, Object> map = userInfo[0].getExtensionMap();
                // A user with no extension data gets a new map, so the update still carries the
                // key.
                if (map == null) {
                    map = new HashMap<>();
                }

                // The value is the boolean isNeed as passed in; for example,
                // setNeedFriendValidation(true) stores true under this key.
                map.put("NTESUserExtOperationAdd", isNeed);
                UserUpdateHelper.update(UserInfoFieldEnum.EXTEND, map, new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // Only code 200 counts as success; any other code is just logged, with no
                        // retry and no rollback of the local preference.
                        if (code == 200) {
                            LogUtilsLib.d(TAG, "setNeedFriendValidation == " + !isNeed + "设置成功");
                        } else {
                            LogUtilsLib.d(TAG, "setNeedFriendValidation == " + !isNeed + "设置失敗");
                        }
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                LogUtilsLib.d(TAG, "setNeedFriendValidation fetchUserInfo failed, code == " + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtilsLib.d(TAG, "setNeedFriendValidation fetchUserInfo exception == " + exception);
            }
        });
    }

    private interface OnNoDisturbSetListener {
        void onSuccess();

        void onFailed(int code);

        void onException(Throwable exception);
    }

    /**
     * 未启用 设置免打扰时段
     */
    private void setNotificationTime(final boolean isToggle, final String startTime, final String endTime, final OnNoDisturbSetListener onListener) {

        NIMClient.getService(MixPushService.class).setPushNoDisturbConfig(isToggle, startTime, endTime).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                UserPreferences.setDownTimeToggle(isToggle);
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                config.downTimeToggle = isToggle;
                config.downTimeBegin = startTime;
                config.downTimeEnd = endTime;
                UserPreferences.setStatusConfig(config);
                NIMClient.updateStatusBarNotificationConfig(config); // 更新配置
                if (onListener != null) {
                    onListener.onSuccess();
                }
            }

            @Override
            public void onFailed(int code) {
                if (onListener != null) {
                    onListener.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (onListener != null) {
                    onListener.onException(exception);
                }
            }
        });
    }

    /**
     * Reads the locally stored flag without any network call; it is the same value that
     * updateFriendValidationToYunXin sends.
     */
    public static boolean getfriendlValidation() {
        return UserPreferences.getAddFriendIgnore();
    }
}
