/*
 * Stand-in for Huawei HMS ML Kit speech recognition (com.huawei.hms.mlsdk.asr.MLAsrListener): what an
 * MLAsrRecognizer reports while it listens and recognizes.
 */
package com.huawei.hms.mlsdk.asr;

import android.os.Bundle;

public interface MLAsrListener {
    void onStartListening();

    void onStartingOfSpeech();

    void onVoiceDataReceived(byte[] data, float energy, Bundle bundle);

    void onRecognizingResults(Bundle partialResults);

    void onResults(Bundle results);

    void onError(int error, String errorMessage);

    void onState(int state, Bundle params);
}
