/*
 * Posts URL-encoded forms built from NameValuePair lists, either blocking for the Response or
 * enqueuing the call and reporting through OkHttpCallback.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 向服务器 POST 表单（地址经 ServerUrl）
 */
public class LandServer {

    /**
     * Static, so every LandServer instance shares one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * @param callback 为 null 时同步请求，返回响应（请求失败时为 null）；
     *                 否则异步请求，在 OkHttp 的线程里回调 succeed(响应内容) 或 failed(错误信息)，返回 null
     */
    public Response doPost(String url, List<? extends NameValuePair> params, Context context, final OkHttpCallback callback) {
        FormEncodingBuilder body = new FormEncodingBuilder();
        // Pairs are added in list order; FormEncodingBuilder.add encodes names and values itself,
        // so callers pass plain text.
        for (NameValuePair param : params) {
            body.add(param.getName(), param.getValue());
        }
        Request request = new Request.Builder().url(ServerUrl.of(url)).post(body.build()).build();
        // This path blocks the calling thread, and on the main thread Android throws
        // NetworkOnMainThreadException.
        if (callback == null) {
            try {
                // The returned Response still holds its body, which the caller reads or closes.
                return client.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.failed(e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory and closes it.
                    callback.succeed(response.body().string());
                } else {
                    // The unread body is closed so the connection can be reused; the message
                    // carries the Response's toString, which includes the status code and URL.
                    response.body().close();
                    callback.failed("Unexpected code " + response);
                }
            }
        });
        // On the async path the return value is always null, and results arrive only through the
        // callback.
        return null;
    }

    public interface OkHttpCallback {
        void succeed(String result);

        void failed(String result);
    }
}
