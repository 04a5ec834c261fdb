/*
 * Checks the toolbar and the no-network view of MyWebViewActivity. The toolbar's title, left and
 * right texts and its right button come from the intent extras. They arrive either when the page
 * is opened directly or through goToWebView, whose query string sets up the page it opens. That
 * page's right button can in turn open a further page with the fields suffixed "1", or it can
 * toggle its text and call a page function.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.bean.ToolbarBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityToolbarTest {

    @After
    public void tearDown() {
        MyWebViewPage.closeAll();
    }

    private static View bar(MyWebViewPage page, int id) {
        // Looks only inside the toolbar, so that ids in the page content are not matched.
        return page.activity.findViewById(R.id.toolbar_test).findViewById(id);
    }

    private static String text(MyWebViewPage page, int id) {
        return ((TextView) bar(page, id)).getText().toString();
    }

    @Test
    public void titleAndBack() {
        // showtitle_webview=1 turns the toolbar on, and the title extra is shown as its title.
        MyWebViewPage page = MyWebViewPage.open(MyWebViewPage.URL, "showtitle_webview", "1", "title", "隐私政策");
        assertEquals("隐私政策", text(page, R.id.tv_titlebar_title));
        // The back arrow finishes the activity.
        bar(page, R.id.iv_titlebar_back).performClick();
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void noToolbarAndTheNoNetworkView() {
        MyWebViewPage page = MyWebViewPage.open(MyWebViewPage.URL);
        // Without the showtitle extra the toolbar is hidden, and the WebView takes the full height
        // with no top margin.
        assertEquals(View.GONE, page.activity.findViewById(R.id.toolbar_test).getVisibility());
        assertEquals(0, ((FrameLayout.LayoutParams) page.webView.getLayoutParams()).topMargin);
        assertEquals(MyWebViewPage.URL, page.loaded());

        View noNetWork = page.activity.findViewById(R.id.noNetWork);
        // A load error reported to the WebViewClient swaps the WebView for the no-network view.
        page.web().getWebViewClient().onReceivedError(page.webView, -2, "net::ERR_INTERNET_DISCONNECTED", MyWebViewPage.URL);
        assertEquals(View.VISIBLE, noNetWork.getVisibility());
        assertEquals(View.GONE, page.webView.getVisibility());
        // Tapping reload calls reload() once and swaps the two views back.
        page.activity.findViewById(R.id.reload_tv).performClick();
        assertEquals(1, page.web().getReloadInvocations());
        assertEquals(View.GONE, noNetWork.getVisibility());
        assertEquals(View.VISIBLE, page.webView.getVisibility());
    }

    /** goToWebView's toolbar: type 1 (text) opens the next page with the ...1 fields; type 2 (icon) opens the one after. */
    @Test
    public void rightButtonOpensTheNextPage() {
        MyWebViewPage home = MyWebViewPage.open(MyWebViewPage.URL);
        // goToWebView takes the target URL in the callback slot. The toolbar is set by the query
        // string: title, backTitle and rightBtnTitle for this page, and nextViewUrl plus the ...1
        // fields for the page the right button opens.
        home.call("goToWebView", "https://app.lessons.example/pages/course.html", "showtitle_webview=1&title=课程"
                + "&backTitle=首页&type=1&rightBtnTitle=详情&nextViewUrl=https://app.lessons.example/pages/detail.html"
                + "&flag1=1&title1=课程详情&type1=2&isClear1=1");
        // next() builds the activity from the intent the previous page started.
        MyWebViewPage course = home.next();
        assertEquals("https://app.lessons.example/pages/course.html", course.loaded());
        assertEquals("课程 首页 详情", text(course, R.id.tv_titlebar_title) + " " + text(course, R.id.tv_titlebar_left)
                + " " + text(course, R.id.tv_titlebar_right));

        bar(course, R.id.tv_titlebar_right).performClick();
        MyWebViewPage detail = course.next();
        assertEquals("https://app.lessons.example/pages/detail.html", detail.loaded());
        assertEquals("课程详情", text(detail, R.id.tv_titlebar_title));
        // On the detail page the toolbar's bottom line is hidden, and the WebView still has no top
        // margin.
        assertEquals(View.GONE, bar(detail, R.id.view_toolbar_bottom_line).getVisibility());
        assertEquals(0, ((FrameLayout.LayoutParams) detail.webView.getLayoutParams()).topMargin);
        // type1=2 shows an icon instead of text, and tapping it starts another MyWebViewActivity.
        bar(detail, R.id.iv_titlebar_right).performClick();
        assertEquals(MyWebViewActivity.class.getName(), detail.started().getComponent().getClassName());
    }

    @Test
    public void toggleButtonCallsThePage() {
        MyWebViewPage home = MyWebViewPage.open(MyWebViewPage.URL);
        home.call("goToWebView", "https://app.lessons.example/pages/words.html",
                "showtitle_webview=1&title=生词本&type=4&rightBtnTitle=编辑&rightBtnClickText=完成&rightFunction=toggleEdit");
        MyWebViewPage words = home.next();
        assertEquals("编辑", text(words, R.id.tv_titlebar_right));
        bar(words, R.id.tv_titlebar_right).performClick();
        // Lets the main thread run the posted loadUrl before the answer is read.
        MyWebViewPage.idle(0);
        assertEquals("完成", text(words, R.id.tv_titlebar_right));
        assertEquals("javascript:toggleEdit()", words.loaded());
        // A second tap restores the first text.
        bar(words, R.id.tv_titlebar_right).performClick();
        assertEquals("编辑", text(words, R.id.tv_titlebar_right));
    }
}
