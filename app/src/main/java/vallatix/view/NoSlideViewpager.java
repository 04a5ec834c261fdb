/*
 * A ViewPager that ignores every swipe, so pages change only when code calls setCurrentItem.
 */
package vallatix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止手势滑动的ViewPager，只能通过“下一题”切换页面
 */
public class NoSlideViewpager extends ViewPager {

    public NoSlideViewpager(Context context) {
        super(context);
    }

    public NoSlideViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截，子View正常接收点击
        return false;
    }

    /**
     * Returning false means the pager never consumes a touch, so dragging cannot move between
     * pages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不响应滑动
        return false;
    }
}
