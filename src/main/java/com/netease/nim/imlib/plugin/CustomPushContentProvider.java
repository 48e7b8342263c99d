/*
 * Contract for building custom push text and a payload map from an IMMessage.
 */
package com.netease.nim.imlib.plugin;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public interface CustomPushContentProvider {

    // 自定义推送内容
    String getPushContent(IMMessage message);

    // 自定义推送对应的payload
    Map<String, Object> getPushPayload(IMMessage message);
}
