/*
 * Stand-in for QMUI 1.x's QMUIBottomSheet and its BottomGridSheetBuilder (com.qmuiteam:qmui is not served
 * here): a small working version on the platform's Dialog, shown at the bottom of the screen: rows of items
 * (icon and text, the item's tag on its view) and a button below them.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUIBottomSheet extends Dialog {

    /**
     * Uses the context's default dialog theme, unlike QMUI, whose QMUIBottomSheet applies its own
     * QMUI_BottomSheet style.
     */
    public QMUIBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class BottomGridSheetBuilder {

        private final Context mContext;
        private final QMUIBottomSheet mSheet;
        private final LinearLayout[] mLines = new LinearLayout[2];
        private OnSheetItemClickListener mItemClickListener;
        private String mButtonText;
        private View.OnClickListener mButtonClickListener;

        public BottomGridSheetBuilder(Context context) {
            mContext = context;
            mSheet = new QMUIBottomSheet(context);
            for (int i = 0; i < mLines.length; i++) {
                mLines[i] = new LinearLayout(context);
            }
        }

        /** Adds an item to the first (line 0) or second (line 1) row. */
        public BottomGridSheetBuilder addItem(int imageRes, CharSequence text, Object tag, int line) {
            LinearLayout item = new LinearLayout(mContext);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setTag(tag);
            ImageView icon = new ImageView(mContext);
            if (imageRes != 0) {
                icon.setImageResource(imageRes);
            }
            item.addView(icon);
            TextView label = new TextView(mContext);
            label.setText(text);
            item.addView(label);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onClick(mSheet, v);
                    }
                }
            });
            mLines[line].addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return this;
        }

        public BottomGridSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mItemClickListener = listener;
            return this;
        }

        public BottomGridSheetBuilder setButtonText(String text) {
            mButtonText = text;
            return this;
        }

        public BottomGridSheetBuilder setButtonClickListener(View.OnClickListener listener) {
            mButtonClickListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            for (LinearLayout line : mLines) {
                if (line.getChildCount() > 0) {
                    content.addView(line);
                }
            }
            if (mButtonText != null) {
                TextView button = new TextView(mContext);
                button.setText(mButtonText);
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(mButtonClickListener);
                content.addView(button);
            }
            mSheet.setContentView(content);
            Window window = mSheet.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return mSheet;
        }

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView);
        }
    }
}
