/*
 * Draws a bitmap tiled across the bottom edge of the view, giving a paper strip with a serrated
 * edge. setSerrated decodes the image, reports its height to the listener and then redraws.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * <底部是锯齿状的纸条背景>
 */
public class BottomView extends View {

    private Bitmap mSerratedBitmap;
    private SerratedHeightListener mSerratedHeightListener;

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSerratedHeightListener(SerratedHeightListener listener) {
        mSerratedHeightListener = listener;
    }

    /**
     * 设置锯齿的图片，并告诉外面锯齿的高度
     */
    public void setSerrated(int resId) {
        mSerratedBitmap = BitmapFactory.decodeResource(getResources(), resId);
        // The height is reported only if the listener was set before this call; setting a listener
        // later does not resend it.
        if (mSerratedBitmap != null && mSerratedHeightListener != null) {
            mSerratedHeightListener.serratedHeight(mSerratedBitmap.getHeight());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSerratedBitmap == null || mSerratedBitmap.getWidth() <= 0) {
            return;
        }
        // The bitmap's bottom lines up with the view's bottom; for example, a view height of 200
        // and a bitmap height of 12 give a top of 188.
        int top = getHeight() - mSerratedBitmap.getHeight();
        for (int left = 0; left < getWidth(); left += mSerratedBitmap.getWidth()) {
            canvas.drawBitmap(mSerratedBitmap, left, top, null);
        }
    }

    public interface SerratedHeightListener {
        void serratedHeight(int h);
    }
}
