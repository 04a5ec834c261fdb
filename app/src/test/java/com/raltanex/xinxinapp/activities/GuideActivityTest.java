/*
 * Tests the launcher GuideActivity against a SchoolServer from Web.server() that answers paths
 * with given JSON and records what each request sent. launch grants the four requested
 * permissions, builds the activity and returns the intent it starts through Web.started. The tests
 * check which activity that intent targets and with what extras, then sometimes build that
 * activity to see what it loads. They also check what a saved login writes back to preferences,
 * and that refusing the permissions leads to a dialog and no version request. tearDown destroys
 * any activity kept in opened and stops the server.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private static final String SHORT_LOGIN = "/app_api2//loginMCApi/shortLogin/";
    private final SchoolServer server = Web.server();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The activity a test opens after the launcher; tearDown destroys it only when set.
     */
    private ActivityController<?> opened;

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        Web.stop(server);
    }

    /** Starts the launcher with the permissions granted; returns the intent it opened. */
    private Intent launch() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BODY_SENSORS, Manifest.permission.CAMERA);
        Robolectric.buildActivity(GuideActivity.class).setup();
        return Web.started();
    }

    @Test
    public void aMenuOpensTheTabHomeAndNoMenuTheWebHome() {
        // A two-entry menu sends the launcher to MainActivity with isFist set and firstUrl
        // Web.CAMPUS.
        server.answer(Web.VERSION, "{\"appMenuSetList\":[{\"url\":\"home.html\"},{\"url\":\"class.html\"}]}");
        Intent next = launch();
        assertEquals("appType=0&publicPlatform=0", server.received(Web.VERSION).get(0));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFist", false));
        assertEquals(Web.CAMPUS, next.getStringExtra("firstUrl"));
        opened = Robolectric.buildActivity(MainActivity.class, next).setup();
        ViewPager pages = ((MainActivity) opened.get()).findViewById(R.id.vp_main);
        // The pager's adapter is set asynchronously, so the test waits for it before counting
        // pages.
        Web.waitFor(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getCount());
        // The first menu entry "home.html" is loaded under the pages base URL.
        assertEquals("https://app.lessons.example/pages/home.html",
                Web.lastUrl((WebView) pages.findViewById(R.id.webview_wv)));

        // An empty menu list sends the launcher to WebSiteActivity instead, loading Web.CAMPUS.
        server.answer(Web.VERSION, "{\"appMenuSetList\":[]}");
        next = launch();
        assertEquals(WebSiteActivity.class.getName(), next.getComponent().getClassName());
        // The MainActivity is destroyed before opened is reassigned, so tearDown only has the
        // second one left.
        opened.pause().stop().destroy();
        opened = Robolectric.buildActivity(WebSiteActivity.class, next).setup();
        assertEquals(Web.CAMPUS, Web.lastUrl((WebView) ((WebSiteActivity) opened.get()).findViewById(R.id.webview_wv)));
    }

    @Test
    public void savedLoginWithTheAgreementAcceptedLogsInAgainAndOpensTheIndexPage() throws Exception {
        // loginData holds phone, memberKey, password and token in that order, as the shortLogin
        // request body shows them mapped to phone, memberKey, password and loginToken.
        SharedPreferencesUtil.setString(app, "loginData", "13800000000,mk1,pw1,tk1");
        // With the agreement already accepted, the launcher logs in again with the saved data.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("agreement_agreed", true).commit();
        server.answer(SHORT_LOGIN, "{\"result\":\"1\",\"msg\":\"\",\"indexPage\":\"https://app.lessons.example/lessons/"
                + "index.html\",\"loginInfo\":{\"phone\":\"13800000000\",\"picFileCompress\":\"\",\"nickNameCn\":\"小明\"}}");
        Intent next = launch();
        assertEquals("isIgnore=1&memberKey=mk1&loginToken=tk1&phone=13800000000&password=pw1",
                server.received(SHORT_LOGIN).get(0));
        assertEquals(WebSiteActivity.class.getName(), next.getComponent().getClassName());
        // The server's indexPage becomes the next page's firstUrl.
        assertEquals("https://app.lessons.example/lessons/index.html", next.getStringExtra("firstUrl"));
        assertEquals("13800000000", SharedPreferencesUtil.getStringValue(app, "username", ""));
        assertEquals("tk1", SharedPreferencesUtil.getString(app, "loginToken", ""));
        // The stored shortLoginInfo adds guideFlg "1", which the server answer did not contain,
        // alongside the returned loginInfo.
        JSONObject saved = new JSONObject(SharedPreferencesUtil.getString(app, "shortLoginInfo", ""));
        assertEquals("1", saved.getString("guideFlg"));
        assertEquals("小明", saved.getJSONObject("loginInfo").getString("nickNameCn"));
    }

    @Test
    public void refusedPermissionsShowTheDialog() {
        // Nothing is granted here, so the activity asks for the four permissions itself.
        GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(4, asked.requestedPermissions.length);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Web.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be dismissed by cancelling, only through its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        Web.withText(dialog.getWindow().getDecorView(), "取消").performClick();
        assertTrue(a.isFinishing());
        // Refusing ends the activity before any version request reaches the server.
        assertTrue(server.received(Web.VERSION).isEmpty());
    }
}
