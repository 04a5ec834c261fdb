/*
 * Draws a faint full ring with a solid 90° arc on top of it, inset by half the stroke width.
 * startAnimation runs an endless, linear 1.5 s animator that turns its 0–1 value into an angle and
 * redraws the view. stopAnimation cancels the animator, drops it and puts the arc back at the top.
 */
package vallatix.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.raltanex.xinxinapp.util.DensityUtil;

/**
 * <录音时围绕按钮转动的光带圆环>
 */
public class RoundLightBarView extends View {
    private Paint mCirclePaint; // 圆环画笔
    private Paint mLightPaint;  // 光带画笔
    private RectF mRectF = new RectF();
    private int mStrokeWidth;

    private ValueAnimator animator;
    private float startAngle = 0; // 光带当前角度

    public RoundLightBarView(Context context) {
        super(context);
        initPaint();
    }

    public RoundLightBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RoundLightBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        mStrokeWidth = DensityUtil.dip2px(getContext(), 3);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This is the arc's colour with an alpha prefix, so the ring shows as a fainter version of
        // it.
        mCirclePaint.setColor(Color.parseColor("#3338B072"));
        mCirclePaint.setStyle(Paint.Style.STROKE); // 设置空心
        mCirclePaint.setStrokeWidth(mStrokeWidth);

        mLightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLightPaint.setColor(Color.parseColor("#38B072"));
        mLightPaint.setStyle(Paint.Style.STROKE);
        mLightPaint.setStrokeCap(Paint.Cap.ROUND); // 设置圆角
        mLightPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mStrokeWidth / 2f;
        // Strokes are centred on the path, so insetting by half the stroke keeps the line from
        // being clipped at the view's edges.
        mRectF.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mRectF, 0, 360, false, mCirclePaint);
        // 0 degrees points right, so subtracting 90 starts the arc at the top; at startAngle 0 the
        // arc runs from the top to the right.
        canvas.drawArc(mRectF, startAngle - 90, 90, false, mLightPaint);
    }

    /**
     * 开始转动
     */
    public void startAnimation() {
        // A running animator is kept, so repeated starts never stack a second animator.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For example, an animated value of 0.25 gives startAngle 90, so the arc runs from
                // the right to the bottom.
                startAngle = (Float) animation.getAnimatedValue() * 360;
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * 停止转动
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            // Resetting the angle makes the stopped arc draw from the top again.
            startAngle = 0;
            invalidate();
        }
    }
}
