/*
 * Checks reportLog against a SchoolServer: the Gensee SDK's log file is zipped and posted to
 * /gensee/log/report, and the toast depends on what the server answers. The page is created with
 * permissions granted, and tearDown closes it, stops the server and clears rocky.server.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dmax.dialog.SpotsDialog;
import standin.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityLogTest {

    private SchoolServer server;
    private MyWebViewPage page = MyWebViewPage.granted();

    @After
    public void tearDown() {
        page.close();
        server.stop();
        System.clearProperty("rocky.server");
    }

    /** reportLog: Gensee's logs go to its log server; the report's address it answers means "上传成功" */
    @Test
    public void reportLogUploadsTheDiagnosis() throws Exception {
        server = new SchoolServer().start();
        // 展视 SDK 自己写的日志
        File log = new File(Environment.getExternalStorageDirectory(), "gensee/log/gensee.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "join 9001".getBytes(StandardCharsets.UTF_8));
        // Points the app's requests at the local server.
        System.setProperty("rocky.server", server.url());
        // The server has no answer for the report path yet, so this first upload fails.
        page.bridge.runFunction("reportLog");
        page.answer();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());

        // Answering with a report address under the server is what the page takes as success.
        server.answer("/gensee/log/report", server.url() + "/gensee/log/report/1");
        page.bridge.runFunction("reportLog");
        page.answer();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SpotsDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The failed first upload is recorded too, so get(1) is the second body.
        String zip = server.received("/gensee/log/report").get(1);
        // A zip starts with the PK signature, and its entry is named log/gensee.log.
        assertTrue(zip.startsWith("PK"));
        assertTrue(zip.contains("log/gensee.log"));
    }
}
