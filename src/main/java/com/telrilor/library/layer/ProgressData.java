/*
 * Value pair of a seek percent and a horizontal drag velocity, set once in the constructor and
 * carried by ProgressbarLayer's progress-change events.
 */
package com.telrilor.library.layer;

/**
 * 功能：保存progressbar 进度
 */
public class ProgressData {

    private float progress;

    private float xVelocity;

    public float getProgress() {
        return progress;
    }

    public float getxVelocity() {
        return xVelocity;
    }

    public ProgressData(float progress, float xVelocity) {
        this.progress = progress;
        this.xVelocity = xVelocity;
    }

}
