/*
 * Shows the per-sentence action sheet, anchored to the bottom of the screen at full width, and
 * turns a tap on one of its three actions into a FirstEvent on the default EventBus. The event
 * carries a type code and the sentence index read from the fragment's arguments. The type code
 * comes from the position of the view id in a fixed array. Cancel only closes the dialog.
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

import cn.calmeria.rocky.R;

import de.greenrobot.event.EventBus;

/**
 * 课文中一句的更多操作：播放原音、显示翻译、标出错误
 */
public class TextListeningDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //句子的序号
        final String imageIndex = getArguments().getString("image_index");
        final Dialog mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.fragment_text_listening_dialog);
        mDialog.setCanceledOnTouchOutside(true);
        final Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // The array order fixes the type codes: play original is 0, show translation is 1, mark
        // errors is 2. Reordering it silently changes what subscribers receive.
        int[] ids = {R.id.play_original_tv, R.id.show_translation_tv, R.id.show_error_tv};
        for (int i = 0; i < ids.length; i++) {
            // The loop variable cannot be captured by the anonymous listener, so each pass copies
            // it into its own final local.
            final int type = i;
            mDialog.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    EventBus.getDefault().post(new FirstEvent(type, imageIndex));
                }
            });
        }
        // Cancel posts no event, the same as a tap outside.
        mDialog.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        return mDialog;
    }

    public static class FirstEvent {
        //0:播放原音 1:显示翻译 2:标出错误
        private int type;
        /**
         * Holds the sentence index string taken from the "image_index" argument.
         */
        private String imageInfo;

        public FirstEvent(int type, String imageInfo) {
            this.type = type;
            this.imageInfo = imageInfo;
        }

        public int getType() {
            return type;
        }

        public String getImageInfo() {
            return imageInfo;
        }
    }
}
