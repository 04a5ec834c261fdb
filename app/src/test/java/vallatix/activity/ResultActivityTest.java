/*
 * Robolectric tests for the result screen, built from an Intent that carries the exercise's class
 * name, the score counts, the time and the course download extras. One test checks the displayed
 * values and that "again" restarts the named exercise with the same extras; the other checks that
 * "return" only finishes.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.calmeria.rocky.R;
import vallatix.bean.TrainingInfo;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * Every value is passed as a string; the screen adds its own units when showing them, so "3"
     * becomes "3题" and "42" becomes "42s".
     */
    private static Intent resultIntent(TrainingInfo.TopicListBean topic) {
        Intent intent = new Intent();
        // activityName is a fully qualified class name, and the again button starts that class.
        intent.putExtra("activityName", "vallatix.activity.ListeningTestActivity");
        intent.putExtra("correct", "3");
        intent.putExtra("inCorrect", "1");
        intent.putExtra("time", "42");
        intent.putExtra("download_file_info", topic);
        intent.putExtra("download_file_path", "/course/25_unzip");
        intent.putExtra("download_audio_path", "audio");
        intent.putExtra("download_pic_path", "pic");
        return intent;
    }

    @Test
    public void showsTheScoreAndPracticeAgainRestartsTheExercise() {
        TrainingInfo.TopicListBean topic = new TrainingInfo.TopicListBean();
        topic.setTopicTitle("听力测试一");
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, resultIntent(topic)).setup().get();
        assertEquals("3题", ((TextView) activity.findViewById(R.id.correct_tv)).getText().toString());
        assertEquals("1题", ((TextView) activity.findViewById(R.id.incorrect_tv)).getText().toString());
        assertEquals("42s", ((TextView) activity.findViewById(R.id.cost_time_tv)).getText().toString());

        activity.findViewById(R.id.again_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals("vallatix.activity.ListeningTestActivity", again.getComponent().getClassName());
        // The topic travels back as a Serializable extra, so its title survives the round trip
        // into the restarted exercise.
        assertEquals("听力测试一", ((TrainingInfo.TopicListBean) again.getSerializableExtra("download_file_info")).getTopicTitle());
        assertEquals("/course/25_unzip", again.getStringExtra("download_file_path"));
        assertEquals("audio", again.getStringExtra("download_audio_path"));
        assertEquals("pic", again.getStringExtra("download_pic_path"));
        // The result screen finishes itself after starting the exercise again.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returnOnlyCloses() {
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class,
                resultIntent(new TrainingInfo.TopicListBean())).setup().get();
        activity.findViewById(R.id.return_iv).performClick();
        // Return finishes the screen without recording any started Intent.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
