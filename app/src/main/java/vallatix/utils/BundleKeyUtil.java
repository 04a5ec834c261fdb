/*
 * String constants, each equal to its own name in lowercase, so the sender and the reader of an
 * extra use identical key text.
 */
package vallatix.utils;

/**
 * Activity 之间传递数据时使用到的key
 */
public class BundleKeyUtil {
    /**
     * Key values must stay distinct, since two equal strings would overwrite each other in one
     * Bundle.
     */
    public static final String DOWNLOAD_PIC_PATH = "download_pic_path";
    public static final String DOWNLOAD_AUDIO_PATH = "download_audio_path";
    public static final String DOWNLOAD_FILE_PATH = "download_file_path";
    public static final String DOWNLOAD_FILE_INFO = "download_file_info";
    public static final String RECORD_AUDIO_ID = "record_audio_id";
    public static final String RECORD_AUDIO_TOPIC_ID = "record_audio_topic_id";
}
