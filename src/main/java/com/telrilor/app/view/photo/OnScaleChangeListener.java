package com.telrilor.app.view.photo;

/**
 * Reports incremental scale changes during a pinch.
 */
public interface OnScaleChangeListener {

    /**
     * A callback to receive when the scale factor changes.
     *
     * @param scaleFactor - the scale change which has happened.
     * @param focusX      - focal point x
     * @param focusY      - focal point y
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
