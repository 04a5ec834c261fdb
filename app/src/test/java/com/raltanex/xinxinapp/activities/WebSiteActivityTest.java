/*
 * Checks WebSiteActivity against a local SchoolServer that answers its version check. The tests
 * cover a forced update dialog and a splash ad that counts down before it closes. They also cover
 * the page's saveData, getData and getVersionInfo calls, and the trial-time limit on goLive. The
 * bridge answers here use single quotes, unlike MyWebViewActivity. Each test starts the activity
 * through start(), which records the controller that tearDown destroys.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.bean.GSInitInfo;
import com.raltanex.xinxinapp.bean.PreviewGSInfo;
import com.raltanex.xinxinapp.dlg.CustomDialog;
import com.raltanex.xinxinapp.util.JSInterface;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class WebSiteActivityTest {

    /** WebSiteActivity's version check */
    private static final String SITE_VERSION = "/api/version/getVersionInfo";
    /**
     * Started for each test before the activity is built. A test's answer() therefore only has to
     * be set up before start().
     */
    private final SchoolServer server = Web.server();
    private ActivityController<WebSiteActivity> controller;

    @After
    public void tearDown() {
        // Relies on every test calling start(), which sets the controller.
        controller.pause().stop().destroy();
        Web.stop(server);
    }

    private WebSiteActivity start(Intent intent) {
        controller = Robolectric.buildActivity(WebSiteActivity.class, intent).setup();
        return controller.get();
    }

    private static WebView webView(WebSiteActivity a) {
        return a.findViewById(R.id.webview_wv);
    }

    @Test
    public void aForcedUpdateShowsADialogThatCannotBeCancelled() {
        // Equal lastVersionCount and versionCount values of 2 are the case this test expects to
        // give the forced dialog.
        server.answer(SITE_VERSION, "{\"versionList\":[{\"lastVersionCount\":2,\"versionCount\":2,\"content\":\"请更新\","
                + "\"versionLink\":\"https://app.school.example/rocky.apk\"}]}");
        WebSiteActivity a = start(new Intent());
        Web.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog);
        // Back leaves the dialog showing, and there is no cancel button to close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertNull(Web.withText(dialog.getWindow().getDecorView(), "取消"));
        // The update button opens versionLink in a browser and finishes the activity.
        Web.withText(dialog.getWindow().getDecorView(), "更新").performClick();
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://app.school.example/rocky.apk", browser.getDataString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theSplashAdCountsDownAndOpensTheAd() {
        server.answer(SITE_VERSION, "{\"versionList\":[{\"adUrl\":\"https://app.school.example/ad.html\"}]}");
        WebSiteActivity a = start(new Intent().putExtra("isFist", true).putExtra("firstUrl", Web.CAMPUS));
        // 版本信息带来广告地址后，点广告图打开广告
        View ad = a.findViewById(R.id.image_ads_webview_enterBtn);
        Intent[] opened = new Intent[1];
        // The ad URL arrives with the version answer on another thread. The test keeps tapping
        // until a tap starts an activity, for at most 10 s.
        Web.waitFor(() -> {
            a.clickToADS(ad);
            return (opened[0] = shadowOf(a).getNextStartedActivity()) != null;
        });
        assertEquals("https://app.school.example/ad.html", opened[0].getStringExtra("adUrl"));

        // Reporting the page as finished starts the splash close. After 3 s the splash image is
        // gone.
        shadowOf(webView(a)).getWebViewClient().onPageFinished(webView(a), Web.CAMPUS);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, a.findViewById(R.id.image_webview).getVisibility());
        // 倒计时 3、2、1、0，每秒一次，然后广告收起
        TextView count = a.findViewById(R.id.numText_ads);
        StringBuilder seen = new StringBuilder();
        // Each loop advances one second and records the counter. The loop is capped at 10 ticks in
        // case the ad never hides.
        for (int i = 0; i < 10 && a.findViewById(R.id.ads_image_layout).getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            seen.append(count.getText());
        }
        // Four one-second ticks show 3, 2, 1 and 0, and then the ad layout is hidden.
        assertEquals("3210", seen.toString());
        assertEquals(View.GONE, a.findViewById(R.id.ads_image_layout).getVisibility());
    }

    @Test
    public void thePageSavesAndReadsDataAndAsksTheVersion() throws Exception {
        WebView web = webView(start(new Intent()));
        JSInterface js = Web.bridge(web);
        // runFunction has no callback, so the value is only stored. getData then answers it in
        // single quotes.
        js.runFunction("saveData", "Key=city&Value=上海");
        js.runFunctionWithCallBack("getData", "onData", "Key=city");
        assertEquals("javascript:onData('上海')", Web.lastUrl(web));
        js.runFunctionWithCallBack("getVersionInfo", "onVersion");
        assertEquals("javascript:onVersion('{\"versionCode\":1,\"versionName\":\"1.0\"}')", Web.lastUrl(web));
        // 还没有登录信息时也记下引导标志
        js.runFunction("saveData", "Key=guideFlg&Value=0");
        // The guide flag is written into the shortLoginInfo JSON even when no login info was saved
        // before.
        JSONObject shortLogin = new JSONObject(SharedPreferencesUtil.getString(web.getContext(), "shortLoginInfo", ""));
        assertEquals("0", shortLogin.getString("guideFlg"));
    }

    @Test
    public void goLiveKeepsToTheTrialTime() {
        // The trial record belongs to this username, so it must be set before goLive looks it up.
        SharedPreferencesUtil.setStringValue(RuntimeEnvironment.getApplication(), "username", "13800000000");
        new PreviewGSInfo("13800000000", "R1", 0, 60).save();
        WebSiteActivity a = start(new Intent());
        JSInterface js = Web.bridge(webView(a));
        // With the saved record's 60, a time of 0 or 60 is refused. Each refusal shows the toast
        // and starts no activity.
        for (String time : new String[]{"0", "60"}) {
            js.runFunction("goLive", "roomNumber=R1&callBack=onLive&time=" + time);
            Web.idle();
            assertEquals("您的体验时间已经到了", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // A time of 100 is accepted: 100 − 60 leaves 40 s, shown as 00:00:40, and the page is
        // answered with '1'.
        js.runFunction("goLive", "roomNumber=R1&callBack=onLive&time=100");
        assertEquals("javascript:onLive('1')", Web.lastUrl(webView(a)));
        assertEquals("您的剩余体验时间为：00:00:40", ShadowToast.getTextOfLatestToast());
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals(GSPlayerActivity.class.getName(), live.getComponent().getClassName());
        // The live player receives the time that the page passed in.
        assertEquals(100, ((GSInitInfo) live.getSerializableExtra("gsinit")).getTime());
        assertFalse(a.isFinishing());
    }
}
