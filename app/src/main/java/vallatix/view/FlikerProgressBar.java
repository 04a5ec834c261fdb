/*
 * Progress bar drawn as a rounded outline, a fill proportional to progress out of 100, a moving
 * light band over the fill while downloading, and centred status text. The view runs itself as a
 * Runnable: setPause(false) posts run, which moves the band and reposts itself every 20 ms until
 * the bar is paused or finished. Progress is accepted only while not paused. Reaching 100 calls
 * finishLoad, and after that toggle no longer switches the state.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.raltanex.xinxinapp.util.DensityUtil;

/**
 * <下载进度条：下载中显示进度和闪动光带，暂停时变色，下载完成后不再响应切换>
 */
public class FlikerProgressBar extends View implements Runnable {
    private static final int LOADING_COLOR = Color.parseColor("#38B072");
    private static final int PAUSE_COLOR = Color.parseColor("#FF8A2E");
    private static final float MAX_PROGRESS = 100f;

    private Paint bgPaint;      // 边框画笔
    private Paint pgPaint;      // 进度画笔
    private Paint flikerPaint;  // 光带画笔
    private Paint textPaint;    // 文字画笔
    private RectF bgRectF = new RectF();
    private Rect textRect = new Rect();
    private int radius;
    private float progress;
    private float flikerLeft;   // 光带当前位置
    private boolean isPause = true;  // 未开始下载时视为暂停
    private boolean isFinish;

    public FlikerProgressBar(Context context) {
        super(context);
        init();
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        radius = DensityUtil.dip2px(getContext(), 4);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));
        pgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flikerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtil.dip2px(getContext(), 12));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Orange only while paused and not finished; loading and finished both use green.
        int color = isPause && !isFinish ? PAUSE_COLOR : LOADING_COLOR;
        bgPaint.setColor(color);
        pgPaint.setColor(color);
        bgRectF.set(1, 1, getWidth() - 1, getHeight() - 1);
        canvas.drawRoundRect(bgRectF, radius, radius, bgPaint);
        // The fill width scales linearly; for example, a width of 300 and progress 40 give right
        // 120.
        float right = getWidth() * progress / MAX_PROGRESS;
        canvas.drawRect(0, 0, right, getHeight(), pgPaint);
        if (!isPause && !isFinish && right > 0) {
            float width = getWidth() / 4f;
            // The gradient runs from transparent a quarter width behind flikerLeft to translucent
            // white at flikerLeft, so the band's leading edge is brightest. The drawn rect is
            // clamped to between 0 and right, so the band never covers the unfilled part.
            flikerPaint.setShader(new LinearGradient(flikerLeft - width, 0, flikerLeft, 0,
                    Color.TRANSPARENT, Color.argb(120, 255, 255, 255), Shader.TileMode.CLAMP));
            canvas.drawRect(Math.max(0, flikerLeft - width), 0, Math.min(right, flikerLeft), getHeight(), flikerPaint);
        }
        String text = getProgressText();
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        // The text turns white once the fill passes the middle, so it stays readable on the
        // coloured fill.
        textPaint.setColor(right > getWidth() / 2f ? Color.WHITE : color);
        canvas.drawText(text, (getWidth() - textRect.width()) / 2f, (getHeight() + textRect.height()) / 2f, textPaint);
    }

    private String getProgressText() {
        if (isFinish) {
            return "下载完成";
        }
        if (isPause) {
            // Paused with zero progress shows the start label; paused with some progress shows the
            // resume label.
            return progress > 0 ? "继续" : "下载";
        }
        return "下载中" + (int) progress + "%";
    }

    /**
     * 光带移动一步
     */
    @Override
    public void run() {
        if (isPause || isFinish) {
            return;
        }
        // Each step moves the band 5dp. It restarts at 0 once it is a full band width past the
        // fill's end; for example, width 300 and progress 40 reset it when flikerLeft reaches 195.
        flikerLeft += DensityUtil.dip2px(getContext(), 5);
        if (flikerLeft >= getWidth() * progress / MAX_PROGRESS + getWidth() / 4f) {
            flikerLeft = 0;
        }
        invalidate();
        postDelayed(this, 20);
    }

    public void setProgress(float progress) {
        // Updates that arrive while paused are dropped, including before the first start, so the
        // caller has to unpause first for progress to show.
        if (!isPause) {
            if (progress < MAX_PROGRESS) {
                this.progress = progress;
            } else {
                this.progress = MAX_PROGRESS;
                finishLoad();
            }
            invalidate();
        }
    }

    public void setPause(boolean pause) {
        isPause = pause;
        // Removing pending callbacks first keeps a second loop from starting when the bar is
        // unpaused twice.
        removeCallbacks(this);
        if (!isPause) {
            post(this);
        }
        invalidate();
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * 下载完成
     */
    public void finishLoad() {
        isFinish = true;
        progress = MAX_PROGRESS;
        // Pausing stops the band loop; isFinish is set before it, so toggle refuses to restart the
        // loop.
        setPause(true);
    }

    /**
     * 切换下载/暂停
     */
    public void toggle() {
        if (!isFinish) {
            setPause(!isPause);
        }
    }

    public boolean isFinish() {
        return isFinish;
    }
}
