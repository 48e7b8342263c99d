/*
 * The phone's address book for the IM: queryDeviceNumber reads the phone's contacts (names and
 * numbers) and keeps them; getContact matches them against the IM users the SDK knows (a friend,
 * else a stranger, else an outsider) into the ContactModel JSON; readContactFromLocal answers the
 * last match again.
 */
package com.netease.nim.imlib.main.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GetContactUtil {
    public interface OnGetContactListener {
        void onGetContact(String result);

        void onError();
    }

    public interface ReadLocalContactCallBack {
        void success(String data);
    }

    private static final GetContactUtil instance = new GetContactUtil();

    /** 号码 -> 姓名 */
    private final Map<String, String> deviceContacts = new LinkedHashMap<>();
    private String lastResult;

    public static GetContactUtil getInstance() {
        return instance;
    }

    public void queryDeviceNumber(Context context) {
        Map<String, String> found = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number != null) {
                    found.put(number.replaceAll("[^0-9+]", ""), cursor.getString(0));
                }
            }
        } catch (RuntimeException e) {
            // 没有读通讯录的权限或没有通讯录
        }
        synchronized (this) {
            deviceContacts.clear();
            deviceContacts.putAll(found);
        }
    }

    public void getContact(Context context, OnGetContactListener listener) {
        if (deviceContacts.isEmpty()) {
            queryDeviceNumber(context);
        }
        List<String> friends = NIMClient.getService(FriendService.class).getFriendAccounts();
        List<Map<String, String>> friendList = new ArrayList<>();
        List<Map<String, String>> strangers = new ArrayList<>();
        List<Map<String, String>> outsiders = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, String> contact : deviceContacts.entrySet()) {
                NimUserInfo user = findUser(contact.getKey());
                Map<String, String> entry = new LinkedHashMap<>();
                entry.put("mobile", contact.getKey());
                entry.put("name", contact.getValue());
                if (user == null) {
                    entry.put("status", "0");
                    outsiders.add(entry);
                    continue;
                }
                entry.put("accid", user.getAccount());
                entry.put("icon", user.getAvatar());
                if (friends.contains(user.getAccount())) {
                    entry.put("status", "1");
                    friendList.add(entry);
                } else {
                    strangers.add(entry);
                }
            }
        }
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("code", "0");
        model.put("friends", friendList);
        model.put("strangers", strangers);
        model.put("outsiders", outsiders);
        lastResult = new Gson().toJson(model);
        if (listener != null) {
            listener.onGetContact(lastResult);
        }
    }

    private static NimUserInfo findUser(String mobile) {
        for (NimUserInfo user : NIMClient.getService(UserService.class).getAllUserInfo()) {
            if (mobile.equals(user.getMobile())) {
                return user;
            }
        }
        return null;
    }

    public void readContactFromLocal(ReadLocalContactCallBack callBack) {
        if (callBack != null && lastResult != null) {
            callBack.success(lastResult);
        }
    }
}
