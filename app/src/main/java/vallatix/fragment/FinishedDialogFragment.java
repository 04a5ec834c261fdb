/*
 * Builds a centered, untitled, fixed-width dialog reporting how many questions were finished, with
 * the count read from the "count" argument. Tapping the done text dismisses the dialog and
 * finishes the hosting activity.
 */
package vallatix.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.util.DensityUtil;

/**
 * 练习完成的提示框，点击后关闭练习
 */
public class FinishedDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stays 0 when there are no arguments; Bundle.getInt also returns 0 when the key is
        // missing.
        int count = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            count = arguments.getInt("count");
        }
        final Dialog mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.fragment_finished_dialog);
        // Only outside touches are ignored; the dialog stays cancelable, so the back key dismisses
        // it without finishing the activity.
        mDialog.setCanceledOnTouchOutside(false);
        final Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // A width of 300dp, converted to pixels for the current screen density.
        lp.width = DensityUtil.dip2px(getActivity(), 300.0f);
        window.setAttributes(lp);

        TextView countTv = (TextView) mDialog.findViewById(R.id.count_tv);
        countTv.setText("恭喜你，完成了全部" + count + "道题");
        TextView doneTv = (TextView) mDialog.findViewById(R.id.done_tv);
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // 结束本练习
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        return mDialog;
    }
}
