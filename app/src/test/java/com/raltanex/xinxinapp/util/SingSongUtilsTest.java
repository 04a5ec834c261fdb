/*
 * Drives the SingSongUtils singleton through recordStart and recordStop under Robolectric, then
 * checks the JSON string that comes back. Both listeners push what they receive into the shared js
 * list. A record start adds the marker "1", and a start timeout or a record result adds its
 * string. evaluate keeps starting until that marker appears, then stops and drains the main looper
 * so that exactly one result entry is left.
 */
package com.raltanex.xinxinapp.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xs.SingEngine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Speech evaluation as the web page's startEvaluation / stopEvaluation run it. */
@RunWith(RobolectricTestRunner.class)
public class SingSongUtilsTest {

    // 回给页面的内容
    private final List<String> js = new ArrayList<>();

    private final SingSongUtils.SingSongRecordStartListener start = new SingSongUtils.SingSongRecordStartListener() {
        @Override
        public void onRecordStart() {
            // The marker "1" is what evaluate waits for and then removes before it stops the
            // recording.
            js.add("1");
        }

        @Override
        public void onRecordStartError() {
        }

        @Override
        public void onRecordStartTimeOut(String result) {
            // A timeout string also ends evaluate's retry loop, but then it fails the "1" check.
            js.add(result);
        }
    };

    private final SingSongUtils.SingSongRecordEndListener end = new SingSongUtils.SingSongRecordEndListener() {
        @Override
        public void onRecordResult(String result) {
            js.add(result);
        }

        @Override
        public void onRecordPath(String path) {
        }
    };

    /** startEvaluation, then stopEvaluation; the engine is made on a thread at start-up, so start once it is there. */
    private String evaluate(String coreType, String evaluationString) throws Exception {
        // The loop is capped at 300 tries of 10 ms each. If the engine never appears, the test
        // fails at the next assert after about 3 s instead of hanging.
        for (int i = 0; i < 300 && js.isEmpty(); i++) {
            SingSongUtils.getInstance().recordStart(coreType, evaluationString, "100", 1.0f, start);
            if (js.isEmpty()) {
                Thread.sleep(10);
            }
        }
        assertEquals("1", js.remove(0));
        SingSongUtils.getInstance().recordStop(end);
        // Idling the main looper runs any callback posted there, so the result is in js before the
        // size check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, js.size());
        return js.remove(0);
    }

    @Test
    public void handsOnAnEngineErrorWhenNothingWasSaid() throws Exception {
        // 什么也没说就停：引擎报的错以 SingSongErrorBean 回给页面
        assertEquals("{\"resultType\":\"0\",\"code\":\"42003\",\"msg\":\"没有检测到声音\"}", evaluate("2", "Good morning"));
    }

    @Test
    public void aChoiceSendsItsOptionsAsLm() throws Exception {
        SingEngine.hear("bag", 90);
        JSONObject answer = new JSONObject(evaluate("6", "[{\"text\":\"bed\"},{\"text\":\"bag\"}]"));
        // The answer echoes its request under params.request. Here coreType "6" goes out as
        // en.pcha.score, and the option array is sent as lm unchanged.
        JSONObject request = answer.getJSONObject("params").getJSONObject("request");
        assertEquals("en.pcha.score", request.getString("coreType"));
        assertEquals("[{\"text\":\"bed\"},{\"text\":\"bag\"}]", request.getJSONArray("lm").toString());
    }
}
