/*
 * Keeps a list of entry hosts and looks for one that passes a health check, reporting the result
 * through HttpDnsListener. getCurrentEvaluatingUrls gets a host-list JSON, either read from
 * preferences or fetched from the built-in hosts, and hands it to the main-thread Handler.
 * getNewUrls then swaps the list into mWssList and calls updateWssUrl. Each round resolves the
 * current host with the HttpDNS service on the worker thread, posts the IP back to the Handler,
 * and requests the host's /healthy_check; an "OK" body reports the IP, and anything else advances
 * mCurrentIndex and tries again. All network work goes through the single-thread mExecutorService,
 * so requests run one at a time in the order queued, while Handler messages run on the main
 * thread.
 */
package com.xs.dynvisit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.core.HttpDnsListener;
import com.core.ResponseCallback;
import com.core.entity.BasicUrlsEntity;
import com.core.entity.GingerEndpointsEntity;
import com.core.sp.PreferencesManager;
import com.raltanex.xinxinapp.util.ServerUrl;
import com.xs.utils.JsonUtils;

import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

public class HttpDNS {
    private static final String TAG = "HttpDns";

    /**
     * Fixed at true, so initDefaultUrls loads NATIVE_URLS_DEBUG rather than NATIVE_URLS_RELEASE.
     */
    private static final boolean IS_DEBUG = true;
    //线程池
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private ArrayList<String> mWssList = new ArrayList<>();
    /**
     * Created in initHttpDns with the account id; updateWssUrl hands it the whole host list for
     * pre-resolution on every call.
     */
    private HttpDnsService mHttpDNS;
    //当前列表的索引
    private int mCurrentIndex;

    //健康检查失败的次数
    private int mOkReqeustIndex;
    private Context mContext;
    /**
     * May stay null; every notify path checks for null, so results are dropped until
     * setHttpDnsListener is called.
     */
    private HttpDnsListener mHttpDnsListener;

    //请求参数
    private String mAccountId;
    /**
     * Sent as application_id when recursionGetEvaluatingUrls fetches the entry configuration.
     */
    private String mAppKey;


    /**
     * The order matters: the default host list must exist before any update, and the Handler must
     * exist before sendHandleMessage, which silently drops messages while mHandler is null. The
     * constructor queues no request of its own.
     */
    public HttpDNS(Context context, String appKey, String accountId) {
        this.mContext = context;
        this.mAccountId = accountId;
        this.mAppKey = appKey;
        mCurrentIndex = 0;
        initDefaultUrls();
        initHttpDns(context, accountId);
        initHandler();
    }

    /**
     * 设置回调
     */
    public void setHttpDnsListener(HttpDnsListener httpDnsListener) {
        this.mHttpDnsListener = httpDnsListener;
    }


    /**
     * 轮询动态地址
     */
    public void updateWssUrl() {
        // With an empty list there is nothing to check, and the listener is not called.
        if (mWssList == null || mWssList.size() <= 0) {
            return;
        }
        // Pre-resolves every host in the list, not only the current one, so later rounds may find
        // an IP ready.
        setPreResoveHosts(mWssList);

        //重置索引列表
        if (mCurrentIndex >= mWssList.size()) {
            mCurrentIndex = 0;
        }
        String originalUrl = getCurrentUrl();
        // Only queues the resolution; the outcome arrives later as a HANDLE_GET_IP message.
        httpDnsReqeust(originalUrl);
    }


    /**
     * 获取当前存储的ip地址,读本地或者请求后台
     */
    public void getCurrentEvaluatingUrls() {
        // Both branches end in a HANDLE_GET_NEW_URLS message; an empty JSON payload there means
        // the fetch failed, and the listener gets httpNdsDataFail.
        if (isHaveNewEvaluatingUrls()) {
            //加载本地的测评ip;
            sendHandleMessage(HANDLE_GET_NEW_URLS, PreferencesManager.getInstance(mContext).readBasicUrlsJson());
        } else {
            //去获取最新的评测地址
            getNewEvaluatingUrls();
        }
    }

    /**
     * 初始化动态数据列表,默认是写死的ip
     */
    private void initDefaultUrls() {
        final String urls[];
        if (IS_DEBUG) {
            urls = NATIVE_URLS_DEBUG;
        } else {
            urls = NATIVE_URLS_RELEASE;
        }
        // Appends to the existing list rather than replacing it.
        Collections.addAll(mWssList, urls);
    }

    private void initHttpDns(Context context, String accountId) {
        // Passes the application context, so the service is never handed the Context given to the
        // constructor.
        mHttpDNS = HttpDns.getService(context.getApplicationContext(), accountId);
        // Lets the SDK return an IP whose cache entry has expired instead of none.
        mHttpDNS.setExpiredIPEnabled(true);
    }

    private static final int HANDLE_GET_IP = 10000;
    private static final int HANDLE_GET_NEW_URLS = 10001;
    private Handler mHandler;

    private void initHandler() {
        // Bound to the main looper, so getIp and getNewUrls always run on the main thread even
        // though the messages are sent from the worker thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLE_GET_IP:
                        String ip = (String) msg.obj;
                        getIp(ip);
                        break;
                    case HANDLE_GET_NEW_URLS:
                        String json = (String) msg.obj;
                        getNewUrls(json);
                        break;
                }
            }
        };
    }

    /**
     * The health check requests the host URL itself; the resolved ip is only handed to the
     * listener once that check returns exactly "OK" and ip is non-empty.
     */
    private void getIp(final String ip) {
        //原来的动态url请求一下,200返回的时候是ok的时候,完成,否则不完成
        String originalUrl = getCurrentUrl();
        basicReqeust(originalUrl, new ResponseCallback() {
            @Override
            public void responseSuccess(String response) {
                Log.w(TAG, "OkReqeust responseSuccess");
                // A null or empty ip counts as a failed check even when the host answered OK.
                if ("OK".equals(response) && !TextUtils.isEmpty(ip)) {
                    if (mHttpDnsListener != null) {
                        mHttpDnsListener.httpNdsDataSuccess(ip);
                    }
                } else {
                    responseFail();
                }
            }

            @Override
            public void responseFail() {
                Log.w(TAG, "OkReqeust responseFail");
                // This callback runs on the worker thread. Trace with three hosts: failures on
                // hosts 0, 1 and 2 raise mOkReqeustIndex to 1, 2 and 3. Index 3 wraps to host 0 in
                // updateWssUrl, and when that check also fails the count of 3 reaches the list
                // size, so the counter resets and the listener hears of the failure after four
                // checks.
                if (mOkReqeustIndex >= mWssList.size()) {
                    mOkReqeustIndex = 0;
                    httpNdsDataFail();
                } else {
                    mOkReqeustIndex++;
                    //找不到进行下一个ip的尝试
                    mCurrentIndex++;
                    updateWssUrl();
                }
            }
        });
    }

    /**
     * json comes from preferences or from the entry_param_config response; an empty string means
     * the fetch failed.
     */
    private void getNewUrls(String json) {
        if (!TextUtils.isEmpty(json)) {
            Log.w(TAG, "HANDLE_GET_NEW_URLS: " + json);
            BasicUrlsEntity basicUrlsEntity = JsonUtils.parseBasicJson(json);
            // Called before the null checks because initPreResoveHosts does its own null handling.
            initPreResoveHosts(basicUrlsEntity);
            if (basicUrlsEntity == null) {
                httpNdsDataFail();
                return;
            }
            GingerEndpointsEntity gingerEndpointsEntity = basicUrlsEntity.getGingerEndpoints();
            if (gingerEndpointsEntity == null) {
                httpNdsDataFail();
                return;
            }
            ArrayList<String> wss = gingerEndpointsEntity.getWss();
            if (wss == null || wss.size() <= 0) {
                httpNdsDataFail();
                return;
            }
            // Restarts from the first host of the new list; mOkReqeustIndex is left as it is.
            mCurrentIndex = 0;
            mWssList = wss;
            updateWssUrl();
        } else {
            httpNdsDataFail();
        }
    }

    //当前的url
    private String getCurrentUrl() {
        // An empty string is returned when there is no current host; basicReqeust reports failure
        // when the URL it gets from ServerUrl.of is empty.
        if (mWssList == null || mWssList.size() <= 0) {
            return "";
        }
        if (mCurrentIndex >= mWssList.size()) {
            return "";
        }
        return "https://" + mWssList.get(mCurrentIndex) + "/healthy_check";
    }

    //通知回调获取失败
    private void httpNdsDataFail() {
        if (mHttpDnsListener != null) {
            mHttpDnsListener.httpNdsDataFail();
        }
    }

    /**
     * 测评的预请求ip,
     */
    private void initPreResoveHosts(BasicUrlsEntity basicUrlsEntity) {
        if (basicUrlsEntity == null) {
            return;
        }
        GingerEndpointsEntity gingerEndpointsEntity = basicUrlsEntity.getGingerEndpoints();
        if (gingerEndpointsEntity == null) {
            return;
        }
        ArrayList<String> wss = gingerEndpointsEntity.getWss();
        setPreResoveHosts(wss);
    }

    private void setPreResoveHosts(ArrayList<String> wss) {
        // A null or empty list leaves the service's pre-resolve hosts unchanged.
        if (mHttpDNS != null && wss != null && wss.size() > 0) {
            mHttpDNS.setPreResolveHosts(wss);
        }
    }

    private void sendHandleMessage(int what, String obj) {
        if (mHandler != null) {
            // obj carries the ip or JSON string that handleMessage casts back to String.
            Message message = mHandler.obtainMessage();
            message.what = what;
            message.obj = obj;
            mHandler.sendMessage(message);
        }
    }


    /**
     * 是否更新测评地址
     *
     * @return true,表示要
     */
    private boolean isHaveNewEvaluatingUrls() {
        // Returning false sends every call of getCurrentEvaluatingUrls to getNewEvaluatingUrls.
        return false;
    }

    private void getNewEvaluatingUrls() {
        // Walks NATIVE_URLS_DEBUG in order from index 0. The first body read successfully is
        // stored in preferences and forwarded; only running out of hosts sends the empty failure
        // message.
        recursionGetEvaluatingUrls(0, NATIVE_URLS_DEBUG, new ResponseCallback() {
            @Override
            public void responseSuccess(String response) {
                PreferencesManager.getInstance(mContext).writeBasicUrlsJson(response);
                sendHandleMessage(HANDLE_GET_NEW_URLS, response);
            }

            @Override
            public void responseFail() {
                sendHandleMessage(HANDLE_GET_NEW_URLS, "");
            }
        });
    }

    /**
     * Tries one host per call. On failure the callback, running on the worker thread, calls this
     * method again with the next index, so hosts are tried one after another, never in parallel.
     */
    private void recursionGetEvaluatingUrls(int i, String[] nativeUrls, final ResponseCallback responseCallback) {
        Log.w(TAG, "recursion i:" + i + " urls: " + Arrays.toString(nativeUrls));
        // One-element arrays let the anonymous callback update values captured from this call.
        final int[] index = {i};
        final String[] lastResponse = {""};
        // Past the last host, for example i == 7 for the seven debug hosts, the caller is told of
        // the failure once.
        if (index[0] >= nativeUrls.length) {
            if (responseCallback != null) {
                responseCallback.responseFail();
            }
            return;
        }
        try {
            String originalUrl = "https://" + nativeUrls[i] + "/entry_param_config?application_id=" + mAppKey + "&client_type=app";
            // If basicReqeust ends with an empty URL, it calls httpNdsDataFail and never calls
            // this callback, so the walk stops there.
            basicReqeust(originalUrl, new ResponseCallback() {
                @Override
                public void responseSuccess(String response) {
                    lastResponse[0] = response;
                    if (responseCallback != null) {
                        responseCallback.responseSuccess(response);
                    }
                }

                @Override
                public void responseFail() {
                    index[0] = index[0] + 1;
                    //进行下一次的操作
                    recursionGetEvaluatingUrls(index[0], nativeUrls, responseCallback);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or queuing the request land here; network
            // errors arrive through responseFail.
            index[0] = index[0] + 1;
            //进行下一次的操作
            recursionGetEvaluatingUrls(index[0], nativeUrls, responseCallback);

        }

    }

    /**
     * 通过httpDns解析当前地址的ip
     */
    private void httpDnsReqeust(final String originalUrl) {
        // Runs the lookup on the worker thread and posts the result to the main thread.
        Log.d(TAG, "httpDnsReqeust originalUrl: " + originalUrl);
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A malformed URL throws here; the listener is then told of the failure from
                    // the worker thread, not the main thread.
                    URL url = new URL(originalUrl);
                    // If ip is null or empty, getIp treats it as a failed check.
                    String ip = mHttpDNS.getIpByHostAsync(url.getHost());
                    Log.d(TAG, "httpDns ip: " + ip);
                    sendHandleMessage(HANDLE_GET_IP, ip);
                } catch (Exception e) {
                    httpNdsDataFail();
                }

            }
        });

    }

    private void basicReqeust(String originalUrl, final ResponseCallback responseCallback) {
        // The URL actually used is whatever ServerUrl.of returns. An empty result ends the request
        // with httpNdsDataFail, and the callback is never called.
        originalUrl = ServerUrl.of(originalUrl);
        if (TextUtils.isEmpty(originalUrl)) {
            httpNdsDataFail();
            return;
        }
        // "https" is tested first because every https URL also contains "http".
        if (originalUrl.contains("https")) {
            httpsReqeust(originalUrl, responseCallback);
        } else if (originalUrl.contains("http")) {
            httpReqeust(originalUrl, responseCallback);
        } else {
            httpNdsDataFail();
        }
    }

    /**
     * Runs on the single worker thread, and both callback methods are called on that thread.
     */
    private void httpReqeust(final String originalUrl, final ResponseCallback responseCallback) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(originalUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // One-second connect and read limits stop a dead host from holding the single
                    // worker thread for long and delaying every queued request.
                    connection.setConnectTimeout(1000);
                    connection.setReadTimeout(1000);
                    // For an error status code getInputStream throws, so the catch calls
                    // responseFail instead of passing on the error body.
                    DataInputStream in = new DataInputStream(connection.getInputStream());
                    byte[] data = new byte[4096];
                    StringBuilder buffer = new StringBuilder();
                    while (true) {
                        int len = in.read(data);
                        if (len == -1) {
                            break;
                        }
                        buffer.append(new String(data, 0, len));
                    }
                    Log.w(TAG, "Response: " + buffer.toString());
                    if (responseCallback != null) {
                        responseCallback.responseSuccess(buffer.toString());
                    }
                } catch (Throwable throwable) {
                    Log.w(TAG, "normal request failed.", throwable);
                    // Throwable is caught, so an exception thrown inside responseSuccess itself
                    // also ends here and is followed by responseFail.
                    if (responseCallback != null) {
                        responseCallback.responseFail();
                    }
                }
            }
        });

    }

    /**
     * 原来的Https请求
     */
    private void httpsReqeust(final String originalUrl, final ResponseCallback responseCallback) {
        // The cast succeeds only for an https connection; any other connection type throws here
        // and is reported through responseFail.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(originalUrl);
                    HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                    connection.setConnectTimeout(1000);
                    connection.setReadTimeout(1000);
                    Log.w(TAG, "originalUrl: " + originalUrl);
                    DataInputStream in = new DataInputStream(connection.getInputStream());
                    byte[] data = new byte[4096];
                    StringBuilder buffer = new StringBuilder();
                    while (true) {
                        int len = in.read(data);
                        if (len == -1) {
                            break;
                        }
                        buffer.append(new String(data, 0, len));
                    }
                    Log.w(TAG, "Response: " + buffer.toString());
                    if (responseCallback != null) {
                        responseCallback.responseSuccess(buffer.toString());
                    }
                } catch (Throwable throwable) {
                    Log.w(TAG, "normal request failed.", throwable);
                    if (responseCallback != null) {
                        responseCallback.responseFail();
                    }
                }
            }
        });

    }

    /**
     * 本地的动态地址列表
     */
    public static final String[] NATIVE_URLS_RELEASE = {
            "primary.entry-host.example",
            "edge-01.entry-host.example",
            "edge-02.entry-host.example",
            "edge-03.entry-host.example",
            "203.0.113.10",
            "203.0.113.20"
    };
    /**
     * Same hosts as the release list plus one more. getNewEvaluatingUrls walks this list whatever
     * IS_DEBUG is set to.
     */
    private static final String[] NATIVE_URLS_DEBUG = {
            "primary.entry-host.example",
            "edge-01.entry-host.example",
            "edge-02.entry-host.example",
            "edge-03.entry-host.example",
            "203.0.113.10",
            "203.0.113.20",
            "staging.entry-host.example"
    };
}
