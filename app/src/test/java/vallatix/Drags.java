package vallatix;

import android.content.ClipData;
import android.content.ClipDescription;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.DragEventBuilder;

/**
 * Drag and drop as the platform delivers it: DRAG_STARTED to the whole window, then
 * LOCATION / DROP at the centre of the target (the ViewGroups route them and send
 * ENTERED / EXITED), then DRAG_ENDED with the drop result.
 */
public final class Drags {

    /**
     * Static helpers only.
     */
    private Drags() {
    }

    /** Presses (touch down) the card of {@code flow} that shows {@code word}, as a drag starts; returns it. */
    public static TextView press(ViewGroup flow, int id, String word) {
        // 用户只能按到已经显示出来（已布局）的卡片
        shadowOf(Looper.getMainLooper()).idle();
        // Each child holds one card under id; a card that is not a TextView fails the cast.
        for (int i = 0; i < flow.getChildCount(); i++) {
            TextView tv = (TextView) flow.getChildAt(i).findViewById(id);
            if (tv.getText().toString().equals(word)) {
                long t = SystemClock.uptimeMillis();
                // Only ACTION_DOWN is sent, at (1,1) inside the card, with no UP, so the press
                // stays held as when a drag starts.
                tv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
                return tv;
            }
        }
        // Reaching here means no laid-out card shows that word.
        throw new AssertionError("no card " + word);
    }

    /** Drags a card whose ClipData label is {@code key} and whose local state is {@code localState} onto {@code target}. */
    public static boolean drop(View root, String key, Object localState, View target) {
        // The item text is the key without brackets, so "[make]" becomes "make".
        ClipData data = new ClipData(key, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                new ClipData.Item(key.replace("[", "").replace("]", "")));
        int[] rootLoc = new int[2];
        int[] loc = new int[2];
        root.getLocationInWindow(rootLoc);
        target.getLocationInWindow(loc);
        // Coordinates are in root's frame, at the target's centre: root at (0,50) and a target at
        // (20,150) sized 100x40 give x=70, y=120.
        float x = loc[0] - rootLoc[0] + target.getWidth() / 2f;
        float y = loc[1] - rootLoc[1] + target.getHeight() / 2f;
        root.dispatchDragEvent(event(DragEvent.ACTION_DRAG_STARTED, x, y, localState, data, false));
        root.dispatchDragEvent(event(DragEvent.ACTION_DRAG_LOCATION, x, y, localState, data, false));
        // The target's answer to DROP is what ENDED reports and what the caller gets back.
        boolean result = root.dispatchDragEvent(event(DragEvent.ACTION_DROP, x, y, localState, data, false));
        root.dispatchDragEvent(event(DragEvent.ACTION_DRAG_ENDED, x, y, localState, data, result));
        return result;
    }

    private static DragEvent event(int action, float x, float y, Object localState, ClipData data, boolean result) {
        return DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setLocalState(localState)
                .setClipDescription(data.getDescription())
                .setClipData(action == DragEvent.ACTION_DROP ? data : null).setResult(result).build();
    }
}
