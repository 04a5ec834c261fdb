package com.raltanex.xinxinapp.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.util.JSInterface;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** MyWebViewActivity as its page drives it: started with its caller's extras, FMJsBridge called, the javascript: answer read. */
class MyWebViewPage {

    static final String URL = "https://app.lessons.example/pages/home.html";
    private static final List<MyWebViewPage> OPEN = new ArrayList<>();

    final ActivityController<MyWebViewActivity> controller;
    final MyWebViewActivity activity;
    final WebView webView;
    final JSInterface bridge;

    MyWebViewPage(Intent intent) {
        controller = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
        bridge = Web.bridge(webView);
        OPEN.add(this);
    }

    /** The page at {@code url}, extras as name, value pairs. */
    static MyWebViewPage open(String url, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class).putExtra("url", url);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return new MyWebViewPage(intent);
    }

    /** The page with the permissions its jobs ask for granted (FileProvider keeps the folders of the first test that used it). */
    static MyWebViewPage granted() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.BODY_SENSORS, Manifest.permission.CAMERA);
        return open("https://app.lessons.example/pages/x.html");
    }

    /** FMJsBridge.runFunctionWithCallBack(fun, callBack, args...) as the page calls it; the url loaded last. */
    String call(String fun, String callBack, String... args) {
        switch (args.length) {
            case 0:
                bridge.runFunctionWithCallBack(fun, callBack);
                break;
            case 1:
                bridge.runFunctionWithCallBack(fun, callBack, args[0]);
                break;
            case 2:
                bridge.runFunctionWithCallBack(fun, callBack, args[0], args[1]);
                break;
            default:
                bridge.runFunctionWithCallBack(fun, callBack, args[0], args[1], args[2]);
                break;
        }
        idle(0);
        return loaded();
    }

    String loaded() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The javascript: URL loaded since the last look (null if none), once the main thread has run. */
    String answer() {
        idle(0);
        String url = loaded();
        ReflectionHelpers.setField(web(), "lastUrl", null);
        return url != null && url.startsWith("javascript:") ? url : null;
    }

    /** The answer to callBack that work on another thread leads to (waits up to 10 s; answers to others are passed). */
    String awaitAnswer(String callBack) throws InterruptedException {
        String url = answer();
        for (int i = 0; i < 500 && (url == null || !url.startsWith("javascript:" + callBack + "(")); i++) {
            Thread.sleep(20);
            url = answer();
        }
        return url;
    }

    void close() {
        controller.pause().stop().destroy();
    }

    ShadowWebView web() {
        return shadowOf(webView);
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The MyWebViewActivity this page started. */
    MyWebViewPage next() {
        return new MyWebViewPage(started());
    }

    static void closeAll() {
        for (MyWebViewPage page : OPEN) {
            if (!page.activity.isDestroyed()) {
                page.controller.pause().stop().destroy();
            }
        }
        OPEN.clear();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** WeChat's answer to {@code entry} (WXPayEntryActivity / WXEntryActivity), sent as WeChat sends it, handled there. */
    static void weChatAnswers(Class<? extends Activity> entry, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        Robolectric.buildActivity(entry, shadowOf(app).getNextStartedActivity()).setup();
        idle(0);
    }
}
