/*
 * Drives one shared once-per-second counter on a Handler, either counting down to zero or counting
 * up without end, and formats millisecond durations as clock text in UTC. Starting either count
 * first cancels both runnables, so only one runs at a time and both share one time value and one
 * listener.
 */
package vallatix.utils;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimeUtil {
    /**
     * Single shared instance; its Handler binds to the looper of the thread that first loads this
     * class, so every tick and listener callback runs on that thread.
     */
    private static TimeUtil timeUtil = new TimeUtil();
    private Handler handler = new Handler();
    private TimeListener timeListener;
    private int time = 0;

    private Runnable subRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before reporting, so countDownTime(3) reports 2 at once, then 1 and 0 a
            // second apart, and then stops; a start of 0 reports 0 once and stops.
            if (time > 0)
                time--;
            if (null != timeListener)
                timeListener.getTime(time);
            if (time == 0) {
                handler.removeCallbacks(subRunnable);
            } else {
                handler.postDelayed(subRunnable, 1000);
            }
        }
    };

    private Runnable addRunnable = new Runnable() {
        @Override
        public void run() {
            // Increments before reporting, so countUpTime(0) reports 1 at once, then 2, 3 and so
            // on each second until stopCountUpTime is called.
            time++;
            if (null != timeListener)
                timeListener.getTime(time);
            handler.postDelayed(addRunnable, 1000);
        }
    };

    private TimeUtil() {
    }

    public static TimeUtil getInterface() {
        return timeUtil;
    }

    /**
     * @param time 毫秒
     * @return 00:00:00
     */
    public static String getHMSByMillis(int time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        int seconds = time / 1000;
        // Under an hour the hours field is dropped: 65000 ms gives "01:05", while 3725000 ms gives
        // "01:02:05".
        if (seconds < 3600) {
            simpleDateFormat = new SimpleDateFormat("mm:ss");
        }
        // UTC keeps the device offset out, so the millis read as an elapsed span; HH is hour of
        // day, so spans of 24 hours or more wrap around.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(time);
    }

    /**
     * @param time 毫秒
     * @return 00:00:00
     */
    public static String getHMSByMillis(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(time);
    }

    public void countDownTime(int time, TimeListener timeListener) {
        handler.removeCallbacks(subRunnable);
        handler.removeCallbacks(addRunnable);
        this.time = time;
        this.timeListener = timeListener;
        handler.post(subRunnable);
    }

    public void countUpTime(int time, TimeListener timeListener) {
        handler.removeCallbacks(subRunnable);
        handler.removeCallbacks(addRunnable);
        this.time = time;
        this.timeListener = timeListener;
        handler.post(addRunnable);
    }

    public void stopCountDownTime() {
        if (null != handler)
            handler.removeCallbacks(subRunnable);
    }


    public void stopCountUpTime() {
        if (null != handler)
            handler.removeCallbacks(addRunnable);
    }

    public interface TimeListener {
        void getTime(int time);
    }
}
