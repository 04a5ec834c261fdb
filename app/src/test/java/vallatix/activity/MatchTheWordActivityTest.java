/*
 * Robolectric test of the word-matching exercise: it drags word tags from the flow layout onto
 * sentence rows and checks that a wrong word is refused and a right one is consumed. Tapping a
 * matched sentence opens a read-aloud dialog with the completed sentence. Once every sentence is
 * matched, the exercise switches to its finished state and can be closed.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import vallatix.Drags;
import vallatix.TestCourse;
import vallatix.bean.DropedInfo;
import vallatix.view.ColorBGTextView;
import vallatix.view.FlowTagLayout;

@RunWith(RobolectricTestRunner.class)
public class MatchTheWordActivityTest {

    private ActivityController<MatchTheWordActivity> controller;

    @After
    public void tearDown() {
        // 让 ButterKnife 的防连点恢复，再销毁页面、注销 EventBus
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    /**
     * Each sentence has one blank and one correct answer, so there are two tags, one per sentence.
     */
    private static final String TOPIC = "{\"topicId\":5,\"topicTitle\":\"单词搭配连线\",\"topicContent\":\"拖动单词\",\"bankQList\":["
            + "{\"bankQId\":1,\"bankQTitle\":\"<_1_> a cake\",\"trainingBankAList\":[{\"bankATitle\":\"make\",\"correctFlg\":1}]},"
            + "{\"bankQId\":2,\"bankQTitle\":\"<_1_> homework\",\"trainingBankAList\":[{\"bankATitle\":\"do\",\"correctFlg\":1}]}]}";

    /**
     * Presses the tag whose tv_tag text is word and drops it on row with the label [word]; the
     * boolean tells whether the drop was accepted.
     */
    private static boolean drag(View root, FlowTagLayout tags, String word, View row) {
        ColorBGTextView tag = (ColorBGTextView) Drags.press(tags, R.id.tv_tag, word);
        return Drags.drop(root, "[" + word + "]", new DropedInfo(tag, "[" + word + "]"), row);
    }

    @Test
    public void everyTagOnItsSentenceCompletesTheExercise() throws Exception {
        controller = Robolectric.buildActivity(MatchTheWordActivity.class,
                TestCourse.intent(MatchTheWordActivity.class, TOPIC)).setup();
        MatchTheWordActivity activity = controller.get();
        // Draining the looper lets posted layout work finish so the tags and rows exist.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        FlowTagLayout tags = (FlowTagLayout) activity.findViewById(R.id.flow_tag_layout);
        ListView sentences = (ListView) activity.findViewById(R.id.match_lv);
        assertEquals("单词搭配（1/1）", ((TextView) activity.findViewById(R.id.titlebar_title_tv)).getText().toString());
        assertEquals(2, tags.getChildCount());

        // The wrong word for the first sentence is refused, and both tags stay.
        assertFalse(drag(root, tags, "do", sentences.getChildAt(0)));
        assertEquals(2, tags.getChildCount());
        assertTrue(drag(root, tags, "make", sentences.getChildAt(0)));
        shadowOf(Looper.getMainLooper()).idle();
        // An accepted tag is removed from the layout.
        assertEquals(1, tags.getChildCount());
        // Next stays disabled while any sentence is still unmatched.
        assertFalse(activity.findViewById(R.id.next_layout).isEnabled());

        // 点击已搭配的句子：跟读测评
        sentences.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog shows the sentence with make put into its blank.
        assertEquals("make a cake", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.close_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(drag(root, tags, "do", sentences.getChildAt(1)));
        shadowOf(Looper.getMainLooper()).idle();
        // After the last match, the tag area is hidden and the completion image is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.temp_scroll).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.complete_image).getVisibility());
        assertEquals("完成", ((TextView) activity.findViewById(R.id.next_tv)).getText().toString());
        activity.findViewById(R.id.next_layout).performClick();
        assertTrue(activity.isFinishing());
    }
}
