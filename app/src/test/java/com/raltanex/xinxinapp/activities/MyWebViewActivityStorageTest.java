/*
 * Tests the storage and login functions of MyWebViewActivity through its bridge, using the
 * MyWebViewPage helper, which returns the URL loaded last after each call. One test checks
 * saveData, getData and getVersionInfo, and that a page of another host can neither write nor
 * read. The other follows IMLogin, updateIMImg, Download and IMExit through preferences, push
 * aliases and the LitePal download tables.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.raltanex.xinxinapp.bean.ClassInfoData;
import com.raltanex.xinxinapp.bean.DownListInfoData;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityStorageTest {

    @After
    public void tearDown() {
        // Destroys every page opened during the test, including pages started from other pages.
        MyWebViewPage.closeAll();
    }

    @Test
    public void saveDataGetDataAndVersion() {
        MyWebViewPage page = MyWebViewPage.open(MyWebViewPage.URL);
        page.call("saveData", "saveData", "Key=grade&Value=3");
        assertEquals("javascript:got(\"3\")", page.call("getData", "got", "Key=grade"));
        // A key that was never saved is answered with a single space, not an empty string.
        assertEquals("javascript:got(\" \")", page.call("getData", "got", "Key=school"));
        assertEquals("javascript:version(\"{\\\"versionCode\\\":1,\\\"versionName\\\":\\\"1.0\\\"}\")",
                page.call("getVersionInfo", "version"));

        // 跟随链接到别的网站：那里的网页不能读写存储
        page.answer();
        // Clearing the last URL just above lets the asserts see only what the foreign page's calls
        // load, and this navigation turns the bridge off.
        page.web().getWebViewClient().onPageStarted(page.webView, "https://other.example/a.html", null);
        page.call("saveData", "saveData", "Key=grade&Value=9");
        page.call("getData", "got", "Key=grade");
        // Neither call loads a javascript: answer while the host is foreign.
        assertNull(page.answer());
        page.web().getWebViewClient().onPageStarted(page.webView, MyWebViewPage.URL, null);
        // Back on the app's host the value is still 3, so the blocked saveData of 9 wrote nothing.
        assertEquals("javascript:got(\"3\")", page.call("getData", "got", "Key=grade"));
    }

    /** IMLogin keeps the login and sets the push alias; IMExit clears them and pauses the running downloads. */
    @Test
    public void loginAndExit() {
        MyWebViewPage page = MyWebViewPage.open(MyWebViewPage.URL);
        Context context = page.activity;
        page.call("IMLogin", "IMLogin", "phone=13800000000&password=pw1&img=https://img.example/a.png&nickname=小明"
                + "&shortLoginInfo={\"loginInfo\":{\"phone\":\"13800000000\",\"studentFlg\":\"S1\"}}&loginData=L1&callback=loggedIn");
        // The answer goes to the callback= name inside the arguments, loggedIn, not to the IMLogin
        // callback parameter.
        assertEquals("javascript:loggedIn(\"1\")", page.loaded());
        assertEquals("L1", SharedPreferencesUtil.getString(context, "loginData", ""));
        assertEquals("13800000000 pw1 小明", SharedPreferencesUtil.getStringValue(context, "username", "")
                + " " + SharedPreferencesUtil.getStringValue(context, "pwd", "")
                + " " + context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("nickname", ""));
        // The aliases are keyed 1 for the phone and 2 for the studentFlg taken from the loginInfo
        // inside shortLoginInfo.
        assertEquals("{1=13800000000, 2=S1}", JPushInterface.aliases.toString());

        page.call("updateIMImg", "updateIMImg", "headerimg=https://img.example/b.png");
        assertEquals("https://img.example/b.png", SharedPreferencesUtil.getStringValue(context, "img", ""));
        assertEquals("https://img.example/b.png", context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("img", ""));

        page.call("Download", "Download", "coderAry=[{\"number\":\"IM1\",\"courseName\":\"Unit 1\"}]"
                + "&domain=school.gensee.com&serviceType=training&projectName=英语 A&projectCode=P1");
        // A new download row starts in state 1; IMExit below is expected to move it to 3 and to
        // set the class row's project state to 0.
        assertEquals(1, DataSupport.findAll(DownListInfoData.class).get(0).getState());

        page.call("IMExit", "IMExit", "callback=loggedOut");
        assertEquals("javascript:loggedOut(\"1\")", page.loaded());
        // A missing key would add its default -, so an empty concatenation means all four keys
        // were rewritten as empty strings rather than removed.
        assertEquals("", SharedPreferencesUtil.getString(context, "loginData", "-")
                + SharedPreferencesUtil.getStringValue(context, "username", "-")
                + SharedPreferencesUtil.getStringValue(context, "pwd", "-")
                + SharedPreferencesUtil.getStringValue(context, "nickname", "-"));
        assertEquals("{}", JPushInterface.aliases.toString());
        assertEquals(3, DataSupport.findAll(DownListInfoData.class).get(0).getState());
        assertEquals(0, DataSupport.findAll(ClassInfoData.class).get(0).getProjectState());
    }
}
