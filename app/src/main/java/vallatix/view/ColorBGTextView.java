/*
 * TextView with a rounded-rectangle background of 4dp corners whose fill colour is chosen at
 * runtime.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raltanex.xinxinapp.util.DensityUtil;

/**
 * 带圆角彩色背景的 TextView（单词标签）
 */
public class ColorBGTextView extends TextView {

    private GradientDrawable mBackground;

    public ColorBGTextView(Context context) {
        super(context);
        init();
    }

    public ColorBGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorBGTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so mBackground already exists whenever setBGColor runs.
     */
    private void init() {
        mBackground = new GradientDrawable();
        mBackground.setShape(GradientDrawable.RECTANGLE);
        mBackground.setCornerRadius(DensityUtil.dip2px(getContext(), 4));
    }

    /**
     * 设置背景颜色
     */
    public void setBGColor(int color) {
        mBackground.setColor(color);
        // The same drawable is set again on each call; a colour change recolours the shared
        // instance in place.
        setBackground(mBackground);
    }
}
