package com.youdao.sdk.app;

/**
 * Stand-in for the YouDao translation SDK's com.youdao.sdk.app.Language (a translation language).
 */
public class Language {

    private final String name;
    private final String code;

    Language(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
