package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC com.iflytek.cloud.RecognizerListener (callbacks of the dictation (IAT) engine).
 */
public interface RecognizerListener {

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
