/*
 * Base listener that supplies empty speech-begin and speech-end callbacks and leaves the other
 * RecognizerListener callbacks to subclasses.
 */
package vallatix.bean;

import com.iflytek.cloud.RecognizerListener;

/**
 * 听写回调：只需实现 onResult 和 onError，其余回调默认不处理
 */
public abstract class CamelRecognizerListener implements RecognizerListener {

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }
}
