/*
 * Carries an answer to a lianmai request and converts it both ways: fromAttach parses an incoming
 * attachment JSON string, and toMap plus getMsgAttachment flatten the fields into a map wrapped in
 * a LianMaiAttachment for the NIM SDK. Every field defaults to an empty string, so toMap only
 * emits null where a setter was given null.
 */
package com.telrilor.live.bean;

import com.telrilor.live.liveIm.LianMaiAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//接听消息
public class LianMaiAnswerData {

    private String lmUid = "";
    private String to = "";//房间号
    private String pusher = "";//用户名
    private String liveNumber = "";
    private String result = "";//应答结果
    private String reason = "";//原因
    private String lmtype = "";//联麦类型
    private String pullAddress = "";//拉流地址

    /**
     * attach must be a JSON object whose data member is itself an object; otherwise root is null
     * and the first optString throws NullPointerException, and malformed JSON throws
     * JSONException. Absent keys become empty strings, e.g. {"data":{"lmUid":"7"}} gives lmUid 7
     * and "" everywhere else.
     */
    public static LianMaiAnswerData fromAttach(String attach) throws JSONException {
        JSONObject data = new JSONObject(attach);
        JSONObject root = data.optJSONObject("data");
        LianMaiAnswerData lianMaiAnswerData = new LianMaiAnswerData();
        lianMaiAnswerData.setLmUid(root.optString("lmUid"));
        lianMaiAnswerData.setTo(root.optString("to"));
        lianMaiAnswerData.setPusher(root.optString("pusher"));
        lianMaiAnswerData.setLiveNumber(root.optString("liveNumber"));
        lianMaiAnswerData.setResult(root.optString("result"));
        lianMaiAnswerData.setReason(root.optString("reason"));
        lianMaiAnswerData.setLmtype(root.optString("lmtype"));
        lianMaiAnswerData.setReason(root.optString("reason"));
        lianMaiAnswerData.setPullAddress(root.optString("pullAddress"));
        return lianMaiAnswerData;
    }

    /**
     * 获取联麦Id
     *
     * @return
     */
    public String getLmUid() {
        return lmUid;
    }

    /**
     * 设置联麦Id
     *
     * @param lmUid
     */
    public void setLmUid(String lmUid) {
        this.lmUid = lmUid;
    }

    /**
     * 获取直播间房间号
     *
     * @return
     */
    public String getTo() {
        return to;
    }

    /**
     * 直播间房间号
     *
     * @param to
     */
    public void setTo(String to) {
        this.to = to;
    }

    /**
     * 获取主播名字
     *
     * @return
     */
    public String getPusher() {
        return pusher;
    }

    /**
     * 设置主播名字
     *
     * @param pusher
     */
    public void setPusher(String pusher) {
        this.pusher = pusher;
    }

    /**
     * 获取结果
     *
     * @return
     */
    public String getResult() {
        return result;
    }

    /**
     * 设置结果
     *
     * @param result
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * 获取原因
     *
     * @return
     */
    public String getReason() {
        return reason;
    }

    /**
     * 设置原因
     *
     * @param reason
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * 获取联麦类型
     *
     * @return
     */
    public String getLmtype() {
        return lmtype;
    }

    /**
     * 设置联麦类型
     *
     * @param lmtype
     */
    public void setLmtype(String lmtype) {
        this.lmtype = lmtype;
    }

    /**
     * 获取拉流地址
     *
     * @return
     */
    public String getPullAddress() {
        return pullAddress;
    }

    /**
     * 设置拉流地址
     *
     * @param pullAddress
     */
    public void setPullAddress(String pullAddress) {
        this.pullAddress = pullAddress;
    }

    public String getLiveNumber() {
        return liveNumber;
    }

    public void setLiveNumber(String liveNumber) {
        this.liveNumber = liveNumber;
    }

    /**
     * Builds a new raw HashMap on each call with the same key names fromAttach reads, so a renamed
     * key must change in both places.
     */
    public Map toMap() {
        Map map = new HashMap();
        map.put("lmUid", lmUid);
        map.put("to", to);
        map.put("pusher", pusher);
        map.put("liveNumber", liveNumber);
        map.put("result", result);
        map.put("reason", reason);
        map.put("lmtype", lmtype);
        map.put("pullAddress", pullAddress);
        // Timestamp is not stored on the object; each call writes the current epoch milliseconds
        // as decimal text, so two calls give different maps.
        map.put("timestamp", System.currentTimeMillis() + "");
        return map;
    }

    /**
     * Wraps a fresh toMap() snapshot and passes i through unchanged; setter calls made afterwards
     * do not change an attachment already built.
     */
    public MsgAttachment getMsgAttachment(int i) {
        return new LianMaiAttachment(i, toMap());
    }
}
