/*
 * Exercises the page's audio bridge calls under Robolectric's ShadowMediaPlayer, where a data
 * source plays only after media info is registered for it, and fails when an exception is
 * registered instead. Players and the evaluation engine are read through ReflectionHelpers to
 * check their state. The evaluation test waits for the engine made at start-up, scripts what
 * SingEngine hears, then parses the JSON the page gets back.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.raltanex.xinxinapp.util.MediaUtils;
import com.raltanex.xinxinapp.util.SingSongUtils;
import com.xs.SingEngine;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityMediaTest {

    private static final String AUDIO = "https://app.lessons.example/audio/a.mp3";

    private MyWebViewPage page = MyWebViewPage.granted();

    @After
    public void tearDown() {
        page.close();
    }

    /** playAudioUrl answers "1" when it starts and "0" when the audio can't be opened; stopPlayAudioUrl pauses it */
    @Test
    public void playsAndStopsAnAudioUrl() throws Exception {
        // Registers 5000 ms of media for the URL so the shadow player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(5000, 0));
        page.bridge.runFunctionWithCallBack("playAudioUrl", "onAudio", "audioUrl=" + AUDIO);
        assertEquals("javascript:onAudio(\"1\")", page.answer());
        // MediaUtils keeps the player in a static field, read reflectively here.
        MediaPlayer player = ReflectionHelpers.getStaticField(MediaUtils.class, "mMediaPlayer");
        assertTrue(player.isPlaying());

        page.bridge.runFunctionWithCallBack("stopPlayAudioUrl", "onAudioStop", "");
        assertEquals("javascript:onAudioStop(\"1\")", page.answer());
        // Stopping leaves the same player instance not playing.
        assertFalse(player.isPlaying());

        // A different data source, with ?x, throws IOException on open, which the page reports as
        // "0".
        ShadowMediaPlayer.addException(DataSource.toDataSource(AUDIO + "?x"), new IOException("not found"));
        page.bridge.runFunctionWithCallBack("playAudioUrl", "onAudio", "audioUrl=" + AUDIO + "?x");
        assertEquals("javascript:onAudio(\"0\")", page.answer());
    }

    /** A sound on the phone (file://) plays from there while rocky.server points at the school-server stand-in */
    @Test
    public void playsALocalSoundWhileTheServerIsSet() {
        String sound = "file:///sdcard/rocky/a.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(5000, 0));
        SchoolServer server = Web.server();
        try {
            page.bridge.runFunctionWithCallBack("playAudioUrl", "onAudio", "audioUrl=" + sound);
            assertEquals("javascript:onAudio(\"1\")", page.answer());
        } finally {
            // Stopped in finally whatever the assert does.
            Web.stop(server);
        }
    }

    /** startEvaluation answers "1"; stopEvaluation answers the engine's result, ' written as #dyh# */
    @Test
    public void evaluatesWhatWasSaid() throws Exception {
        // 评测引擎在应用启动时于子线程创建
        for (int i = 0; i < 300 && ReflectionHelpers.getField(SingSongUtils.getInstance(), "mEngine") == null; i++) {
            Thread.sleep(10);
        }
        // Scripts the engine's next result: the text heard and an overall score of 85.
        SingEngine.hear("It's me", 85);
        // coreType=2 reaches the engine as en.sent.score, as the request checked below shows.
        page.bridge.runFunctionWithCallBack("startEvaluation", "onEval",
                "coreType=2&evaluationString=It's me&rank=100&precision=1&callback1=onAutoStop");
        assertEquals("javascript:onEval(\"1\")", page.answer());

        page.bridge.runFunctionWithCallBack("stopEvaluation", "onResult", "");
        String answer = page.answer();
        assertTrue(answer, answer.startsWith("javascript:onResult(") && answer.endsWith(")"));
        // Strips the javascript:onResult( and ) wrapper, leaving one quoted JSON string.
        String quoted = answer.substring("javascript:onResult(".length(), answer.length() - 1);
        // Wrapping it in brackets lets JSONArray unescape the quoted string, which is then parsed
        // as the result object.
        JSONObject result = new JSONObject(new JSONArray("[" + quoted + "]").getString(0));
        assertEquals(85, result.getJSONObject("result").getDouble("overall"), 0.01);
        JSONObject request = result.getJSONObject("params").getJSONObject("request");
        assertEquals("en.sent.score", request.getString("coreType"));
        // The apostrophe in the reference text comes back as #dyh#.
        assertEquals("It#dyh#s me", request.getString("refText"));
    }
}
