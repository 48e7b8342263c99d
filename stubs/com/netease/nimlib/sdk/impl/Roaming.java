/*
 * Part of the NIM SDK stand-in: what the IM cloud hands an account when it logs in (its contacts'
 * profiles, its friends and the one-to-one text and picture messages sent to it while it was away). The cloud here
 * is the shop-server stand-in's IM part, at the setting telrilor.server; without it nothing comes.
 */
package com.netease.nimlib.sdk.impl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class Roaming {
    private Roaming() {
    }

    static void sync(String account) {
        String server = System.getProperty("telrilor.server");
        if (server == null || server.isEmpty()) {
            return;
        }
        JSONObject data;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/im/nim/roaming?accid="
                    + URLEncoder.encode(account, "UTF-8")).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            if (connection.getResponseCode() != 200) {
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                data = new JSONObject(out.toString("UTF-8"));
            }
        } catch (Exception e) {
            // 云端不可达：没有漫游数据
            return;
        }
        JSONArray users = data.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            UserServiceImpl.INSTANCE.putProfile(user.optString("accid"), user.optString("name", null),
                    user.optString("avatar", null), user.optString("mobile", null));
        }
        JSONArray friends = data.optJSONArray("friends");
        for (int i = 0; friends != null && i < friends.length(); i++) {
            FriendServiceImpl.INSTANCE.putFriend(friends.optString(i));
        }
        JSONArray messages = data.optJSONArray("messages");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message.has("image")) {
                MsgServiceImpl.INSTANCE.receiveImage(account, message.optString("from"), message.optString("image"), message.optLong("time"));
            } else {
                MsgServiceImpl.INSTANCE.receiveText(account, message.optString("from"), message.optString("text"), message.optLong("time"));
            }
        }
    }
}
