/*
 * Exercises the translation fill-in task. The Chinese sentence is shown, the English sentence's
 * blanks appear as slots in one FlowTagLayout, and the answer words appear as cards in another,
 * which the Drags helper presses and drops into slots. The test checks that pressing a card plays
 * its audio from the download directory and that a card dropped on the wrong slot stays among the
 * cards. It also checks that filling both slots hides the cards, shows the completion image and
 * enables "next". Finally, "next" on the only question opens the completion dialog. The controller
 * field lets tearDown destroy the activity.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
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
import vallatix.view.FlowTagLayout;

@RunWith(RobolectricTestRunner.class)
public class TranslationActivityTest {

    private ActivityController<TranslationActivity> controller;

    @After
    public void tearDown() {
        // 让 ButterKnife 的防连点恢复，再销毁页面、注销 EventBus
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    /**
     * The <_1_> and <_2_> markers are the blanks; the two answers, in order, are "like" and "red",
     * each with an audio URL.
     */
    private static final String TOPIC = "{\"topicId\":8,\"topicTitle\":\"翻译\",\"topicContent\":\"\",\"bankQList\":["
            + "{\"bankQId\":1,\"bankQTitle\":\"I <_1_> <_2_> apples.\",\"bankQContent\":\"我喜欢红苹果。\",\"trainingBankAList\":["
            + "{\"bankATitle\":\"like\",\"correctFlg\":1,\"bankAAudioUrlAm\":\"http://h/a/like.mp3\"},"
            + "{\"bankATitle\":\"red\",\"correctFlg\":1,\"bankAAudioUrlAm\":\"http://h/a/red.mp3\"}]}]}";

    /**
     * Presses the card whose tag text equals word, then drops it on blank. drop is given the
     * bracketed word for both of its text arguments.
     */
    private static void drag(View root, FlowTagLayout cards, String word, View blank) {
        Drags.press(cards, R.id.tv_tag, word);
        Drags.drop(root, "[" + word + "]", "[" + word + "]", blank);
    }

    @Test
    public void englishCardsInTheBlanksEndInTheFinishedDialog() throws Exception {
        Intent intent = TestCourse.intent(TranslationActivity.class, TOPIC);
        controller = Robolectric.buildActivity(TranslationActivity.class, intent).setup();
        TranslationActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        assertEquals("我喜欢红苹果。", ((TextView) activity.findViewById(R.id.translation_text_zh)).getText().toString());
        FlowTagLayout cards = (FlowTagLayout) activity.findViewById(R.id.flow_tag_layout_word);
        FlowTagLayout sentence = (FlowTagLayout) activity.findViewById(R.id.flow_tag_layout_sentences);
        // "I [like]  [red]  apples." 按空格拆开
        View likeBlank = sentence.getChildAt(1);
        View redBlank = sentence.getChildAt(3);

        // 按下卡片播放它的发音
        Drags.press(cards, R.id.tv_tag, "like");
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        // The page fragment's private mediaPlayer field is read by reflection. Its source is the
        // download path plus "/audio/" plus the file name from the card's URL.
        MediaPlayer player = ReflectionHelpers.getField(page, "mediaPlayer");
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(intent.getStringExtra("download_file_path") + "/audio/like.mp3"),
                shadowOf(player).getDataSource());

        // "red" does not belong in the first blank, so both cards stay and "next" stays disabled.
        drag(root, cards, "red", likeBlank);
        assertEquals(2, cards.getChildCount());
        assertFalse(activity.findViewById(R.id.next_layout).isEnabled());
        drag(root, cards, "like", likeBlank);
        drag(root, cards, "red", redBlank);
        // Idles so the hiding of the cards and the completion image are applied before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, cards.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.complete_image).getVisibility());
        assertTrue(activity.findViewById(R.id.next_layout).isEnabled());

        activity.findViewById(R.id.next_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.count_tv);
        // The total in the message is the single question of this topic.
        assertEquals("恭喜你，完成了全部1道题", count.getText().toString());
    }
}
