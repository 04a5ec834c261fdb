/*
 * Extends the MediaCodec audio renderer so decoded PCM output can pass through a Sonic stream
 * before the superclass plays it. processOutputBuffer handles each new codec buffer index once: it
 * copies the bytes into a shared array, writes them to Sonic and reads the processed bytes back.
 * It then either rewrites the codec buffer in place or hands the superclass a wrapper around the
 * array. onOutputFormatChanged stores the format so that initSonic can later create Sonic with its
 * sample rate and channel count. The speed, pitch and rate setters store values that seed Sonic
 * when it is created and are forwarded to it once it exists.
 */
package com.google.android.exoplayer2.sonic;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Decodes and renders audio using {@link MediaCodec}, applying {@link Sonic} speed, pitch and rate changes.
 */
public final class SonicMediaCodecAudioRenderer extends MediaCodecAudioRenderer {

    private Sonic sonic;
    private byte[] sonicBuffer;
    /**
     * Starts at -1, so the first codec buffer, whose index is non-negative, is always treated as
     * new.
     */
    private int bufferIndex = -1;
    private ByteBuffer bufferSub;
    private MediaFormat outputFormat;

    public SonicMediaCodecAudioRenderer(MediaCodecSelector mediaCodecSelector, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler, AudioRendererEventListener eventListener, AudioCapabilities audioCapabilities, AudioProcessor... audioProcessors) {
        super(mediaCodecSelector, drmSessionManager, playClearSamplesWithoutKeys, eventHandler, eventListener, audioCapabilities, audioProcessors);
    }

    @Override
    @TargetApi(16)
    protected final void onOutputFormatChanged(MediaCodec codec, MediaFormat outputFormat) throws ExoPlaybackException {
        super.onOutputFormatChanged(codec, outputFormat);
        this.outputFormat = outputFormat;
        if (sonic != null) {
            // An existing Sonic is resized for the new format; if none exists yet, initSonic
            // builds one from the stored format on the next buffer.
            sonic.allocateStreamBuffers(outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
        }
    }

    @Override
    @TargetApi(16)
    protected boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs, MediaCodec codec, ByteBuffer buffer, int bufferIndex, int bufferFlags, long bufferPresentationTimeUs, boolean shouldSkip) throws ExoPlaybackException {
        ByteBuffer out = buffer;
        // Repeated calls for the same index reuse the earlier result, either bufferSub or the
        // rewritten codec buffer, so the same samples are never fed to Sonic twice.
        if (bufferIndex != this.bufferIndex) {
            this.bufferIndex = bufferIndex;
            // Sonic is bypassed when all three values are 1.0, or when initSonic reports it cannot
            // process.
            if ((speed != 1.0f || pitch != 1.0f || rate != 1.0f) && initSonic(out.remaining())) {
                int position = out.position();
                int inSize = out.remaining();
                out.get(sonicBuffer, 0, inSize);
                sonic.writeBytesToStream(sonicBuffer, inSize);
                // outSize can differ from inSize because Sonic stretches time; at speed 2 it is
                // roughly half. Reading is capped at the array length.
                int outSize = sonic.readBytesFromStream(sonicBuffer, sonicBuffer.length);
                // Writing in place needs a writable buffer with room for outSize bytes from its
                // original position.
                if (out.isReadOnly() || position + outSize > out.capacity()) {
                    // A read-only or too small buffer cannot be overwritten, so the processed samples go through a wrapper instead
                    if (bufferSub == null || bufferSub.capacity() != sonicBuffer.length) {
                        // A wrapper is reused while the array length is unchanged; a grown array
                        // gets a new wrapper.
                        bufferSub = ByteBuffer.wrap(sonicBuffer, 0, 0);
                    }
                    ((Buffer) bufferSub).position(0);
                    ((Buffer) bufferSub).limit(outSize);
                } else {
                    bufferSub = null;
                    ((Buffer) out).position(position);
                    ((Buffer) out).limit(position + outSize);
                    // The position is reset after the put so the superclass reads the processed
                    // bytes from their start up to the new limit.
                    out.put(sonicBuffer, 0, outSize);
                    ((Buffer) out).position(position);
                }
            } else if (bufferSub != null) {
                // Dropping the wrapper lets an unprocessed buffer reach the superclass unchanged.
                bufferSub = null;
            }
        }
        if (bufferSub != null) {
            out = bufferSub;
        }
        return super.processOutputBuffer(positionUs, elapsedRealtimeUs, codec, out, bufferIndex, bufferFlags, bufferPresentationTimeUs, shouldSkip);
    }

    /**
     * Creates Sonic only after an output format is known. It sizes sonicBuffer to the larger of
     * 4096 bytes and frameLen: for example, frameLen 2000 gives 4096 and frameLen 8192 gives 8192.
     * It grows the array when a longer frame arrives. Returns true only when Sonic exists, its
     * isDo flag is set and the array fits the frame.
     */
    @TargetApi(16)
    private boolean initSonic(int frameLen) {
        if (sonic == null && outputFormat != null) {
            sonic = new Sonic(outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
            sonic.setSpeed(speed);
            sonic.setPitch(pitch);
            sonic.setRate(rate);
        }
        if (sonic != null) {
            if (sonicBuffer == null) {
                if ((1024 << 2) >= frameLen) {
                    sonicBuffer = new byte[(1024 << 2)];
                } else {
                    sonicBuffer = new byte[frameLen];
                }
            } else if (sonicBuffer.length < frameLen) {
                sonicBuffer = new byte[frameLen];
            }
        }
        return sonic != null && sonic.isDo && sonicBuffer != null && sonicBuffer.length >= frameLen;
    }

    /**
     * Requested values kept before Sonic exists; initSonic copies them into it.
     */
    private float speed = 1f;
    private float pitch = 1f;
    private float rate = 1f;

    /**
     * Once Sonic exists, the getters return its values instead of the stored fields.
     */
    public float getSonicSpeed() {
        if (sonic != null) {
            return sonic.getSpeed();
        }
        return speed;
    }

    public void setSonicSpeed(float val) {
        this.speed = val;
        if (sonic != null) {
            sonic.setSpeed(val);
        }
    }

    public float getSonicPitch() {
        if (sonic != null) {
            return sonic.getPitch();
        }
        return pitch;
    }

    public void setSonicPitch(float val) {
        this.pitch = val;
        if (sonic != null) {
            sonic.setPitch(val);
        }
    }

    public float getSonicRate() {
        if (sonic != null) {
            return sonic.getRate();
        }
        return rate;
    }

    public void setSonicRate(float val) {
        this.rate = val;
        if (sonic != null) {
            sonic.setRate(val);
        }
    }

}
