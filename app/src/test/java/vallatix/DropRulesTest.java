/*
 * Checks which drops MatchWordListAdapter and WordExpandAdapter accept. Drags delivers a full drag
 * sequence to a real view tree in a plain Activity. setUp registers the test on the default
 * EventBus, and each onEvent handler appends the event message to events, with SecondEvent
 * prefixed by test:. The sentence test shows a blanked row taking only its own key, filling the
 * word in, then refusing repeats and keys removed from the key list. The picture test shows a
 * picture ignoring clicks until it is matched.
 */
package vallatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vallatix.adapter.MatchWordListAdapter;
import vallatix.adapter.WordExpandAdapter;
import vallatix.bean.DropedInfo;
import vallatix.bean.WordExpandSubInfo;

/** Which card each drop target takes, as the adapters decide it. */
@RunWith(RobolectricTestRunner.class)
public class DropRulesTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /**
     * EventBus finds these public onEvent methods by name and parameter type, so renaming them or
     * changing the parameter stops delivery without any error.
     */
    public void onEvent(MatchWordListAdapter.FirstEvent e) {
        events.add(e.getMsg());
    }

    public void onEvent(MatchWordListAdapter.SecondEvent e) {
        // The prefix separates SecondEvent posts from FirstEvent posts in the same list.
        events.add("test:" + e.getMsg());
    }

    public void onEvent(WordExpandAdapter.FirstEvent e) {
        events.add(e.getMsg());
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default EventBus from delivering to this instance during later
        // tests.
        EventBus.getDefault().unregister(this);
    }

    private View show(ViewGroup group) {
        activity.setContentView(group);
        // Idling lets the adapter views lay out, so getChildAt and the drop coordinates see real
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getWindow().getDecorView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static DropedInfo tag(String key) {
        return new DropedInfo(null, key);
    }

    @Test
    public void sentenceRowTakesOnlyItsOwnKeyWhileTheKeyIsLeft() {
        ListView list = new ListView(activity);
        MatchWordListAdapter adapter = new MatchWordListAdapter(activity);
        list.setAdapter(adapter);
        ArrayList<String> keys = new ArrayList<>(Arrays.asList("[do]", "[make]"));
        // keys is kept so the test can later remove a key and check that a drop carrying it is
        // refused.
        adapter.setData(new ArrayList<>(Arrays.asList(" [make]  a cake", " [do]  homework")), keys);
        View root = show(list);
        View row0 = list.getChildAt(0);
        // A bracketed key in a sentence is shown as a run of underscores until it is matched.
        assertEquals(" __________  a cake", text(row0, R.id.match_sentence_tv));

        // The clip label, the DropedInfo tag and the row's sentence all carry [make], so this drop
        // matches.
        assertTrue(Drags.drop(root, "[make]", tag("[make]"), row0));
        assertEquals(Arrays.asList("[make]"), events);
        assertEquals(" make  a cake", text(row0, R.id.match_sentence_tv));
        // 已搭配的句子不再接收；用完的标签也不再被接收
        assertFalse(Drags.drop(root, "[make]", tag("[make]"), row0));
        keys.remove("[do]");
        // The second row still holds [do], but once [do] has left keys the drop is refused.
        assertFalse(Drags.drop(root, "[do]", tag("[do]"), list.getChildAt(1)));
    }

    @Test
    public void pictureTakesOnlyItsAnswer() {
        GridView grid = new GridView(activity);
        grid.setNumColumns(2);
        WordExpandAdapter adapter = new WordExpandAdapter(activity);
        grid.setAdapter(adapter);
        adapter.setData(Arrays.asList(new WordExpandSubInfo("[cat]", "/a/cat.mp3", "/p/cat.jpg"),
                new WordExpandSubInfo("[dog]", "/a/dog.mp3", "/p/dog.jpg")));
        View root = show(grid);
        View cat = grid.getChildAt(0);

        // 未匹配的图片点击无反应
        cat.performClick();
        // Before a match, clicking posts no event.
        assertTrue(events.isEmpty());
        assertTrue(Drags.drop(root, "[cat]", tag("[cat]"), cat));
        assertEquals("cat", text(cat, R.id.word_expand_word_tv));
        assertFalse(Drags.drop(root, "[cat]", tag("[cat]"), cat));
        cat.performClick();
        // The drop posts the key with brackets, and the later click posts a SecondEvent with the
        // bare word.
        assertEquals(Arrays.asList("[cat]", "test:cat"), events);
    }
}
