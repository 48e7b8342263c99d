package com.caldenex.beacon;

/**
 * Holds the shake callback that ShakingListener implements.
 */
public class ShakingDetector {

    public interface OnShakeListener {
        void onShake();
    }
}
