package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC com.iflytek.cloud.SpeechConstant (parameter names).
 */
public class SpeechConstant {
    public static final String LANGUAGE = "language";
    public static final String ISE_CATEGORY = "category";
    public static final String RESULT_LEVEL = "result_level";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String AUDIO_FORMAT = "audio_format";
    public static final String ISE_AUDIO_PATH = "ise_audio_path";
}
