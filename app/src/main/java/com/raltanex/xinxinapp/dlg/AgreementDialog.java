/*
 * Shows a centered agreement dialog fragment with scrollable text that only its own buttons can
 * close. The window is sized in onStart, once the dialog window exists. onCreateView inflates the
 * layout and keeps its root view, which onViewCreated then uses to wire the clicks. Confirming
 * stores a boolean flag in the default shared preferences before dismissing, while cancelling only
 * dismisses. The full-text link opens the privacy page in a web view activity when the network is
 * connected, and shows a toast otherwise.
 */
package com.raltanex.xinxinapp.dlg;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.raltanex.xinxinapp.activities.MyWebViewActivity;
import com.raltanex.xinxinapp.util.ToastUtils;
import com.xs.utils.NetWorkUtil;

public class AgreementDialog extends DialogFragment {

    private View mRootView;


    /**
     * Builds an instance with no argument bundle, so the dialog needs no setup state.
     */
    public static AgreementDialog newInstance() {
        AgreementDialog fragment = new AgreementDialog();
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // ColorDrawable(0) is fully transparent, so the inflated layout's own background forms
            // the visible card.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Multiplying before dividing keeps integer precision; for example, a 1080 px wide
            // screen gives 1080*4/5 = 864 px.
            layoutParams.width = QMUIDisplayHelper.getScreenWidth(getContext()) *4/5;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Together with the next line, this blocks both the back key and outside touches, leaving
        // the buttons as the only way to close the dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        mRootView = inflater.inflate(R.layout.dialog_agreement, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Uses the root view saved in onCreateView rather than the view parameter; the two refer
        // to the same inflated layout.
        TextView tvContent = mRootView.findViewById(R.id.tv_content);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mRootView.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> dismiss());
        mRootView.findViewById(R.id.tv_sure).setOnClickListener(view1 -> {
            // commit() writes synchronously, so the flag is on disk before the dialog goes away.
            PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .edit()
                    .putBoolean("agreement_agreed", true)
                    .commit();
            dismiss();
        });

        mRootView.findViewById(R.id.tv_all).setOnClickListener(view1 -> {
            // Checks connectivity before launching, so the web page is never opened offline.
            if (NetWorkUtil.getInstance().isConnected(getActivity())) {
                Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
                intent.putExtra("url", "https://app.company.example/legal/privacy.html");
                intent.putExtra("showtitle_webview", "1");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            } else {
                ToastUtils.showToast(getActivity(), "网络不给力，请检查网络设置");
            }
        });

    }

    /**
     * Calls cancel() on the dialog rather than dismiss(), so any cancel listener attached to it
     * also fires.
     */
    public void dismiss(View view) {
        getDialog().cancel();
    }

}
