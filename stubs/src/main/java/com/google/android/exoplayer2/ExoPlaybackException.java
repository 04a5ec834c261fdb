package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlaybackException (a renderer's failure).
 */
public final class ExoPlaybackException extends Exception {
}
