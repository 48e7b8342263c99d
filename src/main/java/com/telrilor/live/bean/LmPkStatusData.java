/*
 * Carries a PK status update between two anchors: ids, both scores, the result, status, remaining
 * time, message type and end time, all kept as strings. It converts them between a Map, the JSON
 * attach string of a received message and an outgoing MsgAttachment. The header lists several
 * fields as Number, yet every field is a String: fromAttach turns numbers into text, while fromMap
 * casts and so needs string values. toMap and fromMap share the same ten keys, so a map built by
 * toMap reads back unchanged, and getMsgAttachment wraps that map in a LianMaiAttachment of the
 * given type.
 */
package com.telrilor.live.bean;

import com.telrilor.live.liveIm.LianMaiAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LmPkStatusData {

//    pkId	Number	直播结束后的pk记录id
//    number	String	主播编号
//    numberNum	Number	连麦分数
//    pkNumber	String	连麦对象
//    pkNumberNum	Number	被连麦对象分数
//    pkResult	String	连麦结果（主播编号/平局）
//    status	Number	连麦状态（0/1:连麦结束;4:双方点击额外得分）
//    surplusTime	Number	 连麦剩余时长
//    type	Number	1：pk得分结果;2pk初始状态;3 直播时长;4双方点击加分按钮;5 pk 结束
//    endTime	Number	连麦结束时间（时间戳）

    private String pkId;
    private String type;
    private String number;
    private String numberNum;
    private String pkNumber;
    private String pkNumberNum;
    private String status;
    private String pkResult;
    private String surplusTime;
    private String endTime;

    /**
     * fromMap and fromAttach both start from this constructor, so every field is null until it is
     * set.
     */
    public LmPkStatusData() {
    }

    /**
     * Every value is cast to String. A map holding the Integer 12 under "numberNum" throws
     * ClassCastException, while a missing key leaves that field null; maps from toMap always hold
     * strings or nulls.
     */
    public static LmPkStatusData fromMap(Map map) {
        LmPkStatusData data = new LmPkStatusData();
        data.setPkId((String) map.get("pkId"));
        data.setNumber((String) map.get("number"));
        data.setNumberNum((String) map.get("numberNum"));
        data.setPkNumber((String) map.get("pkNumber"));
        data.setPkNumberNum((String) map.get("pkNumberNum"));
        data.setPkResult((String) map.get("pkResult"));
        data.setStatus((String) map.get("status"));
        data.setSurplusTime((String) map.get("surplusTime"));
        data.setType((String) map.get("type"));
        data.setEndTime((String) map.get("endTime"));
        return data;
    }


    /**
     * optString turns numbers into text, so {"data":{"numberNum":12,"pkResult":"a1"}} gives
     * numberNum "12" and pkResult "a1". Absent keys become empty strings rather than null, unlike
     * fromMap. Invalid JSON throws JSONException, and an attach with no "data" object throws
     * NullPointerException.
     */
    public static LmPkStatusData fromAttach(String attach) throws JSONException {
        JSONObject jt = new JSONObject(attach);
        JSONObject data = jt.optJSONObject("data");
        LmPkStatusData bean = new LmPkStatusData();
        bean.setPkId(data.optString("pkId"));
        bean.setNumber(data.optString("number"));
        bean.setNumberNum(data.optString("numberNum"));
        bean.setPkNumber(data.optString("pkNumber"));
        bean.setPkNumberNum(data.optString("pkNumberNum"));
        bean.setPkResult(data.optString("pkResult"));
        bean.setStatus(data.optString("status"));
        bean.setSurplusTime(data.optString("surplusTime"));
        bean.setType(data.optString("type"));
        bean.setEndTime(data.optString("endTime"));
        return bean;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Scores are text, so they must be parsed before comparing: as strings, "9" sorts above "12",
     * while Integer.parseInt gives 9 < 12.
     */
    public String getNumberNum() {
        return numberNum;
    }

    public void setNumberNum(String numberNum) {
        this.numberNum = numberNum;
    }

    public String getPkNumber() {
        return pkNumber;
    }

    public void setPkNumber(String pkNumber) {
        this.pkNumber = pkNumber;
    }

    public String getPkNumberNum() {
        return pkNumberNum;
    }

    public void setPkNumberNum(String pkNumberNum) {
        this.pkNumberNum = pkNumberNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPkResult() {
        return pkResult;
    }

    public void setPkResult(String pkResult) {
        this.pkResult = pkResult;
    }

    public String getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Unset fields go in as null values under their keys, which HashMap allows, so the map always
     * holds all ten keys.
     */
    public Map toMap() {
        Map map = new HashMap();
        map.put("pkId", pkId);
        map.put("number", number);
        map.put("numberNum", numberNum);
        map.put("pkNumber", pkNumber);
        map.put("pkNumberNum", pkNumberNum);
        map.put("pkResult", pkResult);
        map.put("status", status);
        map.put("surplusTime", surplusTime);
        map.put("type", type);
        map.put("endTime", endTime);
        return map;
    }


    /**
     * Builds a new attachment from the current field values on each call, so later setter calls do
     * not change an attachment already made.
     */
    public MsgAttachment getMsgAttachment(int lianMuType) {
        MsgAttachment msgAttachment = new LianMaiAttachment(lianMuType, toMap());
        return msgAttachment;
    }
}
