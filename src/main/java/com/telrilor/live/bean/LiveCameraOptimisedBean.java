package com.telrilor.live.bean;

/**
 * 基础美颜
 * 高级美颜
 */
public class LiveCameraOptimisedBean {
    public String text;
    public int imageResId;
    public int beautyLevel;

    /**
     * Beauty form: filterResId stays 0 and filterStrength 0.0f.
     */
    public LiveCameraOptimisedBean(String text, int imageResId, int beautyLevel) {
        this.text = text;
        this.imageResId = imageResId;
        this.beautyLevel = beautyLevel;
    }

    /**
     * Filter form: beautyLevel stays 0, e.g. new LiveCameraOptimisedBean(t, img, res, 0.5f) gives
     * beautyLevel 0 and filterStrength 0.5f.
     */
    public LiveCameraOptimisedBean(String text, int imageResId, int filterResId, float filterStrength) {
        this.imageResId = imageResId;
        this.text = text;
        this.filterResId = filterResId;
        this.filterStrength = filterStrength;
    }

    public int filterResId;
    public float filterStrength;
}
