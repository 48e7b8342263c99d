/*
 * Stand-in for Tencent LiteAV's com.tencent.liteav.beauty.TXBeautyManager: the beauty levels and
 * filter a pusher would apply to the camera picture. No camera runs here, so they are only kept.
 */
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

public class TXBeautyManager {
    int beautyLevel;
    int whitenessLevel;
    int ruddyLevel;
    float eyeScaleLevel;
    float faceSlimLevel;
    float faceVLevel;
    float smileLinesRemoveLevel;
    Bitmap filter;
    float filterStrength;

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setWhitenessLevel(int level) {
        whitenessLevel = level;
    }

    public void setRuddyLevel(int level) {
        ruddyLevel = level;
    }

    public void setEyeScaleLevel(float level) {
        eyeScaleLevel = level;
    }

    public void setFaceSlimLevel(float level) {
        faceSlimLevel = level;
    }

    public void setFaceVLevel(float level) {
        faceVLevel = level;
    }

    public void setSmileLinesRemoveLevel(float level) {
        smileLinesRemoveLevel = level;
    }

    public void setFilter(Bitmap bitmap) {
        filter = bitmap;
    }

    public void setFilterStrength(float strength) {
        filterStrength = strength;
    }
}
