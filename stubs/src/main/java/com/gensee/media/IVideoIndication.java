package com.gensee.media;

/** Stand-in for Gensee's com.gensee.media.IVideoIndication: only the render modes a video view is set to. */
public interface IVideoIndication {
    enum RenderMode {
        RM_FILL_XY
    }
}
