/*
 * Follows one recording through the page's bridge: start recording, stop, play back, stop
 * playback, then upload to a SchoolServer. Recorder and player state is read from the activity's
 * mRecorder and mediaPlayer fields through their Robolectric shadows. The shadow recorder writes
 * no sound, so the test writes the recording's bytes itself, and the same path is then registered
 * with the shadow player and checked in the upload.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityRecordingTest {

    private SchoolServer server;
    /**
     * Created inside the test, after rocky.server is set, not as a field initialiser.
     */
    private MyWebViewPage page;

    @After
    public void tearDown() {
        page.close();
        server.stop();
        System.clearProperty("rocky.server");
    }

    /** startRecordSound → stopRecordSound → playRecordSound / stopPlayRecordSound → uploadRecordSound */
    @Test
    public void recordsPlaysBackAndUploadsTheRecording() throws Exception {
        server = new SchoolServer().start().answer("/api/upload/sound", "{\"result\":1,\"id\":7}");
        System.setProperty("rocky.server", server.url());
        page = MyWebViewPage.granted();

        page.bridge.runFunctionWithCallBack("startRecordSound", "onRecord", "");
        assertEquals("javascript:onRecord(\"1\")", page.answer());
        // The activity's recorder, read reflectively to check its shadow state.
        MediaRecorder recorder = ReflectionHelpers.getField(page.activity, "mRecorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        String path = shadowOf(recorder).getOutputPath();
        // The file is named recordsound plus 14 digits with an .amr extension, in a recordsound
        // folder.
        assertTrue(path, path.matches(".*/recordsound/recordsound\\d{14}\\.amr"));
        // 麦克风录下的声音
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write("#!AMR\nsound".getBytes("UTF-8"));
        }
        Thread.sleep(1100); // 录音要长于 1 秒（按系统时间）
        page.bridge.runFunctionWithCallBack("stopRecordSound", "onStop", "");
        assertEquals("javascript:onStop(\"1\")", page.answer());
        // Stopping releases the recorder.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());

        // 500 ms of media for the recording's path so playback can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(500, 0));
        page.bridge.runFunctionWithCallBack("playRecordSound", "onPlayed", "");
        // Runs the main looper a full second, past the 500 ms clip, before the answer is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("javascript:onPlayed(\"1\")", page.answer());
        // Played again without idling, so it is still playing when checked.
        page.bridge.runFunctionWithCallBack("playRecordSound", "onPlayed", "");
        MediaPlayer player = ReflectionHelpers.getField(page.activity, "mediaPlayer");
        assertTrue(player.isPlaying());
        page.bridge.runFunctionWithCallBack("stopPlayRecordSound", "onStopPlay", "");
        assertEquals("javascript:onStopPlay(\"1\")", page.answer());
        assertFalse(player.isPlaying());

        page.bridge.runFunctionWithCallBack("uploadRecordSound", "onUpload", "url=https://app.lessons.example/api/upload/sound");
        // awaitAnswer waits for the onUpload answer, which carries the server's body as a quoted
        // string.
        assertEquals("javascript:onUpload(\"{\\\"result\\\":1,\\\"id\\\":7}\")", page.awaitAnswer("onUpload"));
        String sent = server.received("/api/upload/sound").get(0);
        // The part's filename is the recording's own file name.
        assertTrue(sent, sent.contains("filename=\"" + path.substring(path.lastIndexOf('/') + 1) + "\""));
        assertTrue(sent, sent.contains("#!AMR\nsound"));
    }
}
