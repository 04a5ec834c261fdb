/*
 * Uploads a log file by HTTP PUT to a fixed bucket address followed by objectName, through a
 * lazily created singleton with one OkHttpClient. Nothing is returned to the caller: the outcome
 * is only written to the debug log.
 */
package com.raltanex.xinxinapp.util;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

/**
 * 日志上传到对象存储：文件以 objectName 为名放进存储桶（PUT），地址经 ServerUrl
 */
public class OssInstance {

    /**
     * objectName is appended to this base with no separator or encoding added, so the base must
     * keep its trailing slash.
     */
    private static final String BUCKET_URL = "https://oss.service.example/";

    private static OssInstance instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized OssInstance getInstance() {
        if (instance == null) {
            instance = new OssInstance();
        }
        return instance;
    }

    public void uploadLog(final String objectName, String filePath) {
        // The body streams from the file when the request is sent, so the file must still exist
        // then; it is labelled application/zip whatever its content.
        Request request = new Request.Builder()
                .url(ServerUrl.of(BUCKET_URL + objectName))
                .put(RequestBody.create(MediaType.parse("application/zip"), new File(filePath)))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.logMe("日志上传失败: " + objectName + " " + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Every status, 4xx and 5xx included, is only logged with its code; the unread
                // body is closed so the connection can be reused.
                LogUtils.logMe("日志上传: " + objectName + " " + response.code());
                response.body().close();
            }
        });
    }
}
