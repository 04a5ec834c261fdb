package com.google.android.exoplayer2.audio;

/**
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.audio.AudioCapabilities (what the audio output can play).
 */
public final class AudioCapabilities {
}
