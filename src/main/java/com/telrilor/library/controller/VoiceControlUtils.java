/*
 * Process-wide singleton holding two in-memory sound toggles; VideoController.play() reads the
 * sort-video flag to decide whether to mute. Both flags start false in each new instance, and
 * their setters flip them rather than set them.
 */
package com.telrilor.library.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrilor.library.base.BaseApplication;

public class VoiceControlUtils {
    private final SharedPreferences mSP;
    private static VoiceControlUtils instance;
    private final String mTabName = "sort_video_voice";
    private final String mTabNameItem = "sort_video_voice_item";
    private boolean voiceState = false;
    private boolean blackLightVoiceState = false;

    private VoiceControlUtils() {
        mSP = BaseApplication.getInstance().getSharedPreferences(mTabName, Context.MODE_PRIVATE);
    }

    /**
     * Creation and lookup happen under the class lock, so concurrent first calls share one
     * instance.
     */
    public static VoiceControlUtils getInstance() {
        synchronized (VoiceControlUtils.class) {
            if (instance == null) {
                instance = new VoiceControlUtils();
            }
            return instance;
        }
    }

    public void setBlackLightVoiceState() {
        blackLightVoiceState = !blackLightVoiceState;
    }

    public boolean getBlackLightVoiceState() {
        return blackLightVoiceState;
    }

    /**
     * Each call inverts the flag; true makes the next play() call unmute.
     */
    public void setSortVideoVoiceState() {
        voiceState = !voiceState;
    }

    public boolean getSortVideoVoiceState() {
        return voiceState;
    }


}
