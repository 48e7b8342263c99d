/*
 * Groups the enums a player uses to describe its content kind, display mode, playback state and
 * screen orientation; the class holds only these nested types.
 */
package com.telrilor.live.helper;

public class SuperPlayerDef {
    public enum PlayerType {
        VOD,        // 点播
        LIVE,       // 直播
        LIVE_SHIFT, // 直播时移
    }

    public enum PlayerMode {
        WINDOW,     // 小窗口模式
        FULLSCREEN, // 全屏模式
        FLOAT,      // 悬浮
    }

    public enum PlayerState {
        INIT,       // 初始状态
        PLAYING,    // 播放中
        PAUSE,      // 暂停
        LOADING,    // 初始加载或加载中状态
        END,        // 播放结束
    }

    public enum Orientation {
        LANDSCAPE,  // 横向
        PORTRAIT,   // 竖向
    }
}
