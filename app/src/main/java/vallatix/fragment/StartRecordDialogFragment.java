/*
 * Shows a centered, untitled, fixed-width prompt before recording starts and reports a confirming
 * tap through a listener. onCreateDialog builds the dialog from fragment_start_record, turns off
 * cancel on outside touch, and wires done_tv to dismiss the dialog and then call isDismiss.
 * onCreateView adds a key listener so Back closes the dialog without notifying the listener. The
 * click handler calls the listener without checking it, so setFragmentStateListener must be called
 * before the done button can be tapped.
 */
package vallatix.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.util.DensityUtil;

/**
 * 开始录音之前的提示框
 */
public class StartRecordDialogFragment extends DialogFragment {

    /**
     * Receives isDismiss only when the done button is tapped, not when Back closes the dialog.
     */
    private FragmentStateListener mFragmentStateListener;

    public void setFragmentStateListener(FragmentStateListener listener) {
        this.mFragmentStateListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Declared final so the done-button handler below can dismiss this same instance.
        final Dialog mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.fragment_start_record);
        // With outside touches ignored, only the done button or the Back key closes the prompt.
        mDialog.setCanceledOnTouchOutside(false);
        final Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Only the width is fixed, from 300 passed through DensityUtil.dip2px; the height keeps
        // its existing window attribute.
        lp.width = DensityUtil.dip2px(getActivity(), 300.0f);
        window.setAttributes(lp);

        TextView doneTv = (TextView) mDialog.findViewById(R.id.done_tv);
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs after closing has already
                // started.
                mDialog.dismiss();
                mFragmentStateListener.isDismiss();
            }

        });
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // getDialog is non-null here because DialogFragment creates the dialog before onCreateView
        // runs.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Back, so the dialog's default cancel handling does not
                // also run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键，返回时关闭当前对话框
                    getDialog().dismiss();
                    return true;
                }
                return false;
            }
        });
        // The base Fragment returns null, so the content comes only from the dialog's own
        // setContentView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Callback for a confirmed close of the prompt.
     */
    public interface FragmentStateListener {
        void isDismiss();
    }
}
