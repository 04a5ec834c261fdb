package com.google.android.exoplayer2.audio;

/**
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.audio.AudioRendererEventListener (audio renderer events).
 */
public interface AudioRendererEventListener {
}
