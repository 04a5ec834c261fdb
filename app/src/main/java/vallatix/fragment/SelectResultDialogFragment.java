/*
 * Shows the pause menu as a full-width sheet anchored to the bottom of the screen, offering
 * continue, restart and quit. Restart and quit each dismiss the dialog first and then post a
 * FirstEvent through the default EventBus. Continue, a tap outside and back only close the dialog
 * and post nothing, so subscribers get no event for them.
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

import de.greenrobot.event.EventBus;

/**
 * 课文跟读暂停时的选择框：继续、重新开始、退出练习
 */
public class SelectResultDialogFragment extends DialogFragment {

    /**
     * Subscribers compare FirstEvent.getMsg() against these two values to tell restart from quit.
     */
    public static final String ONCLICK_TO_QUIT = "ONCLICK_TO_QUIT";
    public static final String ONCLICK_TO_RESTART = "ONCLICK_TO_RESTART";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.fragment_select_result_dialog);
        // A tap outside closes the dialog the same way continue does: nothing is posted.
        mDialog.setCanceledOnTouchOutside(true);
        final Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogstyle);
        // The attributes are read, changed, then written back with setAttributes so that bottom
        // gravity and full width take effect on the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        mDialog.findViewById(R.id.continue_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        TextView restartTv = (TextView) mDialog.findViewById(R.id.restart_tv);
        restartTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                EventBus.getDefault().post(new FirstEvent(ONCLICK_TO_RESTART));
            }
        });
        TextView quitTv = (TextView) mDialog.findViewById(R.id.quit_tv);
        quitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                EventBus.getDefault().post(new FirstEvent(ONCLICK_TO_QUIT));
            }
        });
        return mDialog;
    }

    /**
     * This is a separate type from TextListeningDialogFragment.FirstEvent even though the simple
     * name is the same, so a subscriber must import the right one.
     */
    public static class FirstEvent {
        private String msg;

        public FirstEvent(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }
}
