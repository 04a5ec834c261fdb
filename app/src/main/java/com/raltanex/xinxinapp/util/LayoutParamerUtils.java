/*
 * Runs a callback once, after the view's next global layout pass, when its measured size is
 * available.
 */
package com.raltanex.xinxinapp.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 视图布局完成后回调（用于按屏幕宽度设置尺寸）
 */
public class LayoutParamerUtils {

    public static void getViewObserver(final View view, final ViewObserverListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first stops later layout passes from calling back again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onViewObserverResult();
            }
        });
    }

    public interface ViewObserverListener {
        void onViewObserverResult();
    }
}
