/*
 * Tests MainActivity started the way GuideActivity starts it, against a local server whose answer
 * to the version request is a three-entry menu. Each test calls start, which waits until the
 * ViewPager has an adapter, because the pages come from that server reply. The tests reach each
 * page's WebView through its pager fragment and call its FMJsBridge. They cover the page count and
 * loaded URLs, back handling through goBack, refusal of a foreign site, the privacy agreement
 * dialog and the first-start guide.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.util.JSInterface;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A server is started per test instance, and rocky.server points the app at it; tearDown stops
     * it and clears that property.
     */
    private final SchoolServer server = Web.server()
            .answer(Web.VERSION, "{\"appMenuSetList\":[{\"url\":\"home.html\"},{\"url\":\"class.html\"},{\"url\":\"live.html\"}]}");
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Every test calls start, so controller is set by the time this runs.
        controller.pause().stop().destroy();
        Web.stop(server);
    }

    /** MainActivity as GuideActivity opens it, once its pages are there. */
    private MainActivity start() {
        // A second start within one test destroys the first activity, so the restarted activity
        // sees only what the first left in preferences.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()
                .putExtra("isFist", true).putExtra("firstUrl", Web.CAMPUS)).setup();
        ViewPager pages = controller.get().findViewById(R.id.vp_main);
        Web.waitFor(() -> pages.getAdapter() != null);
        return controller.get();
    }

    private static WebView page(MainActivity a, int position) {
        // FragmentPagerAdapter tags each fragment android:switcher:<pager id>:<position>, which is
        // how the page at a given position is found here.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + position)
                .getView().findViewById(R.id.webview_wv);
    }

    @Test
    public void thePagesFollowTheMenuAndBackGoesToThePage() {
        MainActivity a = start();
        ViewPager pages = a.findViewById(R.id.vp_main);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2, false);
        Web.idle();
        assertEquals("https://app.lessons.example/pages/class.html", Web.lastUrl(page(a, 1)));
        // The third entry, live.html, is expected to show about:blank even while it is the current
        // page.
        assertEquals("about:blank", Web.lastUrl(page(a, 2)));

        pages.setCurrentItem(0, false);
        Web.idle();
        // goBack registers onBack, so the next back press is expected to run javascript:onBack()
        // in the page instead of finishing the activity.
        Web.bridge(page(a, 0)).runFunctionWithCallBack("goBack", "onBack");
        a.onBackPressed();
        assertEquals("javascript:onBack()", Web.lastUrl(page(a, 0)));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aPageOfAnotherSiteCannotUseTheBridge() {
        MainActivity a = start();
        SharedPreferencesUtil.setString(a, "loginToken", "tok");
        WebView first = page(a, 0);
        JSInterface bridge = Web.bridge(first);
        // A navigation to another host turns the bridge off before the page's calls, so saveData
        // must not overwrite tok and getData must load no javascript: answer.
        shadowOf(first).getWebViewClient().onPageStarted(first, "https://other.example/", null); // 跟随链接到别的网站
        bridge.runFunction("saveData", "Key=loginToken&Value=x");
        bridge.runFunctionWithCallBack("getData", "onData", "Key=loginToken");
        assertFalse(Web.lastUrl(first).startsWith("javascript:"));
        assertEquals("tok", SharedPreferencesUtil.getString(a, "loginToken", ""));
    }

    @Test
    public void theAgreementShowsUntilItIsAccepted() {
        MainActivity a = start();
        DialogFragment agreement = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("agreement");
        assertTrue(agreement.getDialog().isShowing());
        StringBuilder texts = new StringBuilder();
        for (int id : new int[]{R.id.tv_content, R.id.tv_all, R.id.tv_cancel, R.id.tv_sure}) {
            texts.append('|').append(((TextView) agreement.getDialog().findViewById(id)).getText());
        }
        // Joined by |, the four texts must read as the agreement text mentioning 《隐私政策》, then the
        // full-policy link, then 不同意 and 同意.
        assertTrue(texts.toString(), texts.toString().matches("\\|在使用洛基英语前.*《隐私政策》.*\\|查看完整隐私政策\\|不同意\\|同意"));
        agreement.getDialog().findViewById(R.id.tv_sure).performClick();
        Web.idle();
        // Accepting stores agreement_agreed in the default preferences and removes the dialog; the
        // restart below reads that flag and shows no dialog.
        assertTrue(prefs.getBoolean("agreement_agreed", false));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("agreement"));

        a = start();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("agreement"));
    }

    @Test
    public void theGuideButtonHidesTheGuideForThisVersion() {
        MainActivity a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_guide).getVisibility());
        a.findViewById(R.id.btn_inter_hone).performClick();
        // The guide button records first_start1 as false, so the next start skips the guide and
        // shows only the launch image.
        assertFalse(prefs.getBoolean("first_start1", true));
        assertEquals(View.GONE, a.findViewById(R.id.fl_guide).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_luncher).getVisibility());
        // 第一页加载完：引导页移除
        WebView first = page(a, 0);
        shadowOf(first).getWebViewClient().onPageFinished(first, Web.lastUrl(first));
        Web.idle();
        // When the first page finishes loading, the launch image is removed from the layout, so
        // findViewById returns null rather than a hidden view.
        assertNull(a.findViewById(R.id.iv_luncher));

        a = start();
        assertEquals(View.GONE, a.findViewById(R.id.fl_guide).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_luncher).getVisibility());
    }

    @Test
    public void jumpToWebViewOpensThePageWithItsTitle() {
        MainActivity a = start();
        // The arguments are the URL, then 1, then the title; the started MyWebViewActivity must
        // load that URL and show the title in its title bar.
        Web.bridge(page(a, 0)).runFunctionWithCallBack("jumpToWebView",
                "https://app.lessons.example/pages/detail.html", "1", "课程详情");
        Intent next = Web.started();
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MyWebViewActivity> web = Robolectric.buildActivity(MyWebViewActivity.class, next).setup();
        assertEquals("https://app.lessons.example/pages/detail.html", Web.lastUrl(web.get().webview));
        assertEquals("课程详情", ((TextView) web.get().findViewById(R.id.tv_titlebar_title)).getText().toString());
        web.pause().stop().destroy();
    }
}
