/*
 * Builds a simple dialog in code. A Builder collects the title, message, button texts, listeners
 * and flags, and create lays them out as a vertical stack above a right-aligned button row. Each
 * create call builds a fresh dialog from the builder's current values, so one builder can make
 * several dialogs. A button only calls its listener; closing the dialog after a click is up to
 * that listener.
 */
package com.raltanex.xinxinapp.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框（版本更新）：标题、内容、确定和取消按钮
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // The title feature must be removed before any content is set, which create does later;
        // otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        /**
         * Defaults to true, so the dialog can be dismissed by the back key or an outside touch
         * unless this is turned off.
         */
        private boolean cancelable = true;
        private boolean onKeyListenerEnable;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 为 true 时屏蔽返回键（返回键不关闭对话框）
         */
        public Builder setOnKeyListenerEnable(boolean onKeyListenerEnable) {
            this.onKeyListenerEnable = onKeyListenerEnable;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Sixteen density-independent pixels converted to device pixels: density 2.0 gives 32
            // px, and density 1.5 gives 24 px.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            TextView titleView = new TextView(context);
            // A null title or message leaves its text view empty rather than failing.
            titleView.setText(title);
            titleView.setTextSize(18);
            layout.addView(titleView);
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(0, pad, 0, pad);
            layout.addView(messageView);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            // Negative is added first, so with the row aligned to the end the positive button sits
            // rightmost; a button whose text was never set is skipped.
            addButton(dialog, buttons, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            layout.addView(buttons);
            dialog.setContentView(layout);
            // The single cancelable flag controls both outside touches and the back key.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            if (onKeyListenerEnable) {
                dialog.setOnKeyListener(new OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                        // Returning true for the back key consumes both its press and its release,
                        // so it never reaches cancel even when cancelable is true; other keys pass
                        // through.
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
            return dialog;
        }

        private void addButton(final CustomDialog dialog, LinearLayout buttons, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // No text means no button, even if a listener was given.
            if (text == null) {
                return;
            }
            TextView button = new TextView(context);
            button.setText(text);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            button.setPadding(pad, pad / 2, pad, pad / 2);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the button does nothing, and either way the dialog
                    // stays open unless the listener dismisses it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            buttons.addView(button);
        }
    }
}
