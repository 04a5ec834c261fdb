package com.youdao.sdk.ydonlinetranslate;

import com.youdao.sdk.ydtranslate.Translate;

/**
 * Stand-in for the YouDao translation SDK's com.youdao.sdk.ydonlinetranslate.TranslateListener.
 */
public interface TranslateListener {

    void onError(TranslateErrorCode error);

    void onResult(Translate result, String input);
}
