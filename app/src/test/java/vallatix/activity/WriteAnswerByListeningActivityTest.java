/*
 * Covers a listen-and-write screen paged by a NoSlideViewpager. The audio starts after a delay and
 * switches between playing and paused icons. A typed answer is graded when done is pressed: a
 * wrong one turns red, shows an error icon and reveals the expected text. The last page ends in
 * FinishedDialogFragment. The helpers read views from the pager's fragments and idle the main
 * looper after each click so that posted UI changes are visible.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.calmeria.rocky.R;
import vallatix.TestCourse;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.view.NoSlideViewpager;

@RunWith(RobolectricTestRunner.class)
public class WriteAnswerByListeningActivityTest {

    /**
     * Two questions with timeLimit 1; the second title writes the apostrophe as #autos, and the
     * page shows and accepts it as ', so "It's fine." counts as the right answer.
     */
    private static final String TOPIC = "{\"topicId\":1,\"topicTitle\":\"听发音，写出正确单词及句子\",\"topicContent\":\"听发音写单词\",\"timeLimit\":1,"
            + "\"bankQList\":["
            + "{\"bankQTitle\":\"apple\",\"bankQContent\":\"苹果\",\"bankQAudioUrl\":\"http://x/w1.mp3\"},"
            + "{\"bankQTitle\":\"It#autos fine.\",\"bankQContent\":\"没关系。\",\"bankQAudioUrl\":\"http://x/w2.mp3\"}]}";

    /**
     * Returns the root view of the fragment that getItem yields; getView is null for a fragment
     * that was never attached, so the checks depend on getItem returning the attached instance.
     */
    private static View page(WriteAnswerByListeningActivity activity, int position) {
        NoSlideViewpager pager = activity.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the resource id the drawable was inflated from, so icons can be compared against
     * R.mipmap constants.
     */
    private static int imageRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void writingWhatIsHeardShowsTheRightAnswerUntilTheEnd() throws Exception {
        WriteAnswerByListeningActivity activity = Robolectric.buildActivity(WriteAnswerByListeningActivity.class,
                TestCourse.intent(WriteAnswerByListeningActivity.class, TOPIC)).setup().get();
        TextView title = activity.findViewById(R.id.titlebar_title_tv);
        ImageView startOrPause = activity.findViewById(R.id.start_or_pause_iv);
        View next = activity.findViewById(R.id.next_layout);
        assertEquals("听发音写单词（1/2）", title.getText().toString());

        // 一秒后播放，可暂停，播完显示暂停图标
        View first = page(activity, 0);
        assertEquals("苹果", ((TextView) first.findViewById(R.id.question_tv)).getText().toString());
        // One second in, playback has started and the icon shows playing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(R.mipmap.icon_navbar_playing, imageRes(startOrPause));
        click(startOrPause);
        assertEquals(R.mipmap.icon_navbar_pause, imageRes(startOrPause));
        click(startOrPause);
        assertEquals(R.mipmap.icon_navbar_playing, imageRes(startOrPause));
        // Another second lets the clip finish, and the icon goes back to pause.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(R.mipmap.icon_navbar_pause, imageRes(startOrPause));
        // Uses the speed helper from the sibling test; row 2 is the 3X option.
        WriteWordInSentenceActivityTest.pickSpeed(activity.findViewById(R.id.change_speed_layout), 2);
        assertEquals("3X 快速", ((TextView) activity.findViewById(R.id.speed_tv)).getText().toString());

        // 写错：红字、错误图标、显示正确答案
        View done = first.findViewById(R.id.done_tv);
        // Done stays disabled until the answer box has text.
        assertFalse(done.isEnabled());
        ((EditText) first.findViewById(R.id.answer_et)).setText("aple");
        assertTrue(done.isEnabled());
        assertEquals(View.GONE, next.getVisibility());
        click(done);
        TextView mine = first.findViewById(R.id.my_answer_tv);
        assertEquals("aple", mine.getText().toString());
        // 0xFFFF0000 is opaque red, the colour for a wrong answer.
        assertEquals(0xFFFF0000, mine.getCurrentTextColor());
        assertEquals(R.mipmap.icon_false_red, imageRes((ImageView) first.findViewById(R.id.show_result_iv)));
        assertEquals(View.VISIBLE, first.findViewById(R.id.answer_layout).getVisibility());
        assertEquals("apple", ((TextView) first.findViewById(R.id.answer_tv)).getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());

        click(next);
        assertEquals("听发音写单词（2/2）", title.getText().toString());
        assertEquals("完成", ((TextView) activity.findViewById(R.id.next_tv)).getText().toString());
        // On the new page, next is hidden again until that page is answered.
        assertEquals(View.GONE, next.getVisibility());

        // 写对：保持原色
        View second = page(activity, 1);
        ((EditText) second.findViewById(R.id.answer_et)).setText("It's fine.");
        click(second.findViewById(R.id.done_tv));
        TextView right = second.findViewById(R.id.my_answer_tv);
        // A correct answer keeps the normal text colour taken from resources.
        assertEquals(activity.getResources().getColor(R.color.text_and_underLine_color), right.getCurrentTextColor());
        assertEquals("It's fine.", ((TextView) second.findViewById(R.id.answer_tv)).getText().toString());

        click(next);
        // Scans the attached fragments for the dialog; if none matches, finished stays null and
        // the click below throws.
        FinishedDialogFragment finished = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FinishedDialogFragment) {
                finished = (FinishedDialogFragment) f;
            }
        }
        click(finished.getDialog().findViewById(R.id.done_tv));
        assertTrue(activity.isFinishing());
    }
}
