/*
 * Stand-in for Volcengine TTVideoEngine (com.ss.ttvideoengine.SeekCompletionListener): told whether
 * a seek reached its position.
 */
package com.ss.ttvideoengine;

public interface SeekCompletionListener {
    void onCompletion(boolean success);
}
