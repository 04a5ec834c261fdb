package com.youdao.sdk.app;

/**
 * Stand-in for the YouDao translation SDK's com.youdao.sdk.app.LanguageUtils: languages by their Chinese name.
 */
public class LanguageUtils {

    private static final String[][] LANGS = {{"中文", "zh-CHS"}, {"英文", "EN"}, {"日文", "ja"}, {"韩文", "ko"}, {"法文", "fr"}};

    public static Language getLangByName(String name) {
        for (String[] lang : LANGS) {
            if (lang[0].equals(name)) {
                return new Language(lang[0], lang[1]);
            }
        }
        return null;
    }
}
