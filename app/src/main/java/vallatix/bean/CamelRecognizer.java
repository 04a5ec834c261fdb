/*
 * Wraps one lazily created iFlytek SpeechRecognizer, configured once in the constructor for cloud
 * English dictation that returns JSON without punctuation. Callers get it through getRecognizer,
 * start a session with a CamelRecognizerListener, then stop or cancel that session. destroy
 * releases the engine and clears the static instance, so the next getRecognizer call builds and
 * configures a fresh recognizer.
 */
package vallatix.bean;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.raltanex.xinxinapp.MyApplication;

/**
 * 讯飞语音听写的封装：英文听写，结果为json，不带标点（识别文本直接和选项比较）
 */
public class CamelRecognizer {

    private static CamelRecognizer camelRecognizer;
    private SpeechRecognizer mIat;

    private CamelRecognizer() {
        mIat = SpeechRecognizer.createRecognizer(MyApplication.getInstance(), null);
        setParam();
    }

    public static CamelRecognizer getRecognizer() {
        if (camelRecognizer == null) {
            camelRecognizer = new CamelRecognizer();
        }
        return camelRecognizer;
    }

    /**
     * 听写参数设置
     */
    private void setParam() {
        // Passing null for PARAMS clears any parameters left on the engine, so only the values set
        // below apply.
        mIat.setParameter(SpeechConstant.PARAMS, null);
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
        // 前端点：静音超时时间
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 后端点：后端点静音检测时间
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 不返回标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
    }

    public int startListening(CamelRecognizerListener listener) {
        // Returns the SDK's code for starting the session; results and errors then arrive on the
        // listener.
        return mIat.startListening(listener);
    }

    public void stopListening() {
        mIat.stopListening();
    }

    public void cancel() {
        mIat.cancel();
    }

    public void destroy() {
        mIat.destroy();
        camelRecognizer = null;
    }
}
