/*
 * Runs the listen-and-pick-a-word exercise under Robolectric, starting from a JSON topic that
 * TestCourse turns into a launch intent. The tests then advance the main looper by fixed amounts
 * to step through the activity's timed audio and delayed highlighting. They check the title
 * counter, the speaker GIF's running state, the pronunciation dialog that opens only after a
 * correct pick, the score that SpeechEvaluator.hear produces, and the completion dialog that
 * finishes the activity. The option and face helpers come from SelectWordByPictureActivityTest,
 * and voice reads the speaker image the same way, by fragment position.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vallatix.activity.SelectWordByPictureActivityTest.face;
import static vallatix.TestUi.frame;
import static vallatix.activity.SelectWordByPictureActivityTest.option;
import static vallatix.TestUi.tap;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.iflytek.cloud.SpeechEvaluator;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import vallatix.ShadowGifInfoHandle;
import vallatix.TestCourse;

/**
 * The GIF shadow and the instrumented gif package let GifDrawable report isRunning without native
 * decoding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SelectWordByListeningActivityTest {

    /**
     * Two questions. Each has exactly one option with correctFlg 1: index 1 ("sheep") on the first
     * page and index 0 ("bed") on the second. The taps below rely on these indices.
     */
    static final String TOPIC = "{\"topicId\":2,\"topicTitle\":\"听单词发音，选择对应单词\",\"topicContent\":\"\",\"bankQList\":["
            + "{\"bankQId\":1,\"bankQAudioUrl\":\"http://x/audio/q1.mp3\",\"trainingBankAList\":["
            + "{\"bankATitle\":\"ship\",\"correctFlg\":0},{\"bankATitle\":\"sheep\",\"correctFlg\":1}]},"
            + "{\"bankQId\":2,\"bankQAudioUrl\":\"http://x/audio/q2.mp3\",\"trainingBankAList\":["
            + "{\"bankATitle\":\"bed\",\"correctFlg\":1},{\"bankATitle\":\"bad\",\"correctFlg\":0}]}]}";

    /**
     * Takes the page's fragment by its position in the fragment manager, which these tests treat
     * as question order, and casts the speaker image's drawable so its animation state can be
     * read.
     */
    static GifDrawable voice(SelectWordByListeningActivity a, int page) {
        View v = a.getSupportFragmentManager().getFragments().get(page).getView();
        return (GifDrawable) ((GifImageView) v.findViewById(R.id.listening_iv)).getDrawable();
    }

    @Test
    public void audioPlaysThenRightChoiceGoesThroughPronunciationCheckToFinish() throws Exception {
        SelectWordByListeningActivity a = Robolectric.buildActivity(SelectWordByListeningActivity.class,
                TestCourse.intent(SelectWordByListeningActivity.class, TOPIC)).setup().get();
        // Flushes work posted during setup so the title and pages are built before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) a.findViewById(R.id.titlebar_title_tv);
        // The counter in the title is current/total, so the first of two questions reads 1/2.
        assertEquals("听发音选单词（1/2）", title.getText().toString());

        // 200ms后播放题目音频，喇叭动图转动；音频（500ms）播完动图停止
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(voice(a, 0).isRunning());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(voice(a, 0).isRunning());

        // 选错：不测发音，“下一题”可点，正确答案随后变绿
        tap(option(a, 0, 0));
        // Without this 200 ms advance the correct option would not yet carry its happy face.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(R.mipmap.icon_false_face, face(option(a, 0, 0)));
        assertEquals(R.mipmap.icon_true_face, face(option(a, 0, 1)));
        // The pronunciation check is looked up by this fragment tag; null means it was never shown
        // for the wrong pick.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog"));
        a.findViewById(R.id.next_layout).performClick();
        // The page change is applied by frame before the title is read; the click alone is not
        // enough for the title to update.
        frame(a);
        assertEquals("听发音选单词（2/2）", title.getText().toString());
        // 翻页时第二题的音频已播放完（动图已停）
        assertFalse(voice(a, 1).isRunning());

        // 最后一页选对：打开发音测评，录音、讯飞给分，关闭后出现完成对话框
        tap(option(a, 1, 0));
        // After a correct pick on the last page, the newest dialog is the pronunciation check for
        // the correct word, not yet the completion dialog.
        Dialog test = ShadowDialog.getLatestDialog();
        assertEquals("bed", ((TextView) test.findViewById(R.id.content_tv)).getText().toString());
        // The first click starts recording, so the label changes to the stop text.
        test.findViewById(R.id.record_layout).performClick();
        TextView status = (TextView) test.findViewById(R.id.recording_status_text);
        assertEquals("结束录音", status.getText().toString());
        // This call feeds in the recognized text and a score of 4.2 while recording is on. The
        // idle then delivers the result, which shows as "得分：4.2" and resets the label.
        SpeechEvaluator.hear("bed", 4.2f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("得分：4.2", ((TextView) test.findViewById(R.id.score_tv)).getText().toString());
        assertEquals("开始录音", status.getText().toString());
        // The completion dialog only appears once the pronunciation dialog has been closed and the
        // looper idled.
        test.findViewById(R.id.close_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(test.isShowing());

        Dialog done = ShadowDialog.getLatestDialog();
        // The total in the message is the number of questions in the topic, here 2.
        assertEquals("恭喜你，完成了全部2道题", ((TextView) done.findViewById(R.id.count_tv)).getText().toString());
        done.findViewById(R.id.done_tv).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * A single question, so page 0 is also the last page. Option 1 is correct and option 0 is
     * wrong.
     */
    static final String ONE = "{\"topicId\":3,\"topicTitle\":\"听单词发音，选择对应单词\",\"bankQList\":["
            + "{\"bankQId\":1,\"bankQAudioUrl\":\"http://x/audio/q1.mp3\",\"trainingBankAList\":["
            + "{\"bankATitle\":\"ship\",\"correctFlg\":0},{\"bankATitle\":\"sheep\",\"correctFlg\":1}]}]}";

    @Test
    public void wrongChoiceOnLastPageFinishesAtOnce() throws Exception {
        SelectWordByListeningActivity a = Robolectric.buildActivity(SelectWordByListeningActivity.class,
                TestCourse.intent(SelectWordByListeningActivity.class, ONE)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(option(a, 0, 0));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog"));
        assertEquals("恭喜你，完成了全部1道题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.count_tv)).getText().toString());
    }

    @Test
    public void silentRecordingIsReportedAndCanBeRetried() throws Exception {
        SelectWordByListeningActivity a = Robolectric.buildActivity(SelectWordByListeningActivity.class,
                TestCourse.intent(SelectWordByListeningActivity.class, ONE)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(option(a, 0, 1));
        Dialog test = ShadowDialog.getLatestDialog();
        View record = test.findViewById(R.id.record_layout);
        record.performClick();
        record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您好像没有说话哦", ShadowToast.getTextOfLatestToast());
        assertEquals("开始录音", ((TextView) test.findViewById(R.id.recording_status_text)).getText().toString());
        assertEquals("", ((TextView) test.findViewById(R.id.score_tv)).getText().toString());

        SpeechEvaluator.hear("sheep", 3.5f);
        record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("得分：3.5", ((TextView) test.findViewById(R.id.score_tv)).getText().toString());
    }
}
