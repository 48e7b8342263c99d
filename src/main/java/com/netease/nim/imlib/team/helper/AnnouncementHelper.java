/*
 * Reads a team's announcement field: either a JSON array of announcements (id, creator, title,
 * time, content), of which the last one counts, or a plain text that is the announcement itself; and
 * writes a new announcement as that JSON, by the IM user, now.
 */
package com.netease.nim.imlib.team.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.team.model.Announcement;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AnnouncementHelper {

    /**
     * 一条新公告的 JSON（数组里的一条）：发布人是自己，时间以秒计
     */
    public static String makeAnnounceJson(String title, String content) {
        JSONObject announce = new JSONObject();
        announce.put("id", UUID.randomUUID().toString());
        announce.put("creator", NimUIKit.getAccount());
        announce.put("title", title);
        announce.put("time", System.currentTimeMillis() / 1000);
        announce.put("content", content);
        JSONArray array = new JSONArray();
        array.add(announce);
        return array.toJSONString();
    }

    /**
     * 公告，最新的在前，最多 limit 条
     */
    public static List<Announcement> getAnnouncements(String teamId, String announce, int limit) {
        List<Announcement> list = new ArrayList<>();
        JSONArray array = null;
        try {
            Object parsed = JSON.parse(announce);
            array = parsed instanceof JSONArray ? (JSONArray) parsed : null;
        } catch (Exception e) {
            // 不是 JSON：整段文字就是公告
        }
        if (array == null) {
            Announcement last = getLastAnnouncement(teamId, announce);
            if (last != null) {
                list.add(last);
            }
            return list;
        }
        for (int i = array.size() - 1; i >= 0 && list.size() < limit; i--) {
            JSONObject item = array.getJSONObject(i);
            list.add(new Announcement(item.getString("id"), teamId, item.getString("creator"), item.getString("title"),
                    item.getLongValue("time"), item.getString("content")));
        }
        return list;
    }

    /**
     * 最新一条公告，没有公告时为 null
     */
    public static Announcement getLastAnnouncement(String teamId, String announce) {
        if (TextUtils.isEmpty(announce)) {
            return null;
        }
        JSONArray array = null;
        try {
            Object parsed = JSON.parse(announce);
            if (parsed instanceof JSONArray) {
                array = (JSONArray) parsed;
            } else if (parsed instanceof JSONObject) {
                array = new JSONArray();
                array.add(parsed);
            }
        } catch (Exception e) {
            // 不是 JSON：整段文字就是公告
        }
        if (array == null) {
            return new Announcement(null, teamId, null, null, 0, announce);
        }
        if (array.isEmpty()) {
            return null;
        }
        JSONObject last = array.getJSONObject(array.size() - 1);
        return new Announcement(last.getString("id"), teamId, last.getString("creator"), last.getString("title"),
                last.getLongValue("time"), last.getString("content"));
    }
}
