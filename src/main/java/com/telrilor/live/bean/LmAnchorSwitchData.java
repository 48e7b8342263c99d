/*
 * Carries an anchor's mic-switch notice (isMic and liveNumber) and converts it between a Map, the
 * JSON attach string of a received message and an outgoing MsgAttachment. toMap and fromMap use
 * the same two keys, so a map made by one is read back by the other. getMsgAttachment wraps
 * toMap's output in a LianMaiAttachment of the given type.
 */
package com.telrilor.live.bean;

import com.telrilor.live.liveIm.LianMaiAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LmAnchorSwitchData {

    private String isMic = "";
    private String liveNumber;

    /**
     * Each value is cast to String, so a non-string value throws ClassCastException, and a missing
     * key sets the field to null, replacing isMic's initial value.
     */
    public static LmAnchorSwitchData fromMap(Map map) {
        LmAnchorSwitchData data = new LmAnchorSwitchData();
        data.setIsMic((String) map.get("isMic"));
        data.setLiveNumber((String) map.get("liveNumber"));
        return data;
    }

    /**
     * Reads both fields from the nested "data" object. optString turns a missing key into an empty
     * string, invalid JSON throws JSONException, and an attach with no "data" object leaves data
     * null so the first optString call throws NullPointerException.
     */
    public static LmAnchorSwitchData fromAttach(String attach) throws JSONException {
        JSONObject jt = new JSONObject(attach);
        JSONObject data = jt.optJSONObject("data");
        LmAnchorSwitchData bean = new LmAnchorSwitchData();
        bean.setIsMic(data.optString("isMic"));
        bean.setLiveNumber(data.optString("liveNumber"));
        return bean;
    }

    public String getIsMic() {
        return isMic;
    }

    public void setIsMic(String isMic) {
        this.isMic = isMic;
    }

    public String getLiveNumber() {
        return liveNumber;
    }

    public void setLiveNumber(String liveNumber) {
        this.liveNumber = liveNumber;
    }

    public Map toMap() {
        Map map = new HashMap();
        map.put("isMic", isMic);
        map.put("liveNumber", liveNumber);
        return map;
    }

    public MsgAttachment getMsgAttachment(int lianMuType) {
        MsgAttachment msgAttachment = new LianMaiAttachment(lianMuType, toMap());
        return msgAttachment;
    }
}
