package com.youdao.sdk.ydtranslate;

import java.util.List;

/**
 * Stand-in for the YouDao translation SDK's com.youdao.sdk.ydtranslate.Translate (a lookup result:
 * phonetics, basic explanations, translations, web explanations).
 */
public class Translate {

    private final String ukPhonetic;
    private final String usPhonetic;
    private final List<String> explains;
    private final List<String> translations;
    private final List<WebExplain> webExplains;

    public Translate(String ukPhonetic, String usPhonetic, List<String> explains, List<String> translations, List<WebExplain> webExplains) {
        this.ukPhonetic = ukPhonetic;
        this.usPhonetic = usPhonetic;
        this.explains = explains;
        this.translations = translations;
        this.webExplains = webExplains;
    }

    public String getUkPhonetic() {
        return ukPhonetic;
    }

    public String getUsPhonetic() {
        return usPhonetic;
    }

    public List<String> getExplains() {
        return explains;
    }

    public List<String> getTranslations() {
        return translations;
    }

    public List<WebExplain> getWebExplains() {
        return webExplains;
    }
}
