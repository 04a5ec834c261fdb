/*
 * Serializable error result with three package-visible string fields set in the constructor and no
 * getters, so code outside the package can read them only by reflection.
 */
package com.raltanex.xinxinapp.bean;

import java.io.Serializable;

/**
 * 先声评测出错时回给页面的内容：结果类型（0 出错）、错误码、错误信息
 */
public class SingSongErrorBean implements Serializable {
    String resultType;
    String code;
    String msg;

    public SingSongErrorBean(String resultType, String code, String msg) {
        this.resultType = resultType;
        this.code = code;
        this.msg = msg;
    }
}
