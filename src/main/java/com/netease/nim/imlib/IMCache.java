/*
 * Static, process-wide IM state: the status-bar notification config, a shared SparseArray of
 * notifications, a main-task-launching flag and an in-memory search history map. Team names and
 * list data go through the same SpUtil store. The search history lives only in memory and is lost
 * when the process ends. isNotice decides whether a recent contact should raise a notification.
 * For one-to-one chats it asks the friend service, and for teams it uses the cached team setting.
 */
package com.netease.nim.imlib;

import android.app.Notification;
import android.content.Context;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.telrilor.library.commons.bean.user.GlobalUser;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.main.util.SpUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Map;

public class IMCache {
    private static StatusBarNotificationConfig notificationConfig;
    private static Map<String, String> mSearchListMap;
    private static boolean mainTaskLaunching;

    /**
     * getNotifications hands out this live shared instance, so a caller that adds or removes
     * entries changes it for every other caller.
     */
    private static final SparseArray<Notification> notifications = new SparseArray<>();

    public static SparseArray<Notification> getNotifications() {
        return notifications;
    }

    public static void saveTeamNameToSP(String key, String value) {
        SpUtil.getInstance().saveTeamNameToSP(key, value);

    }

    public static String getTeamNameToSP(String key) {
        return SpUtil.getInstance().getTeamNameToSP(key);
    }

    /**
     * 缓存检索的数据
     *
     * @param key
     * @param json
     */
    public static void setListMap(String key, String json) {
        // This writes through the same SpUtil method as saveTeamNameToSP, so these entries share
        // one store and key space with team names, and an equal key overwrites the other.
        SpUtil.getInstance().saveTeamNameToSP(key, json);
    }

    /**
     * 获取缓存的检索数据
     *
     * @param key
     * @return
     */
    public static String getListMap(String key) {
        return SpUtil.getInstance().getTeamNameToSP(key);
    }

    /**
     * 搜索 保存的历史消息记录
     *
     * @param key
     * @param value
     */
    public static void setSearchListMap(String key, String value) {
        // The map is created lazily, and both the setter and the getter create it, so neither ever
        // sees null.
        if (mSearchListMap == null) {
            mSearchListMap = new ArrayMap<>();
        }
        mSearchListMap.put(key, value);
    }

    public static String getSearchListMap(String key) {
        if (mSearchListMap == null) {
            mSearchListMap = new ArrayMap<>();
        }
        if (mSearchListMap.containsKey(key)) {
            return mSearchListMap.get(key);
        }
        // A key that was never set yields an empty string rather than null.
        return "";
    }

    public static String getAccount() {
        return GlobalUser.INSTANCE.getMemberId();
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        IMCache.notificationConfig = notificationConfig;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static Context getContext() {
        // This is null until InitIM.config has stored the application context.
        return InitIM.getInstance().getContext();
    }

    public static void setMainTaskLaunching(boolean mainTaskLaunching) {
        IMCache.mainTaskLaunching = mainTaskLaunching;
    }

    public static boolean isMainTaskLaunching() {
        return mainTaskLaunching;
    }

    public static void clear() {
    }

    public static boolean isNotice(final RecentContact contact) {
        boolean isAllow = false;
        if (contact == null) {
            return false;
        }
        String contactId = contact.getContactId();
        if (contact.getSessionType() == SessionTypeEnum.P2P) {
            return NIMClient.getService(FriendService.class).isNeedMessageNotify(contactId);
        } else {
            Team team = TeamDataCache.getInstance().getTeamById(contactId);
            // The value stays 0 when the team is not cached: a null team makes the call below
            // throw, the catch swallows the exception, and 0 != 2 gives true, so an unknown team
            // still notifies.
            int configType = 0;
            try {
                configType = team.getMessageNotifyType().getValue();
            } catch (Exception e) {
                // do nothing
            }
            // Only a notify-type value of 2 suppresses the notification; every other value,
            // including the fallback 0, allows it.
            isAllow = !(configType == 2);
        }
        return isAllow;
    }
}
