/*
 * Holds lianmai state: two uids, a url, the pusher, otherLiveNum and lianMeiType. fromAttach fills
 * it from attachment JSON, and toMap turns it back into a map with no timestamp, which
 * getMsgAttachment wraps in a LianMaiAttachment with the caller's int.
 */
package com.telrilor.live.bean;

import com.telrilor.live.liveIm.LianMaiAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: 本地联麦状态
 */
public class LianMaiStatusData {

    /**
     * data must be a JSON object or root is null and optString throws NullPointerException. Every
     * key read here becomes an empty string when absent, so a parsed instance never holds null.
     */
    public static LianMaiStatusData fromAttach(String attach) throws JSONException {
        JSONObject data = new JSONObject(attach);
        JSONObject root = data.optJSONObject("data");
        LianMaiStatusData lianMaiRequestData = new LianMaiStatusData();
        lianMaiRequestData.setLmUid(root.optString("lmUid"));
        lianMaiRequestData.setLmtype(root.optString("lmtype"));
        lianMaiRequestData.setUrl(root.optString("url"));
        lianMaiRequestData.setPusher(root.optString("pusher"));
        lianMaiRequestData.setLianUid(root.optString("lianUid"));
        lianMaiRequestData.setOtherLiveNum(root.optString("otherLiveNum"));
        lianMaiRequestData.setLianMeiType(root.optString("lianMeiType"));
        return lianMaiRequestData;
    }

    private String lmUid = "";
    private String lmtype = "";
    private String url = "";
    private String pusher = "";

    private String lianUid = "";
    /**
     * otherLiveNum and lianMeiType have no default, so a new instance reports null for them while
     * the other four fields report empty strings.
     */
    private String otherLiveNum;

    public String getLmUid() {
        return lmUid;
    }

    public void setLmUid(String lmUid) {
        this.lmUid = lmUid;
    }

    public String getLmtype() {
        return lmtype;
    }

    public void setLmtype(String lmtype) {
        this.lmtype = lmtype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPusher() {
        return pusher;
    }

    public void setPusher(String pusher) {
        this.pusher = pusher;
    }

    public String getLianUid() {
        return lianUid;
    }

    public void setLianUid(String lianUid) {
        this.lianUid = lianUid;
    }

    public String getOtherLiveNum() {
        return otherLiveNum;
    }

    public void setOtherLiveNum(String otherLiveNum) {
        this.otherLiveNum = otherLiveNum;
    }

    private String lianMeiType;

    public String getLianMeiType() {
        return lianMeiType;
    }

    public void setLianMeiType(String lianMeiType) {
        this.lianMeiType = lianMeiType;
    }

    /**
     * Seven keys matching fromAttach; no timestamp is added, and null fields are stored as null
     * values.
     */
    public Map toMap() {
        Map map = new HashMap();
        map.put("lmUid", lmUid);
        map.put("lmtype", lmtype);
        map.put("url", url);
        map.put("pusher", pusher);
        map.put("lianUid", lianUid);
        map.put("otherLiveNum", otherLiveNum);
        map.put("lianMeiType", lianMeiType);
        return map;
    }

    public MsgAttachment getMsgAttachment(int i) {
        return new LianMaiAttachment(i, toMap());
    }
}
