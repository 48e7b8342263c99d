/*
 * The recorder view's top buttons: the microphone prompt, and the cut of a picked video.
 */
package com.camera.listener;

public interface CameraViewTopButtonListener {
    void onMacButtonClick();

    void onCutButtonClick(String videoUrl);
}
