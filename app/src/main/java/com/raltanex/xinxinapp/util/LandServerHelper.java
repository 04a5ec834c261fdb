/*
 * Posts URL-encoded forms asynchronously through a lazily created singleton that holds one
 * OkHttpClient. Each OkHttp callback gathers the values it needs on the worker thread, then posts
 * a Runnable to a Handler on the context's main looper, so OnResultSucceed and OnResultFailed
 * always run on the main thread.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.os.Handler;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 表单 POST 请求（OkHttp），结果在主线程回调
 */
public class LandServerHelper {

    private static LandServerHelper instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized LandServerHelper getInstance() {
        if (instance == null) {
            instance = new LandServerHelper();
        }
        return instance;
    }

    public void postRequest(Context context, String url, List<NameValuePair> params, final OnResultListener listener) {
        // Bound to the main looper whatever thread calls postRequest, so results always reach the
        // UI thread.
        final Handler handler = new Handler(context.getMainLooper());
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (NameValuePair param : params) {
            builder.add(param.getName(), param.getValue());
        }
        Request request = new Request.Builder().url(ServerUrl.of(url)).post(builder.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The text is the exception message, which can be null.
                        listener.OnResultFailed(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Status, body and code are read here, off the main thread, and string() also
                // closes the body, so the posted Runnable handles only plain values.
                final boolean ok = response.isSuccessful();
                final String body = response.body().string();
                final int code = response.code();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.OnResultSucceed(body);
                        } else {
                            // A non-2xx status reports only the number as text, so 500 becomes
                            // "500" and the body is dropped.
                            listener.OnResultFailed(String.valueOf(code));
                        }
                    }
                });
            }
        });
    }

    public interface OnResultListener {
        void OnResultSucceed(String successMessage);

        void OnResultFailed(String failMessage);
    }
}
