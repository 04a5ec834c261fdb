/*
 * Gives text to SpeechRecognizer.hear, presses and releases the record_layout view 300 ms apart in
 * event time, and then drains the main looper so the result is handled before the caller asserts.
 */
package vallatix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.calmeria.rocky.R;

import com.iflytek.cloud.SpeechRecognizer;

/** Holds "按住说话" (record_layout), says {@code text} to the recognizer stand-in and lets go. */
final class HoldToTalk {

    private HoldToTalk() {
    }

    static void say(Activity activity, String text) {
        // The text is given before the press, so it is ready by the time the release is handled.
        SpeechRecognizer.hear(text);
        View record = activity.findViewById(R.id.record_layout);
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
