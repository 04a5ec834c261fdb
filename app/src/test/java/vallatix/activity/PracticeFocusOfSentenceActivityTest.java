/*
 * Robolectric tests of PracticeFocusOfSentenceActivity, where each sentence marks blanks as <_n_>
 * and each blank's key word and explanation come from the answer list. The first test follows one
 * sentence from start to finish: sentence audio, speed choice, typing into the blanks, the word
 * explanation dialog, the start-record prompt, the recording timer and the finish dialog. The
 * second test checks what the second page's fragment receives as arguments. shown() and click()
 * drain the main looper so dialog fragments shown through posted transactions are attached before
 * they are looked up. Blank and speed helpers come from WriteWordInSentenceActivityTest, and
 * ShadowGifInfoHandle is installed as a shadow.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.calmeria.rocky.R;
import vallatix.ShadowGifInfoHandle;
import vallatix.TestCourse;
import vallatix.bean.ExplainWordsInfo;
import vallatix.fragment.ExplainWordsDialogFragment;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.StartRecordDialogFragment;
import vallatix.view.NoSlideViewpager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class PracticeFocusOfSentenceActivityTest {

    /**
     * The markers <_1_> and <_2_> pair, in order, with the answers "go" and "school".
     */
    private static final String TOPIC = "{\"topicId\":1,\"topicTitle\":\"重点句练习\",\"topicContent\":\"\",\"timeLimit\":1,"
            + "\"bankQList\":[{\"bankQTitle\":\"I <_1_> to <_2_> every day.\",\"bankQAudioUrl\":\"http://x/s1.mp3\","
            + "\"trainingBankAList\":[{\"bankATitle\":\"go\",\"bankAExplain\":\"去\"},{\"bankATitle\":\"school\",\"bankAExplain\":\"学校\"}]}]}";

    /**
     * Idles first because showing a dialog fragment commits a posted transaction. Returns the
     * first fragment of the given type, or null, and the test uses null to check that a dialog is
     * absent.
     */
    private static <T extends Fragment> T shown(PracticeFocusOfSentenceActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingTheKeyWordsThenRecordingEndsTheExercise() throws Exception {
        PracticeFocusOfSentenceActivity activity = Robolectric.buildActivity(PracticeFocusOfSentenceActivity.class,
                TestCourse.intent(PracticeFocusOfSentenceActivity.class, TOPIC)).setup().get();
        TextView title = activity.findViewById(R.id.titlebar_title_tv);
        View playTitle = activity.findViewById(R.id.titlebar_right_iv);
        TextView speed = activity.findViewById(R.id.titlebar_right_tv);
        assertEquals("重点句练习（1/1）", title.getText().toString());

        // 句子音频播放中，播放完可再点
        shadowOf(Looper.getMainLooper()).idle();
        // Right after setup the sentence audio is playing, so the replay button stays disabled
        // until one second of virtual time lets playback end.
        assertFalse(playTitle.isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(playTitle.isEnabled());
        // Speed index 2 is the third choice, which the title bar shows as "3X".
        WriteWordInSentenceActivityTest.pickSpeed(speed, 2);
        assertEquals("3X", speed.getText().toString());

        // Page 0 holds one EditText per marker, two in this topic.
        List<EditText> blanks = WriteWordInSentenceActivityTest.blanks((NoSlideViewpager) activity.findViewById(R.id.viewpager), 0);
        assertEquals(2, blanks.size());
        // "goes" differs from "go", so the blank turns opaque red (0xFFFF0000).
        WriteWordInSentenceActivityTest.type(blanks.get(0), "goes");
        assertEquals(0xFFFF0000, blanks.get(0).getCurrentTextColor());
        // Tapping a blank opens the explanation of its expected word even when the typed text is
        // wrong.
        click(blanks.get(0));
        ExplainWordsDialogFragment explain = shown(activity, ExplainWordsDialogFragment.class);
        assertNotNull(explain);
        Dialog explainDialog = explain.getDialog();
        assertEquals("go", ((TextView) explainDialog.findViewById(R.id.words_tv)).getText().toString());
        assertEquals("去", ((TextView) explainDialog.findViewById(R.id.explain_words_tv)).getText().toString());
        explain.dismiss();
        // While one blank is still wrong the start-record prompt must not appear.
        assertEquals(null, shown(activity, StartRecordDialogFragment.class));

        // 全部填完，提示开始录音
        WriteWordInSentenceActivityTest.type(blanks.get(1), "school");
        // A correct word keeps the normal text colour, and once every blank is correct the
        // start-record prompt is shown.
        assertEquals(activity.getResources().getColor(R.color.text_and_underLine_color), blanks.get(1).getCurrentTextColor());
        DialogFragment start = shown(activity, StartRecordDialogFragment.class);
        click(start.getDialog().findViewById(R.id.done_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dialog_sentences_layout).getVisibility());
        TextView cost = activity.findViewById(R.id.cost_time_tv);
        assertEquals(View.VISIBLE, cost.getVisibility());
        assertEquals("完成", ((TextView) activity.findViewById(R.id.next_tv)).getText().toString());

        // 录音计时，停止后可播放、可完成
        View next = activity.findViewById(R.id.next_layout);
        // Until a recording exists, both finishing and playback are disabled.
        assertFalse(next.isEnabled());
        assertFalse(activity.findViewById(R.id.play_layout).isEnabled());
        click(activity.findViewById(R.id.record_layout));
        assertEquals("结束录音", ((TextView) activity.findViewById(R.id.recording_status_text)).getText().toString());
        // The timer label reads "<seconds>s   /60s"; stripping the suffix gives the current count,
        // and after 2 seconds, for example, 0 must become 2.
        int seconds = Integer.parseInt(cost.getText().toString().replace("s   /60s", ""));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals((seconds + 2) + "s   /60s", cost.getText().toString());
        click(activity.findViewById(R.id.record_layout));
        assertEquals("开始录音", ((TextView) activity.findViewById(R.id.recording_status_text)).getText().toString());
        // Stopping the recording enables playback and the finish button.
        assertTrue(activity.findViewById(R.id.play_layout).isEnabled());
        assertTrue(next.isEnabled());

        click(next);
        FinishedDialogFragment finished = shown(activity, FinishedDialogFragment.class);
        click(finished.getDialog().findViewById(R.id.done_tv));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachQuestionExplainsOnlyItsOwnKeyWords() throws Exception {
        // Swaps the closing "]}]}" for a second question with a single marker but two answers.
        String topic = TOPIC.replace("]}]}", "]},{\"bankQTitle\":\"I <_1_> fast.\",\"bankQAudioUrl\":\"http://x/s2.mp3\","
                + "\"trainingBankAList\":[{\"bankATitle\":\"run\",\"bankAExplain\":\"跑\"},{\"bankATitle\":\"walk\",\"bankAExplain\":\"走\"}]}]}");
        PracticeFocusOfSentenceActivity activity = Robolectric.buildActivity(PracticeFocusOfSentenceActivity.class,
                TestCourse.intent(PracticeFocusOfSentenceActivity.class, topic)).setup().get();
        Fragment second = ((FragmentPagerAdapter) ((NoSlideViewpager) activity.findViewById(R.id.viewpager)).getAdapter()).getItem(1);
        // The second page's explanation map holds only "run", because its sentence has one marker,
        // so the unused answer "walk" is left out.
        assertEquals("{run=跑}", ((ExplainWordsInfo) second.getArguments().getSerializable("option")).getExplainMap().toString());
    }
}
