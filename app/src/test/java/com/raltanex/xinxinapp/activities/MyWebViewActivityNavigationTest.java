/*
 * Checks how bridge calls move between screens: the landscape video page, the download list,
 * another MyWebViewActivity, reloading the page below on return, the back key and popping to the
 * first page. The tests drive the lifecycle through each page's controller, pausing and stopping
 * the page below while another is on top and restarting it afterwards, so a return happens as it
 * would on a device.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vallatix.activity.DownloadListActivity;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityNavigationTest {

    private static final String COURSE = "https://app.lessons.example/pages/course.html";

    @After
    public void tearDown() {
        MyWebViewPage.closeAll();
    }

    @Test
    public void pageOpensWhatItAsksFor() {
        MyWebViewPage home = MyWebViewPage.open(MyWebViewPage.URL);
        // callBack=opened names the answer; videoAddress is passed on as an extra.
        home.call("go2HorrizontalWeb", "go2HorrizontalWeb", "videoAddress=https://video.example/v1.mp4&callBack=opened");
        assertEquals("javascript:opened(\"1\")", home.loaded());
        Intent landscape = home.started();
        assertEquals(HorrizontalWebViewActivity.class.getName(), landscape.getComponent().getClassName());
        assertEquals("https://video.example/v1.mp4", landscape.getStringExtra("videoAddress"));

        home.call("go2trainingSystem", "go2trainingSystem");
        assertEquals(DownloadListActivity.class.getName(), home.started().getComponent().getClassName());

        // Arguments are url, showtitle_webview, title and a fourth "1", with which the opening
        // page is expected to finish.
        home.call("jumpToWebView", COURSE, "1", "课程表", "1");
        Intent course = home.started();
        assertEquals(MyWebViewActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(COURSE + " 1 课程表", course.getStringExtra("url") + " " + course.getStringExtra("showtitle_webview")
                + " " + course.getStringExtra("title"));
        assertTrue(home.activity.isFinishing());
    }

    /** closeWebView("reloadWebView") and goToWebView's backReloadWebView=1 reload the page below once it shows again. */
    @Test
    public void closingReloadsThePageBelowWhenAsked() {
        MyWebViewPage home = MyWebViewPage.open(MyWebViewPage.URL);
        home.call("jumpToWebView", COURSE, "1", "课程表");
        // Pausing and stopping home puts it under the new page, so restart().resume() later is its
        // return.
        home.controller.pause().stop();
        home.next().call("closeWebView", "closeWebView");
        home.controller.restart().resume();
        // A plain closeWebView must not reload the page below.
        assertEquals(0, home.web().getReloadInvocations());

        home.call("jumpToWebView", COURSE, "1", "课程表");
        home.controller.pause().stop();
        MyWebViewPage course = home.next();
        // reloadWebView closes this page and has the page below reload once when it resumes.
        course.call("closeWebView", "reloadWebView");
        assertTrue(course.activity.isFinishing());
        home.controller.restart().resume();
        assertEquals(1, home.web().getReloadInvocations());

        // goToWebView takes its options as a query string; backReloadWebView=1 makes even a plain
        // closeWebView reload home, bringing the count to 2.
        home.call("goToWebView", COURSE, "backReloadWebView=1&showtitle_webview=1&title=课程表");
        home.controller.pause().stop();
        home.next().call("closeWebView", "closeWebView");
        home.controller.restart().resume();
        assertEquals(2, home.web().getReloadInvocations());
    }

    @Test
    public void backKeyAndPopToRoot() {
        MyWebViewPage home = MyWebViewPage.open(MyWebViewPage.URL);
        home.call("jumpToWebView", COURSE, "1", "课程表");
        MyWebViewPage course = home.next();
        // goBack hands the back key to the page, so onBackPressed calls onBackKey instead of
        // finishing.
        course.call("goBack", "onBackKey");
        course.activity.onBackPressed();
        // idle(0) runs what is already queued, so the callback is loaded before it is read.
        MyWebViewPage.idle(0);
        assertEquals("javascript:onBackKey()", course.loaded());
        assertFalse(course.activity.isFinishing());

        // Finishes every page down to and including home.
        course.call("popToRootWebView", "popToRootWebView");
        assertTrue(home.activity.isFinishing());
        assertTrue(course.activity.isFinishing());
    }
}
