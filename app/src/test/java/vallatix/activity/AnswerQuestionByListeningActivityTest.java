/*
 * Runs AnswerQuestionByListeningActivity on a two-question course built by TestCourse and drives
 * it through HoldToTalk and raw touch events. The tests check that spoken answers are matched
 * against the bankATitle options and that the right and wrong counters change. They also cover the
 * next-question step, the slide-up cancel gesture, the silence toast, and the timer that opens
 * ResultActivity with correct, inCorrect and time extras. Time is advanced with
 * ShadowLooper.idleMainLooper, and tearDown takes each started controller through pause, stop and
 * destroy.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.iflytek.cloud.SpeechRecognizer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vallatix.TestCourse;

@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionByListeningActivityTest {

    private static final String OPTIONS = "\"trainingBankAList\":[{\"bankATitle\":\"school\",\"correctFlg\":1},"
            + "{\"bankATitle\":\"park\",\"correctFlg\":0},{\"bankATitle\":\"zoo\",\"correctFlg\":0},{\"bankATitle\":\"home\",\"correctFlg\":0}]";
    /**
     * timeLimit 1 appears as 60 s in the tests. The second question copies the options with
     * school's correctFlg changed from 1 to 2, and answering park there is counted as wrong.
     */
    private static final String TOPIC = "{\"topicId\":1,\"topicTitle\":\"语音答题\",\"timeLimit\":1,\"bankQList\":["
            + "{\"bankQTitle\":\"Where does Tom go?\",\"bankQAudioUrl\":\"http://x/q1.mp3\"," + OPTIONS + "},"
            + "{\"bankQTitle\":\"Where does Ann go?\",\"bankQAudioUrl\":\"http://x/q2.mp3\"," + OPTIONS.replace("\"correctFlg\":1", "\"correctFlg\":2") + "}]}";

    private ActivityController<AnswerQuestionByListeningActivity> controller;

    private AnswerQuestionByListeningActivity start() throws Exception {
        controller = Robolectric.buildActivity(AnswerQuestionByListeningActivity.class,
                TestCourse.intent(AnswerQuestionByListeningActivity.class, TOPIC)).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        // Each test must call start first; otherwise controller is null and this line throws.
        controller.pause().stop().destroy();
    }

    private static String text(AnswerQuestionByListeningActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void spokenAnswersAreMatchedCountedAndEndInResult() throws Exception {
        AnswerQuestionByListeningActivity a = start();
        // Advancing 3 s of main-looper time covers the 500 ms question audio registered by
        // TestCourse before the first answer.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("语音答题（1/2）", text(a, R.id.titlebar_title_tv));

        HoldToTalk.say(a, "bus");
        // An utterance that matches no option shows this toast and leaves the counters at 0.
        assertEquals("Sorry，robot未找到匹配的选项，请重新说话！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(a, R.id.correct_tv));

        // The capitalised School still matches the option school, so the comparison ignores case.
        HoldToTalk.say(a, "School");
        assertEquals("1", text(a, R.id.correct_tv));
        assertEquals("0", text(a, R.id.incorrect_tv));
        // After a match, the record bar hides and the next button shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.next_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bottom_layout).getVisibility());

        a.findViewById(R.id.next_layout).performClick();
        // 2 s lets the move to question 2 and its audio finish before the title is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("语音答题（2/2）", text(a, R.id.titlebar_title_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.record_layout).getVisibility());
        // The label reads like 剩余 42s. Stripping non-digits gives 42 seconds left, so the expected
        // time extra is 60 minus 42, which is 18.
        int left = Integer.parseInt(text(a, R.id.cost_time_tv).replaceAll("\\D", ""));

        HoldToTalk.say(a, "park");
        // Answering the last question opens ResultActivity at once and finishes this activity
        // without another tap.
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        Bundle extras = result.getExtras();
        assertEquals("1", extras.getString("correct"));
        assertEquals("1", extras.getString("inCorrect"));
        assertEquals("" + (60 - left), extras.getString("time"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void slidingUpCancelsAndSilenceIsReported() throws Exception {
        AnswerQuestionByListeningActivity a = start();
        View record = a.findViewById(R.id.record_layout);
        // The recognizer is primed with a correct answer, so only the cancel gesture can explain
        // why the counter stays at 0.
        SpeechRecognizer.hear("school");
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        assertEquals("松开结束", text(a, R.id.talk_tv));
        // Moving the finger from y 100 to y 40, 60 px upward while still pressed, switches the
        // dialog to its cancel text.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 40, 0));
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertEquals("撤销", ((TextView) cancel.findViewById(R.id.record_dialog_txt)).getText().toString());
        // Releasing in the cancel state dismisses the dialog and drops the recognition with no
        // toast.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancel.isShowing());
        assertEquals("按住说话", text(a, R.id.talk_tv));
        assertEquals("0", text(a, R.id.correct_tv));
        assertNull(ShadowToast.getTextOfLatestToast());

        HoldToTalk.say(a, null);
        // Saying nothing ends in this toast, which includes the error code, and the record bar
        // stays visible for another try.
        assertEquals("您好像没有说话哦.(错误码:10118)", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void timeUpOpensResultWithTheFullTime() throws Exception {
        AnswerQuestionByListeningActivity a = start();
        // After 30 of the 60 s the label shows 30 left, and another 30 s runs the timer out.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("剩余 30s", text(a, R.id.cost_time_tv));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);

        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // A time-out reports the full 60 s and zero correct answers.
        assertEquals("60", result.getExtras().getString("time"));
        assertEquals("0", result.getExtras().getString("correct"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void spokenAnswerStillCountsAfterPauseAndResume() throws Exception {
        AnswerQuestionByListeningActivity a = start();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Pausing and resuming mid-question must not stop answers from being handled.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        HoldToTalk.say(a, "School");
        assertEquals("1", text(a, R.id.correct_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.next_layout).getVisibility());
    }
}
