/*
 * Tests a timed listening screen where words are typed into blanks. Each page lays EditText blanks
 * over a sentence, and submitting a blank colours it by correctness. A page is counted once, as
 * correct or incorrect, only after all of its blanks are filled. Finishing the last page, or
 * running out of time, starts ResultActivity with the counts and the time, and this screen closes.
 * The package-visible static helpers blanks, pickSpeed and type are also used by
 * WriteAnswerByListeningActivityTest.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.calmeria.rocky.R;
import vallatix.TestCourse;
import vallatix.view.NoSlideViewpager;

@RunWith(RobolectricTestRunner.class)
public class WriteWordInSentenceActivityTest {

    /**
     * timeLimit 1 produces a 60-second countdown in the timeout tests below. Page one has two
     * blanks (run, every) and page two has one (goes).
     */
    private static final String TOPIC = "{\"topicId\":1,\"topicTitle\":\"听力测试二\",\"topicContent\":\"听录音，填写单词\",\"timeLimit\":1,"
            + "\"bankQList\":["
            + "{\"bankQTitle\":\"I <_1_> <_2_> day.\",\"bankQAudioUrl\":\"http://x/q1.mp3\",\"trainingBankAList\":[{\"bankATitle\":\"run\"},{\"bankATitle\":\"every\"}]},"
            + "{\"bankQTitle\":\"He <_1_> to school.\",\"bankQAudioUrl\":\"http://x/q2.mp3\",\"trainingBankAList\":[{\"bankATitle\":\"goes\"}]}]}";

    /** The blanks laid over the sentence of page {@code page}. */
    static List<EditText> blanks(NoSlideViewpager pager, int page) {
        // Idles first so the fragment has placed its blanks into the container before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()
                .findViewById(R.id.contentTextLayout_relLayout);
        List<EditText> list = new ArrayList<>();
        // Only direct EditText children are collected; the other views of the sentence in the same
        // container are skipped.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof EditText) {
                list.add((EditText) content.getChildAt(i));
            }
        }
        return list;
    }

    /** Opens the speed menu from {@code anchor} and picks row {@code position}. */
    static void pickSpeed(View anchor, int position) {
        // The click opens the speed popup, and idling lets it show before it is fetched.
        anchor.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.lvGroup);
        // Passes position as the view, position and id alike; the row must already be laid out, or
        // getChildAt returns null.
        rows.performItemClick(rows.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a speed must also dismiss the popup.
        assertFalse(popup.isShowing());
    }

    static void type(EditText blank, String word) {
        blank.setText(word);
        // The done editor action submits the blank, the same as the keyboard's done key; idling
        // applies the grading.
        blank.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingTheBlanksCountsEachPageAndEndsInTheResult() throws Exception {
        WriteWordInSentenceActivity activity = Robolectric.buildActivity(WriteWordInSentenceActivity.class,
                TestCourse.intent(WriteWordInSentenceActivity.class, TOPIC)).setup().get();
        TextView title = activity.findViewById(R.id.titlebar_title_tv);
        View next = activity.findViewById(R.id.next_layout);
        NoSlideViewpager pager = activity.findViewById(R.id.viewpager);
        assertEquals("听录音填单词（1/2）", title.getText().toString());
        assertFalse("未作答时第一题的下一题也不可点", next.isEnabled());

        pickSpeed(activity.findViewById(R.id.change_speed_layout), 0);
        assertEquals("1X 慢速", ((TextView) activity.findViewById(R.id.speed_tv)).getText().toString());

        // 第一题两个空：一对一错，整题算错；只填一个空时还不计数
        List<EditText> first = blanks(pager, 0);
        assertEquals(2, first.size());
        // With one of two blanks filled, the right word keeps the normal colour and the page is
        // not counted yet, so incorrect stays 0.
        type(first.get(0), "run");
        assertEquals(activity.getResources().getColor(R.color.text_and_underLine_color), first.get(0).getCurrentTextColor());
        assertEquals("0", ((TextView) activity.findViewById(R.id.incorrect_tv)).getText().toString());
        // The second blank is wrong and turns red; the page as a whole counts as incorrect, giving
        // correct 0 and incorrect 1.
        type(first.get(1), "evry");
        assertEquals(0xFFFF0000, first.get(1).getCurrentTextColor());
        assertEquals("0", ((TextView) activity.findViewById(R.id.correct_tv)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.incorrect_tv)).getText().toString());
        assertTrue(next.isEnabled());

        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("听录音填单词（2/2）", title.getText().toString());
        assertEquals("完成", ((TextView) activity.findViewById(R.id.next_tv)).getText().toString());
        // On the last page, next is labelled finish and stays disabled until that page is
        // answered.
        assertFalse(next.isEnabled());

        // 第二题填对
        List<EditText> second = blanks(pager, 1);
        assertEquals(1, second.size());
        type(second.get(0), "goes");
        assertTrue(next.isEnabled());
        assertEquals("1", ((TextView) activity.findViewById(R.id.correct_tv)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.incorrect_tv)).getText().toString());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again after a frame
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // Counts travel as strings under "correct" and "inCorrect", and activityName names the
        // screen that produced them.
        assertEquals("1", result.getStringExtra("correct"));
        assertEquals("1", result.getStringExtra("inCorrect"));
        assertEquals(WriteWordInSentenceActivity.class.getName(), result.getStringExtra("activityName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whenTheTimeRunsOutTheResultOpens() throws Exception {
        WriteWordInSentenceActivity activity = Robolectric.buildActivity(WriteWordInSentenceActivity.class,
                TestCourse.intent(WriteWordInSentenceActivity.class, TOPIC)).setup().get();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // Thirty seconds into the 60-second limit, the label shows the seconds remaining.
        assertEquals("剩余 29s", ((TextView) activity.findViewById(R.id.cost_time_tv)).getText().toString());
        // The next 30 seconds use up the limit; the result opens with nothing answered, so correct
        // is "0" and time is "60".
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("0", result.getStringExtra("correct"));
        assertEquals("60", result.getStringExtra("time"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterABriefPauseTheTimeLimitStillRuns() throws Exception {
        ActivityController<WriteWordInSentenceActivity> controller = Robolectric.buildActivity(WriteWordInSentenceActivity.class,
                TestCourse.intent(WriteWordInSentenceActivity.class, TOPIC)).setup();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Pausing and resuming after 10 seconds must not stop the countdown: 60 more seconds still
        // open the result with time "60".
        controller.pause().resume(); // 切到后台再回来
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Intent result = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("60", result.getStringExtra("time"));
    }
}
