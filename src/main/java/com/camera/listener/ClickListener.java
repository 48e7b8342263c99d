/*
 * A tap on one of the recorder view's side buttons.
 */
package com.camera.listener;

public interface ClickListener {
    void onClick();
}
