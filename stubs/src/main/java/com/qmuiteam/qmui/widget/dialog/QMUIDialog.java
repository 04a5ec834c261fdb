/*
 * Stand-in for QMUI 1.x's QMUIDialog and its MessageDialogBuilder (com.qmuiteam:qmui is not served here):
 * a small working version on the platform's Dialog: title, message and a row of action buttons.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

    /**
     * Uses the context's default dialog theme, unlike QMUI, whose QMUIDialog applies its own
     * QMUI_Dialog style.
     */
    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class MessageDialogBuilder {

        private final Context mContext;
        private final List<QMUIDialogAction> mActions = new ArrayList<>();
        private String mTitle;
        private CharSequence mMessage;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;

        public MessageDialogBuilder(Context context) {
            mContext = context;
        }

        public MessageDialogBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public MessageDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MessageDialogBuilder addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
            mActions.add(new QMUIDialogAction(text, listener));
            return this;
        }

        /** Builds the dialog and shows it. */
        public QMUIDialog show() {
            final QMUIDialog dialog = new QMUIDialog(mContext);
            int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextSize(18);
            content.addView(title);
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            message.setPadding(0, pad, 0, pad);
            content.addView(message);
            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setGravity(Gravity.END);
            for (int i = 0; i < mActions.size(); i++) {
                final QMUIDialogAction action = mActions.get(i);
                final int index = i;
                TextView button = new TextView(mContext);
                button.setText(action.mText);
                button.setPadding(pad, pad / 2, pad, pad / 2);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.mListener.onClick(dialog, index);
                    }
                });
                buttons.addView(button);
            }
            content.addView(buttons);
            dialog.setContentView(content);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            dialog.setCancelable(mCancelable);
            dialog.show();
            return dialog;
        }
    }
}
