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
    // 听写（IAT）
    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String RESULT_TYPE = "result_type";
    public static final String ASR_PTT = "asr_ptt";
}
