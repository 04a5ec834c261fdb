/*
 * Plays decoded PCM through an AudioTrack that is rebuilt on each output format. Unlike ExoPlayer,
 * the constructor ignores all of its arguments, including the audio processors.
 */
package com.google.android.exoplayer2.audio;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

import java.nio.ByteBuffer;

/**
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.audio.MediaCodecAudioRenderer (r2.5-r2.8 constructor),
 * a renderer that is not rebuilt: the decoded 16-bit PCM given to processOutputBuffer goes on to an
 * android.media.AudioTrack made for the last output format.
 */
public class MediaCodecAudioRenderer {

    private AudioTrack audioTrack;

    public MediaCodecAudioRenderer(MediaCodecSelector mediaCodecSelector, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler, AudioRendererEventListener eventListener, AudioCapabilities audioCapabilities, AudioProcessor... audioProcessors) {
    }

    protected void onOutputFormatChanged(MediaCodec codec, MediaFormat outputFormat) throws ExoPlaybackException {
        if (audioTrack != null) {
            audioTrack.release();
        }
        int channelMask = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        audioTrack = new AudioTrack.Builder().setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)).setChannelMask(channelMask).build()).build();
        audioTrack.play();
    }

    /**
     * Unlike ExoPlayer, this never releases the codec output buffer and always returns true.
     */
    protected boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs, MediaCodec codec, ByteBuffer buffer, int bufferIndex, int bufferFlags, long bufferPresentationTimeUs, boolean shouldSkip) throws ExoPlaybackException {
        if (!shouldSkip && audioTrack != null) {
            audioTrack.write(buffer, buffer.remaining(), AudioTrack.WRITE_BLOCKING);
        }
        return true;
    }
}
