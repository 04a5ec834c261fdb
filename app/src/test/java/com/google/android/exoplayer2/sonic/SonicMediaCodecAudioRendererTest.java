/*
 * Checks that the renderer changes playback speed by counting the PCM bytes it writes to
 * AudioTrack. Robolectric's ShadowAudioTrack reports each write to a listener, which adds up the
 * byte lengths. Each test sets 8 kHz mono raw output, sets a speed, feeds one buffer of a sine
 * tone, and compares the byte total with what that speed implies.
 */
package com.google.android.exoplayer2.sonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class SonicMediaCodecAudioRendererTest {

    /**
     * Total bytes written to any AudioTrack while the listener is registered.
     */
    private final AtomicInteger played = new AtomicInteger();
    /**
     * Adds the length of each write reported by the shadow, not the number of samples.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.addAndGet(data.length);

    @After
    public void tearDown() {
        // The listener list is static, so it is removed after each test to stop counts carrying
        // over into later tests.
        ShadowAudioTrack.removeAudioDataListener(listener);
    }

    @Test
    public void atDoubleSpeedHandsOnAboutHalfTheBytes() throws Exception {
        ShadowAudioTrack.addAudioDataListener(listener);
        SonicMediaCodecAudioRenderer renderer = new SonicMediaCodecAudioRenderer(null, null, false, null, null, null);
        // Sets the output format to 8000 Hz, one channel.
        renderer.onOutputFormatChanged(null, MediaFormat.createAudioFormat("audio/raw", 8000, 1));
        renderer.setSonicSpeed(2f);

        // 1 s of a 440 Hz tone, 8 kHz mono 16-bit
        ByteBuffer pcm = ByteBuffer.allocate(16000).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 8000; i++) {
            // An amplitude of 8000 stays well inside the 16-bit range, so nothing clips.
            pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        // flip resets the position to 0, so the renderer reads the tone from its start.
        pcm.flip();
        assertTrue(renderer.processOutputBuffer(0, 0, null, pcm, 0, 0, 0, false));
        // At 2x speed, 16000 input bytes should come out as about 8000; the delta of 800 allows
        // 10% slack.
        assertEquals(8000, played.get(), 800);
    }

    @Test
    public void atHalfSpeedASmallBufferStillPlays() throws Exception {
        ShadowAudioTrack.addAudioDataListener(listener);
        SonicMediaCodecAudioRenderer renderer = new SonicMediaCodecAudioRenderer(null, null, false, null, null, null);
        renderer.onOutputFormatChanged(null, MediaFormat.createAudioFormat("audio/raw", 8000, 1));
        renderer.setSonicSpeed(0.5f);

        // 0.125 s of a 440 Hz tone: the slowed-down samples don't fit back into it
        ByteBuffer pcm = ByteBuffer.allocate(2000).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 1000; i++) {
            pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        pcm.flip();
        assertTrue(renderer.processOutputBuffer(0, 0, null, pcm, 0, 0, 0, false));
        // Only requires more bytes than went in, which shows the slowed samples were written out
        // rather than cut to the buffer size.
        assertTrue(played.get() > 2000);
    }
}
