/*
 * Callbacks for drag deltas, fling start points and velocities, and pinch scaling about a focus
 * point.
 */
package com.telrilor.app.view.photo;

public interface OnScaleDragGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();
}
