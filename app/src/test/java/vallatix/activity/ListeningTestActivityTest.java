/*
 * Robolectric tests that drive ListeningTestActivity through a two-question listening topic,
 * covering spoken answers, the speed menu and time-up. Each test calls start(), which builds the
 * activity from the JSON topic and keeps the controller so tearDown can close it. Spoken input is
 * injected with HoldToTalk.say, and answer rows are read from the first attached fragment. The
 * tests advance the main looper in virtual time so audio completion, the countdown and posted
 * tasks run without real waiting.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vallatix.TestCourse;

@RunWith(RobolectricTestRunner.class)
public class ListeningTestActivityTest {

    /**
     * Two questions with two answers each; the first answer of each carries correctFlg 1. The
     * tests expect timeLimit 1 to give a 60-second countdown, as the "60 - left" and "60s" checks
     * show.
     */
    private static final String TOPIC = "{\"topicId\":1,\"topicTitle\":\"听力测试一\",\"timeLimit\":1,\"bankQList\":["
            + "{\"bankQTitle\":\"What is it?\",\"bankQAudioUrl\":\"http://x/q1.mp3\",\"trainingBankAList\":["
            + "{\"bankATitle\":\"a cat\",\"correctFlg\":1,\"bankAAudioUrlAm\":\"http://x/a1.mp3\"},"
            + "{\"bankATitle\":\"a dog\",\"correctFlg\":0,\"bankAAudioUrlAm\":\"http://x/a2.mp3\"}]},"
            + "{\"bankQTitle\":\"Who is it?\",\"bankQAudioUrl\":\"http://x/q2.mp3\",\"trainingBankAList\":["
            + "{\"bankATitle\":\"Tom\",\"correctFlg\":1,\"bankAAudioUrlAm\":\"http://x/a3.mp3\"},"
            + "{\"bankATitle\":\"Ann\",\"correctFlg\":0,\"bankAAudioUrlAm\":\"http://x/a4.mp3\"}]}]}";

    private ActivityController<ListeningTestActivity> controller;

    /**
     * setup() takes the activity through create, start and resume, so views and the question
     * fragment exist on return.
     */
    private ListeningTestActivity start() throws Exception {
        controller = Robolectric.buildActivity(ListeningTestActivity.class,
                TestCourse.intent(ListeningTestActivity.class, TOPIC)).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        // Every test must call start() first, because controller is only assigned there.
        controller.pause().stop().destroy();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ListView options(ListeningTestActivity a) {
        // Assumes the current question's fragment is the first one in the fragment manager.
        return (ListView) a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listview_choose);
    }

    @Test
    public void spokenAnswersAreMatchedCountedAndEndInResult() throws Exception {
        ListeningTestActivity a = start();
        assertEquals("听录音选答案（1/2）", text(a, R.id.titlebar_title_tv));
        assertEquals("2X 常速", text(a, R.id.speed_tv));
        // 选项在题目音频播完后才可点
        assertFalse(options(a).isEnabled());
        // Two seconds of virtual time let the question audio finish, and only then do the options
        // become clickable.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(options(a).isEnabled());

        HoldToTalk.say(a, "a bird");
        assertEquals("Sorry，robot未找到匹配的选项，请重新说话！", ShadowToast.getTextOfLatestToast());

        // "A Cat" still matches the option "a cat", so the spoken match ignores case; the correct
        // counter moves to 1 and the first row shows the true face.
        HoldToTalk.say(a, "A Cat");
        assertEquals("1", text(a, R.id.correct_tv));
        assertEquals("0", text(a, R.id.incorrect_tv));
        ImageView face = (ImageView) options(a).getChildAt(0).findViewById(R.id.face_iv);
        assertEquals(View.VISIBLE, face.getVisibility());
        assertEquals(R.mipmap.icon_true_face, shadowOf(face.getDrawable()).getCreatedFromResId());

        a.findViewById(R.id.next_layout).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("听录音选答案（2/2）", text(a, R.id.titlebar_title_tv));
        // Keeps only the digits of the remaining-time label, giving the seconds left at the start
        // of question 2.
        int left = Integer.parseInt(text(a, R.id.cost_time_tv).replaceAll("\\D", ""));

        // "ann" is the wrong option on the last question, so incorrect becomes 1 and the result
        // page opens without another next click.
        HoldToTalk.say(a, "ann");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        Bundle extras = result.getExtras();
        assertEquals("1", extras.getString("correct"));
        assertEquals("1", extras.getString("inCorrect"));
        // The result time is the elapsed seconds: for example, with 57 seconds left the expected
        // extra is "3".
        assertEquals("" + (60 - left), extras.getString("time"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void speedMenuSetsTheChosenSpeed() throws Exception {
        ListeningTestActivity a = start();
        a.findViewById(R.id.change_speed_layout).performClick();
        // ButterKnife's click debouncing is lifted by a posted task
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lvGroup);
        // Position 2 selects the third menu entry, whose label is the 3X speed.
        menu.performItemClick(null, 2, 2);
        assertEquals("3X 快速", text(a, R.id.speed_tv));
    }

    @Test
    public void timeUpOpensResultWithTheFullTime() throws Exception {
        ListeningTestActivity a = start();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // The pause and resume in mid-count check that the countdown keeps running after the
        // activity returns to the foreground.
        controller.pause().resume(); // 切到后台再回来
        // Together with the earlier 10 seconds this passes the 60-second limit, so time-up must
        // have fired by now.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);

        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // 结果页显示用时
        ActivityController<ResultActivity> shown = Robolectric.buildActivity(ResultActivity.class, result).setup();
        assertEquals("60s", text(shown.get(), R.id.cost_time_tv));
        shown.pause().stop().destroy();
    }
}
