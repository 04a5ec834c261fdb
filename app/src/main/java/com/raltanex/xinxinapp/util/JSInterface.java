/*
 * Exposes methods that page JavaScript can call and passes each call unchanged to a
 * FunctionInterFace given at construction. The overloads cover zero to three arguments, with and
 * without a callback name, and each one folds its fixed arguments into the varargs of the matching
 * interface method, so one implementation handles every arity. WebView runs these methods on its
 * JavaScript bridge thread, not the main thread, so the implementation must switch threads before
 * it touches views.
 */
package com.raltanex.xinxinapp.util;

import android.webkit.JavascriptInterface;

/**
 * 网页调用原生功能的桥（注册为 window.FMJsBridge）：
 * FMJsBridge.runFunction(方法名, 参数...) 或 FMJsBridge.runFunctionWithCallBack(方法名, 回调名, 参数...)，
 * 参数最多 3 个（WebView 按参数个数选择方法）；交给页面容器的 FunctionInterFace 处理
 */
public class JSInterface {

    /**
     * Must be non-null, because every bridge method uses it without a check.
     */
    private FunctionInterFace mFunctionInterFace;

    public JSInterface(FunctionInterFace functionInterFace) {
        mFunctionInterFace = functionInterFace;
    }

    @JavascriptInterface
    public void runFunction(String funName) {
        mFunctionInterFace.runFunction(funName);
    }

    @JavascriptInterface
    public void runFunction(String funName, String arg0) {
        mFunctionInterFace.runFunction(funName, arg0);
    }

    @JavascriptInterface
    public void runFunction(String funName, String arg0, String arg1) {
        mFunctionInterFace.runFunction(funName, arg0, arg1);
    }

    @JavascriptInterface
    public void runFunction(String funName, String arg0, String arg1, String arg2) {
        mFunctionInterFace.runFunction(funName, arg0, arg1, arg2);
    }

    @JavascriptInterface
    public void runFunctionWithCallBack(String funName, String callBack) {
        mFunctionInterFace.runFunctionWithCallBack(funName, callBack);
    }

    @JavascriptInterface
    public void runFunctionWithCallBack(String funName, String callBack, String arg0) {
        mFunctionInterFace.runFunctionWithCallBack(funName, callBack, arg0);
    }

    @JavascriptInterface
    public void runFunctionWithCallBack(String funName, String callBack, String arg0, String arg1) {
        mFunctionInterFace.runFunctionWithCallBack(funName, callBack, arg0, arg1);
    }

    @JavascriptInterface
    public void runFunctionWithCallBack(String funName, String callBack, String arg0, String arg1, String arg2) {
        mFunctionInterFace.runFunctionWithCallBack(funName, callBack, arg0, arg1, arg2);
    }

    /**
     * Calls through this bridge give args of length 0 to 3, in the order the page sent them.
     */
    public interface FunctionInterFace {
        void runFunction(String funName, String... args);

        void runFunctionWithCallBack(String funName, String callBack, String... args);
    }
}
