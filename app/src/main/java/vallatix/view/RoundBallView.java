/*
 * Draws one filled ball that circles the view's centre, driven by a ValueAnimator. Whichever start
 * method runs maps the animator's fraction from 0 to 1 onto startAngle from 0 to 360 degrees and
 * asks for a redraw. onDraw then places the ball from that angle and the centre that onSizeChanged
 * stored. Only one animator exists at a time, so a start call does nothing until stopAnimation
 * clears it.
 */
package vallatix.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.raltanex.xinxinapp.util.DensityUtil;

/**
 * <石头圈圈转圈动画>
 */
public class RoundBallView extends View {
    /**
     * The centre fields stay 0 until onSizeChanged runs, so a ball drawn before layout lands near
     * the top-left corner.
     */
    private int mCenterY;
    private int mCenterX;
    private int mCircleR;
    private int mTotalWidth, mTotalHeight;
    private Paint mProgressPaint; // 圆圈画笔
    private Paint mCirclePaint;  // 圆环画笔
    /**
     * Radius of the ball in pixels, as DensityUtil.px2dip returns it for 30.
     */
    private int smallCircleRradius;
    private Context mContext;

    private Handler mHandler;
    boolean isAnimation = false;

    /**
     * Non-null while running or paused; both start methods return early if it is set.
     */
    private ValueAnimator animator;
    /**
     * Angle in degrees: 0 puts the ball at the top, and larger values move it clockwise.
     */
    private float startAngle = 0; // 动画开始角度

    public RoundBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mHandler = new Handler();
        smallCircleRradius = DensityUtil.px2dip(mContext, 30);
        initPaint();
    }

    public RoundBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mHandler = new Handler();
        smallCircleRradius = DensityUtil.px2dip(mContext, 30);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // 圆环画笔初始化
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true); // 设置是否使用抗锯齿功能，如果使用，会导致绘图速度变慢
        mCirclePaint.setDither(true); // 设定是否使用图像抖动处理，会使绘制出来的图片颜色更加平滑和饱满
        mCirclePaint.setFilterBitmap(true); // 如果该项设置为true，则图像在动画进行中会滤掉对Bitmap图像的优化操作，加快显示
        mCirclePaint.setColor(Color.parseColor("#38B072"));
        mCirclePaint.setStyle(Paint.Style.STROKE); // 设置空心
        // mCircleR is also the inset from the edge in MathDisc, so it moves the ball's path as
        // well as setting the stroke width.
        mCircleR = DensityUtil.px2dip(mContext, 10);
        mCirclePaint.setStrokeWidth(mCircleR);

        // 小球画笔初始化
        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true); // 设置是否使用抗锯齿功能，如果使用，会导致绘图速度变慢
        mProgressPaint.setDither(true); // 设定是否使用图像抖动处理，会使绘制出来的图片颜色更加平滑和饱满
        mProgressPaint.setFilterBitmap(true); // 如果该项设置为true，则图像在动画进行中会滤掉对Bitmap图像的优化操作，加快显示
        mProgressPaint.setColor(Color.parseColor("#38B072"));
        mProgressPaint.setStyle(Paint.Style.FILL); // 设置实心
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND); // 设置圆角
        mProgressPaint.setStrokeWidth(mCircleR); // 设置画笔宽度
        mProgressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)); // 图层处理
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); // 抗锯齿和位图过滤
        MathDisc(canvas);
    }

    /**
     * 按当前角度画出沿圆周转动的小球
     *
     * @param canvas
     */
    private void MathDisc(Canvas canvas) {
        // Converts degrees to radians (pi / 180). At 90 degrees, sin is 1 and cos is 0, so the
        // ball sits at the right, centreX + (centreX - mCircleR - radius) across and centreY down.
        double x1 = startAngle * 0.017453292519943295;
        // The x reach comes from the half-width and the y reach from the half-height, so a view
        // that is not square gives an oval path.
        x1 = mCenterX + Math.sin((float) (x1)) * (mCenterX - mCircleR - smallCircleRradius);
        double y1 = startAngle * 0.017453292519943295;
        y1 = mCenterY - Math.cos((float) (y1)) * (mCenterY - mCircleR - smallCircleRradius);
        canvas.drawCircle((float) x1, (float) y1, smallCircleRradius, mProgressPaint);

    }

    /**
     * One eased turn per second, repeated forever; each repeat starts again from 0 degrees.
     */
    public void startAnimation() {
        if (animator != null) {
            return;
        }

        float endAngle = 1f;
        animator = ValueAnimator.ofFloat(0, endAngle);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For example, a fraction of 0.25 gives 90 degrees.
                startAngle = (Float) animation.getAnimatedValue() * 360;
                // Asks for a redraw 10 ms later through a method that can be called from any
                // thread.
                postInvalidateDelayed(10);
            }
        });
        animator.start();
    }

    /**
     * Steady speed, one turn every three seconds.
     */
    public void startAnimationUniform() {
        if (animator != null) {
            return;
        }

        float endAngle = 1f;
        animator = ValueAnimator.ofFloat(0, endAngle);
        animator.setDuration(3000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (Float) animation.getAnimatedValue() * 360;
                postInvalidateDelayed(10);
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (null != animator) {
            animator.cancel();
            // Clearing the field lets a later start call build a new animator.
            animator = null;
            // 将startAngle值归0
            startAngle = 0;
        }
    }

    public void pauseAnimation() {
        if (null != animator) {
            // Keeps the animator, so start calls stay no-ops and continueAnimation resumes from
            // the paused angle.
            animator.pause();
        }
    }

    public void continueAnimation() {
        if (null != animator) {
            animator.resume();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTotalWidth = w;
        mTotalHeight = h;
        // Integer halving truncates; a width of 101 gives a centre x of 50.
        mCenterX = mTotalWidth / 2;
        mCenterY = mTotalHeight / 2;
    }
}
