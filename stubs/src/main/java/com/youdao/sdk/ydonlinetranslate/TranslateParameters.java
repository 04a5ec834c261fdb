package com.youdao.sdk.ydonlinetranslate;

import com.youdao.sdk.app.Language;

/**
 * Stand-in for the YouDao translation SDK's com.youdao.sdk.ydonlinetranslate.TranslateParameters
 * (source, from and to languages of a lookup).
 */
public class TranslateParameters {

    private final String source;
    private final Language from;
    private final Language to;

    private TranslateParameters(Builder builder) {
        this.source = builder.source;
        this.from = builder.from;
        this.to = builder.to;
    }

    public static class Builder {
        private String source;
        private Language from;
        private Language to;

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder from(Language from) {
            this.from = from;
            return this;
        }

        public Builder to(Language to) {
            this.to = to;
            return this;
        }

        public TranslateParameters build() {
            return new TranslateParameters(this);
        }
    }
}
