/*
 * Walks a fill-the-blank sentence screen from start to finish. Word cards are dragged onto blank
 * slots, and a card dropped on the wrong slot leaves that blank unchanged. Filling every blank
 * hides the card pool and plays the sentence audio, and the recording panel appears after that.
 * The panel records, plays back the file saved in external storage and then opens the completion
 * dialog. GIF views are backed by ShadowGifInfoHandle, and pl.droidsonroids.gif is instrumented so
 * that shadow takes effect.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import vallatix.Drags;
import vallatix.ShadowGifInfoHandle;
import vallatix.TestCourse;
import vallatix.view.FlowTagLayout;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class WordToSentencesActivityTest {

    /**
     * Assigned in the test and wound down by tearDown, which needs it to be non-null.
     */
    private ActivityController<WordToSentencesActivity> controller;

    @After
    public void tearDown() {
        // 让 ButterKnife 的防连点恢复，再销毁页面、注销 EventBus
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    /**
     * One question whose title marks two blanks, <_1_> and <_2_>, answered in order by like and
     * red; the question has its own audio URL, which plays after the blanks are filled.
     */
    private static final String TOPIC = "{\"topicId\":7,\"topicTitle\":\"单词造句练习\",\"topicContent\":\"\",\"bankQList\":["
            + "{\"bankQId\":1,\"bankQTitle\":\"I <_1_> <_2_> apples.\",\"bankQAudioUrl\":\"http://h/a/s1.mp3\",\"trainingBankAList\":["
            + "{\"bankATitle\":\"like\",\"correctFlg\":1},{\"bankATitle\":\"red\",\"correctFlg\":1}]}]}";

    /**
     * The drop result is ignored here; callers judge a drop by the blank's text and the number of
     * cards left.
     */
    private static void drag(View root, FlowTagLayout cards, String word, View blank) {
        Drags.press(cards, R.id.tv_tag, word);
        Drags.drop(root, "[" + word + "]", "[" + word + "]", blank);
    }

    /**
     * Returns the raw text, including padding; empty blanks and placed words carry a trailing
     * space, so callers compare the padded form or trim it.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void placedSentenceIsHeardThenRecordedAndEnds() throws Exception {
        controller = Robolectric.buildActivity(WordToSentencesActivity.class,
                TestCourse.intent(WordToSentencesActivity.class, TOPIC)).setup();
        WordToSentencesActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        FlowTagLayout cards = (FlowTagLayout) activity.findViewById(R.id.flow_tag_layout_word);
        FlowTagLayout sentence = (FlowTagLayout) activity.findViewById(R.id.flow_tag_layout_sentences);
        // "I  [like]   [red]  apples." 按空格拆开，第 3 个和第 6 个是空白
        View likeBlank = sentence.getChildAt(2);
        View redBlank = sentence.getChildAt(5);
        assertEquals("__________ ", text(likeBlank, R.id.tv_tag_WordToSentencesFragment));

        // Red on the first blank is the wrong-slot case: the blank keeps its underscores and the
        // card stays in the pool.
        drag(root, cards, "red", likeBlank);
        assertEquals("__________ ", text(likeBlank, R.id.tv_tag_WordToSentencesFragment));
        assertEquals(2, cards.getChildCount());
        drag(root, cards, "like", likeBlank);
        drag(root, cards, "red", redBlank);
        // Runs work posted after the last correct drop, which hides the card pool.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("like", text(likeBlank, R.id.tv_tag_WordToSentencesFragment).trim());
        assertEquals(View.GONE, cards.getVisibility());
        View panel = activity.findViewById(R.id.dialog_sentences_layout);
        // The recording panel stays hidden while the sentence audio is still playing.
        assertEquals(View.GONE, panel.getVisibility());

        // 句子音频播完后出现录音面板
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("完成", text(activity.getWindow().getDecorView(), R.id.next_tv));
        // Finishing is disabled until a recording has been made.
        assertFalse(activity.findViewById(R.id.next_layout).isEnabled());

        // The first click starts recording: the status text changes and the ring animation shows.
        // The second click stops it and enables both play and finish.
        activity.findViewById(R.id.record_layout).performClick();
        assertEquals("结束录音", text(panel, R.id.recording_status_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_circularring).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.record_layout).performClick();
        assertEquals("开始录音", text(panel, R.id.recording_status_text));
        assertEquals(View.GONE, activity.findViewById(R.id.lv_circularring).getVisibility());
        assertTrue(activity.findViewById(R.id.play_layout).isEnabled());
        assertTrue(activity.findViewById(R.id.next_layout).isEnabled());

        // 回放录音
        String recording = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audiorecordtest.3gp";
        // MediaInfo(300, 0) gives the recording path a 300 ms duration and no preparation delay,
        // so the shadow player can play that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(300, 0));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.play_layout).performClick();
        // Read by reflection, so the activity field must keep the name mPlayer.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mPlayer");
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(recording), shadowOf(player).getDataSource());
        // At 400 ms the 300 ms clip has ended, and the activity has set mPlayer to null, which
        // shows its completion handling ran.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(ReflectionHelpers.getField(activity, "mPlayer"));

        // With the only question done, finish opens the completion dialog instead of moving to
        // another question.
        activity.findViewById(R.id.next_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("恭喜你，完成了全部1道题", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.count_tv));
    }
}
