/*
 * Checks that TimeUtil's countdown reports each remaining second down to zero and then stops: a
 * listener collects every getTime value in ticks, and Robolectric's main looper clock is advanced
 * so that the ticks get delivered.
 */
package vallatix.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    private final List<Integer> ticks = new ArrayList<>();

    private void countDown(int seconds) {
        TimeUtil.getInterface().countDownTime(seconds, new TimeUtil.TimeListener() {
            @Override
            public void getTime(int time) {
                ticks.add(time);
            }
        });
        // Ten seconds of looper time is more than either countdown needs, so any extra tick
        // delivered after zero would show up in ticks and fail the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void countDownEndsAtZeroAndStops() {
        countDown(3);
        assertEquals("[2, 1, 0]", ticks.toString());
        // Both countdowns share the ticks field, so it is emptied before the second run.
        ticks.clear();
        // 无间隔：听写不等待，马上到 0
        countDown(0);
        assertEquals("[0]", ticks.toString());
    }
}
