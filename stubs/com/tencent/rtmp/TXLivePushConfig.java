/*
 * Stand-in for Tencent LiteAV's com.tencent.rtmp.TXLivePushConfig: whether a push carries sound only.
 */
package com.tencent.rtmp;

public class TXLivePushConfig {
    boolean pureAudio;

    public void enablePureAudioPush(boolean enable) {
        pureAudio = enable;
    }
}
