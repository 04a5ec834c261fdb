/*
 * Hosts the recording panel fragment in a plain FragmentActivity. It checks that the record button
 * toggles, that play becomes enabled once a recording exists, and that next posts exactly one
 * SentencesDialogFragment.FirstEvent carrying true on the default EventBus. GIF views use
 * ShadowGifInfoHandle.
 */
package vallatix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.calmeria.rocky.R;
import de.greenrobot.event.EventBus;
import vallatix.ShadowGifInfoHandle;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class SentencesDialogFragmentTest {

    /**
     * Subscriber that records the message of each FirstEvent; this EventBus finds the public
     * onEvent method by its name, so renaming it stops delivery.
     */
    public static class Closed {
        final List<Boolean> events = new ArrayList<>();

        public void onEvent(SentencesDialogFragment.FirstEvent event) {
            events.add(event.getMsg());
        }
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordPanelRecordsThenPlaysAndCloses() {
        // @OnClick 里写的数值就是这三个 id
        assertEquals(2131297161, R.id.next_layout);
        assertEquals(2131297281, R.id.record_layout);
        assertEquals(2131297215, R.id.play_layout);

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SentencesDialogFragment()).commitNow();
        // getRootView widens the lookups to the whole window hierarchy that holds the panel.
        View panel = activity.findViewById(R.id.record_layout).getRootView();
        TextView status = panel.findViewById(R.id.recording_status_text);
        // Play is disabled until something has been recorded.
        assertFalse(panel.findViewById(R.id.play_layout).isEnabled());

        click(panel.findViewById(R.id.record_layout));
        assertEquals("结束录音", status.getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.lv_circularring).getVisibility());
        click(panel.findViewById(R.id.record_layout));
        assertEquals("开始录音", status.getText().toString());
        assertTrue(panel.findViewById(R.id.play_layout).isEnabled());

        Closed closed = new Closed();
        EventBus.getDefault().register(closed);
        // Unregisters in finally so the subscriber never stays on the process-wide default bus,
        // even if the click throws.
        try {
            click(panel.findViewById(R.id.next_layout));
        } finally {
            EventBus.getDefault().unregister(closed);
        }
        assertEquals(1, closed.events.size());
        assertTrue(closed.events.get(0));
    }
}
