/*
 * Which view holder shows a message: by its type, and for a custom message by its attachment's
 * class. A message of a kind not listed here gets MsgViewHolderUnknown.
 */
package com.netease.nim.imlib.session.viewholder;

import com.netease.nim.imlib.session.extension.CustomExpressionAttachment;
import com.netease.nim.imlib.session.extension.EmotionShareAttachment;
import com.netease.nim.imlib.session.extension.MergerForwardAttachment;
import com.netease.nim.imlib.session.extension.RedPacketAttachment;
import com.netease.nim.imlib.session.extension.ShareAttachment;
import com.netease.nim.imlib.session.extension.TransferAttachment;
import com.netease.nim.imlib.session.extension.YiDianCardAttachment;
import com.netease.nim.imlib.session.extension.YiDouAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgViewHolderFactory {

    private static final Map<MsgTypeEnum, Class<? extends MsgViewHolderBase>> typeHolders = new HashMap<>();

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> customHolders = new HashMap<>();

    static {
        typeHolders.put(MsgTypeEnum.text, MsgViewHolderText.class);
        typeHolders.put(MsgTypeEnum.image, MsgViewHolderPicture.class);
        typeHolders.put(MsgTypeEnum.video, MsgViewHolderVideo.class);
        typeHolders.put(MsgTypeEnum.file, MsgViewHolderFile.class);
        typeHolders.put(MsgTypeEnum.location, MsgViewHolderLocation.class);
        customHolders.put(RedPacketAttachment.class, MsgViewHolderRedPacket.class);
        customHolders.put(TransferAttachment.class, MsgViewHolderTransfer.class);
        customHolders.put(ShareAttachment.class, MsgViewHolderShare.class);
        customHolders.put(EmotionShareAttachment.class, MsgViewHolderEmotionShare.class);
        customHolders.put(CustomExpressionAttachment.class, MsgViewHolderCustomExpression.class);
        customHolders.put(YiDouAttachment.class, MsgViewHolderYD.class);
        customHolders.put(YiDianCardAttachment.class, MsgViewHolderYiDianCard.class);
        customHolders.put(MergerForwardAttachment.class, MsgViewHolderMergerForward.class);
    }

    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            MsgAttachment attachment = message.getAttachment();
            Class<? extends MsgViewHolderBase> holder = attachment == null ? null : customHolders.get(attachment.getClass());
            return holder == null ? MsgViewHolderUnknown.class : holder;
        }
        Class<? extends MsgViewHolderBase> holder = typeHolders.get(message.getMsgType());
        return holder == null ? MsgViewHolderUnknown.class : holder;
    }

    public static List<Class<? extends MsgViewHolderBase>> getAllViewHolders() {
        List<Class<? extends MsgViewHolderBase>> list = new ArrayList<>(typeHolders.values());
        for (Class<? extends MsgViewHolderBase> holder : customHolders.values()) {
            if (!list.contains(holder)) {
                list.add(holder);
            }
        }
        list.add(MsgViewHolderUnknown.class);
        return list;
    }
}
