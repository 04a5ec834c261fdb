/*
 * Unlike iFlytek ISE, this never listens to the microphone. Its XML result is built only from the
 * text and score handed to hear. The result reaches the listener through a post to the main
 * looper, and the saved recording is silence.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for iFlytek MSC com.iflytek.cloud.SpeechEvaluator (ISE, cloud pronunciation evaluation).
 * It hears nothing by itself: a test or run says what was spoken and its score with
 * {@link #hear(String, float)}. The evaluator then answers on the main thread through the
 * EvaluatorListener given to startEvaluating: onEndOfSpeech, then onResult(result, true) whose
 * string is the ISE XML (xml_result / read_sentence / rec_paper / read_chapter total_score=...).
 * Stopping with nothing heard answers onError(MSP_ERROR_NO_DATA).
 */
public class SpeechEvaluator {

    private static SpeechEvaluator sEvaluator;
    // 测试告诉它“听到”的内容和分数
    private static String sSaid;
    private static float sScore;

    private final HashMap<String, String> mParams = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private EvaluatorListener mListener;
    private String mText;
    private boolean mEvaluating;

    public static synchronized SpeechEvaluator createEvaluator(Context context, final InitListener listener) {
        if (sEvaluator == null) {
            sEvaluator = new SpeechEvaluator();
        }
        if (listener != null) {
            sEvaluator.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return sEvaluator;
    }

    /**
     * Test/run hook: the user said {@code said}, and the cloud scores it {@code score} (0..5).
     * If an evaluation is running it ends now (end of speech detected); otherwise the next
     * startEvaluating hears it.
     */
    public static synchronized void hear(String said, float score) {
        sSaid = said;
        sScore = score;
        if (sEvaluator != null && sEvaluator.mEvaluating) {
            sEvaluator.answer();
        }
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        mText = text == null ? "" : text;
        mListener = listener;
        mEvaluating = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onBeginOfSpeech();
                }
            }
        });
        if (sSaid != null) {
            answer();
        }
        return ErrorCode.SUCCESS;
    }

    public void stopEvaluating() {
        if (!mEvaluating) {
            return;
        }
        if (sSaid != null) {
            answer();
            return;
        }
        mEvaluating = false;
        final EvaluatorListener listener = mListener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEndOfSpeech();
                listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
            }
        });
    }

    public boolean isEvaluating() {
        return mEvaluating;
    }

    public void cancel() {
        mEvaluating = false;
        mListener = null;
    }

    public boolean destroy() {
        cancel();
        synchronized (SpeechEvaluator.class) {
            if (sEvaluator == this) {
                sEvaluator = null;
            }
        }
        return true;
    }

    private void answer() {
        mEvaluating = false;
        final String xml = buildXml(mText, sSaid, sScore);
        sSaid = null;
        saveAudio();
        final EvaluatorListener listener = mListener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEndOfSpeech();
                    listener.onResult(new EvaluatorResult(xml), true);
                }
            }
        });
    }

    // 录音保存：只“听到”静音，写0.1秒的16k单声道16位静音
    private void saveAudio() {
        String path = mParams.get(SpeechConstant.ISE_AUDIO_PATH);
        if (path == null) {
            return;
        }
        // Unlike the real SDK, which saves the recorded speech, this always writes zeros: 16000
        // samples a second × 2 bytes × 0.1 s = 3200 bytes. A 44-byte WAV header comes first only
        // when the audio format is wav.
        int dataLen = 3200;
        boolean wav = "wav".equals(mParams.get(SpeechConstant.AUDIO_FORMAT));
        byte[] out = new byte[(wav ? 44 : 0) + dataLen];
        if (wav) {
            byte[] header = ("RIFF....WAVEfmt ").getBytes();
            System.arraycopy(header, 0, out, 0, 16);
            putInt(out, 4, 36 + dataLen);
            putInt(out, 16, 16);
            putShort(out, 20, 1);
            putShort(out, 22, 1);
            putInt(out, 24, 16000);
            putInt(out, 28, 32000);
            putShort(out, 32, 2);
            putShort(out, 34, 16);
            System.arraycopy("data".getBytes(), 0, out, 36, 4);
            putInt(out, 40, dataLen);
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (v >> (8 * i));
        }
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }

    // ISE结果XML：参考文本的每个词，说到的词得该分数，没说到的记漏读(dp_message=16)
    private String buildXml(String text, String said, float score) {
        // Each reference word found in the said text gets the one hear score. Words not found get
        // 0 and dp_message 16. Every word gets a fixed 50-unit span rather than real timing, so
        // for three words the chapter ends at 150.
        String category = mParams.containsKey(SpeechConstant.ISE_CATEGORY) ? mParams.get(SpeechConstant.ISE_CATEGORY) : "read_sentence";
        String lan = String.valueOf(mParams.get(SpeechConstant.LANGUAGE)).startsWith("zh") ? "cn" : "en";
        Set<String> saidWords = new HashSet<>(Arrays.asList(said.toLowerCase(Locale.US).split("[^a-z']+")));
        StringBuilder words = new StringBuilder();
        int pos = 0;
        int count = 0;
        for (String w : text.split("\\s+")) {
            String content = w.replaceAll("[^A-Za-z']", "");
            if (content.isEmpty()) {
                continue;
            }
            boolean read = saidWords.contains(content.toLowerCase(Locale.US));
            String s = fmt(read ? score : 0);
            int dp = read ? 0 : 16;
            String a = " beg_pos=\"" + pos + "\" end_pos=\"" + (pos + 50) + "\" time_len=\"50\"";
            words.append("<word").append(a).append(" content=\"").append(esc(content)).append("\" dp_message=\"").append(dp)
                    .append("\" global_index=\"").append(count).append("\" index=\"").append(count).append("\" property=\"0\" total_score=\"").append(s).append("\">")
                    .append("<syll").append(a).append(" content=\"").append(esc(content)).append("\" symbol=\"").append(esc(content.toLowerCase(Locale.US)))
                    .append("\" dp_message=\"").append(dp).append("\" serr_msg=\"0\" syll_accent=\"0\" syll_score=\"").append(s).append("\"/></word>");
            pos += 50;
            count++;
        }
        String total = fmt(score);
        String range = " beg_pos=\"0\" end_pos=\"" + pos + "\" content=\"" + esc(text) + "\"";
        return "<?xml version=\"1.0\" ?><xml_result><" + category + " lan=\"" + lan + "\" type=\"study\" version=\"7,0,0,1024\"><rec_paper>"
                + "<read_chapter accuracy_score=\"" + total + "\"" + range + " except_info=\"0\" fluency_score=\"" + total
                + "\" integrity_score=\"" + total + "\" is_rejected=\"false\" score_pattern=\"sentence\" standard_score=\"" + total
                + "\" time_len=\"" + pos + "\" total_score=\"" + total + "\" word_count=\"" + count + "\">"
                + "<sentence" + range + " index=\"0\" time_len=\"" + pos + "\" total_score=\"" + total + "\" word_count=\"" + count + "\">"
                + words + "</sentence></read_chapter></rec_paper></" + category + "></xml_result>";
    }

    private static String fmt(float f) {
        return String.format(Locale.US, "%.6f", f);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
