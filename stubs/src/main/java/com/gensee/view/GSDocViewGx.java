package com.gensee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Gensee's com.gensee.view.GSDocViewGx (renders the documents a host shares). No document is
 * shared here: a plain View that shows its default image; the zoom, touch and z-order settings change nothing.
 */
public class GSDocViewGx extends View {

    private Bitmap mDefImg;

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
    }

    public void forbidZoomGestrue(boolean forbid) {
    }

    public void setTouchforbidden(boolean forbid) {
    }

    /** 文档按视图宽度适配 */
    public void showAdaptViewWidth() {
    }

    /** 文档按视图大小适配 */
    public void showAdaptView() {
    }

    public void setDefImg(Bitmap bitmap, boolean force) {
        mDefImg = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDefImg != null) {
            canvas.drawBitmap(mDefImg, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
