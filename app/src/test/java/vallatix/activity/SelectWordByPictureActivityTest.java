/*
 * Covers the pick-the-word-for-a-picture exercise and also exports the option and face helpers
 * that the listening test imports. The activity is built from a JSON topic via TestCourse. The
 * test reads each page fragment's option rows, taps them, and advances the main looper to see the
 * delayed highlight of the correct row. It checks that only the first tap on a page counts and
 * that "next" is enabled only after an answer. It also checks that a correct pick on the last page
 * opens the completion dialog and that a deleted picture file produces a toast.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vallatix.TestUi.frame;
import static vallatix.TestUi.tap;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vallatix.TestCourse;

@RunWith(RobolectricTestRunner.class)
public class SelectWordByPictureActivityTest {

    /**
     * The first page's correct option is index 1 ("banana") and the second page's is index 0
     * ("cat"). The taps below depend on this.
     */
    static final String TOPIC = "{\"topicId\":1,\"topicTitle\":\"看图片选择单词\",\"topicContent\":\"选出图片对应的单词\",\"bankQList\":["
            + "{\"bankQId\":1,\"bankQPicUrl\":\"http://x/pic/q1.png\",\"trainingBankAList\":["
            + "{\"bankATitle\":\"apple\",\"correctFlg\":0},{\"bankATitle\":\"banana\",\"correctFlg\":1}]},"
            + "{\"bankQId\":2,\"bankQPicUrl\":\"http://x/pic/q2.png\",\"trainingBankAList\":["
            + "{\"bankATitle\":\"cat\",\"correctFlg\":1},{\"bankATitle\":\"dog\",\"correctFlg\":0}]}]}";

    /**
     * Returns the index-th row of a page's option container, where page is the fragment's position
     * in the fragment manager. An index past the last row gives null from getChildAt.
     */
    static View option(android.support.v4.app.FragmentActivity a, int page, int index) {
        Fragment f = a.getSupportFragmentManager().getFragments().get(page);
        LinearLayout list = (LinearLayout) f.getView().findViewById(R.id.select_word_container_layout);
        return list.getChildAt(index);
    }

    /**
     * Returns the resource id the face icon's drawable was created from, or 0 when the icon is not
     * visible. So 0 means "no face shown" and can be compared with the mipmap ids.
     */
    static int face(View row) {
        ImageView iv = (ImageView) row.findViewById(R.id.face_iv);
        return iv.getVisibility() == View.VISIBLE ? shadowOf(iv.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void wrongThenRightChoiceEndsInFinishedDialog() throws Exception {
        SelectWordByPictureActivity a = Robolectric.buildActivity(SelectWordByPictureActivity.class,
                TestCourse.intent(SelectWordByPictureActivity.class, TOPIC)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) a.findViewById(R.id.titlebar_title_tv);
        assertEquals("看图片选择单词（1/2）", title.getText().toString());
        Fragment page1 = a.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(((ImageView) page1.getView().findViewById(R.id.pic_iv)).getDrawable());
        // Option labels are prefixed with a letter, so the first row reads "A. apple".
        assertEquals("A. apple", ((TextView) option(a, 0, 0).findViewById(R.id.word_tv)).getText().toString());

        // 选错：红色 + 哭脸，200ms后正确选项变绿，“下一题”可点
        tap(option(a, 0, 0));
        assertEquals(R.mipmap.icon_false_face, face(option(a, 0, 0)));
        // Right after the wrong tap, only the tapped row has a face; the correct row's face comes
        // with the delay.
        assertEquals(0, face(option(a, 0, 1)));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(R.mipmap.icon_true_face, face(option(a, 0, 1)));
        View next = a.findViewById(R.id.next_layout);
        assertTrue(next.isEnabled());
        // 只有第一次选择有效
        tap(option(a, 0, 1));
        // The tap on the correct row was ignored, so the wrong row still shows the sad face.
        assertEquals(R.mipmap.icon_false_face, face(option(a, 0, 0)));

        next.performClick();
        frame(a);
        assertEquals("看图片选择单词（2/2）", title.getText().toString());
        // Each new page starts with "next" disabled until it is answered.
        assertFalse(next.isEnabled());

        // 最后一页选对：完成对话框，点确定结束练习
        tap(option(a, 1, 0));
        assertEquals(R.mipmap.icon_true_face, face(option(a, 1, 0)));
        // A 10 ms advance is enough for the completion dialog to be showing.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        android.app.Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("恭喜你，完成了全部2道题", ((TextView) done.findViewById(R.id.count_tv)).getText().toString());
        done.findViewById(R.id.done_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingPictureIsReported() throws Exception {
        android.content.Intent intent = TestCourse.intent(SelectWordByPictureActivity.class, TOPIC);
        // Deletes the first question's picture from the download directory carried in the intent
        // before the activity is built. assertTrue makes the test fail early if that file was not
        // there.
        assertTrue(new java.io.File(intent.getStringExtra("download_file_path") + "/pic/q1.png").delete());
        Robolectric.buildActivity(SelectWordByPictureActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
    }
}
