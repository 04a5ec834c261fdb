/*
 * Starts MainActivityList with a three-topic course and checks the topic list and where each topic
 * leads. start builds the Bundle as the course-download screen does, with the serialized
 * TrainingInfo and an unzip path. topic searches the laid-out RecyclerView rows for a title.
 * Tapping a topic either starts its exercise activity with the topic bean, the course path and the
 * audio and picture folder names as extras, or, for a title with no exercise, starts nothing and
 * shows a toast.
 */
package vallatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vallatix.activity.DictationAndEraseActivity;
import vallatix.activity.SelectWordByPictureActivity;
import vallatix.bean.TrainingInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityListTest {

    /**
     * Topic 1 has previewType 0 and topics 2 and 3 have previewType 1, matching the one-topic and
     * two-topic sections counted below: 1+1+1 plus 1+2 gives 6 items.
     */
    private static final String COURSE = "{\"resourceId\":7,\"audioUrlName\":\"audio\",\"picUrlName\":\"pic\",\"topicList\":["
            + "{\"topicId\":1,\"topicTitle\":\"看图片选择单词\",\"previewType\":0},"
            + "{\"topicId\":2,\"topicTitle\":\"听写\",\"previewType\":1},"
            + "{\"topicId\":3,\"topicTitle\":\"看图说话\",\"previewType\":1}]}";

    /** Started as DownloadListFragment starts it after the course is unzipped. */
    private static MainActivityList start() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("download_file_info", TrainingInfo.objectFromData(COURSE));
        // The path is only passed along as an extra, never read, so it need not exist.
        bundle.putString("download_file_path", "/sdcard/rocky/training/25_unzip");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityList.class).putExtras(bundle);
        return Robolectric.buildActivity(MainActivityList.class, intent).setup().get();
    }

    private static TextView topic(MainActivityList a, String title) {
        RecyclerView list = a.findViewById(R.id.main_layout_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.choose_course_tv);
            // Rows without that view return null and are skipped. Only rows currently laid out are
            // searched, so a title scrolled off screen is not found.
            if (tv != null && title.contentEquals(tv.getText())) {
                return tv;
            }
        }
        throw new AssertionError("no topic " + title);
    }

    @Test
    public void topicOpensItsExerciseWithTheCourseExtras() {
        MainActivityList a = start();
        assertEquals("选择课程", ((TextView) a.findViewById(R.id.titlebar_title_tv)).getText().toString());
        // 两个分区：banner1 + 1 个题目（补一格空位），banner2 + 2 个题目
        assertEquals(6, ((RecyclerView) a.findViewById(R.id.main_layout_list)).getAdapter().getItemCount());

        TestUi.tap(topic(a, "看图片选择单词"));
        // getNextStartedActivity removes the intent it returns, so the later tap sees only its own
        // start.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectWordByPictureActivity.class.getName(), started.getComponent().getClassName());
        TrainingInfo.TopicListBean bean = (TrainingInfo.TopicListBean) started.getSerializableExtra("download_file_info");
        assertEquals("看图片选择单词", bean.getTopicTitle());
        assertEquals("/sdcard/rocky/training/25_unzip", started.getStringExtra("download_file_path"));
        // These two extras carry the course's audioUrlName and picUrlName, not full paths.
        assertEquals("audio", started.getStringExtra("download_audio_path"));
        assertEquals("pic", started.getStringExtra("download_pic_path"));

        TestUi.tap(topic(a, "听写"));
        assertEquals(DictationAndEraseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownTopicIsStillInDevelopment() {
        MainActivityList a = start();
        TestUi.tap(topic(a, "看图说话"));
        // A null here shows that tapping this topic started no activity at all.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("正在开发中，敬请期待", ShadowToast.getTextOfLatestToast());
    }
}
