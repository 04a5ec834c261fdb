package com.youdao.sdk.ydtranslate;

import java.util.List;

/**
 * Stand-in for the YouDao translation SDK's com.youdao.sdk.ydtranslate.WebExplain (one web meaning).
 */
public class WebExplain {

    private final String key;
    private final List<String> means;

    public WebExplain(String key, List<String> means) {
        this.key = key;
        this.means = means;
    }

    public String getKey() {
        return key;
    }

    public List<String> getMeans() {
        return means;
    }
}
