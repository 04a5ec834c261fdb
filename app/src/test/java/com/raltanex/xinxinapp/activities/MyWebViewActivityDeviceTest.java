/*
 * Checks three MyWebViewActivity bridge functions that reach the device: callSomeone, goQQ and
 * pasteByString. Each call goes through page.bridge, the callback's javascript: answer is read
 * with page.answer(), and started intents come from the activity's shadow. goQQ is called twice,
 * before and after a QQ package with a launcher activity is registered in the shadow package
 * manager.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityDeviceTest {

    /**
     * A new page with permissions granted for each test, closed again in tearDown.
     */
    private MyWebViewPage page = MyWebViewPage.granted();

    @After
    public void tearDown() {
        page.close();
    }

    /** callSomeone dials; goQQ opens QQ when it is installed ("1"), else "0"; pasteByString copies */
    @Test
    public void dialsOpensQqAndCopies() {
        // No callback name here; the phone parameter becomes a tel: URI on an ACTION_DIAL intent.
        page.bridge.runFunctionWithCallBack("callSomeone", "", "phone=4008001234");
        Intent dial = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4008001234"), dial.getData());

        page.bridge.runFunctionWithCallBack("goQQ", "onQQ", "");
        // With no QQ package installed the callback gets "0".
        assertEquals("javascript:onQQ(\"0\")", page.answer());
        ShadowPackageManager pm = shadowOf(page.activity.getPackageManager());
        // Installs the package and gives it a MAIN/LAUNCHER activity, so a launch intent for the
        // package can resolve to that splash activity.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        pm.installPackage(qq);
        ComponentName splash = new ComponentName(qq.packageName, "com.tencent.mobileqq.activity.SplashActivity");
        pm.addActivityIfNotPresent(splash);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(splash, launcher);
        page.bridge.runFunctionWithCallBack("goQQ", "onQQ", "");
        assertEquals("javascript:onQQ(\"1\")", page.answer());
        assertEquals(splash, shadowOf(page.activity).getNextStartedActivity().getComponent());

        // The pasteString value is put on the clipboard and the callback gets "1".
        page.bridge.runFunctionWithCallBack("pasteByString", "onPaste", "pasteString=ROCKY2024");
        assertEquals("javascript:onPaste(\"1\")", page.answer());
        ClipboardManager clipboard = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ROCKY2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
