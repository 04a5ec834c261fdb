/*
 * Downloads a URL asynchronously and streams the response body into a file under external storage,
 * reporting progress, success or failure to an OnDownloadListener. get() lazily creates one
 * instance whose OkHttpClient every download shares, and download() only enqueues the call, so all
 * listener methods run on OkHttp's worker thread. A failed request, a non-2xx status and an
 * IOException while writing are all reported through onDownloadFailed.
 */
package com.raltanex.xinxinapp.util;

import android.net.Uri;
import android.os.Environment;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载文件到外部存储下的 saveDir 目录，文件名取地址的最后一段；回调在下载线程中
 */
public class DownloadUtil {
    /**
     * Created on the first get() and reused afterwards.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        // The request goes to ServerUrl.of(url), but the file name below is taken from the url as
        // given.
        Request request = new Request.Builder().url(ServerUrl.of(url)).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Response response) {
                if (!response.isSuccessful()) {
                    listener.onDownloadFailed();
                    return;
                }
                // saveDir is relative to the external storage root; mkdirs creates missing
                // parents. If the directory still cannot be used, opening the FileOutputStream
                // throws and the download is reported as failed.
                File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                dir.mkdirs();
                // The name is the last path segment, so a url ending in /files/app.apk saves
                // app.apk, overwriting any file of that name.
                File file = new File(dir, Uri.parse(url).getLastPathSegment());
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, which turns off
                    // progress reports in the loop.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[2048];
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // The percentage is computed in long before the int cast: 512 of 2048
                        // bytes gives 512 * 100 / 2048 = 25.
                        if (total > 0) {
                            // 下载进度
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                    // Success is reported before the streams are closed in the finally block.
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    listener.onDownloadFailed();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Every method is called on the OkHttp worker thread, not the main thread.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
