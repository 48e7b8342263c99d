/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.attachment.MsgAttachment: the
 * content of a non-text message; toJson gives the form that would travel to the server.
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
