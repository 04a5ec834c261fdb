/*
 * Turns a page's goToWebView request into an Intent for MyWebViewActivity, carrying a ToolbarBean
 * that holds the target address and the toolbar settings.
 */
package com.raltanex.xinxinapp.util;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.raltanex.xinxinapp.activities.MyWebViewActivity;
import com.raltanex.xinxinapp.bean.ToolbarBean;
import com.raltanex.xinxinapp.bean.ToolbarBeanNext;

import java.util.Map;

/**
 * 页面的 goToWebView：callBack 为要打开的地址，args[0] 为导航栏参数（与 ToolbarBean、ToolbarBeanNext 的字段同名），
 * 用 MyWebViewActivity 打开
 */
public class JumpToWebViewFunctionUtils {

    public static void jump2NextPage(Activity activity, String callBack, String... args) {
        // args must hold at least one element, or this throws ArrayIndexOutOfBoundsException; a
        // null or empty args[0] gives an empty map.
        Map<String, String> map = FunctionUtil.getMapFromAndString(args[0]);
        // Going through JSON lets Gson fill bean fields by name: "x=1" sets a field named x, and
        // keys with no matching field are ignored.
        String json = GsonUtils.toJson(map);
        ToolbarBean toolbarBean = GsonUtils.fromJson(json, new TypeToken<ToolbarBean>() {
        });
        // The same JSON is parsed a second time into the nested bean, so one parameter string
        // fills both.
        toolbarBean.setToolbarBeanNext(GsonUtils.fromJson(json, new TypeToken<ToolbarBeanNext>() {
        }));
        toolbarBean.setUrl(callBack);
        Intent intent = new Intent(activity, MyWebViewActivity.class);
        // The receiving activity must read the bean under this same key.
        intent.putExtra("toolbarBean", toolbarBean);
        activity.startActivity(intent);
    }
}
