/*
 * Checks the page's picture features: getpic picks from the album, resizes and uploads to a
 * SchoolServer; getimg takes a photo and answers its base64; the WebView's file chooser hands the
 * result, or null, to the page's ValueCallback; showPhotoBrowser opens ShowImageActivity. Pictures
 * are blank bitmaps compressed to real JPEG bytes in the app cache, and activity results are fed
 * back with receiveResult against the intent the page started.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.webkit.ValueCallback;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.util.FileHelp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityPictureTest {

    /**
     * Only the upload test starts a server, so tearDown checks it for null.
     */
    private SchoolServer server;
    private MyWebViewPage page = MyWebViewPage.granted();

    @After
    public void tearDown() {
        page.close();
        if (server != null) {
            server.stop();
            System.clearProperty("rocky.server");
        }
    }

    /**
     * A blank bitmap compressed to JPEG at quality 90, so decoders see a real picture of the given
     * size.
     */
    private static byte[] picture(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static File file(String name, byte[] bytes) throws Exception {
        return file(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), bytes);
    }

    private static File file(File file, byte[] bytes) throws Exception {
        // try-with-resources closes the stream before the file is handed on.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** The choose-or-shoot window's button; the activity it starts for a result. */
    private ShadowActivity.IntentForResult press(int button) {
        page.answer();
        // The popup is the latest one the application shadow saw; its button starts the album or
        // camera for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        page.answer();
        return shadowOf(page.activity).getNextStartedActivityForResult();
    }

    /** getpic: pick from the album, compress to the width asked, upload, answer the server's body */
    @Test
    public void getpicUploadsThePickedPicture() throws Exception {
        // This body is what the page should get back through onPic.
        server = new SchoolServer().start().answer("/api/upload/pic", "{\"result\":1,\"id\":9}");
        System.setProperty("rocky.server", server.url());
        // width=300 is the width the picked picture is resized to before upload.
        page.bridge.runFunctionWithCallBack("getpic", "onPic",
                "width=300&url=https://app.lessons.example/api/upload/pic&callback2=onUploading");
        ShadowActivity.IntentForResult album = press(R.id.btn_pick_photo);
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());

        // 1200 wide is four times the 300 asked for, so the upload must shrink it.
        File picked = file("big.jpg", picture(1200, 800));
        shadowOf(page.activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The server's JSON body comes back as one quoted JS string argument.
        assertEquals("javascript:onPic(\"{\\\"result\\\":1,\\\"id\\\":9}\")", page.awaitAnswer("onPic"));
        String sent = server.received("/api/upload/pic").get(0);
        // The upload part is named choose.jpg, not after the picked big.jpg.
        assertTrue(sent.contains("filename=\"choose.jpg\""));
        // The whole request body being smaller than the picked file shows the picture was shrunk
        // before sending.
        assertTrue(sent.length() < picked.length());
    }

    /** getimg: shoot a picture, answer its base64 */
    @Test
    public void getimgAnswersTheShotPictureAsBase64() throws Exception {
        page.bridge.runFunctionWithCallBack("getimg", "onImg", "");
        ShadowActivity.IntentForResult camera = press(R.id.btn_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // 相机把照片写到交给它的地址
        byte[] shot = picture(40, 30);
        // The camera is handed a content URI from the app's provider to write the photo to.
        assertEquals(Uri.parse("content://cn.calmeria.rocky.provider/camera/camera.jpg"),
                camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Writes the shot to the file that URI maps to, as the camera would.
        file(new File(FileHelp.getCameraSaveFilePath(page.activity)), shot);
        // No data intent: the page reads the file the camera was told to write.
        shadowOf(page.activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The answer is the file's bytes base64-encoded without line breaks, quoted as a JS
        // string.
        assertEquals("javascript:onImg(" + JSONObject.quote(Base64.encodeToString(shot, Base64.NO_WRAP)) + ")", page.answer());
    }

    /** The page's <input type=file>: the file picked is handed to the page's callback */
    @Test
    public void fileChooserHandsThePickedFileToThePage() throws Exception {
        // One-slot array so the anonymous callback can store what it receives.
        final Uri[][] given = new Uri[1][];
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                given[0] = value;
            }
        }, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page.activity).getNextStartedActivityForResult();
        // The file input opens a system chooser for a result.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        Uri picked = Uri.fromFile(file("a.pdf", new byte[]{1}));
        shadowOf(page.activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked file's URI is passed on as a one-element array.
        assertArrayEquals(new Uri[]{picked}, given[0]);
    }

    /** Cancelling the chooser answers the page's callback with null */
    @Test
    public void cancellingTheFileChooserAnswersNull() {
        List<Uri[]> given = new ArrayList<>();
        // given::add serves as the ValueCallback, recording each value it is given.
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, given::add, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page.activity).getNextStartedActivityForResult();
        shadowOf(page.activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // Cancelling answers the callback exactly once, with null.
        assertEquals(Collections.singletonList((Uri[]) null), given);
    }

    /** showPhotoBrowser opens the pictures at the index asked */
    @Test
    public void showPhotoBrowserOpensThePictures() throws Exception {
        // Two picture file URIs joined by a comma.
        String images = Uri.fromFile(file("1.jpg", picture(8, 8))) + "," + Uri.fromFile(file("2.jpg", picture(8, 8)));
        // An empty callback name: only the activity this call starts is checked.
        page.bridge.runFunctionWithCallBack("showPhotoBrowser", "", "currentIndex=1&images=" + images);
        Intent started = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), started.getComponent().getClassName());

        ShowImageActivity browser = Robolectric.buildActivity(ShowImageActivity.class, started).setup().get();
        ViewPager pager = browser.findViewById(R.id.vp_show_image);
        assertEquals(2, pager.getAdapter().getCount());
        // currentIndex=1 opens the second picture.
        assertEquals(1, pager.getCurrentItem());
    }
}
