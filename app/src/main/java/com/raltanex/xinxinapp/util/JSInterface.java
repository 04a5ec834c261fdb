/*
 * Exposes native functions to web pages through overloads of runFunction and
 * runFunctionWithCallBack, and each overload passes its arguments to the FunctionInterFace given
 * at construction only while mAppPage is true. The container must call onPageStarted for each page
 * load before that page's calls arrive, because only that call sets mAppPage from the new URL. A
 * page of another host still reaches the same object, but its calls are ignored.
 */
package com.raltanex.xinxinapp.util;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import java.util.Arrays;
import java.util.List;

/**
 * 网页调用原生功能的桥（注册为 window.FMJsBridge）：
 * FMJsBridge.runFunction(方法名, 参数...) 或 FMJsBridge.runFunctionWithCallBack(方法名, 回调名, 参数...)，
 * 参数最多 3 个（WebView 按参数个数选择方法）；交给页面容器的 FunctionInterFace 处理。
 * 只有本应用自己的网页（https，APP_HOSTS 中的主机）能调用：页面容器在每个网页开始加载时调用 onPageStarted
 */
public class JSInterface {

    private static final List<String> APP_HOSTS = Arrays.asList("app.lessons.example", "app.campus.example",
            "app.school.example", "app.service.example", "app.company.example");

    private FunctionInterFace mFunctionInterFace;
    /**
     * Written by onPageStarted and read by the bridge methods, which WebView runs on its own
     * background thread; volatile makes the latest page's verdict visible there.
     */
    private volatile boolean mAppPage;

    public JSInterface(FunctionInterFace functionInterFace) {
        mFunctionInterFace = functionInterFace;
    }

    public void onPageStarted(String url) {
        Uri uri = Uri.parse(url);
        mAppPage = "https".equals(uri.getScheme()) && APP_HOSTS.contains(uri.getHost());
    }

    @JavascriptInterface
    public void runFunction(String funName) {
        // A call made while mAppPage is false is dropped silently and no callback is run, and the
        // other seven overloads behave the same way.
        if (mAppPage)
            mFunctionInterFace.runFunction(funName);
    }

    @JavascriptInterface
    public void runFunction(String funName, String arg0) {
        if (mAppPage)
            mFunctionInterFace.runFunction(funName, arg0);
    }

    @JavascriptInterface
    public void runFunction(String funName, String arg0, String arg1) {
        if (mAppPage)
            mFunctionInterFace.runFunction(funName, arg0, arg1);
    }

    @JavascriptInterface
    public void runFunction(String funName, String arg0, String arg1, String arg2) {
        if (mAppPage)
            mFunctionInterFace.runFunction(funName, arg0, arg1, arg2);
    }

    @JavascriptInterface
    public void runFunctionWithCallBack(String funName, String callBack) {
        if (mAppPage)
            mFunctionInterFace.runFunctionWithCallBack(funName, callBack);
    }

    @JavascriptInterface
    public void runFunctionWithCallBack(String funName, String callBack, String arg0) {
        if (mAppPage)
            mFunctionInterFace.runFunctionWithCallBack(funName, callBack, arg0);
    }

    @JavascriptInterface
    public void runFunctionWithCallBack(String funName, String callBack, String arg0, String arg1) {
        if (mAppPage)
            mFunctionInterFace.runFunctionWithCallBack(funName, callBack, arg0, arg1);
    }

    @JavascriptInterface
    public void runFunctionWithCallBack(String funName, String callBack, String arg0, String arg1, String arg2) {
        if (mAppPage)
            mFunctionInterFace.runFunctionWithCallBack(funName, callBack, arg0, arg1, arg2);
    }

    public interface FunctionInterFace {
        void runFunction(String funName, String... args);

        void runFunctionWithCallBack(String funName, String callBack, String... args);
    }
}
