/*
 * Draws a 2-pixel rounded outline around the image, centred in the visible canvas area, after the
 * normal ImageView drawing. reLoad sets the outline's size, colour and corner radius, then
 * requests a redraw.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * <描边图>
 */
public class StrokeImageView extends ImageView {

    private int w;
    private int h;
    /**
     * Opaque blue until reLoad supplies a colour.
     */
    private int color = 0xFF0000FF;
    private float radius;

    public StrokeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = canvas.getClipBounds();
        RectF rectF = new RectF();
        // Integer division centres the box, and one extra pixel on each side lets it wrap the
        // image; a clip width of 200 and w of 100 give left 49 and right 151.
        rectF.left = (rect.right - w) / 2 - 1;
        rectF.top = (rect.bottom - h) / 2 - 1;
        rectF.right = rectF.left + w + 2;
        rectF.bottom = rectF.top + h + 2;
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    /**
     * @param width  图片宽
     * @param height 图片高
     * @param color  边框颜色
     * @param radius 圆角半径
     */
    public void reLoad(int width, int height, int color, float radius) {
        this.w = width;
        this.h = height;
        this.color = color;
        this.radius = radius;
        invalidate();
    }

}
