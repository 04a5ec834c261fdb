/*
 * Tests the download bridge functions of MyWebViewActivity for Gensee recordings and BaijiaYun
 * replays. MyWebViewPage.call runs a function with a callback and returns the javascript: answer,
 * and rows turns a list answer into compact text to compare. The Gensee test also feeds the
 * downloader's reports straight into the activity through onDLPosition, onDLFinish and onDLError,
 * while the BaijiaYun test lets time pass with idle. Lists answer "0" instead of an array once
 * every download is deleted. tearDown closes every page the tests opened.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baijiayun.download.DownloadManager;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityDownloadTest {

    @After
    public void tearDown() {
        MyWebViewPage.closeAll();
    }

    /** The JS answer's array, each entry as the given fields joined by spaces, entries by "; ". */
    private static String rows(String answer, String... fields) throws JSONException {
        String json = answer.substring(answer.indexOf("(") + 1, answer.length() - 1);
        JSONArray array = new JSONArray(new JSONArray("[" + json + "]").getString(0));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            JSONObject row = array.getJSONObject(i);
            for (String field : fields) {
                sb.append(row.opt(field)).append(field.equals(fields[fields.length - 1]) ? "" : " ");
            }
            sb.append(i < array.length() - 1 ? "; " : "");
        }
        return sb.toString();
    }

    /** Gensee recordings: Download, the downloader's reports, getDownList / getClassList, pause, start, delete. */
    @Test
    public void genseeDownloads() throws JSONException {
        MyWebViewPage page = MyWebViewPage.open(MyWebViewPage.URL);
        // Two course entries start two downloads; the answer is "1".
        page.call("Download", "downloading", "coderAry=[{\"number\":\"G1\",\"courseName\":\"Unit 1|第一课\"},"
                + "{\"number\":\"G2\",\"courseName\":\"Unit 2|第二课\"}]&domain=school.gensee.com&serviceType=training"
                + "&projectName=英语 A&projectCode=P1");
        assertEquals("javascript:downloading(\"1\")", page.loaded());
        // The number is stored under the key domain, number and service type joined by commas.
        assertEquals("G1", SharedPreferencesUtil.getStringValue(page.activity, "school.gensee.com,G1,training", ""));
        // Both entries start with state 1 and type 0, and the download id equals the number.
        assertEquals("G1 G1 Unit 1|第一课 1 0; G2 G2 Unit 2|第二课 1 0",
                rows(page.call("getDownList", "list", "projectCode=P1"), "downLoadId", "number", "courseName", "state", "type"));
        // 暂停后再开始：G1 在下载，G2 先等（2），下载器重新开始它后为下载中（1）
        page.call("pauseDownload", "paused", "projectCode=P1&number=G2");
        page.call("startDownload", "started", "projectCode=P1&number=G2&domain=school.gensee.com&serviceType=training&courseName=Unit 2");
        assertEquals("1; 1", rows(page.call("getDownList", "list", "projectCode=P1"), "state"));

        // G1 reaching 100 and finishing gives state 4 at 100 percent; G2's error gives state 5 at
        // 0 percent and a toast.
        page.activity.onDLPosition("G1", 100);
        page.activity.onDLFinish("G1", "/sdcard/gensee/vod/G1");
        page.activity.onDLError("G2", 4);
        MyWebViewPage.idle(0);
        assertEquals("下载出错", ShadowToast.getTextOfLatestToast());
        assertEquals("4 100; 5 0", rows(page.call("getDownList", "list", "projectCode=P1"), "state", "percent"));
        // One of two lessons downloaded gives downloadedNum 1 and percent 50.
        assertEquals("英语 A 2 1 50", rows(page.call("getClassList", "classes"), "projectName", "totalNumber", "downloadedNum", "percent"));
        // The finished file path is stored under the number itself.
        assertEquals("/sdcard/gensee/vod/G1", SharedPreferencesUtil.getStringValue(page.activity, "G1", ""));

        assertEquals("javascript:paused(\"1\")", page.call("pauseDownload", "paused", "projectCode=P1&number=G2"));
        // Pausing an already paused download answers "0".
        assertEquals("javascript:paused(\"0\")", page.call("pauseDownload", "paused", "projectCode=P1&number=G2"));
        assertEquals("javascript:started(\"1\")", page.call("startDownload", "started",
                "projectCode=P1&number=G2&domain=school.gensee.com&serviceType=training&courseName=Unit 2"));
        // Restarting G2 returns it to state 1 while the finished G1 stays at 4.
        assertEquals("4; 1", rows(page.call("getDownList", "list", "projectCode=P1"), "state"));

        // Several numbers go in one comma-separated parameter, trailing comma included; deleting
        // clears G1's stored path.
        assertEquals("javascript:deleted(\"1\")", page.call("deleteDownload", "deleted", "projectCode=P1&number=G1,G2,"));
        assertEquals("", SharedPreferencesUtil.getStringValue(page.activity, "G1", ""));
        assertEquals("javascript:list(\"0\")", page.call("getDownList", "list", "projectCode=P1"));
        // With no downloads left, both lists answer "0" rather than an empty array.
        assertEquals("javascript:classes(\"0\")", page.call("getClassList", "classes"));
    }

    /** BaijiaYun replays: downloadByBJY through BjyDownloadListener, pause and start again, delete. */
    @Test
    public void baijiaYunDownloads() throws JSONException {
        MyWebViewPage page = MyWebViewPage.open(MyWebViewPage.URL);
        // A BaijiaYun entry is keyed by classId and token; its number is left empty.
        page.call("downloadByBJY", "downloading", "coderAry=[{\"number\":\"\",\"courseName\":\"直播课 1\"}]"
                + "&projectName=直播班&projectCode=P4&classId=40001&token=tk4");
        MyWebViewPage.idle(500);
        assertEquals("javascript:paused(\"1\")", page.call("pauseDownloadByBJY", "paused", "projectCode=P4&classId=40001"));
        // A paused BaijiaYun download shows state 3 and type 1.
        assertEquals("40001 直播课 1 3 1", rows(page.call("getDownList", "list", "projectCode=P4"), "classId", "courseName", "state", "type"));

        assertEquals("javascript:started(\"1\")", page.call("startDownloadByBJY", "started", "projectCode=P4&classId=40001"));
        // After three seconds the restarted download reports state 4 at 100 percent.
        MyWebViewPage.idle(3000);
        assertEquals("4 100", rows(page.call("getDownList", "list", "projectCode=P4"), "state", "percent"));
        assertEquals("直播班 1 1", rows(page.call("getClassList", "classes"), "projectName", "totalNumber", "downloadedNum"));

        assertEquals("javascript:deleted(\"1\")", page.call("deleteDownloadByBJY", "deleted", "projectCode=P4&classId=40001"));
        // Deleting also removes the task from BaijiaYun's DownloadManager for that room.
        assertNull(DownloadManager.getInstance(page.activity).getTaskByRoom(40001, 0));
        assertEquals("javascript:classes(\"0\")", page.call("getClassList", "classes"));
    }
}
