/*
 * Sends a file as a multipart form with one part whose name is the file's own name. The media type
 * depends on the entry point: image/jpeg for uploadFile, audio/amr for uploadAudioFile. The call
 * is synchronous, so it blocks the calling thread.
 */
package com.raltanex.xinxinapp.util;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

/**
 * 把文件以 multipart 表单（字段 file）上传到页面给的地址，返回服务器的应答；失败时返回 ""（在子线程调用）
 */
public class UploadUtil {

    public static String uploadFile(File file, String url) {
        return upload(file, url, "image/jpeg");
    }

    public static String uploadAudioFile(File file, String url) {
        return upload(file, url, "audio/amr");
    }

    private static String upload(File file, String url, String mediaType) {
        // The part streams from the file at send time; its content type comes from the caller's
        // choice, not from the file's contents.
        RequestBody body = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mediaType), file))
                .build();
        Request request = new Request.Builder().url(ServerUrl.of(url)).post(body).build();
        try {
            // A new client for each upload, so no connection pool is shared with other calls.
            Response response = new OkHttpClient().newCall(request).execute();
            // A 2xx reply returns its whole body even when it is empty, so "" can mean a success
            // with no body as well as a failure.
            return response.isSuccessful() ? response.body().string() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
