/*
 * Launches MainActivityNew through Robolectric's full lifecycle and checks that clicking the
 * download button starts DownloadListActivity, read from the shadow's queue of started activities.
 */
package vallatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.calmeria.rocky.R;
import vallatix.activity.DownloadListActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

    @Test
    public void downloadButtonOpensTheCourseList() {
        MainActivityNew activity = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        activity.findViewById(R.id.download_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        assertEquals(DownloadListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
