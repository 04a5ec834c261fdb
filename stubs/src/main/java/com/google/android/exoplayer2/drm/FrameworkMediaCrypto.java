package com.google.android.exoplayer2.drm;

/**
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.drm.FrameworkMediaCrypto (the platform's MediaCrypto).
 */
public final class FrameworkMediaCrypto {
}
