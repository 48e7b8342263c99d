/*
 * Fetches feature switches from the server, saves each one in the private "JurisdictionButton"
 * preference file as a string keyed by its code, and then starts the session layer. querySwitch
 * sends the token, the member id and the last stored version. When the reply has status "1", the
 * switch list is kept in the static switchData cache and also saved as JSON under "DATA".
 * initSession runs after every outcome (success, failure or a parse exception). It falls back to
 * the saved "DATA" list and always ends with SessionHelper.init. getFileCapacity is a separate
 * request that stores per-account limits on file size and video length.
 */
package com.netease.nim.imlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;
import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.main.model.SendLimitModel;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.session.model.QuerySwitchModel;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JurisdictionButton {
    /**
     * Last switch list received, shared between calls; initSession reloads it from the saved JSON
     * whenever it is null or empty.
     */
    static List<QuerySwitchModel.SwitchDataBean> switchData;

    /**
     * Returns the stored status string for a switch code, or "0" if that code has never been
     * written.
     */
    public static String getStuats(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences(
                "JurisdictionButton", Context.MODE_PRIVATE);
        return preferences.getString(name, "0");
    }

    /**
     * Uses commit, so the write is finished before this returns and a following getStuats call
     * sees the new value.
     */
    public static void setStuats(Context context, String name, String value) {

        SharedPreferences preferences = context.getSharedPreferences(
                "JurisdictionButton", Context.MODE_PRIVATE);
        preferences.edit().putString(name, value).commit();

    }

    /**
     * 接口查询权限按钮开关
     */

    public static void querySwitch(String account) {
        final SharedPreferences preferences = NimUIKit.getContext().getSharedPreferences("JurisdictionButton", Context.MODE_PRIVATE);
        // Empty on the first run; it is sent so the server can compare it with its own version.
        final String oldVs = preferences.getString("version", "");
        final SharedPreferences.Editor edit = preferences.edit();
        Map<String, String> map = new HashMap<>();
        map.put("token", account);
        map.put("version", oldVs);
        map.put("userId", GlobalUser.INSTANCE.getMemberId());

        OKhttpHelper.send(InitIM.getInstance().getContext(),
                GsonUtils.GsonString(map), Common.AdapterPath
                        + "querySwitch", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String json) {
                try {
                    QuerySwitchModel model = GsonUtils.GsonToBean(json, QuerySwitchModel.class);
                    String versionNew = model.getVersion();
                    // The new version is only staged on the editor; apply runs only inside the
                    // status "1" branch, so a reply with any other status leaves the stored
                    // version unchanged.
                    edit.putString("version", versionNew);
                    if ("1".equals(model.getStatus())) {
                        switchData = model.getSwitchData();
                        String jsonlist = com.netease.nim.imlib.util.GsonUtils.GsonString(switchData);
                        edit.putString("DATA", jsonlist);
                        edit.apply();
                    }
                } catch (Exception e) {

                } finally {
                    // The finally block makes session setup run even when parsing throws, for
                    // example on a null model.
                    initSession(preferences, NimUIKit.getContext());
                }
            }

            @Override
            public void onSendFail(String msg) {
                initSession(preferences, NimUIKit.getContext());
            }
        });
    }

    private static void initSession(SharedPreferences preferences, Context context) {
        try {
            // When no fresh list arrived, the last persisted list is used, so a failed request
            // still reapplies the previous switches.
            if (switchData == null || switchData.isEmpty()) {
                String data = preferences.getString("DATA", "");
                switchData = SaveListUtil.String2SceneList(data);
            }
            // If the list is still null here, the loop throws and the catch swallows it, but
            // SessionHelper.init below still runs.
            for (QuerySwitchModel.SwitchDataBean item : switchData) {
                // String concatenation stores the status in text form, which is the form getStuats
                // reads back with its "0" default.
                String status = "" + item.getStatus();
                setStuats(context, item.getCode(), status);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        SessionHelper.init();
    }

    public static void getFileCapacity() {
        UserBean userInfo = GlobalUser.INSTANCE.getUserInfo();
        // Sends nothing when no user info is available.
        if (userInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", userInfo.getLoginPhone());
        OKhttpHelper.send(InitIM.getInstance().getContext(),
                GsonUtils.GsonString(map), Common.AdapterPath
                        + "queryPrivilegedUser", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String json) {
                // These defaults are kept when the reply cannot be parsed.
                int fileSize = 100;
                int videoTime = 5;
                try {
                    SendLimitModel model = new Gson().fromJson(json, SendLimitModel.class);
                    SendLimitModel.SendLimit result = model.getResult();
                    fileSize = result.getFileSize();
                    videoTime = result.getVideoTime();
                } catch (Exception e) {
                    fileSize = 100;
                }
                Preferences.saveSendFileLimit(NimUIKit.getAccount(), fileSize);
                Preferences.saveSendMovieLimit(NimUIKit.getAccount(), videoTime);
            }

            @Override
            public void onSendFail(String msg) {
                // A failed request saves the same defaults, so both limits are written after every
                // reply.
                Preferences.saveSendFileLimit(NimUIKit.getAccount(), 100);
                Preferences.saveSendMovieLimit(NimUIKit.getAccount(), 5);
            }
        });
    }

}
