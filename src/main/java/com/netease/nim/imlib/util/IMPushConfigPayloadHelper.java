/*
 * Copies a message's push text and push payload from the app's registered
 * CustomPushContentProvider onto the message itself. A null message, or no registered provider,
 * leaves the message unchanged.
 */
package com.netease.nim.imlib.util;

import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nim.imlib.plugin.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class IMPushConfigPayloadHelper {

    public static void appendPushConfig(IMMessage imMessage){
        if(imMessage==null){
            return;
        }
        CustomPushContentProvider customPushContentProvider= NimUIKitImpl.getCustomPushContentProvider();
        if(customPushContentProvider==null){
            return;
        }
        String pushContent=customPushContentProvider.getPushContent(imMessage);
        Map<String,Object> payload=customPushContentProvider.getPushPayload(imMessage);
        // Whatever the provider returns, null included, replaces the message's current push
        // content and payload.
        imMessage.setPushContent(pushContent);
        imMessage.setPushPayload(payload);
    }
}
