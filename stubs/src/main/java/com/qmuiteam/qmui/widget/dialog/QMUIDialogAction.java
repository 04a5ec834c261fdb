/*
 * Stand-in for QMUI 1.x's QMUIDialogAction (com.qmuiteam:qmui is not served here): a button of a QMUIDialog.
 */
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    final CharSequence mText;
    final ActionListener mListener;

    public QMUIDialogAction(CharSequence text, ActionListener listener) {
        mText = text;
        mListener = listener;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
