/*
 * Carries a close-lianmai notice with only pusher and lmUid. It is parsed from attachment JSON or
 * flattened by toMap into a LianMaiAttachment, and both fields start as empty strings.
 */
package com.telrilor.live.bean;

import com.telrilor.live.liveIm.LianMaiAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: 关闭联麦
 */
public class LianMaiCloseData {

    private String pusher = "";
    private String lmUid = "";

    /**
     * data must be a JSON object, otherwise root is null and optString throws
     * NullPointerException; absent keys yield empty strings.
     */
    public static LianMaiCloseData fromAttach(String attach) throws JSONException {
        JSONObject data = new JSONObject(attach);
        JSONObject root = data.optJSONObject("data");
        LianMaiCloseData cancelLianMaiInviteData = new LianMaiCloseData();
        cancelLianMaiInviteData.setPusher(root.optString("pusher"));
        cancelLianMaiInviteData.setLmUid(root.optString("lmUid"));
        return cancelLianMaiInviteData;
    }

    public String getPusher() {
        return pusher;
    }

    public void setPusher(String pusher) {
        this.pusher = pusher;
    }

    public String getLmUid() {
        return lmUid;
    }

    public void setLmUid(String lmUid) {
        this.lmUid = lmUid;
    }

    /**
     * No timestamp is added, so equal fields give equal maps on every call.
     */
    public Map toMap() {
        Map map = new HashMap();
        map.put("pusher", pusher);
        map.put("lmUid", lmUid);
        return map;
    }

    public MsgAttachment getMsgAttachment(int i) {
        return new LianMaiAttachment(i, toMap());
    }
}
