/*
 * Robolectric test of the movie dubbing screen. The microphone is swapped for a source that
 * returns 0.1 seconds of silence per read, and each of the ten lines is recorded in turn, with
 * checks that the preview button enables only after the last one. It then plays back the last
 * recording over a background track. An audio-write listener holds the playback thread until the
 * test has seen the animated play icon, and the test then polls until that animation stops.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import pl.droidsonroids.gif.GifDrawable;

import vallatix.ShadowGifInfoHandle;
import vallatix.TestUi;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class MovieMixingActivityTest {

    @After
    public void tearDown() {
        // The audio source is static and must be cleared so it does not carry into other tests.
        ShadowAudioRecord.clearSource();
    }

    private static View row(ListView list, int position) {
        // setSelection scrolls the row into view and the idle lays it out; subtracting the first
        // visible position turns the adapter position into a child index.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The play button's picture of a row, as it is now (no new layout). */
    private static Drawable playIcon(ListView list, int position) {
        // No idle and no scrolling, so the row must already be laid out.
        return ((ImageView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.play_iv)).getDrawable();
    }

    @Test
    public void recordingEveryLineEnablesThePreviewAndALinePlaysBack() throws InterruptedException {
        // 麦克风：每次读取 0.1 秒的静音
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    // Sleeping 100 ms makes each read take real time, the way a microphone would.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Returning 0 on interrupt lets the recording thread stop.
                    return 0;
                }
                // The whole request is reported as read, so the recording grows by a full buffer
                // each time.
                return sizeInShorts;
            }
        });
        MovieMixingActivity a = Robolectric.buildActivity(MovieMixingActivity.class).setup().get();
        assertEquals("电影配音", ((TextView) a.findViewById(R.id.titlebar_title_tv)).getText().toString());
        ListView list = a.findViewById(R.id.listview);
        View first = row(list, 0);
        // Ten lines to dub; the row at position 10 holds the preview button.
        assertEquals("1/10", ((TextView) first.findViewById(R.id.index_tv)).getText().toString());
        assertEquals("若我能将幸福带给你，我就完成了自己的使命。", ((TextView) first.findViewById(R.id.contentCH_tv)).getText().toString());
        // A line cannot be played back until it has been recorded.
        assertFalse(first.findViewById(R.id.play_iv).isEnabled());

        for (int i = 0; i < 10; i++) {
            TestUi.tap(row(list, i).findViewById(R.id.record_iv));
            assertEquals(View.VISIBLE, row(list, i).findViewById(R.id.lv_circularring).getVisibility());
            // 11 seconds of looper time lets a line's recording run to the end.
            ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
            View done = row(list, i);
            assertEquals(100, ((ProgressBar) done.findViewById(R.id.progress_bar)).getProgress());
            assertTrue(done.findViewById(R.id.play_iv).isEnabled());
            // Preview turns on only after the tenth line, i == 9, is recorded.
            assertEquals(i == 9, row(list, 10).findViewById(R.id.preview_dubbing_tv).isEnabled());
            Thread.sleep(300); // 录音线程读完最后一块后退出
        }
        TestUi.tap(row(list, 10).findViewById(R.id.preview_dubbing_tv));
        assertEquals("预览配音", ShadowToast.getTextOfLatestToast());

        // 回放最后一句的录音（配背景音）：放完后该行的播放动画停下（列表在主线程刷新）
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/ComposeAudio/background.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // 回放线程在第一次写音频时等测试看过“播放中”的图标，免得放完在先
        final CountDownLatch seen = new CountDownLatch(1);
        ShadowAudioTrack.addAudioDataListener(new ShadowAudioTrack.OnAudioDataWrittenListener() {
            @Override
            public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
                try {
                    // Holds the writing thread for up to 10 seconds, until the test counts the
                    // latch down.
                    seen.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        TestUi.tap(row(list, 9).findViewById(R.id.play_iv));
        // While playing, the row's play icon is a running GifDrawable.
        GifDrawable playing = (GifDrawable) playIcon(list, 9);
        assertTrue(playing.isRunning());
        seen.countDown();
        // Polls up to 200 times at 50 ms until the row's icon is replaced, which happens when
        // playback ends.
        for (int i = 0; i < 200 && playIcon(list, 9) == playing; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertFalse(playing.isRunning());
    }
}
