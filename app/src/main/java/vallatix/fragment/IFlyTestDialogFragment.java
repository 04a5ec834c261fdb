/*
 * Bottom dialog that scores the pronunciation of one English text with the iFlytek evaluator. The
 * text comes from the "key" argument. The record area toggles between starting an evaluation and
 * stopping it. The final result's XML is parsed for the read_chapter total_score and shown with
 * one decimal. isRecording, the status text and the animation are kept in step by recordOrStop and
 * the listener's result and error callbacks. Closing by the close icon or by cancelling stops any
 * running evaluation and posts FirstEvent. The evaluator is destroyed with the view.
 */
package vallatix.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.calmeria.rocky.R;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

import de.greenrobot.event.EventBus;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import vallatix.view.RoundBallView;

/**
 * 单词发音测评（科大讯飞语音评测），底部弹出
 */
public class IFlyTestDialogFragment extends DialogFragment {

    private TextView contentTv;
    private TextView scoreTv;
    private TextView mRecordingStatusText;
    private RoundBallView mLvCircularring;
    private Dialog mDialog;
    private Context mContext;
    private String mKey2Test;
    /**
     * True between a started evaluation and its stop, final result or error. It decides what the
     * record area does on the next tap.
     */
    private boolean isRecording = false;
    /**
     * Created in onCreateDialog and destroyed and nulled in onDestroyView, so every later use
     * checks it for null.
     */
    private SpeechEvaluator mIse;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key falls back to "key is null", which is then shown and evaluated.
            // Without arguments at all, mKey2Test stays null.
            mKey2Test = arguments.getString("key", "key is null");
        }

        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.fragment_iflytest_dialog);
        mDialog.setCanceledOnTouchOutside(true); //外部点击取消
        // 设置宽度为屏宽, 靠近屏幕底部。
        final Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogstyle);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        contentTv = (TextView) mDialog.findViewById(R.id.content_tv);
        scoreTv = (TextView) mDialog.findViewById(R.id.score_tv);
        mRecordingStatusText = (TextView) mDialog.findViewById(R.id.recording_status_text);
        mLvCircularring = (RoundBallView) mDialog.findViewById(R.id.lv_circularring);
        ImageView closeIv = (ImageView) mDialog.findViewById(R.id.close_iv);
        LinearLayout recordLayout = (LinearLayout) mDialog.findViewById(R.id.record_layout);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordOrStop();
            }
        });
        contentTv.setText(mKey2Test);
        // Needs mContext, which onAttach has already set before onCreateDialog runs.
        mIse = SpeechEvaluator.createEvaluator(mContext, null);
        return mDialog;
    }

    public void closeDialog() {
        if (mDialog != null) {
            if (mIse != null && mIse.isEvaluating()) {
                mIse.cancel();
            }
            // dismiss does not trigger onCancel, so this path and the cancel path each post
            // FirstEvent once.
            mDialog.dismiss();
            EventBus.getDefault().post(new FirstEvent());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mIse != null && mIse.isEvaluating()) {
            mIse.cancel();
        }
        EventBus.getDefault().post(new FirstEvent());
    }

    public void recordOrStop() {
        if (isRecording) {
            // Stopping only ends recording. The score arrives later through onResult.
            stopRecordAnim();
            if (mIse.isEvaluating()) {
                mIse.stopEvaluating();
            }
        } else {
            startRecordAnim();
            // Parameters are set again before every start, so each evaluation uses English
            // read_sentence with the complete result level.
            setParams();
            mIse.startEvaluating(mKey2Test, null, mEvaluatorListener);
        }
        // Flipped after acting, so the branch above always follows the previous state.
        isRecording = !isRecording;
    }

    private void startRecordAnim() {
        scoreTv.setText("");
        mRecordingStatusText.setText("结束录音");
        mLvCircularring.setVisibility(View.VISIBLE);
        mLvCircularring.startAnimation();
    }

    private void stopRecordAnim() {
        mLvCircularring.stopAnimation();
        mLvCircularring.setVisibility(View.GONE);
        mRecordingStatusText.setText("开始录音");
    }

    private void setParams() {
        // 设置评测语言
        mIse.setParameter(SpeechConstant.LANGUAGE, "en_us");
        // 设置需要评测的类型
        mIse.setParameter(SpeechConstant.ISE_CATEGORY, "read_sentence");
        // 设置评测文本编码
        mIse.setParameter("text_encoding", "utf-8");
        // 设置结果等级
        mIse.setParameter(SpeechConstant.RESULT_LEVEL, "complete");
    }

    // 从评测结果XML中取出总分（read_chapter的total_score）
    private static float getTotalScore(String xml) throws Exception {
        // Walks the events in order and returns on the first read_chapter start tag. Example:
        // total_score "85.5" gives 85.5, shown as "得分：85.5".
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG && "read_chapter".equals(parser.getName())) {
                return Float.parseFloat(parser.getAttributeValue(null, "total_score"));
            }
            type = parser.next();
        }
        // Also thrown when the tag exists but total_score is missing or not a number. The caller
        // turns both cases into the parse-failure toast.
        throw new IllegalArgumentException("no read_chapter");
    }

    /**
     * 科大讯飞语音评测监听器
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {

        @Override
        public void onVolumeChanged(int v, byte[] data) {

        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // Only the final result is handled. The scoreTv check skips the UI update once the
            // view has not been built yet.
            if (isLast && scoreTv != null) {
                isRecording = false;
                stopRecordAnim();
                // An empty result stops the animation but shows neither a score nor a toast.
                if (!TextUtils.isEmpty(result.getResultString())) {
                    try {
                        float score = getTotalScore(result.getResultString());
                        scoreTv.setText("得分：" + String.format("%.1f", score));
                    } catch (Exception e) {
                        Toast.makeText(mContext, "解析结果为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            // Resets state like a final result, so the next tap on the record area starts a new
            // evaluation.
            if (scoreTv != null) {
                isRecording = false;
                stopRecordAnim();
            }
            if (error != null) {
                Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mIse != null) {
            // Nulled after destroy, so a later closeDialog or onCancel skips the evaluator.
            mIse.destroy();
            mIse = null;
        }
    }

    /**
     * 测评框关闭
     */
    public class FirstEvent {
    }
}
