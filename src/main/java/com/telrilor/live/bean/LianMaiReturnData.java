/*
 * Carries a lianmai return message with stream address and an address id. It converts from a map,
 * from attachment JSON, and back into a timestamped map wrapped in a LianMaiAttachment.
 * maiAddressId is a String in every path here.
 */
package com.telrilor.live.bean;

import com.telrilor.live.liveIm.LianMaiAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: 关闭MC联麦
 */
public class LianMaiReturnData {
    /**
     * Values are cast to String. A missing key sets null, a non-string value such as an Integer
     * maiAddressId throws ClassCastException, and any timestamp entry is ignored.
     */
    public static LianMaiReturnData fromMap(Map map) {
        LianMaiReturnData data = new LianMaiReturnData();
        data.setLmUid((String) map.get("lmUid"));
        data.setLmtype((String) map.get("lmtype"));
        data.setPusher((String) map.get("pusher"));
        data.setPullAddress((String) map.get("pullAddress"));
        data.setMaiAddressId((String) map.get("maiAddressId"));
        return data;
    }

    /**
     * data must be a JSON object, otherwise root is null. optString turns absent keys into empty
     * strings and a number into its text, e.g. maiAddressId 12 becomes "12".
     */
    public static LianMaiReturnData fromAttach(String attach) throws JSONException {
        JSONObject object = new JSONObject(attach);
        JSONObject root = object.optJSONObject("data");
        LianMaiReturnData data = new LianMaiReturnData();
        data.setLmUid(root.optString("lmUid"));
        data.setLmtype(root.optString("lmtype"));
        data.setPusher(root.optString("pusher"));
        data.setPullAddress(root.optString("pullAddress"));
        data.setMaiAddressId(root.optString("maiAddressId"));
        return data;
    }

    private String lmUid = "";
    private String lmtype = "";
    /**
     * pusher alone has no default, so toMap puts null under pusher until a setter or parser
     * assigns it.
     */
    private String pusher;
    private String pullAddress = "";
    private String maiAddressId = "";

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

    public String getPusher() {
        return pusher;
    }

    public void setPusher(String pusher) {
        this.pusher = pusher;
    }

    public String getPullAddress() {
        return pullAddress;
    }

    public void setPullAddress(String pullAddress) {
        this.pullAddress = pullAddress;
    }

    public String getMaiAddressId() {
        return maiAddressId;
    }

    public void setMaiAddressId(String maiAddressId) {
        this.maiAddressId = maiAddressId;
    }

    public Map toMap() {
        Map map = new HashMap();
        map.put("lmUid", lmUid);
        map.put("lmtype", lmtype);
        map.put("pusher", pusher);
        map.put("pullAddress", pullAddress);
        map.put("maiAddressId", maiAddressId);
        // Each call stamps the current epoch milliseconds; neither parser reads it back.
        map.put("timestamp", System.currentTimeMillis() + "");
        return map;
    }

    public MsgAttachment getMsgAttachment(int i) {
        return new LianMaiAttachment(i, toMap());
    }

}
