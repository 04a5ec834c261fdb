/*
 * This stub keeps only the listener interfaces, no engine methods.
 */
package com.xs;

import org.json.JSONObject;

/**
 * Stand-in for the SingSound (先声) SDK's com.xs.BaseSingEngine: the engine's listener interfaces.
 */
public class BaseSingEngine {

    public interface ResultListener {
        void onBegin();

        void onResult(JSONObject result);

        void onEnd(int code, String msg);

        void onRecordLengthOut();

        void onReady();

        void onBackVadTimeOut();

        void onFrontVadTimeOut();

        void onRecordingBuffer(byte[] bytes, int size);

        void onUpdateVolume(int volume);

        void onPlayCompeleted();

        void onRecordStop();
    }

    public interface AudioErrorCallback {
        void onAudioError(int code);
    }
}
