package vallatix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/** What a user's finger and the screen do, for exercise tests. */
public final class TestUi {

    /**
     * Only static helpers; not meant to be instantiated.
     */
    private TestUi() {
    }

    /** Taps a view as a finger does: down and up at its centre (raw screen coordinates). */
    public static void tap(View v) {
        Rect r = new Rect();
        // getGlobalVisibleRect gives screen coordinates and returns false when no part of the view
        // is visible, so a tap on a hidden view fails here instead of landing nowhere.
        assertTrue("not on screen: " + v, v.getGlobalVisibleRect(r));
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        // A click is delivered through a posted task, so the listeners have run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets 1 s pass and draws one frame, so a ViewPager page turn (setCurrentItem, smooth scroll,
     * finished in computeScroll while drawing) reaches its end; Robolectric itself never draws.
     */
    public static void frame(Activity a) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = a.getWindow().getDecorView();
        // The decor must already be laid out, because createBitmap rejects a zero width or height.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
