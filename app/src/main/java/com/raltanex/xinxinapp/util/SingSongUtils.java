/*
 * Drives a cloud speech-scoring engine as one shared instance. initSingEnge builds the engine on a
 * background thread, recordStart configures and starts a scored recording, and recordStop ends it
 * and reports the recorded file path. mResultListener forwards the engine's raw JSON, or an error
 * JSON built by getJsonStringErrorResult, to whichever start or end listener is registered.
 * recordStart and recordStop each clear the other's listener, so results reach the listener of the
 * most recent start or stop call. Toasts and dialog work go to the main thread through
 * mainHandler, and the private getResultCallBack methods flatten typed result beans into
 * comma-separated strings.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.constraint.CoreProvideTypeEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltanex.xinxinapp.bean.SingSongCallBackBean;
import com.raltanex.xinxinapp.bean.SingSongErrorBean;
import com.raltanex.xinxinapp.bean.SingSongOnlyTextBean;
import com.raltanex.xinxinapp.bean.SingSongParagraphBean;
import com.raltanex.xinxinapp.bean.SingSongRetellBean;
import com.raltanex.xinxinapp.bean.SingSongSentenceBean;
import com.raltanex.xinxinapp.bean.SingSongSentenceSelectBean;
import com.raltanex.xinxinapp.bean.SingSongWordBean;
import com.xs.BaseSingEngine;
import com.xs.SingEngine;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新声语音评测相关工具类
 */
public class SingSongUtils {
    private static final String TAG = "SingSongUtils";
    /**
     * Created asynchronously by initSingEnge and null until that thread has run, so before then
     * recordStart does nothing and recordStop reports only an empty path.
     */
    private SingEngine mEngine;
    /**
     * Set after a successful start; cleared by recordStop, onEnd, onBackVadTimeOut and audio
     * errors.
     */
    private Boolean mIsRunning = false;
    /**
     * Set by playBack and cleared by stopPlayBack and onPlayCompeleted.
     */
    private Boolean mIsPlaying = false;
    /**
     * Bound to the main looper, so toasts and dialog calls made from engine callbacks or the init
     * thread run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private SingSongRecordStartListener mSingSongRecordStartListener;
    private SingSongRecordEndListener mSingSongRecordEndListener;
    /**
     * Stored by initSingEnge and used for every toast in this class.
     */
    private Context context;

    /**
     * Lazy holder idiom: the instance is built when InnerInstance is first loaded, on the first
     * getInstance call, and class initialization makes that thread-safe.
     */
    public static SingSongUtils getInstance() {
        return SingSongUtils.InnerInstance.instance;
    }

    private static class InnerInstance {
        private static SingSongUtils instance = new SingSongUtils();
    }

    private SingSongUtils() {

    }

    /**
     * The single listener set in initSingEnge; it routes every engine outcome to the caller
     * listeners registered at that moment.
     */
    private BaseSingEngine.ResultListener mResultListener = new BaseSingEngine.ResultListener() {
        @Override
        public void onBegin() {
            Log.e(TAG, "onBegin() called");
        }

        @Override
        public void onResult(JSONObject result) {
            Log.e(TAG, "onResult() called with: result = [" + result + "]");
            // A null result is passed on as an empty string, never as null.
            String resultStr = "";
            if (result != null) {
                resultStr = result.toString();
            }
            // Both listeners are checked, but since recordStart and recordStop clear each other's,
            // usually only one receives the JSON.
            if (mSingSongRecordStartListener != null) {
                mSingSongRecordStartListener.onRecordStartTimeOut(resultStr);
            }

            if (mSingSongRecordEndListener != null) {
                mSingSongRecordEndListener.onRecordResult(resultStr);
            }
        }

        @Override
        public void onEnd(int code, final String msg) {
            Log.e(TAG, "onEnd() called with: Code = [" + code + "], msg = [" + msg + "]");
            // Code 0 counts as a normal end and reports nothing. Any other code builds an error
            // string, for example code 5 with msg "x" gives "0,5,x", which
            // getJsonStringErrorResult turns into a SingSongErrorBean JSON; a msg containing
            // commas is cut at its first comma.
            if (code != 0) {
                String errorString = "0," + code + "," + msg;
                String jsonStringErrorResult = getInstance().getJsonStringErrorResult(errorString);
                if (mSingSongRecordStartListener != null) {
                    mSingSongRecordStartListener.onRecordStartTimeOut(jsonStringErrorResult);
                }

                if (mSingSongRecordEndListener != null) {
                    mSingSongRecordEndListener.onRecordResult(jsonStringErrorResult);
                }
            }
            // Runs for every end code, so the running flag is cleared after errors as well.
            mIsRunning = false;
        }

        @Override
        public void onRecordLengthOut() {
            Log.e(TAG, "onRecordLengthOut() called");
            // Stops recording once the engine reports that the length limit has been reached.
            mEngine.stop();
        }

        @Override
        public void onReady() {
            Log.e(TAG, "onReady() called");
            // Closes the loading dialog on the main thread once the engine reports it is ready.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.closeLoadingDialog();
                }
            });
        }

        @Override
        public void onBackVadTimeOut() {
            mIsRunning = false;
        }

        @Override
        public void onFrontVadTimeOut() {
        }

        @Override
        public void onRecordingBuffer(byte[] bytes, int i) {
        }

        @Override
        public void onUpdateVolume(int i) {

        }

        @Override
        public void onPlayCompeleted() {
            Log.e(TAG, "onPlayCompeleted() called");
            mIsPlaying = false;
        }

        @Override
        public void onRecordStop() {
            Log.e(TAG, "onRecordStop() called");
        }
    };
    //新声 语音评测 环境 ===开始=======================================================================

    public void initSingEnge(final Context context) {
        this.context = context;

        // Setup runs on a new thread, so this method returns at once and mEngine becomes non-null
        // only later.
        new Thread() {
            @Override
            public void run() {
                try {
                    mEngine = SingEngine.newInstance(context);
                    mEngine.setListener(mResultListener);
                    // Audio errors clear the running flag and show the error code in a long toast
                    // on the main thread.
                    mEngine.setAudioErrorCallback(new BaseSingEngine.AudioErrorCallback() {
                        @Override
                        public void onAudioError(final int code) {
                            mIsRunning = false;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "音频初始化错误: " + code, Toast.LENGTH_LONG).show();
                                }
                            });
                            Log.e("666", "先声sdk 音频初始化错误");
                        }
                    });
                    // Cloud scoring is chosen, and the key pair is placed in the init config
                    // before createEngine is called.
                    mEngine.setServerType(CoreProvideTypeEnum.CLOUD);
                    mEngine.setOpenVad(false, null);
                    // 需替换为自己的appKey和secretKey
                    JSONObject initInfo = mEngine.buildInitJson("YOUR_APP_KEY", "YOUR_SECRET_KEY");// 云端初始化必须包含用户名和密钥
                    mEngine.setNewCfg(initInfo);

                    mEngine.createEngine();
                } catch (final Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "音频评测引擎初始化错误:" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 开始录音
     *
     * @param coreTypeStr         评测类型 0表示单词，1表示单词选择，2表示句子，3表示段落，6表示听音选词，10表示复述
     * @param refText             评测文本，听音选词和复述时为json数组
     * @param rankStr             分制，默认100
     * @param precision           精准度
     * @param recordStartListener 录音开始及结果回调
     */
    public void recordStart(String coreTypeStr, String refText, String rankStr, float precision, SingSongRecordStartListener recordStartListener) {
        // Dropping the end listener keeps an earlier recordStop caller from receiving this
        // session's results.
        if (mSingSongRecordEndListener != null) {
            mSingSongRecordEndListener = null;
        }
        mSingSongRecordStartListener = recordStartListener;
        // coreTypeStr falls back to 3, the paragraph type, if it is empty or not a number, and it
        // is not trimmed. An empty or non-numeric rankStr leaves 100; for example " 4 " is trimmed
        // to rank 4, while "abc" is logged and keeps 100.
        Integer coreTypeInteger = 3;
        int rankInt = 100;
        if (!TextUtils.isEmpty(rankStr) && !TextUtils.isEmpty(rankStr.trim())) {
            try {
                rankInt = Integer.valueOf(rankStr.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Log.e("666", "rankStr 参数有误, rankStr:" + rankStr);
            }
        }

        if (mEngine != null) {
            try {
                JSONObject param = new JSONObject();
                param.put("precision", precision);
                Log.e("666", "coreTypeInteger");
                try {
                    coreTypeInteger = Integer.valueOf(coreTypeStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Log.e("666", "coreTypeInteger");
                }
                // Types 0 and 1 share the word scorer. A code with no case, for example 4, adds no
                // coreType or refText, and only precision and rank are sent.
                switch (coreTypeInteger) {// 需要指定的类型
                    case 0://单词
                    case 1://单词选择
                        param.put("coreType", "en.word.score");
                        param.put("refText", refText);
                        break;
                    case 2://句子
                        param.put("coreType", "en.sent.score");
                        param.put("refText", refText);
                        break;
                    case 3://段落
                        param.put("coreType", "en.pred.score");
                        param.put("refText", refText);
                        break;
                    case 6://听音选词
                        // For listen-and-choose and retell, refText must be a JSON array of
                        // SingSongOnlyTextBean. It is parsed and re-serialized into the lm array,
                        // so fields the bean does not have are dropped.
                        List<SingSongOnlyTextBean> fromJson = GsonUtils.fromJson(refText, new TypeToken<List<SingSongOnlyTextBean>>() {
                        });
                        Log.e("666", GsonUtils.toJson(fromJson));
                        param.put("coreType", "en.pcha.score");
                        param.put("lm", new JSONArray(GsonUtils.toJson(fromJson)));
                        break;
                    case 10://复述
                        List<SingSongOnlyTextBean> lists = GsonUtils.fromJson(refText, new TypeToken<List<SingSongOnlyTextBean>>() {
                        });
                        Log.e("666", GsonUtils.toJson(lists));
                        param.put("coreType", "en.retell.score");
                        param.put("lm", new JSONArray(GsonUtils.toJson(lists)));// 复述模式lm
                        break;
                }
                param.put("rank", rankInt);// 分制

                // The start config is built for the user id "guest" and applied before start.
                JSONObject info = mEngine.buildStartJson("guest", param);

                mEngine.setStartCfg(info);
                mEngine.start();
                // onRecordStart fires only after start returns without throwing.
                mIsRunning = true;
                if (mSingSongRecordStartListener != null) {
                    mSingSongRecordStartListener.onRecordStart();
                }
            } catch (Exception e) {
                // Any exception while building the config or starting is only logged: mIsRunning
                // is left unchanged and the listener is not called.
                e.printStackTrace();
                Log.e(TAG, "recordStart()  Exception:" + e.getMessage());
            }
        }
    }

    /**
     * 结束录音
     *
     * @param recordEndListener 录音路径及结果回调
     */
    public void recordStop(SingSongRecordEndListener recordEndListener) {
        // Clears the start listener, so results arriving after stop go only to recordEndListener.
        if (mSingSongRecordStartListener != null) {
            mSingSongRecordStartListener = null;
        }
        mSingSongRecordEndListener = recordEndListener;
        // Without an engine, the listener still receives onRecordPath with an empty path.
        String path = "";
        if (mEngine != null) {
            mEngine.stop();
            mIsRunning = false;
            // The WAV path is read after stop and passed to onRecordPath.
            path = mEngine.getWavPath();
            Log.e(TAG, "WavPath: " + path);
        }
        if (mSingSongRecordEndListener != null) {
            mSingSongRecordEndListener.onRecordPath(path);
        }
    }

    private void playBack() {
        if (null != mEngine) {
            mEngine.playback();
        }
        mIsPlaying = true;
    }

    private void stopPlayBack() {
        if (null != mEngine) {
            mEngine.stopPlayBack();
        }
        mIsPlaying = false;
    }

    public void unRegisterEngine() {

        if (mEngine != null) {
            // Cancels any running session before the engine is deleted.
            mEngine.cancel();
            mEngine.delete();
        }
    }


    //回调解析====开始========================================
    //句子
    private String getResultCallBackSentence(JSONObject result) {
        // Flattens a sentence result into five comma-separated fields: overall, rank, audio URL,
        // tipId (-1 when info is missing) and a trailing -1. For example overall 85.5, rank 100
        // and no info give "85.5,100,<url>,-1,-1". Any parse failure is logged, and an empty
        // string is returned.
        String resultStr = "";
        try {
            Gson gson = new Gson();
            SingSongSentenceBean scoreBean = gson.fromJson(result.toString(), SingSongSentenceBean.class);
            SingSongSentenceBean.ResultBean resultBean = scoreBean.getResult();
            float overall = resultBean.getOverall();
            int rank = resultBean.getRank();
            SingSongSentenceBean.ResultBean.InfoBean info = resultBean.getInfo();
            int tipId = -1;
            if (info != null) {
                tipId = info.getTipId();
            }

            resultStr = overall + ",";
            resultStr = resultStr + rank + ",";
            resultStr = resultStr + scoreBean.getAudioUrl() + ",";
            resultStr = resultStr + tipId + ",";
            resultStr = resultStr + "-1";

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "run()  JsonSyntaxException:" + e.getMessage());
        }
        return resultStr;
    }


    //段落
    private String getResultCallBackPragraph(JSONObject result) {
        // Same five-field layout as the sentence parser, read from SingSongParagraphBean.
        String resultStr = "";
        try {
            Gson gson = new Gson();
            SingSongParagraphBean scoreBean = gson.fromJson(result.toString(), SingSongParagraphBean.class);
            SingSongParagraphBean.ResultBean resultBean = scoreBean.getResult();
            float overall = resultBean.getOverall();
            int rank = resultBean.getRank();
            SingSongParagraphBean.ResultBean.InfoBean info = resultBean.getInfo();
            int tipId = -1;
            if (info != null) {
                tipId = info.getTipId();
            }

            resultStr = overall + ",";
            resultStr = resultStr + rank + ",";
            resultStr = resultStr + scoreBean.getAudioUrl() + ",";
            resultStr = resultStr + tipId + ",";
            resultStr = resultStr + "-1";

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "run()  JsonSyntaxException:" + e.getMessage());
        }
        return resultStr;
    }

    //单词 单词选择
    private String getResultCallBackWord(JSONObject result) {
        // Same five-field layout, read from SingSongWordBean; here a failure also shows a short
        // toast with the exception message.
        String resultStr = "";
        try {
            Gson gson = new Gson();
            SingSongWordBean scoreBean = gson.fromJson(result.toString(), SingSongWordBean.class);
            SingSongWordBean.ResultBean resultBean = scoreBean.getResult();
            float overall = resultBean.getOverall();
            int rank = resultBean.getRank();
            SingSongWordBean.ResultBean.InfoBean info = resultBean.getInfo();
            int tipId = -1;
            if (info != null) {
                tipId = info.getTipId();
            }
            resultStr = overall + ",";
            resultStr = resultStr + rank + ",";
            resultStr = resultStr + scoreBean.getAudioUrl() + ",";
            resultStr = resultStr + tipId + ",";
            resultStr = resultStr + "-1";
        } catch (final Exception e) {
            e.printStackTrace();
            Log.e(TAG, "run()  JsonSyntaxException:" + e.getMessage());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "语音评测数据异常 " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        return resultStr;
    }

    //听音选词
    private String getResultCallBackSelectWords(JSONObject result) {
        // Same layout, but the last field is the result's index instead of -1.
        String resultStr = "";
        try {
            Gson gson = new Gson();
            SingSongSentenceSelectBean scoreBean = gson.fromJson(result.toString(), SingSongSentenceSelectBean.class);
            SingSongSentenceSelectBean.ResultBean resultBean = scoreBean.getResult();
            float overall = resultBean.getOverall();
            int Index = resultBean.getIndex();
            int rank = resultBean.getRank();
            SingSongSentenceSelectBean.ResultBean.InfoBean info = resultBean.getInfo();
            int tipId = -1;
            if (info != null) {
                tipId = info.getTipId();
            }

            resultStr = overall + ",";
            resultStr = resultStr + rank + ",";
            resultStr = resultStr + scoreBean.getAudioUrl() + ",";
            resultStr = resultStr + tipId + ",";
            resultStr = resultStr + Index;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "run()  JsonSyntaxException:" + e.getMessage());
        }

        return resultStr;
    }

    //复述
    private String getResultCallBackRetell(JSONObject result) {
        // Overall, rank and tipId arrive as untyped Objects and are converted by the helpers
        // below. A missing overall becomes 0, a missing rank 100 and a missing tipId -1.
        String resultStr = "";
        try {
            Gson gson = new Gson();
            Log.e("666", "getResultCallBackRetell   result:" + result.toString());
            SingSongRetellBean scoreBean = gson.fromJson(result.toString(), SingSongRetellBean.class);
            SingSongRetellBean.ResultBean resultBean = scoreBean.getResult();
            Object overallObject = resultBean.getOverall();
            float overallFloat = 0;
            if (null != overallObject) {
                overallFloat = getValueFromObj(overallObject);
            }
            Object rankObject = resultBean.getRank();
            int rankInt = 100;
            if (null != rankObject) {
                rankInt = getIntValueFromObj(rankObject);
            }
            SingSongRetellBean.ResultBean.InfoBean info = resultBean.getInfo();
            Object tipIdObject;
            int tipIdInt = -1;
            if (info != null && null != info.getTipId()) {
                tipIdObject = info.getTipId();
                tipIdInt = getIntValueFromObj(tipIdObject);
            }
            resultStr = overallFloat + ",";
            resultStr = resultStr + rankInt + ",";
            resultStr = resultStr + scoreBean.getAudioUrl() + ",";
            resultStr = resultStr + tipIdInt + ",";
            resultStr = resultStr + "-1";
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "run()  JsonSyntaxException:" + e.getMessage());
        }
        return resultStr;
    }

    /**
     * Accepts Double, Float or Integer; any other type, such as a numeric String, yields 0. For
     * example Double 87.6 becomes 87.6f.
     */
    private float getValueFromObj(@NonNull Object obj) {
        float val = 0;
        if (obj instanceof Double) {
            val = ((Double) obj).floatValue();
        }
        if (obj instanceof Float) {
            val = (float) obj;
        }
        if (obj instanceof Integer) {
            val = 1f * (int) obj;
        }
        return val;
    }

    /**
     * Truncates toward zero, so Double 87.9 becomes 87 and -2.5 becomes -2; types other than
     * Double, Float and Integer yield 0.
     */
    private int getIntValueFromObj(@NonNull Object obj) {
        int val = 0;
        if (obj instanceof Double) {
            val = (int) ((Double) obj).doubleValue();
        }
        if (obj instanceof Float) {
            val = (int) ((Float) obj).floatValue();
        }
        if (obj instanceof Integer) {
            val = (int) obj;
        }
        return val;
    }
    //回调解析====结束========================================

    //===================================Json String 转化 ===================================
    @NonNull
    public String getJsonStringResult(String result) {
        String jsonResultString = "";
        if (!TextUtils.isEmpty(result)) {
            // Needs exactly six comma-separated fields, and the fifth must parse as an integer, or
            // Integer.valueOf throws NumberFormatException. This split drops trailing empty
            // fields, so a string ending in an empty sixth field counts as five and is rejected.
            // Any other count is logged and toasted.
            String[] resultStrArray = result.split(",");
            if (resultStrArray.length == 6) {
                SingSongCallBackBean singSongCallBackBean = new SingSongCallBackBean(resultStrArray[0], resultStrArray[1], resultStrArray[2], resultStrArray[3], Integer.valueOf(resultStrArray[4]), resultStrArray[5]);
                jsonResultString = GsonUtils.toJson(singSongCallBackBean);
            } else {
                Log.e("666", "先声语音评测 数据异常   resultStrArray:" + Arrays.toString(resultStrArray) + "    result:" + result);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "语音评测数据异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        // Empty input or a rejected string is returned as the literal "0", never as an empty
        // string.
        if (TextUtils.isEmpty(jsonResultString)) {
            jsonResultString = "0";
        }
        return jsonResultString;
    }

    @NonNull
    public String getJsonStringErrorResult(String result) {
        String jsonResultString = "";
        if (!TextUtils.isEmpty(result)) {
            // The -1 limit keeps empty fields, so "0,5," still yields three parts with an empty
            // message. The input needs at least three fields, and any fields after the third are
            // ignored.
            String[] resultStrArray = result.split(",", -1);
            SingSongErrorBean singSongErrorBean = new SingSongErrorBean(resultStrArray[0], resultStrArray[1], resultStrArray[2]);
            jsonResultString = GsonUtils.toJson(singSongErrorBean);
        }
        if (TextUtils.isEmpty(jsonResultString)) {
            jsonResultString = "0";
        }
        return jsonResultString;
    }

    //录音评测结果
    public interface SingSongRecordStartListener {

        void onRecordStart();

        @Deprecated
        void onRecordStartError();

        /**
         * Receives the raw result JSON and the error JSON from mResultListener while this listener
         * is registered, not only timeouts.
         */
        void onRecordStartTimeOut(String result);
    }

    public interface SingSongRecordEndListener {
        /**
         * Receives the same result and error strings once recordStop has registered this listener;
         * onRecordPath is called directly inside recordStop.
         */
        void onRecordResult(String result);

        void onRecordPath(String path);
    }
}
