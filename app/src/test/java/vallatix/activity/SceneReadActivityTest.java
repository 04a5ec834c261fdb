/*
 * Robolectric test for the scene follow-read activity with a two-question topic in which each
 * question has one option flagged correct. Speech is injected with HoldToTalk.say, and the test
 * checks the no-match toast, the face icon on a matched option, the move to the next page and the
 * final completion dialog. Each question is a fragment page, and page() picks the one whose
 * user-visible hint is set and whose view exists, so lookups land on the current question.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vallatix.TestCourse;

@RunWith(RobolectricTestRunner.class)
public class SceneReadActivityTest {

    private static final String TOPIC = "{\"topicId\":1,\"topicTitle\":\"跟读情景问答\",\"timeLimit\":1,\"bankQList\":["
            + "{\"bankQTitle\":\"How are you?\",\"bankQAudioUrl\":\"http://x/q1.mp3\",\"bankQPicUrl\":\"http://x/p1.png\",\"trainingBankAList\":["
            + "{\"bankATitle\":\"I#autom fine\",\"correctFlg\":1,\"bankAAudioUrlAm\":\"http://x/a1.mp3\"},"
            + "{\"bankATitle\":\"Good night\",\"correctFlg\":0,\"bankAAudioUrlAm\":\"http://x/a2.mp3\"}]},"
            + "{\"bankQTitle\":\"Thank you.\",\"bankQAudioUrl\":\"http://x/q2.mp3\",\"bankQPicUrl\":\"http://x/p2.png\",\"trainingBankAList\":["
            + "{\"bankATitle\":\"You#autore welcome\",\"correctFlg\":1,\"bankAAudioUrlAm\":\"http://x/a3.mp3\"},"
            + "{\"bankATitle\":\"Hello\",\"correctFlg\":0,\"bankAAudioUrlAm\":\"http://x/a4.mp3\"}]}]}";

    /**
     * Kept in a field so tearDown can pause, stop and destroy the activity after the test.
     */
    private ActivityController<SceneReadActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static View page(SceneReadActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        // Fails the test at once when no fragment is both marked visible and has a view.
        throw new AssertionError("no visible page");
    }

    /**
     * Returns the face icon in an option row; rows are read with getChildAt, so the row must
     * already be laid out.
     */
    private static ImageView face(SceneReadActivity a, int row) {
        ListView options = (ListView) page(a).findViewById(R.id.listview_choose);
        return (ImageView) options.getChildAt(row).findViewById(R.id.face_iv);
    }

    @Test
    public void spokenAnswersAreMatchedAndTheLastPageFinishes() throws Exception {
        controller = Robolectric.buildActivity(SceneReadActivity.class, TestCourse.intent(SceneReadActivity.class, TOPIC)).setup();
        SceneReadActivity a = controller.get();
        // Two simulated seconds let timed work posted during start-up run before the page is
        // checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("情景跟读（1/2）", ((TextView) a.findViewById(R.id.titlebar_title_tv)).getText().toString());
        assertEquals("How are you?", ((TextView) page(a).findViewById(R.id.question_tv)).getText().toString());
        assertNotNull(((ImageView) page(a).findViewById(R.id.pic_iv)).getDrawable());

        // Speech that matches no option only shows a toast and keeps the next button hidden.
        HoldToTalk.say(a, "good morning");
        assertEquals("Sorry，robot未找到匹配的选项，请重新说话！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.next_layout).getVisibility());

        // Saying the text of the first option, which is flagged correct, marks row 0 with the true
        // face and reveals next.
        HoldToTalk.say(a, "I'm fine");
        assertEquals(R.mipmap.icon_true_face, shadowOf(face(a, 0).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, a.findViewById(R.id.next_layout).getVisibility());

        a.findViewById(R.id.next_layout).performClick();
        // Next moves to page 2 of 2, and two more simulated seconds let that page settle.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("情景跟读（2/2）", ((TextView) a.findViewById(R.id.titlebar_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_layout).getVisibility());

        // On the last page, speech matching the option flagged incorrect (row 1) marks it with the
        // false face while row 0 shows the true face, and answering the last page opens the
        // completion dialog with the total of 2.
        HoldToTalk.say(a, "hello");
        assertEquals(R.mipmap.icon_false_face, shadowOf(face(a, 1).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_true_face, shadowOf(face(a, 0).getDrawable()).getCreatedFromResId());
        Dialog finished = ShadowDialog.getLatestDialog();
        assertTrue(finished.isShowing());
        assertEquals("恭喜你，完成了全部2道题", ((TextView) finished.findViewById(R.id.count_tv)).getText().toString());
        finished.findViewById(R.id.done_tv).performClick();
        // The idle lets the work posted by the dialog button run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
