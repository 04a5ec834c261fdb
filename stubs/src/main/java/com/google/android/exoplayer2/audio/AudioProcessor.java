package com.google.android.exoplayer2.audio;

/**
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.audio.AudioProcessor (a step applied to decoded audio).
 */
public interface AudioProcessor {
}
