/*
 * ListView that keeps its normal touch handling and also compares the finger's vertical travel
 * between down and up. It reports an upward or downward swipe to a listener. A down event also
 * reports that the view was touched, and a swipe beyond the touch slop reports a change after the
 * direction callback.
 */
package vallatix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * <按手指滑动方向回调的ListView，用于逐条切换>
 */
public class DirectionListView extends ListView {
    private OnScrollDirectionListener mListener;
    private float mDownY;
    private int mTouchSlop;

    public interface OnScrollDirectionListener {
        void onScrollUp();

        void onScrollDown();

        void onTouchView();

        void onTouchViewChange();
    }

    public DirectionListView(Context context) {
        super(context);
        // Touch slop is the scaled distance a finger may drift and still count as a tap; each
        // constructor reads it.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DirectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DirectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollDirectionListener(OnScrollDirectionListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The ListView still scrolls and handles clicks, and its result is returned unchanged
        // whatever the listener does.
        boolean result = super.onTouchEvent(ev);
        if (mListener == null) {
            return result;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mListener.onTouchView();
                break;
            case MotionEvent.ACTION_UP:
                // For example, with a slop of 16, a down at 300 and an up at 250 give dy -50, an
                // upward swipe; movement within ±16 fires no direction callback.
                float dy = ev.getY() - mDownY;
                if (dy < -mTouchSlop) {         // 手指上滑，切到下一条
                    mListener.onScrollUp();
                    mListener.onTouchViewChange();
                } else if (dy > mTouchSlop) {   // 手指下滑，切到上一条
                    mListener.onScrollDown();
                    mListener.onTouchViewChange();
                }
                break;
            default:
                break;
        }
        return result;
    }
}
