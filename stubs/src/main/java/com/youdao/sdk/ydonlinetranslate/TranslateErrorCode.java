package com.youdao.sdk.ydonlinetranslate;

/**
 * Stand-in for the YouDao translation SDK's com.youdao.sdk.ydonlinetranslate.TranslateErrorCode.
 */
public enum TranslateErrorCode {
    NETWORK_ERROR,
    QUERY_NOT_FOUND
}
