/*
 * Carries a lianmai launch request, with room numbers, stream address, counts and a type.
 * fromAttach reads every field from the data object of an attachment JSON string, and toMap writes
 * them back under the same keys for getMsgAttachment to wrap in a LianMaiAttachment with the
 * caller's int. The class implements Serializable, and every field is a String.
 */
package com.telrilor.live.bean;

import com.telrilor.live.liveIm.LianMaiAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: 开启联麦
 */
public class LianMaiLaunchData implements Serializable {

    private String lmUid = "";
    private String to = "";//房间号
    private String pusher = "";//用户名
    private String lmtype = "";
    private String pullAddress = "";//拉流地址
    private String liveNumber = "";//房间号
    private String reason = "";//主播名字
    /**
     * fansnum, onlinenum and lianMeiType start as "0" only for instances made with new. fromAttach
     * overwrites them with "" when a key is absent, e.g. a data object without fansnum leaves
     * fansnum empty, not 0.
     */
    private String fansnum = "0";
    private String onlinenum = "0";
    private String lianMeiType = "0";
    /**
     * fromAttach and setTimestamp fill this field, but toMap never reads it.
     */
    private String timestamp = "";

    /**
     * data must be a JSON object, or root is null and the first optString throws
     * NullPointerException; malformed JSON throws JSONException. Each setter touches only its own
     * field, so the order of these calls does not matter.
     */
    public static LianMaiLaunchData fromAttach(String attach) throws JSONException {
        JSONObject data = new JSONObject(attach);
        JSONObject root = data.optJSONObject("data");
        LianMaiLaunchData lianMaiLaunchData = new LianMaiLaunchData();
        lianMaiLaunchData.setLmUid(root.optString("lmUid"));
        lianMaiLaunchData.setTo(root.optString("to"));
        lianMaiLaunchData.setPusher(root.optString("pusher"));
        lianMaiLaunchData.setLiveNumber(root.optString("liveNumber"));
        lianMaiLaunchData.setLmtype(root.optString("lmtype"));
        lianMaiLaunchData.setReason(root.optString("reason"));
        lianMaiLaunchData.setFansnum(root.optString("fansnum"));
        lianMaiLaunchData.setOnlinenum(root.optString("onlinenum"));
        lianMaiLaunchData.setPullAddress(root.optString("pullAddress"));
        lianMaiLaunchData.setLianMeiType(root.optString("lianMeiType"));
        lianMaiLaunchData.setTimestamp(root.optString("timestamp"));
        return lianMaiLaunchData;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getPusher() {
        return pusher;
    }

    public void setPusher(String pusher) {
        this.pusher = pusher;
    }

    public String getLmtype() {
        return lmtype;
    }

    public void setLmtype(String lmtype) {
        this.lmtype = lmtype;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getFansnum() {
        return fansnum;
    }

    public void setFansnum(String fansnum) {
        this.fansnum = fansnum;
    }

    public String getOnlinenum() {
        return onlinenum;
    }

    public void setOnlinenum(String onlinenum) {
        this.onlinenum = onlinenum;
    }

    public String getPullAddress() {
        return pullAddress;
    }

    public void setPullAddress(String pullAddress) {
        this.pullAddress = pullAddress;
    }

    public String getLmUid() {
        return lmUid;
    }

    public void setLmUid(String lmUid) {
        this.lmUid = lmUid;
    }

    public String getLiveNumber() {
        return liveNumber;
    }

    public void setLiveNumber(String liveNumber) {
        this.liveNumber = liveNumber;
    }

    public String getLianMeiType() {
        return lianMeiType;
    }

    public void setLianMeiType(String lianMeiType) {
        this.lianMeiType = lianMeiType;
    }

    /**
     * Key names match fromAttach one for one; a new field needs a line in both methods.
     */
    public Map toMap() {
        Map map = new HashMap();
        map.put("lmUid", lmUid);
        map.put("to", to);
        map.put("pusher", pusher);
        map.put("liveNumber", liveNumber);
        map.put("lmtype", lmtype);
        map.put("reason", reason);
        map.put("fansnum", fansnum);
        map.put("onlinenum", onlinenum);
        map.put("pullAddress", pullAddress);
        map.put("lianMeiType", lianMeiType);
        // The stored timestamp is replaced by the current epoch milliseconds as text, so
        // re-sending a parsed launch carries the send time, not the received one.
        map.put("timestamp", System.currentTimeMillis() + "");
        return map;
    }

    public MsgAttachment getMsgAttachment(int i) {
        return new LianMaiAttachment(i, toMap());
    }
}
