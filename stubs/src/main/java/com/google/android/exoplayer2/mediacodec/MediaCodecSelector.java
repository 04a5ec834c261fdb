package com.google.android.exoplayer2.mediacodec;

/**
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.mediacodec.MediaCodecSelector (chooses the decoder).
 */
public interface MediaCodecSelector {
}
