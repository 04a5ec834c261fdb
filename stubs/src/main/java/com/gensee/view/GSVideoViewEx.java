package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gensee.media.IVideoIndication;

/**
 * Stand-in for Gensee's com.gensee.view.GSVideoViewEx (renders a room's or a recording's video). No media
 * engine runs here: a plain View that draws nothing.
 */
public class GSVideoViewEx extends View {

    public GSVideoViewEx(Context context) {
        super(context);
    }

    public GSVideoViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderMode(IVideoIndication.RenderMode renderMode) {
    }

    /** 显示默认画面（无视频） */
    public void renderDefault() {
        invalidate();
    }
}
