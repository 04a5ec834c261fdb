/*
 * Shows one web page in a landscape-locked WebView, using the address from the "videoAddress"
 * intent extra when it is non-empty. onCreate sets the layout, then binds the views, checks the
 * network and configures the WebView with a JavaScript bridge, a chrome client and a page client.
 * If the network is off or a load fails, a no-network panel replaces the WebView, and touching its
 * reload text swaps them back and loads again. Page file-upload requests arrive through two
 * chooser callbacks, and onActivityResult answers the pending callback with the chosen file or
 * null.
 */
package com.raltanex.xinxinapp.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.util.ClickUtil;
import com.raltanex.xinxinapp.util.FunctionUtil;
import com.raltanex.xinxinapp.util.ImageUtil;
import com.raltanex.xinxinapp.util.JSInterface;
import com.raltanex.xinxinapp.util.ReWebChomeClient;
import com.raltanex.xinxinapp.view.NumberProgressBar;

import java.io.File;

import vallatix.utils.MyUtils;

/**
 * description：设置横屏的webview
 */
public class HorrizontalWebViewActivity extends BaseActivity implements ReWebChomeClient.OpenFileChooserCallBack {
    private static final String TAG = "HorrizontalWebViewActiv";
    private RelativeLayout noNetWork;
    private NumberProgressBar number_progress_bar;
    public TextView reload_tv;
    private WebView webView;
    public String callBackForBackKey;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is requested before the layout is set, so the screen opens in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_horrizontal_web);
        // This must run after setContentView, because its first step looks up the views in that
        // layout.
        webPermission_sucessed();
    }

    Context mContext;

    private String url;
    String mFailingUrl;

    /**
     * Calls to setTitle(String) on this activity do nothing, so no page title is shown.
     */
    @Override
    public void setTitle(String title) {
        //Nothing
    }

    private void webPermission_sucessed() {
        // initParamers binds webView and the other views that the following lines use, and reports
        // whether the network is off.
        boolean networkOff = initParamers();
        //设置webView
        JSInterface.FunctionInterFace webFunction = new JSInterface.FunctionInterFace() {
            @Override
            public void runFunction(String function, String... params) {
                // The function name also serves as the callback name. Only "closeWebView" does
                // anything, which is to finish the activity, and all other names are ignored.
                runFunctionWithCallBack(function, function, params);
            }

            @Override
            public void runFunctionWithCallBack(String function, String calBackFunction,
                                                String... params) {
                if (function.equals("closeWebView")) {
                    finish();
                }
            }
        };
        // 让 5.0以上允许http和 https 混合使用。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pages may load http resources while served over https. The setting exists only from
            // API 21.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);//必要：打开JavaScriptEnabled为true
        webView.getSettings().setDefaultTextEncodingName("utf-8");//必要：设置编码
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        final JSInterface jsInterface = new JSInterface(webFunction);
        // Page scripts reach webFunction through this bridge under the name FMJsBridge.
        webView.addJavascriptInterface(jsInterface, "FMJsBridge");
        // The chrome client gets the progress bar and this activity, which is also the receiver of
        // the file-chooser callbacks below.
        webView.setWebChromeClient(new ReWebChomeClient(number_progress_bar, this, this));
        final WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The failing address is kept. The panel swap happens only while the panel is
                // hidden, so repeated errors leave the views as they are.
                mFailingUrl = failingUrl;
                if (noNetWork.getVisibility() == View.GONE) {
                    noNetWork.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                // The bridge is told of every page start, even when the offline check below
                // returns early.
                jsInterface.onPageStarted(url);
                // When FunctionUtil.getNetworkType reports -1, a "load failed" toast appears and
                // the default start handling is skipped.
                if (FunctionUtil.getNetworkType(HorrizontalWebViewActivity.this) == -1) {
                    Toast.makeText(HorrizontalWebViewActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Uri uri = Uri.parse(url);
                    // Any address with a scheme other than http or https, such as "tel:123", is
                    // handed to the system as an ACTION_VIEW intent. If startActivity throws
                    // because nothing handles it, the exception is caught and the default handling
                    // below runs.
                    if (uri.getScheme() != null && !"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // http, https and scheme-less addresses are left to the default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        webView.setWebViewClient(mWebViewClient);
        //加载 URL
        if (!networkOff) {
            webView.loadUrl(url);
        }
    }


    /**
     * 初始化布局与参数
     *
     * @return 网络未打开时为 true
     */
    private boolean initParamers() {
        getIntent();
        noNetWork = (RelativeLayout) findViewById(R.id.noNetWork);
        reload_tv = (TextView) findViewById(R.id.reload_tv);
        webView = (WebView) findViewById(R.id.webview_wv);
        number_progress_bar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        // Every touch event is consumed. A press lightens the text colour, and a release darkens
        // it and then tries a reload.
        reload_tv.setOnTouchListener(new View.OnTouchListener() {
            /**
             * 触摸方法
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //设置按钮文字颜色
                        reload_tv.setTextColor(Color.parseColor("#CFCFCF"));
                        break;
                    case MotionEvent.ACTION_UP:
                        //设置按钮文字颜色
                        reload_tv.setTextColor(Color.parseColor("#A5A5A5"));
                        // When ClickUtil.isFastDoubleClick reports true for this id with a 1000 ms
                        // window, the release is consumed without reloading.
                        if (ClickUtil.isFastDoubleClick(R.id.reload_tv, 1000))
                            return true;
                        noNetWork.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        // If nothing has been loaded yet, for example because the network was off
                        // at start, the stored url is loaded. Otherwise the current page is
                        // reloaded.
                        if (webView.getUrl() == null) {
                            webView.loadUrl(url);
                        } else {
                            webView.reload();
                        }
                        break;
                }
                return true;
            }
        });

        //有传入的视频地址时使用该地址
        String videoAddress=getIntent().getStringExtra("videoAddress");
        // An empty or absent extra leaves url unchanged.
        if(!TextUtils.isEmpty(videoAddress)){
            url=videoAddress;

        }
        mContext = HorrizontalWebViewActivity.this;

        // This result becomes networkOff in webPermission_sucessed and decides whether the first
        // load happens.
        return isOpenNetwork_website();
    }

    /**
     * 网络未打开时显示无网络页面
     *
     * @return 网络未打开时为 true
     */
    private boolean isOpenNetwork_website() {
        // With no network, the panel is shown and the WebView is hidden before any load is
        // attempted.
        if (!MyUtils.isOpenedNetwork(this)) {
            noNetWork.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // On the single-Uri path the callback is stored and the user is offered a
        // picture-or-camera dialog. Either outcome comes back through onActivityResult or
        // ReOnCancelListener.
        mUploadMsg = uploadMsg;
        // 选择图片
        showOptions();
    }

    ValueCallback<Uri[]> mUploadCallbackAboveL;

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        // On the Uri-array path the callback is stored and a system chooser for any file type is
        // opened. Its result comes back to onActivityResult with FILECHOOSER_RESULTCODE.
        mUploadCallbackAboveL = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        //在Intent中除了设置action，还必须设置Category是Intent.CATEGORY_OPENABLE才能列出所有可用的文件系统
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        ((Activity) mContext).startActivityForResult(
                Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
    }

    private ValueCallback<Uri> mUploadMsg;
    ValueCallback<Uri> mUploadMessage;

    /**
     * 显示popup 选择显示照片或是拍照
     */
    public void showOptions() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Dismissing the dialog answers the pending single-Uri callback with null, so the page's
        // request still gets a reply.
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setTitle("操作");
        builder.setItems(R.array.options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens the picture picker, and any other item opens the camera.
                // mSourceIntent is kept because onActivityResult needs it to resolve the file
                // path.
                if (which == 0) {
                    mSourceIntent = ImageUtil.choosePicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                } else {
                    mSourceIntent = ImageUtil.takeBigPicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        });
        builder.show();
    }

    /**
     * These request codes let onActivityResult tell which callback a result belongs to: 1003 goes
     * to the array callback, and 1005 and 1006 go to the single-Uri callback.
     */
    public static final int FILECHOOSER_RESULTCODE = 1003;
    public static final int REQUEST_CODE_PICK_IMAGE = 1005;
    public static final int REQUEST_CODE_IMAGE_CAPTURE = 1006;
    private Intent mSourceIntent;
    private static final int PERMISSION_CODE = 999;

    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
        }
    }

    /**
     * 把选中的文件交给网页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a cancelled or failed result, the matching pending callback gets null and is
        // cleared, so a later request starts fresh.
        if (resultCode != RESULT_OK) {
            if (requestCode == FILECHOOSER_RESULTCODE && mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            } else if ((requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_IMAGE_CAPTURE) && mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            return;
        }
        if (requestCode == FILECHOOSER_RESULTCODE && mUploadCallbackAboveL != null) {
            // A picked file is passed on as a one-element array. A missing intent or missing data
            // gives null.
            mUploadCallbackAboveL.onReceiveValue(data == null || data.getData() == null ? null : new Uri[]{data.getData()});
            mUploadCallbackAboveL = null;
        } else if ((requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_IMAGE_CAPTURE) && mUploadMsg != null) {
            // The path is resolved from the launch intent and the result data, then wrapped as a
            // file Uri.
            mUploadMsg.onReceiveValue(Uri.fromFile(new File(ImageUtil.retrievePath(this, mSourceIntent, data))));
            mUploadMsg = null;
        }
    }

    private final Handler mHandler = new Handler();
    String open_mCallback2 = "";
    Boolean isForce = false;


    @Override
    public void onDestroy() {
        // The WebView is detached from its parent before destroy(), so the layout no longer holds
        // a destroyed view.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);

            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
