/*
 * A FrameLayout that feeds every touch event through a GestureDetector and, when the detector
 * reports a single tap, calls the registered HandleTouchEventListener. It then dispatches the
 * event normally to its children. The listener is optional; with none set, taps are still detected
 * but nothing is notified.
 */
package com.raltanex.gensee;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 自定义手势处理类，对点击屏幕的事件进行判断，并通知到外部设置的监听。
 */

public class CustomFrameLayout extends FrameLayout {
    /**
     * Created in the field initializer, so it already exists when any constructor calls init.
     */
    MyGestureListener myGestureListener =new MyGestureListener();
    GestureDetector gestureDetector;
    public interface  HandleTouchEventListener{

        //派发事件的时候
        void onTouchEventDispatch();
    }


    HandleTouchEventListener handleTouchEventListener;

    //设置处理点击事件的监听，让外界决定处理的情况
    public void setHandleTouchEventListener(HandleTouchEventListener handleTouchEventListener) {
        this.handleTouchEventListener = handleTouchEventListener;
    }

    public CustomFrameLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        //初始化当前手势控制
        gestureDetector = new GestureDetector(context,myGestureListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //由手势进行处理
        //是否点击屏幕的标识
        boolean showBtn = gestureDetector.onTouchEvent(ev);

        if (handleTouchEventListener != null){

            if(showBtn){
                //当点击了屏幕时，通知监听进行处理
                handleTouchEventListener.onTouchEventDispatch();
            }
        }

        // The event always continues to the normal dispatch, so children still receive the tap
        // after the listener has run.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 视图类的手势处理，只识别单击事件
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }


}
