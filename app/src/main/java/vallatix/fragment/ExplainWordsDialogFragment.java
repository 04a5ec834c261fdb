/*
 * Bottom sheet dialog that shows a word and its explanation, read from the "words" and
 * "explainWords" arguments.
 */
package vallatix.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.calmeria.rocky.R;

/**
 * 重点句中单词的解释（底部弹出）
 */
public class ExplainWordsDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String words = "";
        String explainWords = "";
        // Without arguments, or with a key missing, both text views show an empty string.
        Bundle arguments = getArguments();
        if (arguments != null) {
            words = arguments.getString("words", "");
            explainWords = arguments.getString("explainWords", "");
        }

        Dialog mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.fragment_explain_words_dialog);
        mDialog.setCanceledOnTouchOutside(true); //外部点击取消
        // 宽度为屏宽, 靠近屏幕底部
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogstyle);
        // A transparent window background lets the layout's own background and shape show at the
        // edges.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Width is set on the window layout params after the content is set. The BottomDialog
        // style alone does not fill the screen width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView wordsTv = (TextView) mDialog.findViewById(R.id.words_tv);
        TextView explainTv = (TextView) mDialog.findViewById(R.id.explain_words_tv);
        wordsTv.setText(words);
        explainTv.setText(explainWords);
        return mDialog;
    }
}
