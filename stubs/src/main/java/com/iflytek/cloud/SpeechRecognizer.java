package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Stand-in for iFlytek MSC com.iflytek.cloud.SpeechRecognizer (cloud dictation, IAT). It hears nothing by itself:
 * a run or test says what the user said with {@link #hear(String)} before the session; when the session is
 * stopped, the listener gets it on the main thread as one final IAT JSON result
 * ({"sn":1,"ls":true,"ws":[{"cw":[{"w":"..."}]}]}), or error 10118 (no speech) if nothing was said.
 * Cancelling ends the session without any callback.
 */
public class SpeechRecognizer {

    private static SpeechRecognizer sInstance;
    private static String sSpokenText;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> mParams = new HashMap<>();
    private RecognizerListener mListener;

    private SpeechRecognizer() {
    }

    /** 创建单例对象 */
    public static synchronized SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (sInstance == null) {
            sInstance = new SpeechRecognizer();
        }
        if (listener != null) {
            listener.onInit(ErrorCode.SUCCESS);
        }
        return sInstance;
    }

    /** What the user says in the next listening session (null: silence). */
    public static void hear(String text) {
        sSpokenText = text;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        mListener = listener;
        if (listener != null) {
            listener.onBeginOfSpeech();
        }
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        final RecognizerListener listener = mListener;
        final String text = sSpokenText;
        mListener = null;
        sSpokenText = null;
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEndOfSpeech();
                if (text == null || text.isEmpty()) {
                    listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
                } else {
                    listener.onResult(new RecognizerResult(iatJson(1, true, text)), true);
                }
            }
        });
    }

    public void cancel() {
        mListener = null;
        sSpokenText = null;
    }

    public boolean destroy() {
        cancel();
        synchronized (SpeechRecognizer.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
        return true;
    }

    private static String iatJson(int sn, boolean last, String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", sn).put("ls", last).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
