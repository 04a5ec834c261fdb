/*
 * Tests that ZipMD5Manager unpacks resource.zip from assets into a directory, and unpacks it again
 * only when needed. A helper builds the zip in memory and wraps it under assets/ in a temporary
 * package added to a fresh AssetManager. It then returns a context that serves those assets. A
 * marker file shows whether a call rewrote the directory.
 */
package com.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.constraint.OffLineSourceEnum;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZipMD5ManagerTest {

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** A context whose assets hold resource.zip with the two resource files, the word file holding {@code word}. */
    private static Context assets(String word) throws Exception {
        // The inner zip holds the two paths the test later reads, and only the word file's content
        // changes between calls.
        ByteArrayOutputStream resource = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(resource)) {
            zip.putNextEntry(new ZipEntry("eval/en.word.score.bin"));
            zip.write(word.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("eval/en.sent.score.bin"));
            zip.write("sentence".getBytes(StandardCharsets.UTF_8));
        }
        // assets/resource.zip 放在一个加到 AssetManager 的包里
        File apk = File.createTempFile("assets", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/resource.zip"));
            zip.write(resource.toByteArray());
        }
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // Only getAssets is overridden; everything else comes from the test application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void unpacksTheResourceZipAndAgainWhenAFileNoLongerHasItsMd5() throws Exception {
        Context context = assets("word");
        // The returned directory is where both entries land under eval/, with null accepted as the
        // third argument.
        File dir = new ZipMD5Manager(context).unzipResourceFile("resource.zip", OffLineSourceEnum.SOURCE_EN, null);
        File word = new File(dir, "eval/en.word.score.bin");
        assertEquals("word", read(word));
        assertEquals("sentence", read(new File(dir, "eval/en.sent.score.bin")));

        // 文件的 MD5 都对：不再解压
        File other = new File(dir, "other");
        assertTrue(other.createNewFile());
        // Every file still matches its MD5, so nothing is unpacked and the extra file survives.
        new ZipMD5Manager(context).unzipResourceFile("resource.zip", OffLineSourceEnum.SOURCE_EN, null);
        assertTrue(other.exists());

        // 一个文件变了：重新解压
        Files.write(word.toPath(), "damaged".getBytes(StandardCharsets.UTF_8));
        new ZipMD5Manager(context).unzipResourceFile("resource.zip", OffLineSourceEnum.SOURCE_EN, null);
        assertEquals("word", read(word));
        // A changed file causes a full unpack that first clears the directory, so the marker is
        // gone.
        assertFalse(other.exists());

        // 应用更新带来新的 zip 包：重新解压
        new ZipMD5Manager(assets("word 2")).unzipResourceFile("resource.zip", OffLineSourceEnum.SOURCE_EN, null);
        // The files on disk still matched what was unpacked earlier, yet the new zip content, word
        // 2, was unpacked over them.
        assertEquals("word 2", read(word));
    }
}
