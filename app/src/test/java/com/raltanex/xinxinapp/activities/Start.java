/*
 * Runs the app from its launcher intent under Robolectric, with a local SchoolServer answering the
 * version request with a three-entry app menu. GuideActivity is built with that intent, and the
 * test waits for the activity it starts and builds that one from its recorded class name. It then
 * polls until a WebView under the content view has loaded a URL. Finally it prints the launcher,
 * the started activity and its extras, the loaded URL, the visible view tree and any dialogs still
 * showing. The server and rocky.server are cleared in finally.
 */
package com.raltanex.xinxinapp.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.SchoolServer;

/**
 * The program's start (README "Start"), not a test: the launcher as Android starts it, under Robolectric, with the
 * school-server stand-in on 127.0.0.1 answering getVersionInfo with an app menu; prints where the program went.
 * mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * A field rather than a local, because the waitFor lambda assigns it.
     */
    private WebView webView;

    @Test
    public void start() throws Exception {
        // Web.server() also points rocky.server at the server before any activity is built.
        SchoolServer server = Web.server().answer(Web.VERSION,
                "{\"appMenuSetList\":[{\"url\":\"home.html\"},{\"url\":\"class.html\"},{\"url\":\"mine.html\"}]}");
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Granting these permissions up front keeps permission requests from interrupting the
            // run.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BODY_SENSORS, Manifest.permission.CAMERA);
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("school server stand-in: " + server.url() + " (rocky.server)");
            System.out.println("launcher: " + launcher.getComponent().getClassName());
            // GuideActivity is built directly. The launcher intent only supplies its extras and
            // action.
            Robolectric.buildActivity(GuideActivity.class, launcher).setup();
            // Waits up to 10 s for the next started activity and fails if there is none.
            Intent next = Web.started();
            System.out.println("it opened: " + next.getComponent().getClassName() + " " + next.getExtras());
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            Activity home = Robolectric.buildActivity(type, next).setup().get();
            View screen = home.findViewById(android.R.id.content);
            // Polls until a WebView exists and has loaded a URL. The page may be added or loaded
            // only after background work answers.
            Web.waitFor(() -> (webView = firstWebView(screen)) != null && shadowOf(webView).getLastLoadedUrl() != null);
            System.out.println("its WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
            System.out.println("its screen shows:");
            show(screen, "  ");
            // Dialogs already dismissed stay in the shown list, so only those still showing are
            // printed.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("  and a dialog:");
                    show(dialog.getWindow().getDecorView(), "    ");
                }
            }
        } finally {
            // Clears rocky.server and stops the server even when a step above throws.
            Web.stop(server);
        }
    }

    /**
     * A depth-first search in child order. It returns the first WebView found, or null when there
     * is none.
     */
    private static WebView firstWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = firstWebView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The visible views that have an id, a text or a page, one a line, nested by indent. */
    private static void show(View v, String indent) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = v.getClass().getSimpleName();
        // Only ids in the app's own resource package (top byte 0x7f) are looked up by name.
        // Framework and generated ids are skipped.
        if (v.getId() > 0 && v.getId() >>> 24 == 0x7f) {
            line += " #" + v.getResources().getResourceEntryName(v.getId());
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line += " \"" + ((TextView) v).getText() + "\"";
        }
        if (v instanceof WebView) {
            line += " " + shadowOf((WebView) v).getLastLoadedUrl();
        }
        // A leaf with nothing to show is left out. Containers are always printed so that the
        // indents still show the nesting.
        if (!line.equals(v.getClass().getSimpleName()) || v instanceof ViewGroup) {
            System.out.println(indent + line);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            show(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
