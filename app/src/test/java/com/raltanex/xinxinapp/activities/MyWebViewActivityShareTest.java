/*
 * Checks sharing from the page. shared and the toolbar share button go to Umeng and are read back
 * from the last ShareAction log line. sharePicOnly opens a sheet of installed platforms, and
 * WeChat's answer comes back through WXEntryActivity. A platform counts as installed only after
 * install() registers its package with the shadow package manager.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.ViewGroup;

import cn.calmeria.rocky.R;
import cn.calmeria.rocky.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityShareTest {

    @After
    public void tearDown() {
        MyWebViewPage.closeAll();
    }

    private static String lastShare() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        // Latest message under ShareAction; with none logged, the index -1 makes get throw.
        return logs.get(logs.size() - 1).msg;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** shared goes to Umeng; WeChat's own answer (WXEntryActivity) comes back to the page. */
    @Test
    public void sharedAndWeChatsAnswer() {
        MyWebViewPage page = MyWebViewPage.open(MyWebViewPage.URL);
        // shareWXOnly=1 sends the share straight to WEIXIN.
        page.call("shared", "shareDone", "title=一起学英语&content=第一课&url=https://app.lessons.example/share/1.html"
                + "&imgUrl=https://app.lessons.example/logo.png&shareWXOnly=1");
        // A web share with link, title, content and the image URL.
        assertEquals("share to WEIXIN: UMWeb{https://app.lessons.example/share/1.html, 一起学英语, 第一课, "
                + "UMImage{https://app.lessons.example/logo.png}}", lastShare());
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled WeChat share answers "3".
        MyWebViewPage.weChatAnswers(WXEntryActivity.class, resp);
        assertEquals("javascript:shareDone(\"3\")", page.loaded());
    }

    @Test
    public void toolbarShareButton() {
        MyWebViewPage home = MyWebViewPage.open(MyWebViewPage.URL);
        // type=3 with shareUrl and shareContent gives the opened page a share button on its
        // toolbar.
        home.call("goToWebView", "https://app.lessons.example/pages/course.html", "showtitle_webview=1&title=课程&type=3"
                + "&shareUrl=https://app.lessons.example/share/2.html&shareContent=第二课");
        MyWebViewPage course = home.next();
        course.activity.findViewById(R.id.toolbar_test).findViewById(R.id.iv_titlebar_right).performClick();
        MyWebViewPage.idle(0);
        // The toolbar share uses a fixed title, not the page's title.
        assertTrue(lastShare().startsWith("share to WEIXIN: UMWeb{https://app.lessons.example/share/2.html, 洛基英语, 第二课, "));
    }

    /** sharePicOnly: answers 2 with no app to share to, else the sheet: 1 when shared to the platform tapped, 3 when cancelled. */
    @Test
    public void pictureSharedThroughTheSheet() {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // picUrl carries the picture itself as base64 PNG, not a link.
        String args = "picUrl=" + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "&type=1";
        MyWebViewPage page = MyWebViewPage.open(MyWebViewPage.URL);
        // With no sharing app installed it answers "2" at once, with a toast.
        assertEquals("javascript:picShared(\"2\")", page.call("sharePicOnly", "picShared", args));
        assertEquals("未找到可分享的平台.", ShadowToast.getTextOfLatestToast());

        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        page.call("sharePicOnly", "picShared", args);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup platforms = (ViewGroup) content.getChildAt(0);
        // The sheet's first child holds the platform buttons; three are expected, with QQ third,
        // found by its tag.
        assertEquals(3, platforms.getChildCount());
        assertEquals(SHARE_MEDIA.QQ, platforms.getChildAt(2).getTag());
        // Tapping QQ shares the picture there and answers "1".
        platforms.getChildAt(2).performClick();
        MyWebViewPage.idle(0);
        assertEquals("javascript:picShared(\"1\")", page.loaded());
        assertTrue(lastShare().startsWith("share to QQ: UMImage{"));

        page.call("sharePicOnly", "picShared", args);
        sheet = ShadowDialog.getLatestDialog();
        content = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        // The sheet's second child cancels it, which answers "3".
        content.getChildAt(1).performClick();
        MyWebViewPage.idle(0);
        assertEquals("javascript:picShared(\"3\")", page.loaded());
    }
}
