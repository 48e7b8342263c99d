/*
 * Notice that a red packet was opened (OpenedRedPacket, 6): who sent the packet and who opened it,
 * the packet's id and whether it is now used up ("1"), as NIMOpenRpCallback builds it.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RedPacketOpenedAttachment extends CustomAttachment {
    private static final String KEY_SEND = "sendPacketId";
    private static final String KEY_OPEN = "openPacketId";
    private static final String KEY_RP_ID = "redPacketId";
    private static final String KEY_DONE = "isGetDone";

    private String sendAccount;
    private String openAccount;
    private String redPacketId;
    private String isGetDone;

    public RedPacketOpenedAttachment() {
        super(CustomAttachmentType.OpenedRedPacket);
    }

    public static RedPacketOpenedAttachment obtain(String sendAccount, String openAccount, String redPacketId, String isGetDone) {
        RedPacketOpenedAttachment attachment = new RedPacketOpenedAttachment();
        attachment.sendAccount = sendAccount;
        attachment.openAccount = openAccount;
        attachment.redPacketId = redPacketId;
        attachment.isGetDone = isGetDone;
        return attachment;
    }

    public String getSendAccount() {
        return sendAccount;
    }

    public String getOpenAccount() {
        return openAccount;
    }

    /**
     * 会话列表里的摘要：谁领取了谁的红包（自己称“你”）
     */
    public String getDesc(SessionTypeEnum sessionType, String sessionId) {
        String me = NimUIKit.getAccount();
        String opener = me != null && me.equals(openAccount) ? "你" : name(sessionType, sessionId, openAccount);
        String sender = me != null && me.equals(sendAccount) ? (me.equals(openAccount) ? "自己" : "你") : name(sessionType, sessionId, sendAccount);
        return opener + "领取了" + sender + "的红包";
    }

    private static String name(SessionTypeEnum sessionType, String sessionId, String account) {
        return sessionType == SessionTypeEnum.Team ? TeamDataCache.getInstance().getTeamMemberDisplayName(sessionId, account)
                : NimUserInfoCache.getInstance().getUserDisplayNameEx(account);
    }

    @Override
    protected void parseData(JSONObject data) {
        sendAccount = data.getString(KEY_SEND);
        openAccount = data.getString(KEY_OPEN);
        redPacketId = data.getString(KEY_RP_ID);
        isGetDone = data.getString(KEY_DONE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_SEND, sendAccount);
        data.put(KEY_OPEN, openAccount);
        data.put(KEY_RP_ID, redPacketId);
        data.put(KEY_DONE, isGetDone);
        return data;
    }
}
