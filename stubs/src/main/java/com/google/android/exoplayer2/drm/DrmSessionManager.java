package com.google.android.exoplayer2.drm;

/**
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.drm.DrmSessionManager (DRM sessions for protected media).
 */
public interface DrmSessionManager<T> {
}
