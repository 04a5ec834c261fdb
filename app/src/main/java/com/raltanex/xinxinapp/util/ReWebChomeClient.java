/*
 * Connects a WebView's chrome events to the page container. Loading progress drives an optional
 * NumberProgressBar, while titles and file-chooser requests go to an OpenFileChooserCallBack. The
 * two openFileChooser methods are not overrides: older WebViews find and call them by signature,
 * and onShowFileChooser serves API 21 and later.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.raltanex.xinxinapp.view.NumberProgressBar;

/**
 * 网页容器的 WebChromeClient：加载进度显示在进度条上（有进度条时），
 * 网页的文件选择和标题交给页面容器
 */
public class ReWebChomeClient extends WebChromeClient {

    /**
     * May be null, in which case progress updates are skipped.
     */
    private NumberProgressBar mProgressBar;
    /**
     * Must be non-null, because titles and chooser requests are passed to it without a check.
     */
    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public ReWebChomeClient(NumberProgressBar progressBar, OpenFileChooserCallBack openFileChooserCallBack, Context context) {
        mProgressBar = progressBar;
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            // The bar hides once progress reaches 100 and shows again when a new load reports
            // less.
            mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        mOpenFileChooserCallBack.setTitle(title);
    }

    // Android 3.0 - 4.0 的文件选择
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    // Android 4.1 - 4.4 的文件选择
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // capture is ignored, and the call goes to the two-argument overload.
        openFileChooser(uploadMsg, acceptType);
    }

    // Android 5.0 起的文件选择
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells the WebView the app will answer filePathCallback. The container
        // must later pass it a result or null, or the page cannot open the chooser again;
        // fileChooserParams is not passed on.
        mOpenFileChooserCallBack.openFileChooserCallBack(filePathCallback);
        return true;
    }

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg);

        void setTitle(String title);
    }
}
