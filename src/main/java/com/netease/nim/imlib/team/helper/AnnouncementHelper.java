/*
 * Reads a team's announcement field: either a JSON array of announcements (id, creator, title,
 * time, content), of which the last one counts, or a plain text that is the announcement itself.
 */
package com.netease.nim.imlib.team.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.imlib.team.model.Announcement;

public class AnnouncementHelper {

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
