/*
 * Carries a PK-start notice (pkid, lmtype, pusher, timestamp) and converts it between a Map, a
 * received JSON attach string and an outgoing MsgAttachment, in the same way as the other Lm data
 * classes. toMap does not copy the timestamp field. Instead it writes the current
 * System.currentTimeMillis() as text, so every map or attachment built for sending records the
 * moment of that call.
 */
package com.telrilor.live.bean;

import com.telrilor.live.liveIm.LianMaiAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LmPkStartData {

    private String pkid = "";
    private String lmtype = "";
    private String pusher;
    private String timestamp = "";//当前时间long型

    /**
     * Values are cast to String; a missing key gives null and a non-string value throws
     * ClassCastException. The timestamp read here is not what a later toMap sends.
     */
    public static LmPkStartData fromMap(Map map) {
        LmPkStartData data = new LmPkStartData();
        data.setLmtype((String) map.get("lmtype"));
        data.setPkid((String) map.get("pkid"));
        data.setPusher((String) map.get("pusher"));
        data.setTimestamp((String) map.get("timestamp"));
        return data;
    }

    /**
     * optString returns numbers as text, so {"data":{"pkid":7}} yields pkid "7". A missing key
     * gives an empty string, and an attach with no "data" object throws NullPointerException.
     */
    public static LmPkStartData fromAttach(String attach) throws JSONException {
        JSONObject jt = new JSONObject(attach);
        JSONObject data = jt.optJSONObject("data");
        LmPkStartData bean = new LmPkStartData();
        bean.setLmtype(data.optString("lmtype"));
        bean.setPkid(data.optString("pkid"));
        bean.setPusher(data.optString("pusher"));
        bean.setTimestamp(data.optString("timestamp"));
        return bean;
    }

    public String getPkid() {
        return pkid;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public String getLmtype() {
        return lmtype;
    }

    public void setLmtype(String lmtype) {
        this.lmtype = lmtype;
    }

    public String getPusher() {
        return pusher;
    }

    public void setPusher(String pusher) {
        this.pusher = pusher;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Map toMap() {
        Map map = new HashMap();
        map.put("lmtype", lmtype);
        map.put("pkid", pkid);
        map.put("pusher", pusher);
        // The stored timestamp is skipped here, so reading this map back with fromMap returns the
        // send time, not a value set earlier through setTimestamp.
        map.put("timestamp", System.currentTimeMillis() + "");
        return map;
    }

    public MsgAttachment getMsgAttachment(int lianMuType) {
        MsgAttachment msgAttachment = new LianMaiAttachment(lianMuType, toMap());
        return msgAttachment;
    }
}
