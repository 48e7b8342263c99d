/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo: a
 * multi-party call room that was created (never, on this host: there is no call server).
 */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatChannelInfo {
}
