package com.youdao.sdk.ydonlinetranslate;

import android.os.Handler;
import android.os.Looper;

import com.youdao.sdk.ydtranslate.Translate;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the YouDao translation SDK's com.youdao.sdk.ydonlinetranslate.Translator (online lookup).
 * The YouDao service is not rebuilt and it knows no word by itself: a test or run tells it the
 * answer for a word with {@link #answer(String, Translate)}. lookup answers on the main thread
 * through the listener the caller gives: onResult(answer, word), or onError(QUERY_NOT_FOUND)
 * for a word it was not told.
 */
public class Translator {

    // 测试告诉它的单词释义
    private static final Map<String, Translate> sAnswers = new HashMap<>();

    private final TranslateParameters parameters;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Translator(TranslateParameters parameters) {
        this.parameters = parameters;
    }

    public static Translator getInstance(TranslateParameters parameters) {
        return new Translator(parameters);
    }

    /** Test/run hook: the service answers {@code result} when {@code word} is looked up. */
    public static synchronized void answer(String word, Translate result) {
        sAnswers.put(word, result);
    }

    public void lookup(final String input, final TranslateListener listener) {
        final Translate result;
        synchronized (Translator.class) {
            result = sAnswers.get(input);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onResult(result, input);
                } else {
                    listener.onError(TranslateErrorCode.QUERY_NOT_FOUND);
                }
            }
        });
    }
}
