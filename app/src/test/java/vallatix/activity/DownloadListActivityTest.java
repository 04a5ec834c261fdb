/*
 * Robolectric tests for the course download list. The first test zips a course into a temporary
 * folder and serves it through CourseFileServer, passing the URL in the rocky.server system
 * property. It binds FileDownloader's service inside Robolectric and taps the first row. Because
 * download and unzip run off the main thread, it then polls until the course is unpacked and the
 * zip is gone. The second test plants an unzipped folder without its data file and checks that
 * opening it deletes the folder and reports the error over EventBus. tearDown stops the server,
 * clears the property and deletes the download folder both tests write under.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.liulishuo.filedownloader.services.FileDownloadService;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import standin.CourseFileServer;
import vallatix.MainActivityList;
import vallatix.TestUi;
import vallatix.bean.TrainingInfo;
import vallatix.event.FileErrorEvent;
import vallatix.fragment.DownloadListFragment;
import vallatix.utils.MyUtils;

@RunWith(RobolectricTestRunner.class)
public class DownloadListActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * 120 audio files of 100 KiB each, plus one picture of the same size.
     */
    private static final int AUDIOS = 120;
    private static final int SIZE = 100 * 1024;

    private CourseFileServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // System properties are JVM-wide, so the server URL must not outlive the test.
        System.clearProperty("rocky.server");
        MyUtils.deleteFile(new File(DownloadListFragment.parent));
    }

    private static TextView loadButton(DownloadListActivity a, int row) {
        RecyclerView list = a.findViewById(R.id.loadLists_view);
        // getChildAt counts laid-out children, which matches adapter positions only while the list
        // is scrolled to the top.
        return list.getChildAt(row).findViewById(R.id.file_load_tv);
    }

    /** FileDownloader binds to its own service; Robolectric hands the service's binder to the binding. */
    private static void connectDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created and bound by Robolectric, and its onBind binder is handed to any
        // bindService call for that component.
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.onBind(bind));
        // Registers 1000 total, free and available blocks for the download folder, so space checks
        // there see room.
        ShadowStatFs.registerStats(DownloadListFragment.parent, 1000, 1000, 1000); // 存储空间
    }

    /** A course of {@link #AUDIOS} audio files and a picture, all well compressed (zip4j's percent reaches 100 early). */
    private static void zip(File zip, String id, String json) throws IOException {
        // try-with-resources closes the stream, which writes the zip's central directory; without
        // it the archive cannot be read.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The course data file is named after the id at the archive root, the same 25.txt the
            // polling loop waits for.
            out.putNextEntry(new ZipEntry(id + ".txt"));
            out.write(json.getBytes(StandardCharsets.UTF_8));
            for (int i = 1; i <= AUDIOS; i++) {
                out.putNextEntry(new ZipEntry("audio/a" + i + ".mp3"));
                // Zero-filled entries compress to almost nothing, so the zip stays small while
                // unpacking 12,000 KiB.
                out.write(new byte[SIZE]);
            }
            out.putNextEntry(new ZipEntry("pic/p1.png"));
            out.write(new byte[SIZE]);
        }
    }

    @Test
    public void downloadsUnzipsAndOpensTheCourse() throws Exception {
        zip(new File(tmp.getRoot(), "25.zip"), "25", "{\"resourceId\":7,\"audioUrlName\":\"audio\",\"picUrlName\":\"pic\","
                + "\"topicList\":[{\"topicId\":1,\"topicTitle\":\"看图片选择单词\",\"previewType\":0}]}");
        server = new CourseFileServer(tmp.getRoot()).start();
        System.setProperty("rocky.server", server.url());
        connectDownloadService();
        DownloadListActivity a = Robolectric.buildActivity(DownloadListActivity.class).setup().get();

        TestUi.tap(loadButton(a, 0));
        File unzip = new File(DownloadListFragment.parent + "25_unzip");
        File zip = new File(DownloadListFragment.parent + "25");
        // Up to 200 rounds of 50 ms, about 10 seconds; real sleep lets the worker threads
        // progress, and the looper idle runs their main-thread callbacks. The loop ends once
        // 25.txt exists and the zip is gone.
        for (int i = 0; i < 200 && (!new File(unzip, "25.txt").exists() || zip.exists()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("练习", loadButton(a, 0).getText().toString());
        // 整个课程都解压出来
        for (int i = 1; i <= AUDIOS; i++) {
            // The file name is the assertion message, so a failure shows which audio file is
            // short.
            assertEquals("a" + i, SIZE, new File(unzip, "audio/a" + i + ".mp3").length());
        }
        assertEquals(SIZE, new File(unzip, "pic/p1.png").length());
        assertFalse("zip deleted after unzip", zip.exists());

        TestUi.tap(loadButton(a, 0));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivityList.class.getName(), started.getComponent().getClassName());
        // The topic title comes from the JSON packed into 25.txt, which shows the data file was
        // parsed.
        TrainingInfo info = (TrainingInfo) started.getSerializableExtra("download_file_info");
        assertEquals("看图片选择单词", info.getTopicList().get(0).getTopicTitle());
        assertEquals(unzip.getPath(), started.getStringExtra("download_file_path"));
    }

    public static class Events {
        /**
         * Holds the last FileErrorEvent delivered, or null if none came.
         */
        FileErrorEvent error;

        /**
         * greenrobot EventBus 2 finds subscriber methods by the name onEvent and the parameter
         * type.
         */
        public void onEvent(FileErrorEvent event) {
            error = event;
        }
    }

    @Test
    public void unzippedCourseWithoutItsDataIsDeletedAndReported() throws Exception {
        File unzip = new File(DownloadListFragment.parent + "25_unzip");
        // Only an audio folder is created; the course's 25.txt data file is left out.
        assertTrue(new File(unzip, "audio").mkdirs());
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            DownloadListActivity a = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
            // The row already reads 练习 just because the unzipped folder exists.
            assertEquals("练习", loadButton(a, 0).getText().toString());
            RecyclerView list = a.findViewById(R.id.loadLists_view);
            assertEquals("启动课", ((TextView) list.getChildAt(0).findViewById(R.id.course_kind_tv)).getText().toString());

            TestUi.tap(loadButton(a, 0));
            assertNotNull(events.error);
            assertEquals("数据不存在，请重新下载", events.error.getMsg());
            // Opening the course removes the whole unzipped folder and starts no activity.
            assertFalse(unzip.exists());
            assertEquals(null, shadowOf(a).getNextStartedActivity());
        } finally {
            // Unregistering in finally keeps the default bus from holding this receiver after a
            // failed assertion.
            EventBus.getDefault().unregister(events);
        }
    }
}
