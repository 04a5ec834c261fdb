package com.raltanex.xinxinapp.util;

/**
 * 加载框工具
 */
public class DialogUtils {

    /**
     * 关闭加载框（评测引擎就绪时调用；这份代码里没有打开加载框的地方，没有要关的框）
     */
    public static void closeLoadingDialog() {
    }
}
