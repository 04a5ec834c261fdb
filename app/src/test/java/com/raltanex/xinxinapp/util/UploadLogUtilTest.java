/*
 * Checks that writing the app-info file and uploading the live-player log sends a zip to a path on
 * the local SchoolServer. That path is built from the realName and phone stored in shortLoginInfo.
 * The test seeds that login and a room.log before the calls. tearDown stops the server and clears
 * the rocky.server property that points the app at it.
 */
package com.raltanex.xinxinapp.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class UploadLogUtilTest {

    private SchoolServer server;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("rocky.server");
    }

    /** reportLog：写应用信息，把百家云直播日志打包上传 */
    @Test
    public void liveLogIsZippedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The answered path must equal /live_ followed by the realName and phone seeded below, or
        // nothing is recorded and sent stays empty.
        server = new SchoolServer().start().answer("/live_LiLei13800000000", "");
        System.setProperty("rocky.server", server.url());
        SharedPreferencesUtil.setString(app, "shortLoginInfo",
                "{\"loginInfo\":{\"realName\":\"LiLei\",\"phone\":\"13800000000\"}}");
        File logDir = new File(FileHelp.getBjyLivePlayerLog(app));
        logDir.mkdirs();
        try (FileWriter log = new FileWriter(new File(logDir, "room.log"))) {
            log.write("enter room 9001");
        }

        UploadLogUtil.writeAPPInfoFile(app);
        UploadLogUtil.upLoadBaiJiaLiveLog(app);
        List<String> sent = server.received("/live_LiLei13800000000");
        // The upload completes off the test thread, so this polls for up to 10 s, idling the main
        // looper on each pass for any steps posted there.
        for (long end = System.currentTimeMillis() + 10000; sent.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            sent = server.received("/live_LiLei13800000000");
        }

        assertTrue(new File(UploadLogUtil.FILE_APP_INFO_PATH).length() > 0);
        // PK is the signature every zip starts with, and the entry name shows that the log
        // directory is stored under bj_live_log/.
        assertTrue(sent.get(0).startsWith("PK"));
        assertTrue(sent.get(0).contains("bj_live_log/room.log"));
    }
}
