/*
 * Stretches tempo by overlap-adding fixed 20 ms windows instead of Sonic's pitch-period search,
 * then resamples by linear interpolation. Input shorter than the next window stays buffered until
 * more data is written, because nothing flushes it out.
 */
package com.google.android.exoplayer2.sonic;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Stand-in for Sonic (Bill Cox's speech speed-up library, in the form KExoMediaPlayer carries, with a public isDo),
 * which is not served: own small version for 16-bit little-endian PCM. Speed changes the tempo without the pitch by
 * overlap-adding 20 ms windows taken further apart (or closer) than they are put down; rate resamples (tempo and
 * pitch together); pitch resamples and keeps the tempo by the matching window step.
 */
public class Sonic {

    /** 有变速、变调或变速率要做 */
    public boolean isDo;
    private float speed = 1f;
    private float pitch = 1f;
    private float rate = 1f;
    private int channels;
    // 半个窗口的帧数（10 ms）
    private int half;
    // 上一个窗口的后半（已乘下降的权）
    private short[] tail;
    // 下一个窗口在 input 中的起点
    private int skip;
    private float resamplePos;
    private Samples input;
    private Samples stretched;
    private Samples output;

    public Sonic(int sampleRate, int numChannels) {
        allocateStreamBuffers(sampleRate, numChannels);
    }

    public void allocateStreamBuffers(int sampleRate, int numChannels) {
        channels = numChannels;
        half = Math.max(1, sampleRate / 100);
        tail = new short[half * channels];
        skip = 0;
        resamplePos = 0;
        input = new Samples();
        stretched = new Samples();
        output = new Samples();
    }

    public void writeBytesToStream(byte[] buffer, int numBytes) {
        int frames = numBytes / 2 / channels;
        short[] samples = new short[frames * channels];
        ByteBuffer.wrap(buffer, 0, samples.length * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        input.add(samples, frames);
        stretch(speed / pitch);
        resample(rate * pitch);
    }

    public int readBytesFromStream(byte[] buffer, int maxBytes) {
        int frames = Math.min(output.frames, maxBytes / 2 / channels);
        ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(output.data, 0, frames * channels);
        output.drop(frames);
        return frames * channels * 2;
    }

    // 每步放下半个窗口的帧，取样前进 half * tempo 帧
    private void stretch(float tempo) {
        int hop = Math.max(1, Math.round(half * tempo));
        short[] out = new short[half * channels];
        while (input.frames >= skip + 2 * half) {
            int base = skip * channels;
            for (int i = 0; i < half * channels; i++) {
                float up = (float) (i / channels) / half;
                out[i] = (short) (tail[i] + input.data[base + i] * up);
                tail[i] = (short) (input.data[base + half * channels + i] * (1 - up));
            }
            stretched.add(out, half);
            skip += hop;
            int drop = Math.min(skip, input.frames);
            input.drop(drop);
            skip -= drop;
        }
    }

    // 线性插值重采样：每个输出帧在输入中前进 factor 帧
    private void resample(float factor) {
        short[] frame = new short[channels];
        while (resamplePos + 1 < stretched.frames) {
            int i = (int) resamplePos;
            float f = resamplePos - i;
            for (int c = 0; c < channels; c++) {
                frame[c] = (short) (stretched.data[i * channels + c] * (1 - f) + stretched.data[(i + 1) * channels + c] * f);
            }
            output.add(frame, 1);
            resamplePos += factor;
        }
        int drop = Math.min((int) resamplePos, stretched.frames);
        stretched.drop(drop);
        resamplePos -= drop;
    }

    private void update() {
        isDo = speed != 1f || pitch != 1f || rate != 1f;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        update();
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
        update();
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
        update();
    }

    // 交错存放的采样，按帧计数
    private final class Samples {
        short[] data = new short[0];
        int frames;

        void add(short[] samples, int count) {
            int size = (frames + count) * channels;
            if (data.length < size) {
                data = Arrays.copyOf(data, size * 2);
            }
            System.arraycopy(samples, 0, data, frames * channels, count * channels);
            frames += count;
        }

        void drop(int count) {
            System.arraycopy(data, count * channels, data, 0, (frames - count) * channels);
            frames -= count;
        }
    }
}
