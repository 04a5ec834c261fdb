package vallatix;

import android.content.res.AssetFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * android-gif-drawable decodes GIFs in libpl_droidsonroids_gif.so, which does not load on the JVM.
 * This shadow of its native handle skips the library and reports a 1x1 GIF with 100 ms frames, so
 * GifDrawable's own Java code (start/stop/isRunning) runs. Use with
 * {@code @Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")}.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    /**
     * Left empty so loading the class never loads the native library.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * No native handle is made; every call below answers from fixed values.
     */
    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) {
    }

    @Implementation
    protected int getWidth() {
        return 1;
    }

    @Implementation
    protected int getHeight() {
        return 1;
    }

    @Implementation
    protected long renderFrame(android.graphics.Bitmap frameBuffer) {
        // Each frame reports a delay of 100 ms until the next one.
        return 100;
    }
}
