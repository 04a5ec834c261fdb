package com.xs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.constraint.CoreProvideTypeEnum;
import com.constraint.OffLineSourceEnum;
import com.core.HttpDnsListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Consumer;

/**
 * Stand-in for the SingSound (先声) speech-evaluation SDK's engine com.xs.SingEngine, a cloud scoring service that is
 * not rebuilt. One engine per process (newInstance gives the same one). It hears nothing: a run or test tells it what
 * was said and its score with {@link #hear(String, float)}. It has no voice detection, so stop() ends the evaluation
 * and answers through the ResultListener on the main thread: onRecordStop, onResult with the engine's JSON
 * (applicationId, params = the start JSON, result{overall, rank, precision, info{tipId}, and index = the lm option
 * said when the request has an lm list}, eof), onEnd(0). Stopping with nothing heard: onEnd(ERROR_NO_SPEECH, msg).
 * createEngine: a cloud engine looks its endpoints up through the SDK's com.xs.dynvisit.HttpDNS (only when
 * rocky.server is set: runs and tests reach no other address), a native one unpacks its resources from assets
 * through com.xs.ZipMD5Manager (both SDK classes that the project carries, so reached by name); then onReady.
 */
public class SingEngine extends BaseSingEngine {

    private static final String TAG = "SingEngine";
    /** 没有听到说话 */
    public static final int ERROR_NO_SPEECH = 42003;
    /** 离线评测资源包（assets 中） */
    private static final String NATIVE_RESOURCE_ZIP = "resource.zip";

    private static SingEngine sEngine;
    // 测试告诉它“听到”的内容和分数
    private static String sSaid;
    private static float sScore;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private ResultListener mListener;
    private CoreProvideTypeEnum mServerType = CoreProvideTypeEnum.CLOUD;
    private JSONObject mInitCfg = new JSONObject();
    private JSONObject mStartCfg = new JSONObject();
    private boolean mRecording;

    public static synchronized SingEngine newInstance(Context context) {
        if (sEngine == null) {
            sEngine = new SingEngine();
        }
        sEngine.mContext = context.getApplicationContext();
        return sEngine;
    }

    /**
     * Test/run hook: the user says {@code said}, and the cloud scores it {@code score} (0..100, scaled to the
     * request's rank). The next stop() answers with it.
     */
    public static synchronized void hear(String said, float score) {
        sSaid = said;
        sScore = score;
    }

    public void setListener(ResultListener listener) {
        mListener = listener;
    }

    public void setAudioErrorCallback(AudioErrorCallback callback) {
        // 不真录音，没有音频错误
    }

    public void setServerType(CoreProvideTypeEnum serverType) {
        mServerType = serverType;
    }

    public void setOpenVad(boolean open, String vadResource) {
        // 没有语音端点检测：评测在 stop() 时结束
    }

    public JSONObject buildInitJson(String appKey, String secretKey) throws JSONException {
        return new JSONObject().put("appKey", appKey).put("secretKey", secretKey);
    }

    public void setNewCfg(JSONObject cfg) {
        mInitCfg = cfg;
    }

    public void createEngine() {
        String server = System.getProperty("rocky.server");
        if (mServerType == CoreProvideTypeEnum.NATIVE) {
            unzipResources();
        } else if (server != null && !server.isEmpty()) {
            lookUpEndpoints();
            return;
        }
        tell(ResultListener::onReady);
    }

    public JSONObject buildStartJson(String userId, JSONObject request) throws JSONException {
        JSONObject audio = new JSONObject().put("audioType", "wav").put("sampleRate", 16000).put("channel", 1).put("sampleBytes", 2);
        return new JSONObject().put("app", new JSONObject().put("userId", userId)).put("audio", audio).put("request", request);
    }

    public void setStartCfg(JSONObject cfg) {
        mStartCfg = cfg;
    }

    public void start() {
        mRecording = true;
        tell(ResultListener::onBegin);
    }

    public void stop() {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        tell(ResultListener::onRecordStop);
        String said;
        float score;
        synchronized (SingEngine.class) {
            said = sSaid;
            score = sScore;
            sSaid = null;
        }
        if (said == null) {
            tell(l -> l.onEnd(ERROR_NO_SPEECH, "没有检测到声音"));
            return;
        }
        JSONObject result;
        try {
            result = answer(said, score);
        } catch (JSONException e) {
            throw new IllegalArgumentException("score " + score, e);
        }
        tell(l -> {
            l.onResult(result);
            l.onEnd(0, "");
        });
    }

    public String getWavPath() {
        return ""; // 不真录音，没有录音文件
    }

    public void playback() {
        tell(ResultListener::onPlayCompeleted);
    }

    public void stopPlayBack() {
        // 回放即刻结束，没有要停的
    }

    public void cancel() {
        mRecording = false;
    }

    public void delete() {
        mListener = null;
    }

    private JSONObject answer(String said, float score) throws JSONException {
        JSONObject request = mStartCfg.optJSONObject("request");
        if (request == null) {
            request = new JSONObject();
        }
        int rank = request.optInt("rank", 100);
        JSONObject result = new JSONObject().put("overall", score * rank / 100).put("rank", rank)
                .put("precision", request.opt("precision")).put("info", new JSONObject().put("tipId", 0));
        JSONArray lm = request.optJSONArray("lm");
        if (lm != null) {
            int index = -1;
            for (int i = 0; i < lm.length(); i++) {
                if (said.trim().equalsIgnoreCase(lm.getJSONObject(i).optString("text").trim())) {
                    index = i;
                }
            }
            result.put("index", index);
        }
        return new JSONObject().put("applicationId", mInitCfg.optString("appKey")).put("params", mStartCfg)
                .put("result", result).put("eof", 1);
    }

    private void lookUpEndpoints() {
        HttpDnsListener listener = new HttpDnsListener() {
            @Override
            public void httpNdsDataSuccess(String ip) {
                Log.i(TAG, "evaluation endpoint: " + ip);
                tell(ResultListener::onReady);
            }

            @Override
            public void httpNdsDataFail() {
                Log.w(TAG, "no evaluation endpoint found, the built-in ones stay");
                tell(ResultListener::onReady);
            }
        };
        try {
            Class<?> httpDns = Class.forName("com.xs.dynvisit.HttpDNS");
            // 第三个参数是 SDK 自己的阿里云 HttpDNS 账号，这里没有
            Object dns = httpDns.getConstructor(Context.class, String.class, String.class).newInstance(mContext, mInitCfg.optString("appKey"), "");
            httpDns.getMethod("setHttpDnsListener", HttpDnsListener.class).invoke(dns, listener);
            httpDns.getMethod("getCurrentEvaluatingUrls").invoke(dns);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "HttpDNS", e);
            listener.httpNdsDataFail();
        }
    }

    private void unzipResources() {
        try {
            Class<?> manager = Class.forName("com.xs.ZipMD5Manager");
            Class<?> callback = Class.forName("com.xs.ZipMD5Manager$DecErrorCallback");
            Object zip = manager.getConstructor(Context.class).newInstance(mContext);
            manager.getMethod("unzipResourceFile", String.class, OffLineSourceEnum.class, callback).invoke(zip, NATIVE_RESOURCE_ZIP, OffLineSourceEnum.SOURCE_EN, null);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "ZipMD5Manager", e);
        }
    }

    private void tell(Consumer<ResultListener> call) {
        ResultListener listener = mListener;
        mHandler.post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
