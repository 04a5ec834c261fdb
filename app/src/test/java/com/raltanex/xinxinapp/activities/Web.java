package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.raltanex.xinxinapp.util.JSInterface;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.SchoolServer;

/** Steps shared by the web-container tests and the Start runner. */
public final class Web {

    /** GuideActivity's and MainActivity's app menu. */
    public static final String VERSION = "/app_api2/version/getVersionInfo";
    public static final String CAMPUS = "https://app.lessons.example/lessons/campus.html";

    private Web() {
    }

    /** The school-server stand-in on 127.0.0.1, with rocky.server pointing at it. */
    public static SchoolServer server() {
        try {
            SchoolServer server = new SchoolServer().start();
            System.setProperty("rocky.server", server.url());
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stop(SchoolServer server) {
        System.clearProperty("rocky.server");
        server.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (background threads answer meanwhile); at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
    }

    /** The next activity the program started, waiting for it. */
    public static Intent started() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("no activity started", next[0]);
        return next[0];
    }

    /** The FMJsBridge object a container registered on its WebView, as the page it loaded calls it once started. */
    public static JSInterface bridge(WebView webView) {
        shadowOf(webView).getWebViewClient().onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);
        return (JSInterface) shadowOf(webView).getJavascriptInterface("FMJsBridge");
    }

    public static String lastUrl(WebView webView) {
        idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The view showing a text (a dialog's button), or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
