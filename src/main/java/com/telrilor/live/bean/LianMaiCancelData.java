/*
 * Carries the cancellation of a lianmai invite as three strings. It can be built from a map or
 * from attachment JSON, and toMap flattens it into a LianMaiAttachment; unlike the answer and
 * launch types, no timestamp is added.
 */
package com.telrilor.live.bean;

import com.telrilor.live.liveIm.LianMaiAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//取消联麦邀请
public class LianMaiCancelData {

    /**
     * Each value is cast to String, so a missing key sets that field to null and a non-string
     * value throws ClassCastException; map itself must not be null.
     */
    public static LianMaiCancelData fromMap(Map map) {
        LianMaiCancelData cancelLianMaiInviteData = new LianMaiCancelData();
        cancelLianMaiInviteData.setLmUid((String) map.get("lmUid"));
        cancelLianMaiInviteData.setLmtype((String) map.get("lmtype"));
        cancelLianMaiInviteData.setPusher((String) map.get("pusher"));
        return cancelLianMaiInviteData;
    }

    /**
     * data must be a JSON object or root is null and optString throws NullPointerException; absent
     * keys become empty strings rather than null, unlike fromMap.
     */
    public static LianMaiCancelData fromAttach(String attach) throws JSONException {
        JSONObject data = new JSONObject(attach);
        JSONObject root = data.optJSONObject("data");
        LianMaiCancelData cancelLianMaiInviteData = new LianMaiCancelData();
        cancelLianMaiInviteData.setLmUid(root.optString("lmUid"));
        cancelLianMaiInviteData.setLmtype(root.optString("lmtype"));
        cancelLianMaiInviteData.setPusher(root.optString("pusher"));
        return cancelLianMaiInviteData;
    }

    private String lmUid = "";
    private String lmtype = "";
    private String pusher = "";

    public String getPusher() {
        return pusher;
    }

    public void setPusher(String pusher) {
        this.pusher = pusher;
    }

    /**
     * 直播间id
     *
     * @return
     */
    public String getLmUid() {
        return lmUid;
    }

    public void setLmUid(String lmUid) {
        this.lmUid = lmUid;
    }

    /**
     * 联麦类型
     *
     * @return
     */
    public String getLmtype() {
        return lmtype;
    }

    public void setLmtype(String lmtype) {
        this.lmtype = lmtype;
    }

    /**
     * Keys match fromMap exactly, so passing this output to fromMap rebuilds the same three field
     * values.
     */
    public Map toMap() {
        Map map = new HashMap();
        map.put("lmUid", lmUid);
        map.put("lmtype", lmtype);
        map.put("pusher", pusher);
        return map;
    }

    public MsgAttachment getMsgAttachment(int i) {
        return new LianMaiAttachment(i, toMap());
    }
}
