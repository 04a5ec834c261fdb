/*
 * Pairs each supported PCM sample size with its AudioFormat encoding constant, so recording code
 * can read both the bytes per frame and the encoding from one value.
 */
package vallatix.utils;

import android.media.AudioFormat;

/**
 * PCM录音格式：每帧字节数和对应的AudioFormat编码
 */
public enum PCMFormat {
    PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT),
    PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);

    private int bytesPerFrame;
    private int audioFormat;

    PCMFormat(int bytesPerFrame, int audioFormat) {
        this.bytesPerFrame = bytesPerFrame;
        this.audioFormat = audioFormat;
    }

    public int getBytesPerFrame() {
        return bytesPerFrame;
    }

    public int getAudioFormat() {
        return audioFormat;
    }
}
