/*
 * Draws a horizontal progress bar with the percentage text riding at the end of the filled part:
 * filled bar, then the text, then the unfilled rest. setProgress clamps the value and invalidates
 * the view, and onDraw lays everything out from the current width and height.
 */
package com.raltanex.xinxinapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网页加载进度条：已加载部分、百分比数字、未加载部分
 */
public class NumberProgressBar extends View {

    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mReachedPaint.setColor(Color.parseColor("#38B072"));
        mUnreachedPaint.setColor(Color.parseColor("#CFCFCF"));
        mTextPaint.setColor(Color.parseColor("#38B072"));
        // 10 sp, scaled by scaledDensity so the text follows the user's font size setting.
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamped to 0-100, so 120 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float centerY = getHeight() / 2f;
        // The bar is a quarter of the view height, but never thinner than 1 px.
        float barHeight = Math.max(1f, getHeight() / 4f);
        // Only the width left after the text is spread over 0-100%, so at 100% the text ends at
        // the right edge; width 300, text width 30 and progress 50 give (300 - 30) * 50 / 100 =
        // 135.
        float reachedEnd = (getWidth() - textWidth) * mProgress / 100f;
        canvas.drawRect(0, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, mReachedPaint);
        // Offsetting the baseline by -(descent + ascent) / 2 centers the text vertically on
        // centerY.
        canvas.drawText(text, reachedEnd, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        // The unfilled bar starts after the text; at 100% its left edge equals the width, so it
        // draws nothing.
        canvas.drawRect(reachedEnd + textWidth, centerY - barHeight / 2, getWidth(), centerY + barHeight / 2, mUnreachedPaint);
    }
}
