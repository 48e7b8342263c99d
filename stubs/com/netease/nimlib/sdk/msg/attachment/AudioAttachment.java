/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.attachment.AudioAttachment: a voice
 * message's file (no recorder on this host makes one; lists name the kind).
 */
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment extends FileAttachment {
}
