/*
 * Integer codes that tag each kind of custom attachment. A subclass passes one to the
 * CustomAttachment constructor, and it is packed alongside that subclass's JSON payload.
 */
package com.netease.nim.imlib.session.extension;

/**
 * 自定义消息类型
 */
@SuppressWarnings("all")
public interface CustomAttachmentType {
    int Guess = 1;
    int SnapChat = 2;
    int Sticker = 3;
    int RTS = 4;
    int RedPacket = 5; //红包消息
    int OpenedRedPacket = 6; //已打开的红包消息
    int BusinessCard = 7; //技术支持消息
    int Share = 8; //分享卡片消息
    int SystemMessageOnlyText = 9; //仅限文本的系统消息
    int SystemMessage = 10; //系统会话消息体
    int SysFriendInfo = 11; //系统推送好友请求消息
    int YiDianCard = 12; //亿点名片
    /**
     * No code 13 is defined, and YiDou (14) and YIDOU (16) are separate entries, so compare codes
     * by value and not by name.
     */
    int YiDou = 14; //亿豆红包
    int collect = 15; //收藏的消息
    int YIDOU = 16; //亿豆
    int Distinguish = 17; //区分消息
    int remind = 18; //提醒消息
    int Custom_expression = 19; //自定义表情名称和样式
    int emotion_share = 20; //表情分享
    int msgMergerForward = 21; //消息合并转发
    int transfer = 22; //转账消息体
    int liveConnectMicrophone = 100; //直播 连麦结果消息体
}
