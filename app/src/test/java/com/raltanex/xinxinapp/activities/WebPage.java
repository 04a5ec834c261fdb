package com.raltanex.xinxinapp.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.util.JSInterface;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A school page in MyWebViewActivity, calling FMJsBridge as the page does and reading what is loaded back. */
final class WebPage {

    final ActivityController<MyWebViewActivity> controller;
    final MyWebViewActivity activity;
    final WebView webView;
    final JSInterface bridge;

    WebPage() {
        // FileProvider keeps the folders of the first test that used it; each test has its own storage
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.BODY_SENSORS, Manifest.permission.CAMERA);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class);
        in.putExtra("url", "https://app.lessons.example/pages/x.html");
        controller = Robolectric.buildActivity(MyWebViewActivity.class, in).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
        bridge = (JSInterface) shadowOf(webView).getJavascriptInterface("FMJsBridge");
    }

    /** The javascript: URL loaded since the last look (null if none), once the main thread has run. */
    String answer() {
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView).getLastLoadedUrl();
        ReflectionHelpers.setField(shadowOf(webView), "lastUrl", null);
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
}
