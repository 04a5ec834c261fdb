/*
 * Drives the landscape web page end to end. A MyWebViewActivity page calls go2HorrizontalWeb
 * through the bridge, and the test then starts the Intent that call launched. It checks the
 * orientation, the loaded video URL, the file chooser's round trip and closing through
 * closeWebView.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.calmeria.rocky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HorrizontalWebViewActivityTest {

    /** go2HorrizontalWeb opens videoAddress in landscape; its page picks a file and closes with closeWebView */
    @Test
    public void showsTheVideoPageInLandscape() {
        MyWebViewPage page = MyWebViewPage.granted();
        String video = "https://app.lessons.example/video/live.html";
        // The callback parameter is empty; the answer goes to the name given as callBack= inside
        // the argument string, which is onHorizontal here.
        page.bridge.runFunctionWithCallBack("go2HorrizontalWeb", "", "videoAddress=" + video + "&callBack=onHorizontal");
        assertEquals("javascript:onHorizontal(\"1\")", page.answer());
        Intent started = shadowOf(page.activity).getNextStartedActivity();
        page.close();

        ActivityController<HorrizontalWebViewActivity> controller =
                Robolectric.buildActivity(HorrizontalWebViewActivity.class, started).setup();
        HorrizontalWebViewActivity landscape = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());
        WebView webView = landscape.findViewById(R.id.webview_wv);
        assertEquals(video, shadowOf(webView).getLastLoadedUrl());

        // 网页的 <input type=file>
        final Uri[][] given = new Uri[1][];
        // Plays the part of the page's file input: the chrome client starts a chooser for result,
        // and the value later handed to this callback is what the page receives.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                given[0] = value;
            }
        }, null);
        ShadowActivity.IntentForResult chooser = shadowOf(landscape).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Feeding RESULT_OK with picked as data must reach the callback as a one-element array.
        shadowOf(landscape).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, given[0]);

        // Web.bridge first replays onPageStarted for the loaded video URL, so the bridge accepts
        // the call.
        Web.bridge(webView).runFunction("closeWebView");
        assertTrue(landscape.isFinishing());
        controller.pause().stop().destroy();
    }
}
