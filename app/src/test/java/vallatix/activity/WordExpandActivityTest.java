/*
 * Drives the word-to-picture matching screen under Robolectric with a two-question topic. Pressing
 * a word tag plays its audio. Dragging a tag onto its own picture removes the tag, and once both
 * are matched the next button appears along with the finished dialog. The test stores its activity
 * in the shared controller field, and tearDown idles the main looper and then pauses, stops and
 * destroys that activity.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import vallatix.Drags;
import vallatix.TestCourse;
import vallatix.bean.DropedInfo;
import vallatix.view.ColorBGTextView;
import vallatix.view.FlowTagLayout;

@RunWith(RobolectricTestRunner.class)
public class WordExpandActivityTest {

    /**
     * Assigned inside the test so tearDown can wind down the same activity instance; a test that
     * never sets it makes tearDown throw a NullPointerException.
     */
    private ActivityController<WordExpandActivity> controller;

    @After
    public void tearDown() {
        // 让 ButterKnife 的防连点恢复，再销毁页面、注销 EventBus
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    /**
     * Two questions, each with a picture URL and one correct answer that carries its own audio
     * URL; the file name in that URL, such as dog.mp3, is what the playback check later expects
     * under the download path.
     */
    private static final String TOPIC = "{\"topicId\":6,\"topicTitle\":\"拓展单词练习\",\"topicContent\":\"\",\"bankQList\":["
            + "{\"bankQId\":1,\"bankQTitle\":\"\",\"bankQPicUrl\":\"http://h/p/cat.jpg\",\"trainingBankAList\":[{\"bankATitle\":\"cat\",\"correctFlg\":1,\"bankAAudioUrlAm\":\"http://h/a/cat.mp3\"}]},"
            + "{\"bankQId\":2,\"bankQTitle\":\"\",\"bankQPicUrl\":\"http://h/p/dog.jpg\",\"trainingBankAList\":[{\"bankATitle\":\"dog\",\"correctFlg\":1,\"bankAAudioUrlAm\":\"http://h/a/dog.mp3\"}]}]}";

    /**
     * Presses the tag showing word, then drops a DropedInfo labelled "[word]" onto picture; the
     * boolean from Drags.drop is used by the test as whether the drop was accepted.
     */
    private static boolean drag(View root, FlowTagLayout tags, String word, View picture) {
        ColorBGTextView tag = (ColorBGTextView) Drags.press(tags, R.id.tv_tag, word);
        return Drags.drop(root, "[" + word + "]", new DropedInfo(tag, "[" + word + "]"), picture);
    }

    @Test
    public void tagsOnTheirPicturesEndInTheFinishedDialog() throws Exception {
        Intent intent = TestCourse.intent(WordExpandActivity.class, TOPIC);
        controller = Robolectric.buildActivity(WordExpandActivity.class, intent).setup();
        WordExpandActivity activity = controller.get();
        // Flushes posted work so the grid and tag layout have children before getChildAt is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        FlowTagLayout tags = (FlowTagLayout) activity.findViewById(R.id.flow_tag_layout);
        GridView pictures = (GridView) activity.findViewById(R.id.match_gv);
        View cat = pictures.getChildAt(0);
        View dog = pictures.getChildAt(1);
        assertEquals(View.GONE, activity.findViewById(R.id.next_layout).getVisibility());

        // 按下标签播放它的发音
        Drags.press(tags, R.id.tv_tag, "dog");
        // Reaches the player through the first attached fragment by reflection, so renaming its
        // "mediaPlayer" field breaks this line.
        MediaPlayer player = ReflectionHelpers.getField(activity.getSupportFragmentManager().getFragments().get(0), "mediaPlayer");
        assertTrue(player.isPlaying());
        // Playback must use the local copy: download_file_path, then /audio/, then the file name
        // from the remote audio URL.
        assertEquals(DataSource.toDataSource(intent.getStringExtra("download_file_path") + "/audio/dog.mp3"),
                shadowOf(player).getDataSource());

        // Dog dropped on the cat picture is rejected, so both tags remain and the count stays at
        // 2.
        assertFalse(drag(root, tags, "dog", cat));
        assertEquals(2, tags.getChildCount());
        assertTrue(drag(root, tags, "cat", cat));
        assertTrue(drag(root, tags, "dog", dog));
        // Runs the posted completion work before the test checks that every tag is gone and the
        // next button shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tags.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_layout).getVisibility());
        TextView count = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.count_tv);
        assertEquals("恭喜你，完成了全部1道题", count.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.done_tv).performClick();
        assertTrue(activity.isFinishing());
    }
}
