/*
 * Checks the bridge jobs that leave the page for another screen or a download: the full-screen
 * player, the PDF viewer and the calendar. Each test calls FMJsBridge on a page whose permissions
 * are granted. It then builds the started activity from the recorded intent, or polls for work
 * done on another thread. Finally it feeds the result back to the page and reads the `javascript:`
 * answer.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.widget.CalendarView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.view.UniversalVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityViewerTest {

    private SchoolServer server;
    /**
     * Runs for each test, because JUnit creates a new instance per test. The page therefore gets
     * fresh permissions and a cleared FileProvider cache.
     */
    private MyWebViewPage page = MyWebViewPage.granted();

    @After
    public void tearDown() {
        page.close();
        // Only the PDF test starts a server, so only then is it stopped and rocky.server cleared.
        if (server != null) {
            server.stop();
            System.clearProperty("rocky.server");
        }
    }

    /** callPlayer: the video plays full screen from the page's position; Back gives the page "position,status" */
    @Test
    public void callPlayerHandsThePositionBack() throws Exception {
        String video = "https://app.lessons.example/video/v.mp4";
        // Gives ShadowMediaPlayer a 60000 ms duration for this URL, so that the player can prepare
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        page.bridge.runFunctionWithCallBack("callPlayer", "",
                "videoAddress=" + video + "&currentPosition=12.5&currentStatus=1&callBack=onPlayer");
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        // The test pins the request code of the player start. The same intent is used later to
        // return the result.
        assertEquals(20000, started.requestCode);

        FullScreenPlayActivity player = Robolectric.buildActivity(FullScreenPlayActivity.class, started.intent).setup().get();
        UniversalVideoView videoView = player.findViewById(R.id.videoView);
        // The fake surface never calls back on its own. Playback starts only after surfaceCreated
        // is delivered by hand.
        for (SurfaceHolder.Callback callback : shadowOf(videoView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(videoView.getHolder());
        }
        // Two seconds of main-looper time advance the playback position by 2 s.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        player.onBackPressed();
        assertEquals(20002, shadowOf(player).getResultCode());

        // Hands the player's result to the page's activity, as Android would on return.
        shadowOf(page.activity).receiveResult(started.intent, 20002, shadowOf(player).getResultIntent());
        // 12.5 plus the 2 s played gives 14.5, followed by the unchanged status 1.
        assertEquals("javascript:onPlayer(\"14.5,1\")", page.answer());
    }

    /** openPDF: downloaded from the server, then shown by a PDF viewer through the FileProvider */
    @Test
    public void openPdfDownloadsAndOpensAViewer() throws Exception {
        // The server answers only /files/book.pdf, so the second openPDF below finds nothing.
        server = new SchoolServer().start().answer("/files/book.pdf", "%PDF-1.4 book");
        // With rocky.server set, the download of /files/book.pdf gets this body, as the file check
        // below confirms.
        System.setProperty("rocky.server", server.url());
        page.bridge.runFunctionWithCallBack("openPDF", "", "pdfUrl=https://app.lessons.example/files/book.pdf");
        Intent viewer = null;
        // The download runs on another thread, so the test polls for up to 500 × 20 ms = 10 s. It
        // idles the main looper each time so that posted work can start the viewer.
        for (int i = 0; i < 500 && viewer == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            viewer = shadowOf(page.activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // FileProvider maps the file under the external storage "download" folder to this content
        // URI.
        assertEquals(Uri.parse("content://cn.calmeria.rocky.provider/download/book.pdf"), viewer.getData());
        File pdf = new File(Environment.getExternalStorageDirectory(), "download/book.pdf");
        assertEquals("%PDF-1.4 book", new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.UTF_8));

        // 服务器上没有的文件
        page.bridge.runFunctionWithCallBack("openPDF", "", "pdfUrl=https://app.lessons.example/files/none.pdf");
        // The missing file is reported by a toast, also after the download thread has finished, so
        // this is polled the same way.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("下载PDF出错，请重试", ShadowToast.getTextOfLatestToast());
    }

    /** openCalendar: the month picked in CalendarActivity goes to the page */
    @Test
    public void openCalendarAnswersThePickedMonth() {
        // openCalendar takes no arguments; the answer goes to onDate.
        page.bridge.runFunctionWithCallBack("openCalendar", "onDate", "");
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        // The test pins the request code of the calendar start.
        assertEquals(43, started.requestCode);

        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, started.intent).setup().get();
        CalendarView view = calendar.findViewById(R.id.calendar_view);
        // There is no way to tap a day, so the test reads the date listener out of the
        // CalendarView's delegate and calls it directly.
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(view, "mDelegate"), "mOnDateChangeListener");
        // CalendarView months start at 0, so 4 is May. That is why the answer is "2024-05".
        listener.onSelectedDayChange(view, 2024, 4, 20); // 点选 2024 年 5 月 20 日
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());

        shadowOf(page.activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        assertEquals("javascript:onDate(\"2024-05\")", page.answer());
    }
}
