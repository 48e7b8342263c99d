/*
 * Request a layer sends to its host through execCommand. It has an integer code, grouped as
 * playback (207–212), screen mode (300–303) and tool actions (400–401), plus a parameter read back
 * by class.
 */
package com.telrilor.library.layer;

/**
 * 功能描述：
 * <p>
 * Layer指令接口
 */
public interface IVideoLayerCommand {

    int VIDEO_HOST_CMD_PLAY = 207;
    int VIDEO_HOST_CMD_PAUSE = 208;
    int VIDEO_HOST_CMD_SEEK = 209;
    int VIDEO_HOST_CMD_CONFIG_RESOLUTION = 210;
    int VIDEO_HOST_CMD_PLAY_SPEED_CHANGE = 211;
    int VIDEO_HOST_CMD_REPLY = 212;
    int VIDEO_HOST_CMD_ENTER_FULLSCREEN = 300;
    int VIDEO_HOST_CMD_EXIT_FULLSCREEN = 301;
    int VIDEO_HOST_CMD_ENTER_DETAILS = 302;
    int VIDEO_HOST_CMD_EXIT_DETAIL = 303;
    int VIDEO_HOST_CMD_DOWNLOAD = 400;
    int VIDEO_HOST_CMD_SHOW_DEBUG_TOOL = 401;

    int getCommand();

    <T> T getParam(Class<T> clazz);
}
