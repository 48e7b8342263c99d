/*
 * What the recorder view can't do: the camera failed, or the camera or microphone permission is missing.
 */
package com.camera.listener;

public interface ErrorListener {
    void onError();

    void cameraPermissionError();

    void AudioPermissionError();
}
