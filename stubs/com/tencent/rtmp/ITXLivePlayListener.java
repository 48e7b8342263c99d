/*
 * Stand-in for Tencent LiteAV's com.tencent.rtmp.ITXLivePlayListener: a player's events and network
 * figures.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
