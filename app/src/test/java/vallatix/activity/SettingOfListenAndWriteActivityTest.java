/*
 * Checks the listen-and-write settings page. The user picks values from popup lists and toggles
 * random play; the tests then check what ends up in the "listenAndWriteSetting" SharedPreferences
 * and what is posted on EventBus when the page is destroyed. Events records the type of each
 * FirstEvent, in order; it is registered before and unregistered after every test, so each test
 * sees only its own posts. choose opens the popup behind an anchor view and clicks one list
 * position. A second activity confirms that the saved values are shown when the page is opened
 * again.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.calmeria.rocky.R;
import de.greenrobot.event.EventBus;
import vallatix.fragment.ListeningAndWriteSettingFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingOfListenAndWriteActivityTest {

    /**
     * EventBus of this package finds subscriber methods by the name onEvent, so the method name
     * must stay as it is.
     */
    public static class Events {
        final List<String> types = new ArrayList<>();

        public void onEvent(ListeningAndWriteSettingFragment.FirstEvent event) {
            types.add(event.getType());
        }
    }

    private final Events events = new Events();

    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    /**
     * The preference file name must match the one the activity writes; otherwise every read below
     * returns the default given.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("listenAndWriteSetting", Context.MODE_PRIVATE);
    }

    /**
     * Clicks the anchor, takes the newest popup and clicks the row at position. The row view comes
     * from the adapter with no convertView, and both the position and the id arguments are the
     * position.
     */
    private static void choose(View anchor, int position) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets one click through per frame
        anchor.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.lvGroup);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void choicesAreShownSavedAndAnnounced() {
        ActivityController<SettingOfListenAndWriteActivity> controller =
                Robolectric.buildActivity(SettingOfListenAndWriteActivity.class).setup();
        SettingOfListenAndWriteActivity activity = controller.get();
        assertEquals("听写设置", ((TextView) activity.findViewById(R.id.titlebar_title_tv)).getText().toString());
        TextView speed = (TextView) activity.findViewById(R.id.set_speed_tv);
        TextView interval = (TextView) activity.findViewById(R.id.set_time_tv);
        TextView count = (TextView) activity.findViewById(R.id.set_number_tv);

        // Position 0 of the speed list shows "1X 慢速" and saves 0.5. Interval position 0 shows
        // "无间隔" and saves 0. Count position 3 shows "4次" and saves 4; in the other test, position
        // 1 saves 2.
        choose(speed, 0);
        choose(interval, 0);
        choose(count, 3);
        // Lets the one-click-per-frame guard reset before the switch is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.set_play_mode_bt).performClick();
        assertEquals("1X 慢速", speed.getText().toString());
        assertEquals("无间隔", interval.getText().toString());
        assertEquals("4次", count.getText().toString());

        // Preferences and the event are checked only after destroy, and the test expects both to
        // be in place by then.
        controller.pause().stop().destroy();
        // Each default differs from the expected value, so a key that was never written fails the
        // assertion.
        assertEquals(0.5f, prefs().getFloat("PLAYSPEED", 1), 0);
        assertEquals(0, prefs().getInt("INTERVALTIME", 10));
        assertEquals(4, prefs().getInt("REPEATCOUNT", 1));
        assertEquals(true, prefs().getBoolean("RANDOMPLAY", false));
        // Changing speed, interval, count and play mode together is announced as RESTART_ACTIVITY.
        assertEquals("RESTART_ACTIVITY", events.types.get(0));

        // the saved choices are shown when the page opens again
        SettingOfListenAndWriteActivity again = Robolectric.buildActivity(SettingOfListenAndWriteActivity.class).setup().get();
        assertEquals("1X 慢速", ((TextView) again.findViewById(R.id.set_speed_tv)).getText().toString());
        assertEquals("无间隔", ((TextView) again.findViewById(R.id.set_time_tv)).getText().toString());
        assertEquals("4次", ((TextView) again.findViewById(R.id.set_number_tv)).getText().toString());
        assertEquals(true, ((SwitchButton) again.findViewById(R.id.set_play_mode_bt)).isChecked());
    }

    @Test
    public void closingTellsWhetherThePageOrNothingChanged() {
        ActivityController<SettingOfListenAndWriteActivity> controller =
                Robolectric.buildActivity(SettingOfListenAndWriteActivity.class).setup();
        // Changing only the repeat count is announced as ONLY_CHANGE_THE_CURRENT_PAGE. A second
        // page opened and closed with no change posts NO_CHANGE, so the list holds both, in this
        // order.
        choose(controller.get().findViewById(R.id.set_number_tv), 1);
        controller.pause().stop().destroy();
        Robolectric.buildActivity(SettingOfListenAndWriteActivity.class).setup().pause().stop().destroy();

        assertEquals("ONLY_CHANGE_THE_CURRENT_PAGE", events.types.get(0));
        assertEquals("NO_CHANGE", events.types.get(1));
        assertEquals(2, prefs().getInt("REPEATCOUNT", 1));
    }
}
